/*
 * Presenter for paying for a course: it loads the user's info, pays with a coupon, or pays through
 * an Alipay order. payWithThreePart asks the server for a PaymentThreePartBean, then
 * paymentWithAlipay runs the Alipay PayTask on a new thread and posts the result map to mHandler,
 * which runs on the main looper and chooses between paySuccess and a failure toast. The coupon
 * path ends at paySuccess as soon as the server call succeeds, with no SDK step.
 */
package com.prinero.runway.mvp.ui.college.course.detail.logic;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.lib.baseui.ui.mvp.presenter.AbsBasePresenter;
import com.lib.http.callback.HttpCallback;
import com.lib.http.load.HttpLoader;
import com.lib.utils.res.ResHelper;
import com.lib.utils.toast.ToastUtils;
import com.prinero.runway.R;
import com.prinero.runway.bean.my.OwnMessageBean;
import com.prinero.runway.data.bean.payment.PaymentThreePartBean;
import com.prinero.runway.data.req.payment.PaymentCourseWithCouponReq;
import com.prinero.runway.data.req.payment.PaymentCourseWithThreePartReq;
import com.prinero.runway.data.req.user.OwnMessageReq;
import com.prinero.runway.util.payment.alipay.OrderInfoUtil2_0;
import com.prinero.runway.util.payment.alipay.PayResult;

import io.reactivex.disposables.Disposable;

import java.util.Map;

public class CoursePaymentPresenter extends AbsBasePresenter<ICoursePaymentContract.IView> implements ICoursePaymentContract.IPresenter {

    private static final int SDK_PAY_FLAG = 1;//支付宝的支付结果回调
    /**
     * Bound to the main Looper, so the pay result handled below runs on the main thread whichever
     * thread sent it.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj is the Map returned by payV2, put there by paymentWithAlipay; the
                    // cast is unchecked because Message stores a plain Object.
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();

                    String resultStatus = payResult.getResultStatus();

                    // Only the status string "9000" counts as success; any other status, including
                    // an empty or null one, shows the failure toast with the PayResult appended.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        if (getView() != null) {
                            getView().paySuccess();
                        }
                    } else {
                        ToastUtils.show(ResHelper.getInstance().getString(R.string.pay_failed) + payResult);
                    }
                    break;
                }

                default:
                    break;
            }
        }
    };


    @Override
    public void loadUserInfo() {
        HttpLoader.getInstance().post(new OwnMessageReq(), new HttpCallback<OwnMessageBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onError(int code, Throwable e) {
                // Errors are shown through ToastUtils whether or not a view is attached; success
                // reaches the view only when one is.
                ToastUtils.show(e);
            }

            @Override
            public void onSuccess(OwnMessageBean bean, int code, String message) {
                if (getView() != null) {
                    getView().loadUserInfoCallback(bean);
                }
            }
        });
    }

    @Override
    public void payWithCoupon(String couponCode) {
        if (getView() != null) {
            getView().showLoadingDialog();
        }
        // The callback is raw, so the success payload arrives as an Object and is not read.
        HttpLoader.getInstance().post(new PaymentCourseWithCouponReq(couponCode), new HttpCallback() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onError(int code, Throwable e) {
                // A failure only closes the dialog; no message is shown and paySuccess is not
                // called.
                if (getView() != null) {
                    getView().hideLoadingDialog();
                }
            }

            @Override
            public void onSuccess(Object o, int code, String message) {
                if (getView() != null) {
                    getView().paySuccess();
                    getView().hideLoadingDialog();
                }
            }
        });
    }

    @Override
    public void payWithThreePart(int payType, int goodsId) {
        if (getView() != null) {
            getView().showLoadingDialog();
        }
        HttpLoader.getInstance().post(new PaymentCourseWithThreePartReq(payType, goodsId), new HttpCallback<PaymentThreePartBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onError(int code, Throwable e) {
                if (getView() != null) {
                    getView().hideLoadingDialog();
                }
            }

            @Override
            public void onSuccess(PaymentThreePartBean bean, int code, String message) {
                if (getView() != null) {
                    getView().hideLoadingDialog();
                }
                // Called outside the view check, so the Alipay step starts whenever the order
                // request succeeds.
                paymentWithAlipay(bean);
            }
        });
    }

    // 支付宝支付
    private void paymentWithAlipay(PaymentThreePartBean bean) {
        try {
            Map<String, String> params = OrderInfoUtil2_0.buildOrderParamMap(bean, true);
            OrderInfoUtil2_0.buildOrderParam(params);
            final String orderInfo = bean.getSign();
            Runnable payRunnable = new Runnable() {
                @Override
                public void run() {
                    PayTask alipay = new PayTask(getView().getBaseActivity());
                    // payV2 blocks until the payment flow ends, which is why it runs on payThread
                    // rather than the main thread.
                    Map<String, String> result = alipay.payV2(orderInfo, true);
                    Log.i("msp", result.toString());

                    Message msg = new Message();
                    msg.what = SDK_PAY_FLAG;
                    msg.obj = result;
                    // Sending through mHandler moves the result back to the main thread before the
                    // view is touched.
                    mHandler.sendMessage(msg);
                }
            };

            // 必须异步调用
            Thread payThread = new Thread(payRunnable);
            payThread.start();

        } catch (Exception e) {
            // Any exception while building the order or starting the thread is only printed; the
            // view is not told, and the loading dialog was already hidden.
            e.printStackTrace();
        }
    }

}
