/*
 * Builds a list dialog whose rows are added one at a time or replaced as a whole, with a cancel
 * button that dismisses it. The rows are plain views in the body_ll container; click handling is
 * only attached in show(), which gives each row its position, hides the divider on the last row
 * and shows the dialog with setBottom(true) and the chosen animation. A tap on a row reports the
 * row, its position and its text to the optional listener, then always dismisses the dialog.
 */
package com.lib.baseui.dialog;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lib.baseui.R;
import com.lib.baseui.util.ripple.RippleLayoutManager;

import java.util.List;

/**
 * 底部列表对话框
 */

public class CommonListDialog {

    /**
     * Application context, used to inflate rows and to read string-array resources after
     * construction.
     */
    private Context mContext;

    protected BaseDialog mDialog;

    private LinearLayout mBodyLl;

    private int mAnimationResId = 0;

    private OnItemClickListener mOnItemClickListener;

    protected CommonListDialog(Context context) {
        // Rows are inflated with this application context, not with the context the dialog frame
        // was created from.
        mContext = context.getApplicationContext();
        mDialog = BaseDialog.createDialog(context, R.layout.dialog_common_list);

        mBodyLl = (LinearLayout) mDialog.getRootView().findViewById(R.id.body_ll);

        // Wired in the constructor, so cancel works even if show() sets nothing else.
        mDialog.setOnClickListener(R.id.cancel_btn, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
    }

    /**
     * 创建对象
     *
     * @param context
     * @return
     */
    public static CommonListDialog create(Context context) {
        return new CommonListDialog(context);
    }

    /**
     * 设置标题
     *
     * @param title
     * @return
     */
    public CommonListDialog setTitle(String title) {
        mDialog.setViewVisible(R.id.title_tv, View.VISIBLE);
        mDialog.setText(R.id.title_tv, title);
        return this;
    }

    /**
     * 设置标题
     *
     * @param res
     */
    public CommonListDialog setTitle(int res) {
        mDialog.setViewVisible(R.id.title_tv, View.VISIBLE);
        mDialog.setText(R.id.title_tv, res);
        return this;
    }

    /**
     * 添加选项
     *
     * @param item
     */
    public CommonListDialog addItem(String item) {
        // Null or empty strings are skipped, so positions count only the rows actually added;
        // ["a", "", "b"] gives positions 0 and 1.
        if(!TextUtils.isEmpty(item)) {
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.dialog_common_list_item, null);
            TextView item_title_tv = (TextView) itemView.findViewById(R.id.item_title_tv);
            item_title_tv.setText(item);
            mBodyLl.addView(itemView);

            RippleLayoutManager.addRipple(itemView);     // 加波纹
        }
        return this;
    }

    /**
     * 添加选项
     *
     * @param itemList
     */
    public CommonListDialog addItemList(List<String> itemList) {
        if(itemList != null) {
            // The list versions replace every existing row, while addItem appends; a null list
            // leaves the current rows untouched.
            mBodyLl.removeAllViews();

            for(int i = 0; i < itemList.size(); i++) {
                addItem(itemList.get(i));
            }
        }
        return this;
    }

    /**
     * 添加选项
     *
     * @param array
     */
    public CommonListDialog addItemList(int array) {
        // getStringArray throws Resources.NotFoundException for an unknown id, so a bad id fails
        // here rather than producing an empty list.
        String[] itemList = mContext.getResources().getStringArray(array);
        if(itemList != null) {
            mBodyLl.removeAllViews();

            for(int i = 0; i < itemList.length; i++) {
                addItem(itemList[i]);
            }
        }
        return this;
    }

    /**
     * 显示对话框
     */
    public CommonListDialog show(FragmentActivity activity) {
        // Listeners are attached here, not in addItem, so rows added after show() get no click
        // handler until show() runs again.
        for(int i = 0; i < mBodyLl.getChildCount(); i++) {
            final int position = i;
            mBodyLl.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mOnItemClickListener != null) {
                        // The text is read back from the tapped row rather than kept from addItem.
                        String item_title = ((TextView)v.findViewById(R.id.item_title_tv)).getText().toString();
                        mOnItemClickListener.onItemClick(v, position, item_title);
                    }
                    // Dismissal happens whether or not a listener is set.
                    mDialog.dismiss();
                }
            });

            // Only the current last row loses its divider; with no rows the loop does nothing.
            if(i == mBodyLl.getChildCount() - 1) {
                View item_line_iv = mBodyLl.getChildAt(i).findViewById(R.id.item_line_iv);
                item_line_iv.setVisibility(View.GONE);
            }
        }

        // The default of 0 is passed through when setAnimationResId was never called.
        mDialog.setAnimationResId(mAnimationResId);
        mDialog.setBottom(true);
        mDialog.show(activity);

        return this;
    }

    /**
     * 设置事件
     *
     * @param onItemClickListener
     */
    public CommonListDialog setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
        return this;
    }

    /**
     * 获取对话框
     *
     * @return
     */
    public BaseDialog getDialog() {
        return mDialog;
    }

    /**
     * 显示动画
     *
     * @param animationResId
     */
    public void setAnimationResId(int animationResId) {
        this.mAnimationResId = animationResId;
    }

    /**
     * Receives the tapped row view, its index in body_ll and the text shown on it.
     */
    public interface OnItemClickListener {
        /**
         * 选项点击事件
         *
         * @param v
         * @param position
         * @param text
         */
        void onItemClick(View v, int position, String text);
    }

}
