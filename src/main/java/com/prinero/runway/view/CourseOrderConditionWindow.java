/*
 * Offers a list of course order conditions in a popup and reports the chosen row. The constructor
 * inflates the window layout, sets up a RecyclerView whose adapter draws each condition's title,
 * and then configures the popup. The adapter colours the row at mSelectIndex red and the other
 * rows gray. Tapping a row passes its position to the OnCourseOrderChangeListener and dismisses
 * the window. The selected index is fixed when the window is built, so a new selection shows only
 * in a newly built window.
 */
package com.prinero.runway.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prinero.runway.R;
import com.prinero.runway.bean.college.course.CourseOrderTypeCondition;
import com.prinero.runway.callback.OnListItemClickListener;

import java.util.List;

public class CourseOrderConditionWindow extends PopupWindow{

    private OnCourseOrderChangeListener mOrderChangeListener;

    private RecyclerView mListView;

    private View mWindowView;

    private Context mContext;

    private Activity mActivity;

    private List<CourseOrderTypeCondition> mConditionList;

    private ConditionAdapter mAdapter;

    /**
     * The highlighted row; it is not bounds-checked, so a value outside the list highlights no
     * row.
     */
    private int mSelectIndex = 0;

    public CourseOrderConditionWindow(Activity activity, List<CourseOrderTypeCondition> conditions, int selectIndex,
                                      OnCourseOrderChangeListener listener) {
        super(activity);
        this.mActivity = activity;
        this.mContext = this.mActivity.getApplicationContext();
        // The list is kept by reference and handed unchanged to the adapter.
        this.mConditionList = conditions;
        this.mSelectIndex = selectIndex;
        this.mOrderChangeListener = listener;

        mWindowView = LayoutInflater.from(this.mActivity).inflate(R.layout.layout_course_order_type_window, null);
        // The layout must contain this RecyclerView id; otherwise findViewById returns null and
        // initConditionList fails.
        mListView = (RecyclerView) mWindowView.findViewById(R.id.course_order_type_list);

        initConditionList();

        initDialog();

    }

    private void initConditionList() {

        // A tap on any row reports its position and then closes the popup, even when no listener
        // is set.
        mAdapter = new ConditionAdapter(mConditionList, new OnListItemClickListener<Integer>() {
            @Override
            public void onClickItem(Integer position) {
                if (mOrderChangeListener != null) {
                    mOrderChangeListener.onOrderChanged(position);
                }
                dismiss();
            }
        });

        mListView.setLayoutManager(new LinearLayoutManager(mContext));

        mListView.setAdapter(mAdapter);
    }

    private void initDialog() {
        this.setContentView(mWindowView);

        this.setTouchable(true);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        // Lighter fill than the other course windows, alpha 0x40 or about a quarter opaque; the
        // background drawable also lets outside taps dismiss.
        this.setBackgroundDrawable(new ColorDrawable(0x40000000));
    }

    /**
     * Changes the whole activity window's alpha and turns on dimming behind it; the value stays
     * until this is called again.
     */
    public void backgroundAlpha(Activity activity, float bgAlpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(lp);
    }

    /**
     * Binds one row per condition; the click callback comes from the window.
     */
    class ConditionAdapter extends RecyclerView.Adapter<ConditionAdapter.ConditionViewHolder> {

        List<CourseOrderTypeCondition> conditionList = null;

        OnListItemClickListener<Integer> listener;

        public ConditionAdapter(List<CourseOrderTypeCondition> conditionList, OnListItemClickListener<Integer> listener) {
            this.conditionList = conditionList;
            this.listener = listener;
        }

        @NonNull
        @Override
        public ConditionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_course_order_type_item, parent, false);
            return new ConditionViewHolder(view);
        }

        /**
         * Colour and click listener are set on every bind because RecyclerView reuses holders,
         * which would otherwise keep the previous row's state.
         */
        @Override
        public void onBindViewHolder(@NonNull ConditionViewHolder holder, final int position) {
            CourseOrderTypeCondition condition = conditionList.get(position);

            // titleResId is a string resource ID, so setText resolves it when the row is bound.
            holder.orderTitle.setText(condition.titleResId);

            // For example, with mSelectIndex 1 the second row is red and all the others are gray.
            if (position == mSelectIndex) {
                holder.orderTitle.setTextColor(mContext.getResources().getColor(R.color.colorRedDark_e54141));
            } else {
                holder.orderTitle.setTextColor(mContext.getResources().getColor(R.color.colorGray_999999));
            }

            holder.orderTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClickItem(position);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {

            // A null list shows as an empty list.
            if (conditionList == null) {
                return 0;
            }
            return conditionList.size();
        }

        /**
         * ButterKnife fills orderTitle from the row view when the holder is created.
         */
        class ConditionViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.order_type_title)
            TextView orderTitle;

            public ConditionViewHolder(@NonNull View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }

    /**
     * Receives the 0-based position of the tapped row.
     */
    public interface OnCourseOrderChangeListener {
        void onOrderChanged(int newOrderIndex);
    }
}
