/*
 * Renders one page of a calendar grid from CalendarItem entries: month captions (view type 2), day
 * cells (item type 1) and blank filler cells (item type 3). The adapter keeps a single selected
 * index, mSelectedPosition. setNewData starts it on the first day whose date type is 4, 5 or 6. A
 * tap on a day posts a CalendarEvent. Every registered adapter, this one included, then moves its
 * own selection to the cell with the same date string, or clears it. The constructor registers on
 * the default EventBus, so the owner must call onDestroy to unregister.
 */
package com.prinero.runway.view.calendar.adapter;

import android.support.annotation.Nullable;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinero.runway.R;
import com.prinero.runway.view.calendar.CalendarItem;
import com.prinero.runway.view.calendar.PlanDate;
import com.prinero.runway.view.calendar.event.CalendarChangedEvent;
import com.prinero.runway.view.calendar.event.CalendarEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CalendarDataAdapter extends BaseMultiItemQuickAdapter<CalendarItem, BaseViewHolder> {

    /**
     * Index into getData() of the highlighted day, or -1 for none. convert compares it against
     * each holder's adapter position.
     */
    private int mSelectedPosition;

    public CalendarDataAdapter() {
        super(new ArrayList<CalendarItem>());
        addItemType(1, R.layout.item_calendar_date);
        addItemType(2, R.layout.item_calendar_month);
        mSelectedPosition = -1;
        // The default bus holds this adapter from here on, so it receives CalendarEvent from
        // clicks on any page until onDestroy unregisters it.
        EventBus.getDefault().register(this);
    }

    public void onDestroy() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void setNewData(@Nullable List<CalendarItem> data) {
        // Super runs first so that the notifyDataSetChanged below redraws the new list.
        super.setNewData(data);
        if (data == null) {
            return;
        }
        // Only the first match is taken. If no item matches, mSelectedPosition keeps its previous
        // value and is not reset to -1.
        for (int i = 0; i < data.size(); i++) {
            CalendarItem item = data.get(i);
            PlanDate planDate = item.getDate();
            if (planDate != null && (planDate.getType() == 4
                    || planDate.getType() == 5
                    || planDate.getType() == 6)) {
                mSelectedPosition = i;
                notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Runs for every CalendarEvent, including those posted by other pages' adapters, so each page
     * either highlights the same date or drops its highlight.
     */
    @Subscribe
    public void onCalendarItemEvent(CalendarEvent event) {
        CalendarItem item = event.getItem();
        // Only day items (type 1) move the selection, and their getDate() is then dereferenced
        // without a null check.
        if (item == null || item.getType() != 1 || getData() == null) {
            return;
        }
        boolean hasFound = false;
        // The loop has no break, so when a date string appears twice the last match wins and each
        // match triggers a redraw.
        for (int i = 0; i < getData().size(); i++) {
            CalendarItem dateItem = getData().get(i);
            if (dateItem.getDate() != null && dateItem.getDate().getDate().equals(item.getDate().getDate())) {
                mSelectedPosition = i;
                notifyDataSetChanged();
                hasFound = true;
            }
        }
        // The tapped date is not on this page, so the selection is cleared.
        if (!hasFound) {
            mSelectedPosition = -1;
            notifyDataSetChanged();
        }
    }

    @Override
    protected void convert(final BaseViewHolder helper, final CalendarItem item) {
        // The view type at the holder's current position decides between a month caption and a
        // cell.
        int i = getItemViewType(helper.getAdapterPosition());
        if (i == 2) {
            helper.setText(R.id.item_des_tv, item.getMonth())
                    .setBackgroundColor(R.id.item_des_tv, mContext.getResources().getColor(R.color.transparent));
        } else {
            switch (item.getType()) {
                case 1:
                    // Shows only the text after the last '-', so a "yyyy-MM-dd" string displays as
                    // its "dd" part.
                    helper.setText(R.id.item_des_tv, item.getDate().getDate().substring(item.getDate().getDate().lastIndexOf("-") + 1));
                    ((TextView) helper.getView(R.id.item_des_tv)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                    // Size and color are reset on every bind because recycled holders may still
                    // carry the 10sp size or the white or red color set by another branch.
                    helper.setTextColor(R.id.item_des_tv, mContext.getResources().getColor(R.color.color_333333));
                    switch (item.getDate().getType()) {
                        case 1:
                            // Date type 1 is drawn greyed out, and further down its click listener
                            // is removed.
                            helper.setBackgroundRes(R.id.item_des_tv, R.drawable.calendar_text_disable_bg);
                            helper.setTextColor(R.id.item_des_tv, mContext.getResources().getColor(R.color.color_999999));
                            break;
                        case 7:
                            // Being selected overrides the no-plan background with the selected
                            // style and white text.
                            if (mSelectedPosition == helper.getAdapterPosition()) {
                                helper.setBackgroundRes(R.id.item_des_tv, R.drawable.calendar_text_selected_bg);
                                helper.setTextColor(R.id.item_des_tv, mContext.getResources().getColor(R.color.white));
                            } else {
                                helper.setBackgroundRes(R.id.item_des_tv, R.drawable.calendar_text_no_plan_bg);
                            }
                            break;
                        case 8:
                            if (mSelectedPosition == helper.getAdapterPosition()) {
                                helper.setBackgroundRes(R.id.item_des_tv, R.drawable.calendar_text_selected_bg);
                                helper.setTextColor(R.id.item_des_tv, mContext.getResources().getColor(R.color.white));
                            } else {
                                helper.setBackgroundRes(R.id.item_des_tv, R.drawable.calendar_text_has_plan_bg);
                            }
                            break;
                        // Types 4–6 all replace the day number with the fixed label 今天 at 10sp.
                        // Selected cells use the selected style, and other cells use the disabled
                        // background with red text.
                        case 4://当天
                        case 5:
                        case 6:
                            if (mSelectedPosition == helper.getAdapterPosition()) {
                                helper.setText(R.id.item_des_tv, "今天");
                                helper.setBackgroundRes(R.id.item_des_tv, R.drawable.calendar_text_selected_bg);
                                helper.setTextColor(R.id.item_des_tv, mContext.getResources().getColor(R.color.white));
                                ((TextView) helper.getView(R.id.item_des_tv)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                            } else {
                                helper.setText(R.id.item_des_tv, "今天");
                                helper.setBackgroundRes(R.id.item_des_tv, R.drawable.calendar_text_disable_bg);
                                helper.setTextColor(R.id.item_des_tv, mContext.getResources().getColor(R.color.color_e7372f));
                                ((TextView) helper.getView(R.id.item_des_tv)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                            }
                            break;
                        case 2:
                        case 3:
                            if (mSelectedPosition == helper.getAdapterPosition()) {
                                helper.setBackgroundRes(R.id.item_des_tv, R.drawable.calendar_text_selected_bg);
                                helper.setTextColor(R.id.item_des_tv, mContext.getResources().getColor(R.color.white));
                            } else {
                                helper.setBackgroundRes(R.id.item_des_tv, R.drawable.calendar_text_unfinish_bg);
                            }
                            break;
                    }

                    // Every day type except 1 is tappable. The listener is set or cleared on each
                    // bind so that a recycled view never keeps another item's handler.
                    if (item.getDate().getType() != 1) {
                        helper.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Setting the field does not redraw anything. The redraw comes
                                // from onCalendarItemEvent, which a default @Subscribe method
                                // receives on this same posting thread. CalendarChangedEvent
                                // carries the same item for other subscribers, and this adapter
                                // does not subscribe to it.
                                mSelectedPosition = helper.getAdapterPosition();
                                EventBus.getDefault().post(new CalendarEvent(item));
                                EventBus.getDefault().post(new CalendarChangedEvent(item));
                            }
                        });
                    } else {
                        helper.itemView.setOnClickListener(null);
                    }
                    break;
                // Blank filler inserted before the first day: it has no text, a transparent
                // background and no click handler.
                case 3:
                    helper.itemView.setOnClickListener(null);
                    helper.setText(R.id.item_des_tv, "")
                            .setBackgroundColor(R.id.item_des_tv, mContext.getResources().getColor(R.color.transparent));
                    break;
            }
        }
    }
}
