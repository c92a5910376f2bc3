/*
 * Shows a bottom-anchored, full-width dialog with a non-looping wheel of strings and tracks the
 * wheel's current index and text. Scrolling the wheel updates that selection. The right button
 * passes it to the click listener and then dismisses; the left button only dismisses. Setters
 * return this so calls chain, and the order that works is bindData, then setInitPosition, then
 * show.
 */
package com.prinero.runway.mvp.ui.my.personal.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.lib.baseui.dialog.BaseDialog;
import com.lib.baseui.dialog.CommonListDialog;
import com.lib.utils.device.DeviceUtils;
import com.weigan.loopview.LoopView;
import com.weigan.loopview.OnItemSelectedListener;
import com.prinero.runway.R;

import java.util.ArrayList;
import java.util.List;

public class SelectionDialog {

    private BaseDialog mDialog;
    private LoopView mListView;

    private TextView mCloseTV;
    private TextView mTitleTv;
    private TextView mRightBtn;

    private CommonListDialog.OnItemClickListener mOnItemClickListener;

    /**
     * Private copy of the items, refilled by bindData, so the wheel and the index lookups read the
     * same list.
     */
    private List<String> mDataList = new ArrayList<>();

    /**
     * Index and text reported on confirm; the index starts at 0 and the text is only replaced once
     * bindData or a wheel move finds an item.
     */
    private String mCurrentData = "";
    private int mCurrentPosition = 0;

    protected SelectionDialog(Activity activity) {
        mDialog = BaseDialog.createDialog(activity, R.layout.dialog_selection)
                .setBottom(true)
                .setFillHorizontal(true);

        mCloseTV = mDialog.getRootView().findViewById(R.id.dialog_left_btn);
        mTitleTv = mDialog.getRootView().findViewById(R.id.dialog_title_tv);
        mRightBtn = mDialog.getRootView().findViewById(R.id.dialog_right_btn);

        mListView = mDialog.getRootView().findViewById(R.id.dialog_list_view);
        // The wheel stops at its first and last item instead of wrapping around.
        mListView.setNotLoop();

        initListener();
    }

    private void initListener() {
        mCloseTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });

        mRightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, mCurrentPosition, mCurrentData);
                }
                mDialog.dismiss();
            }
        });
        mListView.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // The index is always stored, but the text is looked up only when the index lies
                // inside the list.
                mCurrentPosition = index;
                if (index < mDataList.size()) {
                    mCurrentData = mDataList.get(index);
                }
            }
        });

    }

    /**
     * Moves index and text together and only for an index inside the list; an out-of-range index
     * leaves the previous selection as it was.
     */
    private void resetCurrentInfo(int index) {
        if (index < mDataList.size()) {
            mCurrentData = mDataList.get(index);
            mCurrentPosition = index;
        }

    }

    public SelectionDialog setOnItemClickListener(CommonListDialog.OnItemClickListener listener) {
        mOnItemClickListener = listener;
        return this;
    }

    /**
     * Null is ignored. Re-applying the stored index keeps the text in step with the new list: with
     * index 1 and a new two-item list the second item is picked, while a one-item list leaves both
     * unchanged.
     */
    public SelectionDialog bindData(List<String> dataList) {
        if (dataList != null) {
            mDataList.clear();
            mDataList.addAll(dataList);
            mListView.setItems(mDataList);
            resetCurrentInfo(mCurrentPosition);
        }
        return this;
    }

    /**
     * Negative positions are ignored; call this after bindData, because resetCurrentInfo only
     * accepts a position inside the bound list.
     */
    public SelectionDialog setInitPosition(final int position) {
        if (position >= 0) {
            mListView.setInitPosition(position);
            resetCurrentInfo(position);
        }
        return this;
    }

    public SelectionDialog setRightBtn(String value) {
        mRightBtn.setText(value);
        return this;
    }

    public SelectionDialog setTitle(String value) {
        mTitleTv.setText(value);
        return this;
    }

    public SelectionDialog show(Activity activity) {
        // Showing is skipped when the activity is already destroyed.
        if (!DeviceUtils.isActivityDestroy(activity)) {
            mDialog.show(activity);
        }
        return this;
    }

    public static SelectionDialog build(Activity activity) {
        return new SelectionDialog(activity);
    }
}
