// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh, 1.x API), written from this
// project's callers; not the library's own source.
package com.scwang.smartrefresh.layout.footer;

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

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.constant.RefreshState;

/**
 * Footer with a spinner and a line of text that follows the pull / load state.
 */
public class ClassicsFooter extends LinearLayout implements RefreshFooter {

    /**
     * Unlike the library's ClassicsFooter, which also shows an arrow that turns as the pull passes
     * the release point, this stub has only a small spinner and one line of text.
     */
    private final ProgressBar mProgressView;
    private final TextView mTitleText;
    private boolean mNoMoreData = false;

    public ClassicsFooter(Context context) {
        this(context, null);
    }

    public ClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        setMinimumHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50,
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
        if (mNoMoreData) {
            mProgressView.setVisibility(GONE);
            mTitleText.setText("没有更多数据了");
            return;
        }
        switch (newState) {
            case ReleaseToLoad:
                mProgressView.setVisibility(GONE);
                mTitleText.setText("释放立即加载");
                break;
            case Loading:
                mProgressView.setVisibility(VISIBLE);
                mTitleText.setText("正在加载...");
                break;
            case LoadFinish:
                mProgressView.setVisibility(GONE);
                mTitleText.setText("加载完成");
                break;
            case None:
            case PullUpToLoad:
                mProgressView.setVisibility(GONE);
                mTitleText.setText("上拉加载更多");
                break;
            default:
                break;
        }
    }

    @Override
    public void setNoMoreData(boolean noMoreData) {
        if (mNoMoreData != noMoreData) {
            mNoMoreData = noMoreData;
            onStateChanged(RefreshState.None);
        }
    }
}
