/*
 * A full-width popup for picking course query conditions. It shows one row per condition group,
 * each with a title and a group of tags. Tag clicks write the selected flag straight into the
 * caller's beans, so the caller's list holds the state. Submit tells the listener and closes the
 * popup; clear resets every flag in place and redraws the rows. The listener gets no data and must
 * read the beans it passed in.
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
import com.prinero.runway.bean.college.course.QueryConditionBean;
import com.prinero.runway.bean.college.course.QueryConditionItemBean;

import java.util.List;

public class QueryConditionWindow extends PopupWindow implements View.OnClickListener {
    private Activity          mActivity;

    private Context           mContext;

    private List<QueryConditionItemBean>       mConditionList;

    private View              mWindowView;

    private View              mSubmitBtn;

    private View              mCancelBtn;

    private RecyclerView      mListView;

    private ConditionAdapter  mAdapter;

    private OnConditionSubmitListener mSubmitListener;

    public QueryConditionWindow(Activity activity, List<QueryConditionItemBean> conditionList, OnConditionSubmitListener listener) {
        super(activity);
        mActivity = activity;
        // The application context is used only to create the list's layout manager.
        mContext = mActivity.getApplicationContext();

        mConditionList = conditionList;
        mSubmitListener = listener;

        // Inflated without a parent, so the popup size comes from initDialog, not from the layout
        // root.
        mWindowView = LayoutInflater.from(mActivity).inflate(R.layout.layout_course_condition_window, null);
        mSubmitBtn = mWindowView.findViewById(R.id.submit_condition);
        mSubmitBtn.setOnClickListener(this);
        mCancelBtn = mWindowView.findViewById(R.id.clear_condition);
        mCancelBtn.setOnClickListener(this);
        mListView = mWindowView.findViewById(R.id.all_condition_list);

        // The views must be found before these run, because both use mListView and mWindowView.
        initConditionList();
        initDialog();
    }

    private void initConditionList() {
        mAdapter = new ConditionAdapter(mConditionList);
        mListView.setLayoutManager(new LinearLayoutManager(mContext));
        mListView.setAdapter(mAdapter);
    }

    private void initDialog() {

        setContentView(mWindowView);
        setTouchable(true);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // The background is black at alpha 0x40 out of 0xFF, about 25% opacity. Together with
        // focusable and outside-touchable, this lets a tap outside close the popup.
        setBackgroundDrawable(new ColorDrawable(0x40000000));
    }

    // 设置window的背景变暗。
    public void backgroundAlpha(Activity activity, float alpha) {
        // Changes the alpha of the whole activity window, not of the popup. For example, 0.5 fades
        // the activity to half opacity. The value stays until this method is called again with
        // another value.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit_condition:

                // The listener runs before dismiss, while the beans still hold the user's choices.
                if (null != mSubmitListener)
                    mSubmitListener.onSubmit();

                dismiss();
                break;
            case R.id.clear_condition:

                // Clearing keeps the popup open so the user can choose again.
                resetSelectedState();
                break;
        }
    }

    /**
     * Sets selected to false on every bean of every group, skipping null value lists. The rows are
     * then rebound so the tag groups show the cleared state. A null list does nothing.
     */
    private void resetSelectedState() {
        if (null != mConditionList) {
            for (QueryConditionItemBean conditionItemBean : mConditionList) {
                List<QueryConditionBean> beanList = conditionItemBean.value;

                if (null != beanList) {

                    for (QueryConditionBean queryConditionBean : beanList) {
                        queryConditionBean.selected = false;
                    }
                }
            }

            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * One row per condition group. It shares the same list object as the window, so a reset is
     * visible on rebind.
     */
    class ConditionAdapter extends RecyclerView.Adapter<ConditionAdapter.ConditionViewHolder> {
        List<QueryConditionItemBean> conditionList = null;

        public ConditionAdapter(List<QueryConditionItemBean> conditionList) {
            this.conditionList = conditionList;
        }

        @NonNull
        @Override
        public ConditionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_course_condition_item, parent, false);
            return new ConditionViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull ConditionViewHolder holder, int position) {

            holder.onBind(conditionList.get(position));
        }

        @Override
        public int getItemCount() {

            // A null list shows zero rows instead of failing.
            return conditionList == null ? 0 : conditionList.size();
        }

        class ConditionViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.tag_group_name)
            TextView tagGroupName;
            @BindView(R.id.tag_group)
            TagGroup tagGroup;

            public ConditionViewHolder(@NonNull View itemView) {
                super(itemView);

                ButterKnife.bind(this, itemView);
            }

            /**
             * Sets a new listener on each bind, so a recycled holder writes into the bean it now
             * shows, not the one before. The index the tag group reports is used as a position in
             * bean.value.
             */
            public void onBind(final QueryConditionItemBean bean) {
                tagGroupName.setText(bean.title);

                tagGroup.setTags(bean.value);
                tagGroup.setOnTagClickListener(new TagGroup.onTagCheckChangeListener() {
                    @Override
                    public void onTagCheckChange(int index, boolean selected) {

                        bean.value.get(index).selected = selected;
                    }
                });
            }
        }
    }

    /**
     * Carries no data; selections are read from the beans given to the window.
     */
    public interface OnConditionSubmitListener {
        void onSubmit();
    }
}
