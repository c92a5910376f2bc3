/*
 * Sends requests to the common API proxy, built either from a BaseReq or from a URL with a
 * parameter map. Each entry point checks its input and reports a bad request to callback.onError
 * with code 201; the map-based calls also report a lost connection with the no-connection code.
 * Valid requests hand the Retrofit observable to request, which moves work off the main thread,
 * parses each body with ParserFunc and subscribes a BaseSubscribe with the same callback.
 * doCancelHttpTask cancels pending work on the client obtained without a type.
 */
package com.lib.http.common;

import android.text.TextUtils;

import com.lib.common.constants.Keys;
import com.lib.common.host.HostHelper;
import com.lib.common.util.EventBusUtils;
import com.lib.http.base.BaseRemoteLoader;
import com.lib.http.base.BaseSubscribe;
import com.lib.http.base.ParserFunc;
import com.lib.http.bean.BaseReq;
import com.lib.http.callback.HttpCallback;
import com.lib.http.common.api.ICommonApi;
import com.lib.http.common.api.ICommonSource;
import com.lib.http.interfaces.IApiCode;
import com.lib.http.mgr.OkHttpClientMgr;
import com.lib.utils.encry.RSAUtils;
import com.lib.utils.network.NetworkUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 项目接口的二级封装，可以在这里做些公共处理
 */
public abstract class BaseCommonRemoteLoader extends BaseRemoteLoader<ICommonApi> implements ICommonSource {

    ///****************************************************************CONSTRUCTOR**************************************************************
    /**
     * 构造函数
     */
    protected BaseCommonRemoteLoader() {
        // All three constructors bind the loader to ICommonApi; they differ only in whether the
        // host or the client type is overridden.
        super(ICommonApi.class);
    }

    /**
     * 构造函数
     *
     * @param host
     */
    protected BaseCommonRemoteLoader(String host) {
        super(ICommonApi.class, host);
    }

    /**
     * 构造函数
     *
     * @param clientType
     */
    protected BaseCommonRemoteLoader(int clientType) {
        super(ICommonApi.class, clientType);
    }

    /**************************************************************POST FORM**************************************************************/
    /**
     * 用表单方式提交
     *
     * @param req 请求的实体数据,若req为null或路径为空则回调错误
     * @param callback 结果回调
     */
    @Override
    public void postWithForm( BaseReq req,  HttpCallback callback) {
        // A null req and an empty path both go to the error branch instead of making a call.
        if (req != null && !TextUtils.isEmpty(req.getUrlPath())) {
            String path = req.getUrlPath();
            // The form payload is the request's Gson JSON text from BaseBean.toString.
            String form = req.toString();
            request(getServiceApi().postWithForm(path, form), callback);
        } else if (callback != null) {
            try {
                // A callback that throws inside onError is caught here, so the caller never sees
                // it.
                callback.onError(201, new Throwable("req or url path is empty"));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }


    /**************************************************************POST JSON**************************************************************/

    @Override
    public void post(BaseReq req, HttpCallback callback) {
        // Plain JSON post; same as the three-argument form with encryption off.
        post(req, callback, false);
    }

    /***
     * 封装提交信息
     * @param url 请求地址
     * @param params 请求参数 若非null,则会添加参数键值对
     * @param callback 请求回调
     */
    @Override
    public void get(String url, Map<String, Object> params, HttpCallback callback){
        // The offline check comes first; the no-network event is posted only when a callback is
        // present, since it sits inside that branch.
        if (!NetworkUtil.isNetworkConnected(HostHelper.getInstance().getAppContext())) {
            if (callback != null) {
                try {
                    callback.onError(IApiCode.HTTP_CODE_NETWORK_NO_CONNECTION, new Throwable("网络已断开"));
                    EventBus.getDefault().post(new EventBusUtils.Events<>(Keys.KEY_CMD_NO_NETWORK));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return;
        }
        if(params==null){
            // A null map becomes a fresh one; a caller's map is changed in place by the put below.
            params = new HashMap<>();
        }
        // An existing user_id key wins, even if its value is null; only a missing key gets the
        // current user ID.
        if(!params.containsKey("user_id")){
            params.put("user_id", HostHelper.getInstance().getUserId());
        }

        if (!TextUtils.isEmpty(url)) {
            // params is never null here, so maps always ends up as params itself.
            Map<String,Object> maps = new HashMap<>();
            if(params!=null)
                maps = params;
            request(getServiceApi().get(url,maps), callback);
        } else if (callback != null) {
            try {
                callback.onError(201, new Throwable("req or url path is empty"));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /***
     * 封装提交信息
     * @param url 请求地址
     * @param params 请求参数 若非null,则会添加参数键值对
     * @param callback 请求回调
     */
    @Override
    public void post(String url, Map<String, Object> params, HttpCallback callback)  {
        // Same offline handling and user_id filling as the map-based get, but the map is sent
        // through the API's post.
        if (!NetworkUtil.isNetworkConnected(HostHelper.getInstance().getAppContext())) {
            if (callback != null) {
                try {
                    callback.onError(IApiCode.HTTP_CODE_NETWORK_NO_CONNECTION, new Throwable("网络已断开"));
                    EventBus.getDefault().post(new EventBusUtils.Events<>(Keys.KEY_CMD_NO_NETWORK));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return;
        }
        if(params==null){
            params = new HashMap<>();
        }
        if(!params.containsKey("user_id")){
            params.put("user_id", HostHelper.getInstance().getUserId());
        }

        if (!TextUtils.isEmpty(url)) {
            request(getServiceApi().post(url,params), callback);
        } else if (callback != null) {
            try {
                callback.onError(201, new Throwable("req or url path is empty"));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * 用JSON提交数据
     *
     * @param req 请求的实体数据
     * @param callback 结果回调
     */
    @Override
    public void post(BaseReq req, HttpCallback callback, boolean isEncry) {

        if (req != null && !TextUtils.isEmpty(req.getUrlPath())) {
            String path = req.getUrlPath();
            // The body is labelled form-urlencoded yet carries JSON text, or with isEncry the RSA
            // public-key output of that text.
            RequestBody body = RequestBody.create(MediaType.parse("application/x-www-form-urlencoded; charset=utf-8")
                    , isEncry ? RSAUtils.encryptByPublic(req.toString()) : req.toString());
            request(getServiceApi().post(path, body), callback);
        } else if (callback != null) {
            try {
                callback.onError(201, new Throwable("req or url path is empty"));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }


    /*****************************************************************GET***************************************************************/
    /**
     * 用GET方式获取数据
     * @param req 请求的实体数据
     * @param callback 结果回调
     */
    @Override
    public void get( BaseReq req, HttpCallback callback){
        // Turns the request's JSON fields into a query string and issues a GET on the result.
        if ( req != null && !TextUtils.isEmpty(req.getUrlPath()) ) {
            String path = req.getUrlPath();
            //拼接请求路径
            try{
                // A question mark is added only when the path has none.
                if(path.indexOf("?")==-1){
                    path += "?";
                }
                StringBuffer sbuffer = new StringBuffer("");
                // Nested objects appear in the query as their JSON text. Values are
                // URL-encoded as UTF-8.
                JSONObject json = new JSONObject(req.toString());
                // names() gives null for an object with no fields; the loop then throws, the catch
                // below prints it, and the GET still goes out as the path plus a question mark.
                JSONArray keys = json.names();
                for(int i = 0;i<keys.length();i++){
                    String key = keys.get(i).toString();
                    sbuffer.append("&").append(key).append("=").append(URLEncoder.encode(String.valueOf(json.get(key)), "UTF-8"));
                }
                // Drops the leading ampersand. For path user/info and fields user_id=7, page=2 the
                // result is user/info?user_id=7&page=2, in whatever key order names() returns.
                path+= !TextUtils.isEmpty(sbuffer.toString())?sbuffer.toString().substring(1) :sbuffer.toString();
            }catch (Exception ex){
                // If building fails midway, the request still goes out with the path as built so
                // far.
                ex.printStackTrace();
            }

            request(getServiceApi().get(path), callback);
        }else if(callback!=null){
            try {
                callback.onError(201, new Throwable("req or url path is empty"));
            }catch (Exception ex){
                ex.printStackTrace();
            }
        }
    }

    /**
     * 回调统一处理
     */
    private void request(Observable observable,HttpCallback callback) {
        try {
            // Because map follows observeOn in the chain, ParserFunc runs on the main thread, not
            // the io thread.
            observable.compose(schedulersTransformer())// 数据处理线程和回调线程切换
                    .map(new ParserFunc(callback))//解析数据(容易抛出异常,所以必须catch)
                    .subscribe(new BaseSubscribe(callback));
        } catch (Exception ex) {
            // Only errors thrown while assembling or subscribing land here; errors inside the
            // stream go to the subscriber.
            ex.printStackTrace();
        }
    }

    /*****************************************************************SEcial BASE Method***************************************************************/


    /**
     * schedulersTransformer 线程切换封装，调用此方法时，默认为异步线程，必须在回调观察者前调用，否则不起线程切换作用
     * @return 线程切换的转换器
     */
    protected ObservableTransformer schedulersTransformer(){
        // Subscription and disposal run on io and results are delivered on the Android main
        // thread; subclasses can override this to change threading.
        return new ObservableTransformer() {
            @Override
            public ObservableSource apply( Observable observable) {
                return observable.subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    // 如果client存在就取消所有的挂起或执行中的请求
    public static void doCancelHttpTask() {
         // Static and instance-free: it targets the client OkHttpClientMgr returns without a type,
         // whichever loader started the calls.
         OkHttpClient client = OkHttpClientMgr.getIns().getClient();
        if (client != null) {
            try {
                // cancelAll already cancels queued and running calls; the loops below then call
                // cancel on any calls the dispatcher still lists.
                client.dispatcher().cancelAll();
                for (Call call : client.dispatcher().queuedCalls()) {
                    call.cancel();
                }

                for (Call call : client.dispatcher().runningCalls()) {
                    call.cancel();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

}
