// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh, 1.x API), written from this
// project's callers; not the library's own source.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.constant.RefreshState;

/**
 * Header with a spinner and a line of text that follows the pull / refresh state.
 */
public class ClassicsHeader extends LinearLayout implements RefreshHeader {

    /**
     * Unlike the library's ClassicsHeader, which also draws an arrow and a last-update time line
     * under the title, this stub has only a small spinner and one line of text.
     */
    private final ProgressBar mProgressView;
    private final TextView mTitleText;

    public ClassicsHeader(Context context) {
        this(context, null);
    }

    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        setMinimumHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60,
                context.getResources().getDisplayMetrics()));

        mProgressView = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        mProgressView.setVisibility(GONE);
        addView(mProgressView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mTitleText = new TextView(context);
        mTitleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        LayoutParams textParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textParams.leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                context.getResources().getDisplayMetrics());
        addView(mTitleText, textParams);
        onStateChanged(RefreshState.None);
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onStateChanged(@NonNull RefreshState newState) {
        switch (newState) {
            case ReleaseToRefresh:
                mProgressView.setVisibility(GONE);
                mTitleText.setText("释放立即刷新");
                break;
            case Refreshing:
                mProgressView.setVisibility(VISIBLE);
                mTitleText.setText("正在刷新...");
                break;
            case RefreshFinish:
                mProgressView.setVisibility(GONE);
                mTitleText.setText("刷新完成");
                break;
            case None:
            case PullDownToRefresh:
                mProgressView.setVisibility(GONE);
                mTitleText.setText("下拉可以刷新");
                break;
            default:
                break;
        }
    }
}
