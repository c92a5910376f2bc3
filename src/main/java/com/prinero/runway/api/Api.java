/*
 * Builds the app's HTTP stack and supplies the pieces callers use to run requests against it. init
 * creates an OkHttp client with an 80 MB disk cache, logging, an offline-to-cache switch and the
 * static cacheInterceptor. It then wraps that client in Retrofit at HOST and creates ApiService
 * from it. Every request passing through cacheInterceptor gets Authorization, Accept and an
 * AES-signed "sign" header, and a 401 or 403 reply clears the session and opens the login screen.
 * toSubscribe moves an Observable onto IO threads, and HandleFuc unwraps HttpResult or turns a
 * failure into APIException.
 */
package com.prinero.runway.api;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.util.Base64;
import android.util.Log;

import com.clj.fastble.BleManager;
import com.lib.common.host.HostHelper;
import com.orhanobut.logger.Logger;
import com.prinero.runway.api.common.APIException;
import com.prinero.runway.api.common.HttpResult;
import com.prinero.runway.api.inter.ApiService;
import com.prinero.runway.api.ssl.SSLSocketClient;
import com.prinero.runway.mvp.ui.login.LoginActivity;
import com.prinero.runway.util.AESUtil;
import com.prinero.runway.util.AppUtil;
import com.prinero.runway.util.LztLog;
import com.prinero.runway.util.NetUtil;
import com.prinero.runway.util.SPUtils;
import com.prinero.runway.wificonect.TcpSocketClient;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import okio.Buffer;
import okio.BufferedSource;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class Api {
    /**
     * Created only once, in init; the null check keeps the first instance if init runs again.
     */
    ApiService apiService;
    public Context mContext;
    protected Retrofit mRetrofit;
    OkHttpClient mOkHttpClient;
    /**
     * These hosts are read from HostHelper once, when the class is first loaded.
     */
    static String WEATHER_HOST = HostHelper.getInstance().getWeatherHost();//天气预报
    public static final String HOST = HostHelper.getInstance().getHost();//网络请求地址
    public static final String BAIKE_UEL = HostHelper.getInstance().getBaiKeHost();//百科
    public static final String GAMEURL = "http://game.runway.example/main/";//游戏页面
    public static final String USER_CENTER_URL = "https://web.runway.example/vue/web/index.html?page=/vue/dist/views/personal.js&store=5cecd5f4e4e7766945da9ec2";
    public static final String STORE_URL = "https://web.runway.example/vue/web/index.html?page=/vue/dist/views/home.js&store=5cecd5f4e4e7766945da9ec2";
    public static final String STORE_ORDER_URL = "https://web.runway.example/vue/web/index.html?page=/vue/dist/views/order.js&store=5cecd5f4e4e7766945da9ec2";
    public static final String STORE_DATA_URL = "https://web.runway.example/vue/web/index.html?page=/vue/dist/views/blank.js&store=5a0a839eaf974a000898675f";

    /**
     * 60 * 60 * 24 = 86400, so a cached response may be used up to one day past its expiry.
     */
    private static final String CACHE_CONTROL_CACHE = "only-if-cached, max-stale=" + 60 * 60 * 24;

    /**
     * Same span as above, 86,400 seconds, held as a long.
     */
    private static final long CACHE_STALE_SEC = 60 * 60 * 24L;

    /**
     * 初始化okHttp,retrofit
     */
    public void init(Context mContext) {
        // Stored for tokenInterceptor, which reads the token and the network state through this
        // context.
        this.mContext = mContext;
        // The client must exist before initRetrofit, because the Retrofit builder takes
        // mOkHttpClient.
        initOkHttpClient(mContext);
        initRetrofit();
        if (apiService == null) {
            apiService = mRetrofit.create(ApiService.class);
        }
    }

    /**
     * 初始化okhttpclient
     */
    private void initOkHttpClient(Context context) {
        File httpCacheDirectory = new File(AppUtil.getCacheDir(context), "HttpCache");
        // 80 * 1024 * 1024 = 83,886,080 bytes of disk cache, kept in an "HttpCache" folder under
        // the app cache directory.
        Cache cache = new Cache(httpCacheDirectory, 80 * 1024 * 1024);
        //日志拦截器
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        // Whole request and response bodies are logged only in debuggable builds; other builds log
        // nothing.
        boolean debuggable = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        httpLoggingInterceptor.setLevel(debuggable ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
        mOkHttpClient = new OkHttpClient.Builder()
                .cache(cache)
                .retryOnConnectionFailure(true)//网络失败重新连接
                .addInterceptor(httpLoggingInterceptor)
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request request = chain.request();
                        // When offline, FORCE_CACHE lets OkHttp answer only from the disk cache.
                        // If nothing is cached, OkHttp returns a 504 response instead of calling
                        // the network.
                        if (!NetUtil.isNetworkAvailable(HostHelper.getInstance().getAppContext())) {
                            request = request.newBuilder().cacheControl(CacheControl.FORCE_CACHE).build();
                        }
                        return chain.proceed(request);
                    }
                })
                .addNetworkInterceptor(cacheInterceptor)
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .sslSocketFactory(SSLSocketClient.getSSLSocketFactory())
                .hostnameVerifier(SSLSocketClient.getHostnameVerifier())
                .build();
    }

    /**
     * 创建retrofit
     */
    private void initRetrofit() {
        // Gson turns JSON bodies into result objects, and the RxJava2 adapter lets ApiService
        // methods return Observables.
        mRetrofit = new Retrofit.Builder()
                .client(mOkHttpClient)
                .baseUrl(HOST)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    /**
     * 添加线程管理并订阅
     */
    <T> void toSubscribe(Observable<T> observable, Observer<T> observer) {
        // Work runs on the IO scheduler and results arrive on the main thread, so observers may
        // update views directly.
        observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }


    /*token拦截*/
    public Interceptor tokenInterceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            // These four parts join into "did=1&mobileType=1&time=<timestamp>&version=V1", which
            // is encrypted to make the sign header.
            String part1 = "did=1";
            String part2 = String.format("mobileType=%s", "1");
            String part3 = String.format("time=%s", ApiUtil.getInstance().getTimestamps());
            String part4 = String.format("version=%s", "V1");
            String originalString = part1 + "&" + part2 + "&" + part3 + "&" + part4;
            String key = null;
            try {
                // NO_WRAP keeps the Base64 text on one line, as a header value may not contain
                // line breaks. If encryption throws, key stays null.
                key = android.util.Base64.encodeToString(AESUtil.AES_cbc_encrypt(originalString.getBytes()), android.util.Base64.NO_WRAP);
            } catch (Exception e) {
                e.printStackTrace();
            }
            String token = SPUtils.getAccessToken(mContext);
            Request request = chain.request();
            // 网络判断   断网读缓存，有网请求根据Cache-Control处理缓存
            if (!NetUtil.isNetworkAvailable(mContext)) {
                request = request.newBuilder()
                        .cacheControl(CacheControl.FORCE_CACHE)
                        .header("Authorization", token)
                        .header("Accept", "application/yijian.v1+json")
                        .header("sign", key)
                        .build();
            } else {
                if (NetUtil.isNetworkAvailable(mContext)) {
                    request = request.newBuilder()
                            .cacheControl(CacheControl.FORCE_NETWORK)
                            .header("Authorization", token)
                            .header("Accept", "application/yijian.v1+json")
                            .header("sign", key)
                            .build();
                }
            }

            Response response = chain.proceed(request);
            // While online, the response gets new cache headers plus the same auth headers that
            // were sent.
            if (NetUtil.isNetworkAvailable(mContext)) {
                response = response.newBuilder()
                        .header("Cache-Control", "public, only-if-cached, max-stale=86400")
                        .header("Authorization", token)
                        .header("Accept", "application/yijian.v1+json")
                        .header("sign", key)
                        .removeHeader("Pragma")
                        .build();
            }
            return response;
        }
    };

    /*缓存拦截*/
    public static Interceptor cacheInterceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            String part1 = "did=1";
            String part2 = String.format("mobileType=%s", "1");
            String part3 = String.format("time=%s", ApiUtil.getInstance().getTimestamps());
            String part4 = String.format("version=%s", "V1");
            String originalString = part1 + "&" + part2 + "&" + part3 + "&" + part4;

            // Logs the sign text before it is encrypted.
            Log.i("cacheInterceptor", "intercept: sign = " + originalString);
            String key = null;
            try {
                key = Base64.encodeToString(AESUtil.AES_cbc_encrypt(originalString.getBytes()), Base64.NO_WRAP);
            } catch (Exception e) {
                e.printStackTrace();
            }
            long time = SPUtils.getTokenTime(HostHelper.getInstance().getAppContext());
            long current = System.currentTimeMillis();
            // 1000 * 3600 * 24 * 6 = 518,400,000 ms, or six days, which fits in an int. A token
            // stored longer ago than that asks ApiUtil for a refresh before the token is read
            // below.
            if (current - time > 1000 * 3600 * 24 * 6) {//accessUserToken 过期
                //更新accessUserToken
                ApiUtil.getInstance().refreshAccessUserToken();
            }

            String token = SPUtils.getAccessToken(HostHelper.getInstance().getAppContext());
            Request request = chain.request();
            // 网络判断   断网读缓存，有网请求根据Cache-Control处理缓存
            if (!NetUtil.isNetworkAvailable(HostHelper.getInstance().getAppContext())) {
                request = request.newBuilder()
                        .cacheControl(CacheControl.FORCE_CACHE)
                        .header("Authorization", token)
                        .header("Accept", "application/yijian.v1+json")
                        .header("sign", key)
                        .build();
            } else {
                if (NetUtil.isNetworkAvailable(HostHelper.getInstance().getAppContext())) {
                    request = request.newBuilder()
                            .cacheControl(CacheControl.FORCE_NETWORK)
                            .header("Authorization", token)
                            .header("Accept", "application/yijian.v1+json")
                            .header("sign", key)
                            .build();
                }
            }
            Response response = chain.proceed(request);
            if (NetUtil.isNetworkAvailable(HostHelper.getInstance().getAppContext())) {
                response = response.newBuilder()
                        .header("Cache-Control", "public")
                        .header("Authorization", token)
                        .header("Accept", "application/yijian.v1+json")
                        .header("sign", key)
                        .removeHeader("Pragma")
                        .build();
            }
            int code = response.code();
            //判断失去token的值  跳转到登录界面
            if (code == 401 || code == 403) {
                try {
                    TcpSocketClient.Stop();
                    BleManager.getInstance().disconnectAllDevice();
                    Log.i("refreshAccessUserToken", "response: ");
                    // An empty token and a data set type of -1 leave the stored session blank for
                    // the next login.
                    SPUtils.setAccessToken(HostHelper.getInstance().getAppContext(), "");
                    SPUtils.setDataSetType(HostHelper.getInstance().getAppContext(), -1);
                    // A failing unread-message count request still clears the session, but it does
                    // not open the login screen.
                    if (!request.url().url().toString().endsWith("unReadMsgCnt")) {//未读消息接口不跳转登录
                        Intent intent = new Intent(HostHelper.getInstance().getAppContext(), LoginActivity.class);
                        // NEW_TASK is required because the activity is started from the
                        // application context, not from an Activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        HostHelper.getInstance().getAppContext().startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return response;
        }
    };


    /*日志拦截*/
    public Interceptor loggingInterceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            // The request body, if any, is copied into a local buffer before the call proceeds.
            Buffer buffer = new Buffer();
            if (request.body() != null) {
                request.body().writeTo(buffer);
            } else {
                LztLog.d("LogTAG", "request.body() == null");
            }

            Response response = chain.proceed(request);
            ResponseBody responseBody = response.body();
            BufferedSource source = responseBody.source();
            // Reads the whole body into the source's buffer. Cloning it lets this code log the
            // text while leaving the original body unread for Retrofit.
            source.request(Long.MAX_VALUE); // Buffer the entire body.
            Buffer responseBuffer = source.buffer().clone();
            // Decodes the body as UTF-8 and prints it as formatted JSON.
            Logger.json(responseBuffer.readString(Charset.forName("UTF-8")));
            return response;
        }


    };

    //结果处理函数
    public class HandleFuc<T> implements Function<HttpResult<T>, T> {

        @Override
        public T apply(HttpResult<T> httpResult) {

            // An expired token starts a refresh, but this result still fails with APIException.
            if (httpResult.isTokenExpired()) {
                ApiUtil.getInstance().refreshAccessUserToken();
                throw new APIException(httpResult.getCode(), httpResult.getMessage());
            } else {
                if (!httpResult.isSuccess()) {
                    throw new APIException(httpResult.getCode(), httpResult.getMessage());
                }
            }

            // Only a successful result gets here, and only its data is passed downstream.
            return httpResult.data;
        }
    }

}
