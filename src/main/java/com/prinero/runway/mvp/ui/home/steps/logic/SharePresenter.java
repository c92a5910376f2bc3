/*
 * Drives the share screen: it asks ShareModelImpl for templates or a watermark result and forwards
 * each outcome to the attached view. Results reach the view only while mViewRef still yields one.
 * Template errors are only shown as a toast. Watermark errors are toasted and also passed to the
 * view.
 */
package com.prinero.runway.mvp.ui.home.steps.logic;

import android.content.Context;

import com.prinero.runway.base.BasePresenter;
import com.prinero.runway.bean.home.TemplateBean;
import com.prinero.runway.util.NToast;

import java.util.List;
import java.util.Map;

public class SharePresenter<T extends ShareContract.View> extends BasePresenter<T> {
    private ShareModelImpl shareModel;

    public SharePresenter(Context context) {
        shareModel = new ShareModelImpl(context);
    }

    public void getImageTemplateList(long userId) {
        shareModel.getImageTemplate(userId, new ShareContract.Model.GetImageTemplateListener() {
            @Override
            public void onSuccess(List<TemplateBean> lists) {
                // If the view detached before the response arrived, the result is dropped.
                if (mViewRef.get() != null) {
                    mViewRef.get().getImageSuccess(lists);
                }
            }

            @Override
            public void onError(String msg) {
                // There is no view callback on this path; the only sign of a failed template load
                // is the toast.
                NToast.shortToast(msg);
            }
        });
    }

    public void watermarkRand(long userId) {
        shareModel.watermarkRand(userId, new ShareContract.Model.ModelOnLoadListener() {
            @Override
            public void onComplete(Map<String, String> responseBean) {
                if (mViewRef.get() != null) {
                    mViewRef.get().watermarkRandDone(responseBean);
                }
            }

            @Override
            public void onError(String msg) {
                NToast.shortToast(msg);
                if (mViewRef.get() != null) {
                    mViewRef.get().watermarkRandError(msg);
                }
            }
        });
    }

}
