/*
 * Pairs a run-page view that receives a map of named float totals with a model that loads that map
 * asynchronously through a listener.
 */
package com.prinero.runway.mvp.ui.home.fragment.sub.logic;

import java.util.Map;

/**
 * Run页面
 */

public interface RunHomeContract {

    interface View {
        void totalKmDone(Map<String, Float> infoMap);
    }

    interface Model {
        void totalKm(long userid, int isfdaynum, ModelOnLoadListener modelOnLoadListener);

        interface ModelOnLoadListener {
            void onComplete(Map<String, Float> infoMap);
        }
    }
}
