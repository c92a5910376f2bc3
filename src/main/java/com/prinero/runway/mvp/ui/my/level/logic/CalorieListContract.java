/*
 * Declares the calorie-list contract: the view receives a CalBean or an error message, and the
 * model fetches by user id and type, reporting back through calMessageListener.
 */
package com.prinero.runway.mvp.ui.my.level.logic;

import com.prinero.runway.bean.my.CalBean;

public interface CalorieListContract {
    interface View {
        void calMessageSuccess(CalBean calBean);

        void calMessageError(String message);
    }

    interface Model {
        void getCalMessage(long userId, int type, calMessageListener calMessageListener);
    }


    interface calMessageListener {
        void onSuccess(CalBean calBean);

        void onError(String message);
    }
}
