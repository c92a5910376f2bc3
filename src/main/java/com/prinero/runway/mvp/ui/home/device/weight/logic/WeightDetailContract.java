/*
 * Declares the delete-health-record contract. The model sends the request and reports through
 * ModelOnLoadListener, and the view is told only when deletion completes.
 */
package com.prinero.runway.mvp.ui.home.device.weight.logic;

import com.prinero.runway.api.common.HttpResult;

public interface WeightDetailContract {
    interface View {
        void deleteHealthRecordDone();
    }

    interface Model {
        interface ModelOnLoadListener {
            void onComplete(HttpResult result);
            void onError();
        }

        void deleteHealthRecord(long userId, int type, ModelOnLoadListener loadListener);
    }
}
