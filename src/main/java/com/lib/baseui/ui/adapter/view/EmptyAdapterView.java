/*
 * Supplies the placeholder view an adapter shows in place of its first row once data has loaded
 * but the list is empty. setSetting must come first, giving the context and parent view;
 * setViewResId then inflates the layout and wraps it in a view holder. isShowView decides when the
 * placeholder applies, and getView sizes it to fill the parent minus the heights of any
 * XRecyclerView headers.
 */
package com.lib.baseui.ui.adapter.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lib.baseui.ui.adapter.AdapterViewHolder;
import com.lib.baseui.ui.adapter.IAdapterView;
import com.lib.baseui.ui.adapter.IAdapterViewSetting;
import com.lib.baseui.ui.view.IBaseViewHolder;
import com.lib.common.log.LogUtils;

public class EmptyAdapterView implements IAdapterView
{
    /**
     * 当前的配置
     */
    private IAdapterViewSetting mSetting = null;
    /**
     * 记录头部高度
     */
    private int                 mHeaderHeight = 0;
    /**
     * 当前要展示的view
     */
    private View                mView         = null;
    /**
     * 当前的viewHolder
     */
    private IBaseViewHolder     mViewHolder   = null;

    /**
     * True only for position 0, when the setting reports loaded data with zero items and a layout
     * has been inflated; with three items it is false.
     */
    @Override public boolean isShowView(int position)
    {
        if (null != mSetting && mSetting.isInitData() && mSetting.getDataListSize() == 0 && null != mView
                && position == 0)
        {
            return true;
        }
        return false;
    }

    @Override public IBaseViewHolder setViewResId(int resId)
    {
        if (0 != resId && isSettingInit())
        {
            // Inflating with a null root leaves the view without layout params, which is why
            // getView creates them when missing.
            mView = View.inflate(mSetting.getContext(), resId, null);
            mViewHolder = new AdapterViewHolder(mView);
            return mViewHolder;
        }
        return null;
    }

    @Override public IBaseViewHolder getViewHolder()
    {
        return mViewHolder;
    }

    @Override public View getView()
    {
        if (null != mView && isSettingInit())
        {
            AbsListView.LayoutParams lp = (AbsListView.LayoutParams) mView.getLayoutParams();
            if (null == lp)
            {
                lp = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
            }

            View parentView = mSetting.getParentView();
            if (null != parentView)
            {
                // The header total is kept once it is non-zero; while it stays 0 it is recomputed
                // on every call.
                if (mHeaderHeight == 0)
                {
                    mHeaderHeight = getHeaderHeight();
                }
                int height = parentView.getHeight();
                int width = parentView.getWidth();
                if (height == 0)
                {//如果初始化的时候是不显示,会导致该处变为0;
                    int wMeasureSpec = View.MeasureSpec
                            .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                    int hMeasureSpec = View.MeasureSpec
                            .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                    // An unspecified measure gives the parent's natural size when it has not been
                    // laid out yet.
                    parentView.measure(wMeasureSpec, hMeasureSpec);
                    height = parentView.getMeasuredHeight();
                    width = parentView.getMeasuredWidth();
                }
                // A parent 1000 px tall with a 200 px header gives the placeholder 800 px, so the
                // placeholder and the headers together fill the parent.
                lp.height = height - mHeaderHeight;
                lp.width = width;
                mView.setLayoutParams(lp);
                LogUtils.e("========================> LoadingAdapterView height=" + height);
            }
            return mView;
        }
        return null;
    }

    private int getHeaderHeight()
    {
        if (mSetting.getParentView() instanceof XRecyclerView)
        {
            XRecyclerView parentView = (XRecyclerView) mSetting.getParentView();
            int offset = 0;
            for (int i = 0; i < parentView.getHeadersSize(); i++)
            {
                View view = parentView.getHeaderView(i);
                // A header that has not been laid out reports height 0, so its measured height is
                // used instead.
                offset += view.getHeight() == 0 ? view.getMeasuredHeight() : view.getHeight();
            }
            return offset;
        }
        else
        {
            return 0;
        }
    }

    @Override public IAdapterView setSetting(IAdapterViewSetting adapterViewSetting)
    {
        mSetting = adapterViewSetting;
        return this;
    }

    public boolean isSettingInit()
    {
        // Both setViewResId and getView return null until the setting supplies a parent view and a
        // context.
        return null != mSetting && null != mSetting.getParentView() && null != mSetting.getContext();
    }
}
