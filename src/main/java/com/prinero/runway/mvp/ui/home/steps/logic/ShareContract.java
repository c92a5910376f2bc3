/*
 * Declares the share screen's contracts. The model fetches image templates and a watermark result
 * for a user and reports back through listeners. The view receives the template list, the
 * watermark map or the watermark error message.
 */
package com.prinero.runway.mvp.ui.home.steps.logic;

import com.prinero.runway.bean.home.TemplateBean;

import java.util.List;
import java.util.Map;

public interface ShareContract {
    interface Model {

        void getImageTemplate(long userId, GetImageTemplateListener listener);

        void watermarkRand(long userId, ModelOnLoadListener listener);

        interface ModelOnLoadListener{
            void onComplete(Map<String,String> responseBean);
            void onError(String msg);
        }

        interface GetImageTemplateListener{
            void onSuccess(List<TemplateBean> lists);

            void onError(String msg);
        }
    }

    interface View {
        void getImageSuccess(List<TemplateBean> lists);

        void watermarkRandDone(Map<String,String> responseBean);

        void watermarkRandError(String msg);
    }
}
