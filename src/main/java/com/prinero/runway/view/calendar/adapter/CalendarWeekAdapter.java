/*
 * Shows each string item as the title text of one item_calendar_week cell.
 */
package com.prinero.runway.view.calendar.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinero.runway.R;

public class CalendarWeekAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public CalendarWeekAdapter() {
        super(R.layout.item_calendar_week);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.item_title_tv, item);
    }
}
