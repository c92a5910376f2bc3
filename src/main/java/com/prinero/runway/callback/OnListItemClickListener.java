/*
 * Generic click callback handing over the clicked list item, typed T.
 */
package com.prinero.runway.callback;

/**
 * 描述：列表item点击动态接口
 */
public interface OnListItemClickListener<T> {

    void onClickItem(T t);
}
