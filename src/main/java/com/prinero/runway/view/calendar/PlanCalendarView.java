/*
 * A vertical LinearLayout that stacks a seven-column weekday header above a 184dp-high grid of
 * calendar items, both driven by adapters. setData walks the dates in order and emits a type 1
 * item per day; when the month changes it adds a type 2 title, then type 3 padding items so the
 * day lands in its Monday-first column. The span lookup makes titles fill a whole row. Containers
 * registered with addScrollView are told to stop intercepting whenever the grid sees a touch.
 * Construction requires a FragmentActivity context, and the views are built before the adapters
 * bind to them.
 */
package com.prinero.runway.view.calendar;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.SizeUtils;
import com.prinero.runway.view.calendar.adapter.CalendarDataAdapter;
import com.prinero.runway.view.calendar.adapter.CalendarWeekAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class PlanCalendarView extends LinearLayout {


    /**
     * 星期是静态的，只需要简单的写个七项的List<String>即可
     */
    private String[] week = {"一", "二", "三", "四", "五", "六", "日"};//也可以自定义，换汉字或者其他

    private RecyclerView mWeekRv;
    private MyRecyclerView mCalendarPager;
    private CalendarDataAdapter mPagerAdapter;
    private CalendarWeekAdapter mWeekAdapter;
    /**
     * Outer containers registered with addScrollView; the grid's callback walks them on every
     * intercepted touch.
     */
    private List<ViewGroup> mScrollViews = new ArrayList<>();
    private List<PlanDate> dates;

    /**
     * Set in setData when a month boundary is found; monthIndex holds the position of the most
     * recent title item, and neither is reset between calls.
     */
    private boolean hasMonth = false;
    private int monthIndex = 0;


    public PlanCalendarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public PlanCalendarView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    public PlanCalendarView(Context context) {
        // Chained constructors end at the three-argument one, which runs init.
        this(context, null);
    }

    public PlanCalendarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    /**
     * 暴露给外部设置的方法，重要
     */
    public void setData(List<PlanDate> dates){
        this.dates = new ArrayList<>();
        List<CalendarItem> calendarItems = new ArrayList<>();
        this.dates = dates;
        // An empty list sends an empty item list to the adapter.
        if (this.dates.size() > 0){
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            String firstDate = this.dates.get(0).getDate();
            // Month is read as the text between the first and last '-', i.e. MM in yyyy-MM-dd.
            int firstMonth = Integer.parseInt(firstDate.substring(firstDate.indexOf("-")+1,firstDate.lastIndexOf("-")));
            for (int i = 0; i < this.dates.size(); i++) {
                PlanDate item = this.dates.get(i);
                String date = item.getDate();
                //得到月份
                int month = Integer.parseInt(date.substring(date.indexOf("-")+1,date.lastIndexOf("-")));
                // Days of the current month become plain type 1 items, whatever the PlanDate type.
                if (month == firstMonth){
                    if (item.getType() == 1){
                        calendarItems.add(new CalendarItem(1,item));
                    }else {
                        calendarItems.add(new CalendarItem(1,item));
                    }
                }else {
                    firstMonth = month;
                    hasMonth = true;
                    monthIndex = calendarItems.size();
                    // Title text is the date up to its last '-', i.e. the yyyy-MM part, and
                    // monthIndex points at it.
                    calendarItems.add(new CalendarItem(2,item.getDate().substring(0,item.getDate().lastIndexOf("-"))));
                    //处理偏移量
                    Calendar calendar = Calendar.getInstance();
                    try {
                        calendar.setTime(sdf.parse(item.getDate()));
                        // Padding for a Monday-first grid: DAY_OF_WEEK is 1 for Sunday up to 7 for
                        // Saturday; Monday (2) gives count 1, the post-decrement test passes, and
                        // 0 padding remains; Tuesday gives 1; Sunday gives 0, the test fails and 6
                        // cells are padded.
                        int count = calendar.get(Calendar.DAY_OF_WEEK) - 1;
                        count = count-- >0?count : 6;
                        for (int j = 0; j < count; j++) {
                            // Padding items carry the same PlanDate as the day after them, and
                            // their type 3 fills the columns before that day.
                            calendarItems.add(new CalendarItem(3,item));
                        }
                        calendarItems.add(new CalendarItem(1,item));

                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                // checkList returns the list unchanged.
                calendarItems = checkList(calendarItems);
            }
        }
        mPagerAdapter.setNewData(calendarItems);
    }

    public void addScrollView(ViewGroup scrollView) {
        mScrollViews.add(scrollView);
    }

    private void init(Context context) {

        // Non-FragmentActivity contexts are rejected here, before any child view exists.
        if (!(context instanceof FragmentActivity)) {
            throw new RuntimeException("context 对象必须为fragmentActivity");
        }
        setGravity(Gravity.CENTER);
        setOrientation(VERTICAL);

        initView(context);
        initAdapter(context);
    }

    private void initView(Context context) {
        //星期标题
        mWeekRv = new RecyclerView(context);
        mWeekRv.setHasFixedSize(true);
        mWeekRv.setLayoutManager(new GridLayoutManager(context, 7));
        addView(mWeekRv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        //日历内容
        mCalendarPager = new MyRecyclerView(context);
        mCalendarPager.setId(mCalendarPager.hashCode());
        addView(mCalendarPager, new LayoutParams(LayoutParams.MATCH_PARENT,
                SizeUtils.dp2px(184)));
        // requestDisallowInterceptTouchEvent(true) stops each registered container and its
        // ancestors from intercepting the current gesture, so drags on the grid stay with the
        // grid.
        mCalendarPager.setCallback(new MyRecyclerView.CallBack() {
            @Override
            public void moveEvent() {
                for (ViewGroup scrollView : mScrollViews) {
                    if (scrollView != null) {
                        scrollView.requestDisallowInterceptTouchEvent(true);
                    }
                }
            }
        });
    }


    private void initAdapter(Context context) {
        mWeekAdapter = new CalendarWeekAdapter();
        mWeekAdapter.bindToRecyclerView(mWeekRv);
        mPagerAdapter = new CalendarDataAdapter();
        mPagerAdapter.bindToRecyclerView(mCalendarPager);
        // Header items are the seven fixed labels, laid out by the seven-span grid set in
        // initView.
        mWeekAdapter.setNewData(Arrays.asList(week));

        final GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 7);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

            @Override
            public int getSpanSize(int position) {
                // Type 2 items are month titles and take all 7 spans, so each month starts on a
                // new row and padding aligns its first day.
                if (mPagerAdapter.getItemViewType(position) == 2) {
                    //月份标题占满一整行
                    return gridLayoutManager.getSpanCount();
                } else {
                    //其余项占据1列
                    return 1;
                }
            }
        });

        mCalendarPager.setLayoutManager(gridLayoutManager);
    }

    private List<CalendarItem> checkList(List<CalendarItem> calendarItems) {


        return calendarItems;
    }
}
