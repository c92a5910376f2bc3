/*
 * Base for fragments that work with a presenter. onCreateView inflates the subclass's layout,
 * binds its views with ButterKnife and stores the hosting activity as the context. It then creates
 * and attaches the presenter, and only after that hands over to the subclass, view setup first and
 * data setup second. onDestroy releases the binding made there.
 */
package com.prinero.runway.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lib.common.log.LogUtils;

public abstract class BaseFragment<V, T extends BasePresenter<V>> extends Fragment {
    public T presenter;
    private View mContentView;
    protected Context mContext;
    public Unbinder mBind;

    public BaseFragment() {
        LogUtils.e("========:" + this.getClass().getName());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The attachToRoot argument is false because the fragment manager adds the returned view
        // to the container itself.
        mContentView = inflater.inflate(setLayoutResourceID(), container, false);
        mBind = ButterKnife.bind(this, mContentView);
        mContext = getActivity();
        init();
        setUpView();
        setUpData();
        return mContentView;
    }

    @SuppressWarnings("unchecked")
    public void init() {
        // A subclass may return null here; then nothing is attached and presenter stays null.
        presenter = createPresenter();
        if (presenter != null) {
            // The cast is unchecked, so nothing at runtime confirms that the subclass really
            // implements V.
            presenter.attachView((V) this);
        }
    }

    public View getContentView() {
        return mContentView;
    }

    public Context getMContext() {
        return mContext;
    }

    protected void setTitle(int title) {
        if (getActivity() != null && getActivity() instanceof BaseActivity) {
            getActivity().setTitle(title);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mBind.unbind();
    }

    protected abstract T createPresenter();

    protected abstract int setLayoutResourceID();

    protected abstract void setUpView();

    protected abstract void setUpData();

}
