/*
 * Declares the model operations for requesting a verification code and changing the phone number,
 * and the view callbacks that receive their results.
 */
package com.prinero.runway.mvp.ui.my.set.accountbind.logic;

import com.prinero.runway.api.common.HttpResult;

public interface ChangePhoneContract {
    interface Model {

        /**
         * The type argument is passed through to the verification-code request.
         */
        void getVerifCode(String phone, int type, VerifModelOnLoadListener listener);

        void changePhone(long userId, String phone, String verifCode, VerifModelOnLoadListener listener);

        /**
         * Both requests report back through this one listener shape.
         */
        interface VerifModelOnLoadListener {
            void onComplete(HttpResult result);

            void onError(String mss);
        }
    }

    interface View {

        void getVerifCodeDone(HttpResult result);

        void changePhoneResult(HttpResult result);
    }
}
