package com.prinero.runway.mvp.ui.my.shop.bean.resp;

import com.lib.entity.BaseBean;

/**
 * desc   : 商城模块入口. The app reads no field of it, so any object in ShopFragmentResp.module
 * parses.
 */
public class ShopModuleResp extends BaseBean {
}
