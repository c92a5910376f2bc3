/*
 * Passes the change-phone screen's requests to ChangePhoneModelImpl and forwards successful
 * results to the view while one is attached. The error handling differs: code-request errors are
 * already shown by the model, while change-phone errors are shown here as a toast.
 */
package com.prinero.runway.mvp.ui.my.set.accountbind.logic;

import android.content.Context;

import com.prinero.runway.api.common.HttpResult;
import com.prinero.runway.base.BasePresenter;
import com.prinero.runway.util.NToast;

public class ChangePhonePresenter<T extends ChangePhoneContract.View> extends BasePresenter<T> {
    private Context mContext;

    private ChangePhoneModelImpl mModuel;

    public ChangePhonePresenter(Context context) {
        mContext = context;
        mModuel = new ChangePhoneModelImpl(mContext);
    }

    public void getVerifCode(String phone) {
        // Always asks for type 1; callers cannot choose another type.
        mModuel.getVerifCode(phone, 1, new ChangePhoneContract.Model.VerifModelOnLoadListener() {
            @Override
            public void onComplete(HttpResult result) {
                // Results that arrive after the view is gone are dropped.
                if (mViewRef.get() != null) {
                    mViewRef.get().getVerifCodeDone(result);
                }
            }

            // The model has already shown the error as a toast; the view has nothing to undo.
            @Override
            public void onError(String mss) {
            }
        });
    }

    /**
     * Sends the user id, the new number and the code the user entered.
     */
    public void changePhone(long userId, String phone, String verifCode) {
        mModuel.changePhone(userId, phone, verifCode, new ChangePhoneContract.Model.VerifModelOnLoadListener() {
            @Override
            public void onComplete(HttpResult result) {
                if (mViewRef.get() != null) {
                    mViewRef.get().changePhoneResult(result);
                }
            }

            @Override
            public void onError(String mss) {
                // The model passes change-phone errors on without showing them, so the toast is
                // shown here.
                NToast.shortToast(mss);
            }
        });
    }
}
