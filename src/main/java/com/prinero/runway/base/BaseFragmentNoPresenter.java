/*
 * Runs the same inflate, bind and store-context flow as the presenter-based fragment base, but has
 * no presenter. Here init is an empty hook that a subclass may override. The order of the next two
 * steps is the reverse of that base: data setup runs before view setup.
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

public abstract class BaseFragmentNoPresenter extends Fragment {
    private View mContentView;
    protected Context mContext;
    public Unbinder mBind;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContentView = inflater.inflate(setLayoutResourceID(), container, false);
        mBind = ButterKnife.bind(this, mContentView);
        mContext = getActivity();
        init();
        // Whatever setUpView prepares is not yet in place while setUpData runs, although the
        // ButterKnife-bound views already are.
        setUpData();
        setUpView();
        return mContentView;
    }

    public void init() {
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
        // Releases the view bindings made in onCreateView.
        mBind.unbind();
    }

    protected abstract int setLayoutResourceID();

    protected abstract void setUpView();

    protected abstract void setUpData();

}
