/*
 * Declares the personal-info model and view interfaces. The model runs the label-list, file upload
 * and profile update requests and reports back through listener interfaces; the view receives the
 * finished results. getLabelList takes the loader listener from SettingDataContract rather than
 * the one nested here.
 */
package com.prinero.runway.mvp.ui.my.personal.logic;

import com.prinero.runway.api.common.HttpResult;
import com.prinero.runway.bean.LabelListBean;
import com.prinero.runway.bean.UpFileBean;
import com.prinero.runway.mvp.ui.login.logic.SettingDataContract;

import java.io.File;
import java.util.List;

public interface PersonalInfoContract {

    interface Model {
        //获取标签库
        void getLabelList(SettingDataContract.Model.ModelOnLoadListener modelOnLoadListener);

        interface ModelOnLoadListener {

            void onComplete(List<LabelListBean> labelListBeanList);

            void onError(String msg);
        }
        //上传图片
        void uploadFile(PersonalInfoContract.Model.ModelUploadFileListener modelUploadFileListener, File file);

        /**
         * Has only a success callback, so an upload failure has no way back through this listener.
         */
        interface ModelUploadFileListener {

            void onSuccess(UpFileBean upFileBean);
        }
        //修改个人信息
        void updateUser(ModelUpdateUserListener modelUpdateUserListener,
                        long userId,
                        String nickName,
                        String personalitySign,
                        String birthday,
                        String height,
                        int sex,
                        String weight,
                        String province,
                        String city);

        /**
         * Success is the only callback; failures of the update never reach this listener.
         */
        interface ModelUpdateUserListener {
            void onSuccess(HttpResult httpResult);
        }

    }

    interface View {

        //获取标签库
        void getLabelListDone(List<LabelListBean> labelListBean);

        //上传图片
        void uploadFileDone(UpFileBean upFileBean);

        //修改个人信息
        void updateUserDone(HttpResult httpResult);
    }

}
