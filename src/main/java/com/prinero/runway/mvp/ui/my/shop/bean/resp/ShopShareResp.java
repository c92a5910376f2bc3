package com.prinero.runway.mvp.ui.my.shop.bean.resp;

import com.lib.entity.BaseBean;

/**
 * desc   : 商品分享 (/v1/goods/share). The app only hands it to the view callback and reads no
 * field of it.
 */
public class ShopShareResp extends BaseBean {
}
