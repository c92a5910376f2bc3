package com.prinero.runway.data.resp.page;

import com.prinero.runway.bean.common.ApiListResp;

/**
 * A page of items; the same shape as ApiListResp (page + lists), whose getLists() it uses.
 */
public class PageResp<T> extends ApiListResp<T> {
}
