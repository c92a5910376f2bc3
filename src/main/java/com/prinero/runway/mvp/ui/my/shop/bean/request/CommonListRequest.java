/*
 * Base for paged list requests; page starts at 1 unless a constructor supplies another value.
 */
package com.prinero.runway.mvp.ui.my.shop.bean.request;

public abstract class CommonListRequest extends CommonRequest {

    public int page = 1;

    public CommonListRequest() {
    }

    public CommonListRequest(int page) {
        this.page = page;
    }

}
