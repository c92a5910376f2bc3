package com.prinero.runway.mvp.ui.my.shop.bean.resp;

import com.lib.entity.BaseBean;

/**
 * desc   : 商城 banner. The app reads no field of it, so any object in ShopFragmentResp.banner
 * parses.
 */
public class ShopBannerResp extends BaseBean {
}
