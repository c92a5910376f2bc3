/*
 * Outer adapter in which each item is a whole page: one list of CalendarItem laid out as a
 * 7-column grid. convert turns off refresh and load-more on the page's SmartRefreshLayout. It then
 * pads the list with leading blank cells so the first date falls in its weekday column, with
 * Monday first. Finally it binds a new CalendarDataAdapter whose month captions span the full row.
 */
package com.prinero.runway.view.calendar.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lib.utils.date.DateUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.prinero.runway.R;
import com.prinero.runway.view.calendar.CalendarItem;
import com.prinero.runway.view.calendar.PlanDate;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 日历 ViewPager & RecyclerView实现类
 */
public class CalendarRvPagerAdapter extends BaseQuickAdapter<List<CalendarItem>, BaseViewHolder> {


    public CalendarRvPagerAdapter() {
        super(R.layout.fragment_normal_recycleview);
    }

    @Override
    public void setNewData(@Nullable List<List<CalendarItem>> data) {
        super.setNewData(data);

    }

    @Override
    protected void convert(BaseViewHolder helper, List<CalendarItem> item) {
        SmartRefreshLayout smartRefreshLayout = helper.getView(R.id.smartRefreshLayout);
        smartRefreshLayout.setEnableRefresh(false);
        smartRefreshLayout.setEnableLoadMore(false);

        RecyclerView mRecyclerView = helper.getView(R.id.view_normal_rv);
        mRecyclerView.setPadding(0, 0, 0, 0);

        // A fresh inner adapter on every bind, so selection state is not carried from one page
        // bind to the next.
        final CalendarDataAdapter mAdapter = new CalendarDataAdapter();
        mAdapter.bindToRecyclerView(mRecyclerView);
        // Padding mutates the page list in place before it is shown. On a rebind the first item is
        // already a blank with an empty date string, so no second padding is added.
        formatDataList(item);
        mAdapter.setNewData(item);

        final GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 7);
        // Month captions (view type 2) take all 7 spans, and every other cell takes 1.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // 月份标题占满一行
                if (mAdapter.getItemViewType(position) == 2) {
                    return gridLayoutManager.getSpanCount();
                }
                return 1;
            }
        });
        mRecyclerView.setLayoutManager(gridLayoutManager);
    }

    // 在首日前补空白项，使首日对齐到对应的星期列（周一为第一列）
    private void formatDataList(List<CalendarItem> dataList) {
        // Nothing is padded when the list is empty or when the first item has no date, such as a
        // leading month caption.
        if (dataList == null || dataList.size() == 0 || dataList.get(0).getDate() == null) {
            return;
        }
        String dateStr = dataList.get(0).getDate().getDate();
        if (TextUtils.isEmpty(dateStr)) {
            return;
        }
        Calendar c = Calendar.getInstance();

        // The date string must match DateUtils.PARSEPATTERNS[2]. The parsed Date is passed
        // straight to setTime.
        Date date = DateUtils.parseDate(dateStr, DateUtils.PARSEPATTERNS[2]);
        c.setTime(date);

        // Calendar numbers weekdays from SUNDAY = 1 through SATURDAY = 7.
        int week = c.get(Calendar.DAY_OF_WEEK);
        if (Calendar.MONDAY == week) {
            return;
        }
        // Blanks needed for a Monday-first row: Sunday needs 6, and any other day needs week - 2.
        // For example, Wednesday (4) gives 2 and Saturday (7) gives 5.
        int offset = Calendar.SUNDAY == week ? 6 : week - Calendar.SUNDAY - 1;
        for (int i = 0; i < offset; i++) {
            // Each blank goes in front, so the page grows by offset items and keeps all its days.
            dataList.add(0, new CalendarItem(3, new PlanDate("", 3)));
        }
    }
}
