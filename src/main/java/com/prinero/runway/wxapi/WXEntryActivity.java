/*
 * Receives callbacks from the WeChat Open SDK and passes their results to the rest of the app over
 * EventBus. Each incoming intent, whether it arrives at creation or on reuse, goes to
 * MyApplication.api.handleIntent, which calls back onReq or onResp on this activity. A successful
 * login posts a WxCode with the authorization code, a successful share posts a ShareEvent, and
 * success, cancel and denial close the activity.
 */
package com.prinero.runway.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.lib.common.log.LogUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.prinero.runway.MyApplication;
import com.prinero.runway.R;
import com.prinero.runway.bean.login.WxCode;
import com.prinero.runway.util.LztLog;
import com.prinero.runway.util.share.ShareManager;

import org.greenrobot.eventbus.EventBus;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler{

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // MyApplication.api must already be non-null when WeChat launches this activity.
        MyApplication.api.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        LztLog.i("微信调用了", getString(R.string.app_name));
    }

    @Override
    public void onResp(final BaseResp baseResp) {
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                LogUtils.e("===============> 微信返回:成功");
                LztLog.i("WXTest", "onResp OK");
                // Login and share report the same success code, so the response type decides which
                // event is posted; other response types post nothing before finishing.
                if (baseResp instanceof SendAuth.Resp) {
                    // Only the code leaves this activity, so subscribers that receive WxCode must
                    // do any further login steps.
                    final String code = ((SendAuth.Resp) baseResp).code;
                    WxCode wxCode = new WxCode(code);
                    EventBus.getDefault().post(wxCode);
                    LztLog.i("WXTest", "请求成功");
                } else if (baseResp instanceof SendMessageToWX.Resp) {
                    final SendMessageToWX.Resp resp = (SendMessageToWX.Resp) baseResp;
                    EventBus.getDefault().post(new ShareManager.ShareEvent(1));
                }
                finish();
                break;
            //登录取消发送取消
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                LogUtils.e("===============> 微信返回:取消");
                finish();
                break;
            //登录被拒绝发送被拒绝
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                LogUtils.e("===============> 微信返回:拒绝");
                LztLog.i("WXTest", "请求被拒绝");
                finish();
                break;
            // This branch and the ones after it only log and do not call finish, so the activity
            // stays open after them.
            case BaseResp.ErrCode.ERR_SENT_FAILED:
                LogUtils.e("===============> 微信返回:发送失败");
                break;
            //不支持错误	发送返回
            case BaseResp.ErrCode.ERR_UNSUPPORT:
                LogUtils.e("===============> 微信返回:不支持错误");
                break;
            case BaseResp.ErrCode.ERR_COMM:
                LogUtils.e("===============> 微信返回:一般错误");
                break;
            default:
                LogUtils.e("===============> 微信返回:请求返回");
                break;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest intent, and handleIntent runs again
        // because onCreate is not called for a reused instance.
        setIntent(intent);
        MyApplication.api.handleIntent(intent, this);
    }
}
