package com.prinero.runway.mvp.ui.my.shop.bean.resp;

import com.lib.entity.BaseBean;

/**
 * desc   : 宝贝币列表项. The app reads no field of it, so any object in MyBabyCoinsResp.lists
 * parses.
 */
public class MyBabyCoinsListResp extends BaseBean {
}
