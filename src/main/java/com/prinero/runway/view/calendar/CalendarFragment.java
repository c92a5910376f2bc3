package com.prinero.runway.view.calendar;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lib.baseui.ui.fragment.BaseFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.prinero.runway.R;
import com.prinero.runway.view.calendar.adapter.CalendarDataAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the calendar pager: a seven-column grid of the CalendarItem list passed under
 * "key_beans" by CalendarPagerAdapter. The first date is moved to its weekday column (Monday
 * first) with blank cells, and month headers span the whole row.
 */
public class CalendarFragment extends BaseFragment {

    private List<CalendarItem> mItems = new ArrayList<>();
    private CalendarDataAdapter mAdapter;

    @Override
    public void init() {
        mItems = new ArrayList<>();
        if (getArguments() != null) {
            Object beans = getArguments().getSerializable("key_beans");
            if (beans instanceof List) {
                for (Object o : (List<?>) beans) {
                    if (o instanceof CalendarItem) {
                        mItems.add((CalendarItem) o);
                    }
                }
            }
        }
    }

    @Override
    public int getContentViewRsId() {
        return R.layout.fragment_normal_recycleview;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initListener() {
    }

    @Override
    public void setViewsValue() {
    }

    @Override
    protected void lazyLoad() {
    }

    @Override
    public void onClickDispatch(View view) {
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SmartRefreshLayout refreshLayout = view.findViewById(R.id.smartRefreshLayout);
        if (refreshLayout != null) {
            // The wrapper only hosts the grid: no pull-to-refresh and no load-more.
            refreshLayout.setEnableRefresh(false);
            refreshLayout.setEnableLoadMore(false);
        }
        RecyclerView recyclerView = view.findViewById(R.id.view_normal_rv);
        recyclerView.setPadding(0, 0, 0, 0);

        // An adapter left from an earlier view is unregistered before a new one registers.
        if (mAdapter != null) {
            mAdapter.onDestroy();
        }
        final CalendarDataAdapter adapter = new CalendarDataAdapter();
        mAdapter = adapter;
        final GridLayoutManager manager = new GridLayoutManager(view.getContext(), 7);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // 月份标题占满一行
                return adapter.getItemViewType(position) == 2 ? manager.getSpanCount() : 1;
            }
        });
        recyclerView.setLayoutManager(manager);
        adapter.bindToRecyclerView(recyclerView);
        adapter.setNewData(alignToWeek(mItems));
    }

    /**
     * A copy of the items with blank cells in front, so the first date sits in its weekday
     * column: a first date on a Wednesday gets two blanks.
     */
    private List<CalendarItem> alignToWeek(List<CalendarItem> items) {
        List<CalendarItem> list = new ArrayList<>(items);
        if (list.isEmpty() || list.get(0).getDate() == null) {
            return list;
        }
        int offset = CalendarUtil.getStartDayIndex(list.get(0).getDate().getDate());
        for (int i = 0; i < offset; i++) {
            list.add(0, new CalendarItem(3, new PlanDate("", 3)));
        }
        return list;
    }

    @Override
    public void onDestroyView() {
        // The adapter registered itself on the EventBus when it was built.
        if (mAdapter != null) {
            mAdapter.onDestroy();
            mAdapter = null;
        }
        super.onDestroyView();
    }
}
