/*
 * Sends the app's requests to its backend and to a few outside hosts, and delivers each result to
 * an RxJava Observer that the caller supplies. Most methods forward their arguments to the shared
 * apiService from Api. Many then map the response through HandleFuc so the observer receives the
 * payload type, and all of these hand the Observable and observer to toSubscribe. Calls to other
 * hosts build a one-off Retrofit over mOkHttpClient. The login and registration methods first pack
 * their fields into a map, turn it into JSON and pass it through EncodeTools.signEncode.
 * getTimestamps, refreshAccessUserToken and uploadAliAccess instead execute a Call and block the
 * calling thread until it ends, and the token-related methods write what they receive to SPUtils.
 */
package com.prinero.runway.api;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.lib.common.log.LogUtils;
import com.prinero.runway.MyApplication;
import com.prinero.runway.api.common.HttpResult;
import com.prinero.runway.api.inter.ApiService;
import com.prinero.runway.bean.AppUpdateBean;
import com.prinero.runway.bean.LabelListBean;
import com.prinero.runway.bean.RefreshTokenBean;
import com.prinero.runway.bean.TimestampsBean;
import com.prinero.runway.bean.UpFileBean;
import com.prinero.runway.bean.UploadFileAccessInfo;
import com.prinero.runway.bean.college.CommentBeanSet;
import com.prinero.runway.bean.college.EncyclopediasListBean;
import com.prinero.runway.bean.college.FavoriteBean;
import com.prinero.runway.bean.college.course.CourseDetailBean;
import com.prinero.runway.bean.college.course.CourseListBean;
import com.prinero.runway.bean.college.course.MainCourseBeanBackup;
import com.prinero.runway.bean.college.course.QueryConditionItemBean;
import com.prinero.runway.bean.home.AddSportDataBean;
import com.prinero.runway.bean.home.AddSportDataResultInfo;
import com.prinero.runway.bean.home.AddWeightRecordBean;
import com.prinero.runway.bean.home.GetWeightListBean;
import com.prinero.runway.bean.home.LocationBean;
import com.prinero.runway.bean.home.RecommendFriendBean;
import com.prinero.runway.bean.home.SportDataBean;
import com.prinero.runway.bean.home.SportIndexBean;
import com.prinero.runway.bean.home.SportsAllDataInfo;
import com.prinero.runway.bean.home.SportsPlanBean;
import com.prinero.runway.bean.home.TemplateBean;
import com.prinero.runway.bean.home.UserMedalResult;
import com.prinero.runway.bean.home.UserPlanBean;
import com.prinero.runway.bean.home.WalkDataBean;
import com.prinero.runway.bean.home.WeatherBean;
import com.prinero.runway.bean.login.LoginBean;
import com.prinero.runway.bean.login.LoginUserInfoBean;
import com.prinero.runway.bean.login.WxTokenBean;
import com.prinero.runway.bean.login.WxUserInfoBean;
import com.prinero.runway.bean.message.MessageBean;
import com.prinero.runway.bean.message.MessageSetBean;
import com.prinero.runway.bean.my.CalBean;
import com.prinero.runway.bean.my.EquInfoBean;
import com.prinero.runway.bean.my.EquipmentBean;
import com.prinero.runway.bean.my.FansConcernedMessageBean;
import com.prinero.runway.bean.my.FriendRankingBean;
import com.prinero.runway.bean.my.OtherPeopleInfo;
import com.prinero.runway.bean.my.OwnMessageBean;
import com.prinero.runway.bean.my.ProductBean;
import com.prinero.runway.bean.my.RecenterInfo;
import com.prinero.runway.bean.my.RecenterNewInfo;
import com.prinero.runway.bean.my.RepairBean;
import com.prinero.runway.bean.my.WeightRecordBean;
import com.prinero.runway.bean.my.medal.MedallistBean;
import com.prinero.runway.bean.my.statistics.SportsStatisticsBean;
import com.prinero.runway.bean.push.UnReadMessageAmountBean;
import com.prinero.runway.util.EncodeTools;
import com.prinero.runway.util.GsonJsonTools;
import com.prinero.runway.util.SPUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Gets mOkHttpClient, apiService, mContext, tokenInterceptor, the host constants, toSubscribe and
 * HandleFuc from Api, so the methods here share that client and service setup.
 */
public class ApiUtil extends Api {

    /**
     * Path prefixes appended to MyApplication.getWxHost(). Each ends in "/" because Retrofit
     * rejects a base URL whose path does not, and relative endpoint paths in ApiService resolve
     * beneath the prefix.
     */
    private static final String WX_TOKEN = "sns/oauth2/";
    private static final String WX_Info = "sns/";

    /**
     * Holder idiom: the JVM initializes SingletonHolder, and so builds INSTANCE, the first time
     * getInstance reads it. Class initialization is thread-safe, so concurrent first calls still
     * get one shared ApiUtil without explicit locking.
     */
    private static class SingletonHolder {
        private static final ApiUtil INSTANCE = new ApiUtil();
    }

    public static ApiUtil getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Builds a new Retrofit on every call because this request goes to WEATHER_HOST, not the
     * shared service's base URL; reusing mOkHttpClient keeps that client's settings. The response
     * is not mapped through HandleFuc, so the observer gets the WeatherBean exactly as Gson parsed
     * it.
     */
    public void queryWeather(Observer<WeatherBean> subscriber, String location, String key) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(WEATHER_HOST)
                .client(mOkHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        ApiService apiService = retrofit.create(ApiService.class);
        toSubscribe(apiService.queryWeather(location, key), subscriber);
    }

    /**
     * Uses the same one-off Retrofit pattern as queryWeather, based at getWxHost() plus WX_TOKEN.
     * The literal authorization_code goes as the fourth argument next to code; it is the OAuth 2.0
     * grant-type value for trading an authorization code for a token. The observer receives the
     * unmapped WxTokenBean.
     */
    public void getWxToken(Observer<WxTokenBean> observer, String appid, String secret, String code) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(MyApplication.getWxHost() + WX_TOKEN)
                .client(mOkHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        ApiService api = retrofit.create(ApiService.class);
        toSubscribe(api.getWxToken(appid, secret, code, "authorization_code"), observer);
    }

    /**
     * Based at getWxHost() plus WX_Info; takes an access token and openid, and the WxUserInfoBean
     * reaches the observer unmapped.
     */
    public void getWxUserInfo(Observer<WxUserInfoBean> obserber, String accessToken, String openid) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(MyApplication.getWxHost() + WX_Info)
                .client(mOkHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        ApiService service = retrofit.create(ApiService.class);
        toSubscribe(service.getWxUserInfo(accessToken, openid), obserber);
    }

    /**
     * Mapped through HandleFuc, so the observer receives the LoginBean payload rather than the
     * wrapper the service returns. Methods here that observe HttpResult skip that step and hand
     * the whole HttpResult to the observer, as bindWeChat below does.
     */
    public void weChatLogin(Observer<LoginBean> observer, String open_id) {
        toSubscribe(apiService.weChatLogin(open_id).map(new HandleFuc<LoginBean>()), observer);
    }

    public void bindPhone(Observer<LoginBean> observer, long userId, String phone) {
        toSubscribe(apiService.bindPhone(userId, phone).map(new HandleFuc<LoginBean>()), observer);
    }

    public void bindWeChat(Observer<HttpResult> observer, String open_id, long user_id) {
        toSubscribe(apiService.bindWeChat(open_id, user_id), observer);
    }

    /**
     * 获取时间戳
     * @return
     */
    public String getTimestamps(){
        String timestamps = null;
        // String literals are interned, so this monitor is the single shared "A" String instance.
        // Concurrent getTimestamps calls therefore run one at a time, and any other code locking
        // on the same literal waits on them too.
        synchronized ("A") {
            HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
            interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            // A separate client with only a 10-second connect timeout. This local shadows the
            // inherited mOkHttpClient inside the block, so the request does not go through
            // whatever interceptors that shared client carries.
            final OkHttpClient mOkHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(10L, TimeUnit.SECONDS)
                    .build();
            // No call adapter factory is needed because the Call is executed directly rather than
            // turned into an Observable.
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(Api.HOST)
                    .client(mOkHttpClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            Call<TimestampsBean> call = retrofit.create(ApiService.class).getTimestamps();
            try {
                // execute() blocks the calling thread until the response arrives, so this method
                // must not run on the Android main thread, where the platform rejects network
                // access. Retrofit's body() is null for non-2xx responses, and the null check
                // turns that into a null result.
                TimestampsBean bean = call.execute().body();
                if (bean != null && bean.getData() != null){
                    TimestampsBean.DataBean data = bean.getData();
                    timestamps = data.getTimestamps();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Null unless the server answered successfully with a data object; otherwise it holds
        // whatever getTimestamps on that data returned.
        return timestamps;
    }

    /**
     * Refreshes the stored access token synchronously, blocking like getTimestamps. A negative id
     * from SPUtils.getUserId stops the method before any request. On success the stored token
     * becomes token_type, a space and access_token, and the token time becomes the current epoch
     * milliseconds. On any failure both stored values are left as they were.
     */
    public void refreshAccessUserToken(){
        long userId = SPUtils.getUserId(mContext);
        if(userId < 0)
            return;
        // Unlike the shared client, this one adds tokenInterceptor at the network level and
        // retries on connection failure, with a 10-second connect timeout.
        final OkHttpClient mOkHttpClient = new OkHttpClient.Builder()
                .retryOnConnectionFailure(true)
                .addNetworkInterceptor(tokenInterceptor)
                .connectTimeout(10L, TimeUnit.SECONDS)
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Api.HOST)
                .client(mOkHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        Call<RefreshTokenBean> call = retrofit.create(ApiService.class).refreshAccessUserToken(userId);
        try {
            Log.i("refreshAccessUserToken", "body: call");
            RefreshTokenBean bean = call.execute().body();
            Log.i("refreshAccessUserToken", "body: "+bean);
            if (bean != null && bean.getData() != null){
                Log.i("refreshAccessUserToken", "body: 1");
                String message = bean.getMessage();
                Log.i("refreshAccessUserToken", "body: message "+message);
                RefreshTokenBean.DataBean data = bean.getData();
                // For example, token_type "Bearer" and access_token "abc" are stored as "Bearer
                // abc", the same format phoneLoginFull saves.
                String accessToken = data.getToken_type() + " " + data.getAccess_token();
                SPUtils.setAccessToken(mContext, accessToken);
                // Records when the token was refreshed, in milliseconds since the epoch.
                SPUtils.setTokenTime(mContext, System.currentTimeMillis());
                Log.i("refreshAccessUserToken", "body: "+message);
            }
        } catch (IOException e) {
            Log.i("refreshAccessUserToken", "body: catch");
            e.printStackTrace();
        }
    }

    /**
     * phone and type are forwarded unchanged and the raw HttpResult reaches the observer;
     * getEmailVerifCode does the same with an email.
     */
    public void getVerifCode(Observer<HttpResult> observer, String phone, int type) { // 获取验证码
        toSubscribe(apiService.getVerifCode(phone, type), observer);
    }

    public void getEmailVerifCode(Observer<HttpResult> observer, String email, int type) { // 获取邮箱验证码
        toSubscribe(apiService.getEmailVerifyCode(email, type), observer);
    }

    /**
     * A null or empty phone or email is left out of the map (TextUtils.isEmpty covers both), so a
     * caller can register with either one. code and password are always put, even when null. The
     * map becomes JSON through GsonJsonTools, and EncodeTools.signEncode turns that JSON into the
     * single string the service receives.
     */
    public void phoneRegister(Observer<LoginBean> observer, String phone, String email, String code, String password) { // 验证码注册
        Map<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(phone))
            map.put("phone", phone);
        if(!TextUtils.isEmpty(email))
            map.put("email", email);
        map.put("code", code);
        map.put("password", password);
        String json = EncodeTools.signEncode(GsonJsonTools.object2Json(map));
        toSubscribe(apiService.phoneRegister(json).map(new HandleFuc<LoginBean>()), observer);
    }

    /**
     * type selects the credential: 1 adds code, 3 adds password, and any other value sends
     * neither. For example, phone "138", email "", type 3 and password "p" build the keys phone,
     * type and password, with type carried as the string "3" through type + "".
     */
    public void phoneLogin(Observer<LoginBean> observer, String phone, String email, int type, String code, String password) { // 验证码登录
        Map<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(phone))
            map.put("phone", phone);
        if (!TextUtils.isEmpty(email))
            map.put("email", email);
        map.put("type", type + "");
        if (type == 1)
            map.put("code", code);
        if (type == 3)
            map.put("password", password);
        String json = EncodeTools.signEncode(GsonJsonTools.object2Json(map));
        toSubscribe(apiService.phoneLogin(json).map(new HandleFuc<LoginBean>()), observer);
    }

    /**
     * Builds the same signed login body as phoneLogin, then chains a profile fetch so the observer
     * receives both results in one LoginUserInfoBean. It subscribes itself instead of using
     * toSubscribe. An error in either request ends the chain in onError without running the later
     * steps.
     */
    public void phoneLoginFull(Observer<LoginUserInfoBean> observer, String phone, String email, int type, String code, String password) { // 验证码登录
        Map<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(phone))
            map.put("phone", phone);
        if (!TextUtils.isEmpty(email))
            map.put("email", email);
        map.put("type", type + "");
        if (type == 1)
            map.put("code", code);
        if (type == 3)
            map.put("password", password);
        String json = EncodeTools.signEncode(GsonJsonTools.object2Json(map));
        // Observable.just wraps the prepared string, so phoneLogin is only called when subscribe
        // runs, on the io scheduler chosen below.
        Observable.just(json).flatMap(new Function<String, ObservableSource<LoginBean>>() {
            @Override
            public ObservableSource<LoginBean> apply(String s) throws Exception {
                return apiService.phoneLogin(s).map(new HandleFuc<LoginBean>());
            }
        }).flatMap(new Function<LoginBean, ObservableSource<LoginUserInfoBean>>() {
            @Override
            public ObservableSource<LoginUserInfoBean> apply(LoginBean loginBean) throws Exception {
                final int userId = loginBean.getUser_id();
                // The token is saved only when the response carries one; otherwise the previously
                // stored token stays. It is written before the zip below subscribes to ownMessage,
                // so the profile request starts after the new token is in SPUtils.
                if (loginBean != null && loginBean.getToken() != null) {
                    LoginBean.TokenBean token = loginBean.getToken();
                    String accessToken = token.getToken_type() + " " + token.getAccess_token();
                    SPUtils.setAccessToken(mContext, accessToken);
                }
                // zip pairs the single LoginBean with the single OwnMessageBean and emits once
                // both are present. If ownMessage fails, nothing is emitted and the error reaches
                // the observer.
                return Observable.zip(
                        Observable.just(loginBean),
                        apiService.ownMessage(userId).map(new HandleFuc<OwnMessageBean>()),
                        new BiFunction<LoginBean, OwnMessageBean, LoginUserInfoBean>() {
                            @Override
                            public LoginUserInfoBean apply(LoginBean loginBean, OwnMessageBean ownMessageBean) throws Exception {
                                // Height, birthday and gender are written to SPUtils before the
                                // combined bean is emitted, so they are already stored when the
                                // observer's onNext runs.
                                SPUtils.setHeight(mContext, ownMessageBean.getHeight());
                                SPUtils.setBirthday(mContext, ownMessageBean.getBirthday());
                                SPUtils.setSex(mContext, ownMessageBean.getGender());
                                return new LoginUserInfoBean(loginBean, ownMessageBean);
                            }
                        }
                );
            }
        }).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Unlike phoneLogin, code is put for every type. The signed body goes to checkVerifCode and
     * the payload is mapped to LoginBean.
     */
    public void phoneLoginCheckCode(Observer<LoginBean> observer, String phone, String email, int type, String code) { // 校验验证码
        Map<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(phone))
            map.put("phone", phone);
        if (!TextUtils.isEmpty(email))
            map.put("email", email);
        map.put("type", type + "");
        map.put("code", code);
        String json = EncodeTools.signEncode(GsonJsonTools.object2Json(map));
        toSubscribe(apiService.checkVerifCode(json).map(new HandleFuc<LoginBean>()), observer);
    }

    /**
     * Forwards the three strings unchanged; the observer receives the raw HttpResult.
     */
    public void changePass(Observer<HttpResult> observer, String user_id, String password, String token) { // 修改密码
        toSubscribe(apiService.changePass(user_id, password, token), observer);
    }
    /**
     * The course, message and favorite queries from here on take the token as an explicit argument
     * and forward it unchanged with their other arguments. Most map the response to its payload
     * type through HandleFuc.
     */
    public void getLabelList(Observer<List<LabelListBean>> observer, String token) {
        toSubscribe(apiService.getLabelList(token).map(new HandleFuc<List<LabelListBean>>()), observer);
    }

    public void getMainCourses(Observer<MainCourseBeanBackup> observer, String token) {
        toSubscribe(apiService.getMainCourses(token).map(new HandleFuc<MainCourseBeanBackup>()), observer);
    }

    public void getCourseFilter(Observer<List<QueryConditionItemBean>> observer, String token) {
        toSubscribe(apiService.getCourseFilter(token).map(new HandleFuc<List<QueryConditionItemBean>>()), observer);
    }

    public void getCourseDetail(Observer<CourseDetailBean> observer, String user_id, String course_id, String token) {
        toSubscribe(apiService.getCourseDetail(user_id, course_id, token).map(new HandleFuc<CourseDetailBean>()), observer);
    }

    public void getCourseComment(Observer<CommentBeanSet> observer, String course_id, String page, String number, String token) {
        toSubscribe(apiService.getCourseComment(course_id, page, number, token).map(new HandleFuc<CommentBeanSet>()), observer);
    }

    public void getUnreadMessageAmount(Observer<UnReadMessageAmountBean> observer, String token) {
        toSubscribe(apiService.getUnreadMessageAmount(token).map(new HandleFuc<UnReadMessageAmountBean>()), observer);
    }

    public void getMyFavorite(Observer<EncyclopediasListBean> observer, String token, String page) {
        toSubscribe(apiService.getMyFavorite(token, page).map(new HandleFuc<EncyclopediasListBean>()), observer);
    }

    /**
     * addComment, joinCourse and finishCourseChapter are not mapped, so their observers receive
     * the raw HttpResult.
     */
    public void addComment(Observer<HttpResult> observer, String user_id, String course_id, String strLevel, String strContent, String token) {
        toSubscribe(apiService.addComment(user_id, course_id, strLevel, strContent, token), observer);
    }

    public void joinCourse(Observer<HttpResult> observer, String user_id, String token) {
        toSubscribe(apiService.joinCourse(user_id, token), observer);
    }

    public void finishCourseChapter(Observer<HttpResult> observer, String chapter_id, String token) {
        toSubscribe(apiService.finishCourseChapter(chapter_id, token), observer);
    }

    public void getMessageList(Observer<MessageSetBean> observer, String token, String page, int type) {
        toSubscribe(apiService.getMessageList(token, page, type).map(new HandleFuc<MessageSetBean>()), observer);
    }

    public void getMessageContent(Observer<MessageBean> observer, String message_id, String token) {
        toSubscribe(apiService.getMessageContent(message_id, token).map(new HandleFuc<MessageBean>()), observer);
    }

    /**
     * options is forwarded as given, along with page and token.
     */
    public void getAllCourseList(Observer<CourseListBean> observer, Map<String, String> options, int page, String token) {
        toSubscribe(apiService.getAllCourseList(options, page, token).map(new HandleFuc<CourseListBean>()), observer);
    }

    public void getMyCourseList(Observer<CourseListBean> subscriber, String token, int page, int type) {
        toSubscribe(apiService.getMyCourseList(token, page, type).map(new HandleFuc<CourseListBean>()), subscriber);
    }

    public void getEncyclopediaList(Observer<EncyclopediasListBean> observer, Map<String, String> options, String token, int page) {
        toSubscribe(apiService.getEncyclopediaList(options, token, page).map(new HandleFuc<EncyclopediasListBean>()), observer);
    }

    /**
     * id and type are passed through to setFavorite, and the result is mapped to FavoriteBean.
     */
    public void setFavorite(Observer<FavoriteBean> observer, String token, long id, int type) {
        toSubscribe(apiService.setFavorite(token, id, type).map(new HandleFuc<FavoriteBean>()), observer);
    }

    /**
     * Takes no token, unlike getAllCourseList, getMyCourseList and getRecommCourseList.
     */
    public void getPartitionCourseList(Observer<CourseListBean> observer, int page, int course_partition) {
        toSubscribe(apiService.getPartitionCourseList(page, course_partition).map(new HandleFuc<CourseListBean>()), observer);
    }

    public void getRecommCourseList(Observer<CourseListBean> observer, String token, int page) {
        toSubscribe(apiService.getRecommCourseList(token, page).map(new HandleFuc<CourseListBean>()), observer);
    }

    /**
     * The three updateUser overloads differ in their last parameters. This one sends birthday
     * without weight, the next sends an int weight without birthday, and the third sends weight,
     * birthday and header. In the first two, Java picks the overload by whether that position
     * holds an int or a String.
     */
    public void updateUser(Observer<HttpResult> subscriber, int height, long user_id, String user_name, String gender,
                           String phone, String email, String birthday, String signature) { // 更新用户信息
        toSubscribe(apiService.updateUser(height, user_id, user_name, gender, phone, email, birthday, signature), subscriber);
    }

    public void updateUser(Observer<HttpResult> subscriber, int height, long user_id, String user_name, String gender,
                           String phone, String email, int weight, String signature) { // 更新用户信息
        toSubscribe(apiService.updateUser(height, user_id, user_name, gender, phone, email, weight, signature), subscriber);
    }

    public void updateUser(Observer<HttpResult> subscriber, int height, long user_id, String user_name, String gender,
                           String phone, String email, int weight, String birthday, String signature, String header) { // 更新用户信息
        toSubscribe(apiService.updateUser(height, user_id, user_name, gender, phone, email, weight, birthday, signature, header), subscriber);
    }

    public void recommendFriends(Observer<List<RecommendFriendBean>> subscriber, long user_id, int number) { // 推荐用户
        toSubscribe(apiService.recommendFriends(user_id, number).map(new HandleFuc<List<RecommendFriendBean>>()), subscriber);
    }

    /**
     * This overload adds a String that is forwarded as the third argument, after size.
     */
    public void recommendFriends(Observer<List<RecommendFriendBean>> subscriber, long user_id, int size, String string) { // 推荐用户
        toSubscribe(apiService.recommendFriends(user_id, size, string).map(new HandleFuc<List<RecommendFriendBean>>()), subscriber);
    }

    public void ownMessage(Observer<OwnMessageBean> subscriber, long user_id) { // 自己信息
        toSubscribe(apiService.ownMessage(user_id).map(new HandleFuc<OwnMessageBean>()), subscriber);
    }

    public void attentionFriends(Observer<HttpResult> subscriber, long focuser, String concerned) { // 关注
        toSubscribe(apiService.attentionFriends(focuser, concerned), subscriber);
    }

    /**
     * concerned is an int here but a String in attentionFriends; both forward it unchanged and
     * return the raw HttpResult.
     */
    public void cancelAttention(Observer<HttpResult> subscriber, long focuser, int concerned) { // 取消关注
        toSubscribe(apiService.cancelAttention(focuser, concerned), subscriber);
    }

    public void fansConcernedMessage(Observer<List<FansConcernedMessageBean>> subscriber, long user_id, String status) { // 粉丝/关注列表
        toSubscribe(apiService.fansConcernedMessage(user_id, status).map(new HandleFuc<List<FansConcernedMessageBean>>()), subscriber);
    }

    public void equipmentList(Observer<List<EquipmentBean>> subscriber, long user_id) { // 获取用户设备列表
        toSubscribe(apiService.equipmentList(user_id).map(new HandleFuc<List<EquipmentBean>>()), subscriber);
    }

    public void equipmentInfo(Observer<EquInfoBean> subscriber, long user_id, int equip_Id, String token) { // 获取设备信息
        toSubscribe(apiService.equipmentInfo(user_id, equip_Id, token).map(new HandleFuc<EquInfoBean>()), subscriber);
    }

    public void addEquipment(Observer<HttpResult> subscriber, long user_id, int equip_type, String matching, int total_step, int total_time) { // 添加运动设备
        toSubscribe(apiService.addEquipment(user_id, equip_type, matching, total_step, total_time), subscriber);
    }

    /**
     * Wraps exactly one file as a multipart part named "file" whose filename is file.getName(),
     * with the part body declared as multipart/form-data. OkHttp reads the file when the request
     * body is written, not here.
     */
    public void uploadFile(Observer<UpFileBean> subscriber, File file) { // 上传文件(只能上传一个)
        RequestBody imgRequestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part imgFileParam = MultipartBody.Part.createFormData("file", file.getName(), imgRequestBody);
        toSubscribe(apiService.uploadFile(imgFileParam).map(new HandleFuc<UpFileBean>()), subscriber);
    }

    public void getWeightList(Observer<GetWeightListBean> observer, long user_id, int limit) {
        toSubscribe(apiService.getWeightList(user_id, limit).map(new HandleFuc<GetWeightListBean>()), observer);
    }

    /**
     * weight is sent as a float, and the payload is mapped to AddWeightRecordBean.
     */
    public void addWeightRecord(Observer<AddWeightRecordBean> observer, long userId, float weight) {
        toSubscribe(apiService.addWeightRecord(userId, weight).map(new HandleFuc<AddWeightRecordBean>()), observer);
    }

    public void updateWeightGoal(Observer<HttpResult> observer, long userId, float weight) {
        toSubscribe(apiService.updateWeightGoal(userId, weight), observer);
    }

    public void medalList(Observer<List<MedallistBean>> observer, String user_id) {  // 获取勋章列表
        toSubscribe(apiService.medalList(user_id).map(new HandleFuc<List<MedallistBean>>()), observer);
    }

    public void memberMessage(Observer<RecenterInfo> observer, String user_id) {  // 获取会员信息
        toSubscribe(apiService.memberMessage(user_id).map(new HandleFuc<RecenterInfo>()), observer);
    }

    public void memberMessageNew(Observer<RecenterNewInfo> observer, String user_id) {  // 获取会员信息
        toSubscribe(apiService.memberMessageNew(user_id).map(new HandleFuc<RecenterNewInfo>()), observer);
    }

    /**
     * The service receives user_id first and sort second, the reverse of this method's parameter
     * order, so callers pass sort before user_id here.
     */
    public void getPlanList(Observer<List<SportsPlanBean>> subscriber, int sort, long user_id) { // 获取跑步计划列表
        toSubscribe(apiService.getPlanList(user_id, sort).map(new HandleFuc<List<SportsPlanBean>>()), subscriber);
    }

    public void addUserPlan(Observer<HttpResult> subscriber, long user_id, int plan_id, int complete) { // 添加用户计划
        toSubscribe(apiService.addUserPlan(user_id, plan_id, complete), subscriber);
    }

    /**
     * The diamond lets Java infer HandleFuc<SportIndexBean> from the observer's type.
     */
    public void getSportIndex(Observer<SportIndexBean> subscriber, long user_id) {
        toSubscribe(apiService.getSportIndex(user_id).map(new HandleFuc<>()), subscriber);
    }

    public void getUserPlan(Observer<UserPlanBean> subscriber, long user_id, int id) { // 我的计划
        toSubscribe(apiService.getUserPlan(user_id, id).map(new HandleFuc<UserPlanBean>()), subscriber);
    }

    public void abortPlan(Observer<HttpResult> subscriber, long user_id, int id) { // 停止计划
        toSubscribe(apiService.abortPlan(user_id, id), subscriber);
    }

    /**
     * user_id is a long while userId is an int; both are forwarded unchanged in that order.
     */
    public void getOthersMessage(Observer<OtherPeopleInfo> subscriber, long user_id, int userId) { // 好友推荐信息
        toSubscribe(apiService.getOthersMessage(user_id, userId).map(new HandleFuc<OtherPeopleInfo>()), subscriber);
    }

    public void changePhone(Observer<HttpResult> subscriber, long userId, String newPhone, String code) { // 更换手机号
        toSubscribe(apiService.changePhone(userId, newPhone, code), subscriber);
    }

    public void untieWeChat(Observer<HttpResult> subscriber, long userId) { // 解除微信绑定
        toSubscribe(apiService.untieWeChat(userId), subscriber);
    }
    /**
     * All five arguments go to the service unchanged and in order, and the payload is mapped to
     * SportsStatisticsBean.
     */
    public void sportsStatistics(Observer<SportsStatisticsBean> subscriber, long userId, int status, int type, String time, int rangType) { // 步数统计
        toSubscribe(apiService.sportsStatistics(userId,status,type,time,rangType).map(new HandleFuc<SportsStatisticsBean>()), subscriber);
    }

    public void sportsAllStatistics(Observer<List<SportsAllDataInfo>> subscriber, long userId, int type, int month) { // 运动统计
        toSubscribe(apiService.sportsAllStatistics(userId,type,month).map(new HandleFuc<List<SportsAllDataInfo>>()), subscriber);
    }

    /**
     * The observer is a raw type, so its element type is not checked at compile time; the unmapped
     * response is delivered.
     */
    public void deleteHealthRecord(Observer subscriber, long userId, int id) { // 删除体重或步数记录
        toSubscribe(apiService.deleteHealthRecord(userId,id), subscriber);
    }

    /**
     * Executes a Call from the shared apiService synchronously, so like getTimestamps it blocks
     * and must stay off the main thread. Returns the HttpResult's data, which can itself be null,
     * or null when the response is not successful or an IOException occurs.
     */
    public UploadFileAccessInfo uploadAliAccess(long userId) {
        Call<HttpResult<UploadFileAccessInfo>> result = apiService.uploadAliAccess(userId);
        try {
            HttpResult<UploadFileAccessInfo> httpResult = result.execute().body();
            if(httpResult != null){
                return httpResult.getData();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public void getLocation(Observer<LocationBean> subscriber, long userId) { // 获取位置
        toSubscribe(apiService.getLocation(userId).map(new HandleFuc<LocationBean>()), subscriber);
    }
    public void healthRecordStatistics(Observer<WeightRecordBean> subscriber, long userId, int rangType, String time) { // 体重记录统计
        toSubscribe(apiService.healthRecordStatistics(userId,rangType,time).map(new HandleFuc<WeightRecordBean>()), subscriber);
    }

    public void getImageTemplateList(Observer<List<TemplateBean>> subscriber, long userId) { // 获取图片模板列表
        toSubscribe(apiService.getImageTemplateList(userId).map(new HandleFuc<List<TemplateBean>>()), subscriber);
    }

    public void getProductList(Observer<List<ProductBean>> subscriber, long userId) { // 获取产品列表
        toSubscribe(apiService.getProductList(userId).map(new HandleFuc<List<ProductBean>>()), subscriber);
    }

    public void getRepairList(Observer<List<RepairBean>> subscriber, long userId) { // 获取报修列表
        toSubscribe(apiService.getRepairList(userId).map(new HandleFuc<List<RepairBean>>()), subscriber);
    }

    public void productClick(Observer<HttpResult> subscriber, long userId, int productId) { // 产品点击
        toSubscribe(apiService.productClick(userId,productId), subscriber);
    }

    /**
     * The seven strings are forwarded in their declared order, and the observer receives the raw
     * HttpResult.
     */
    public void equipmentRepair(Observer<HttpResult> subscriber, long userId, String phone,String name
            ,String address,String address_detail,String province,String areacode,String equip_name) {
        toSubscribe(apiService.equipmentRepair(userId,phone,name,address,address_detail,province,areacode,equip_name), subscriber);
    }

    public void calMessage(Observer<CalBean> subscriber, long userId, int equipId) { // 卡路里
        toSubscribe(apiService.calMessage(userId,equipId).map(new HandleFuc<CalBean>()), subscriber);
    }

    public void getSportData(Observer<SportDataBean> subscriber, long planId, int sportType) { // 获取运动数据
        toSubscribe(apiService.getSportData(planId,sportType).map(new HandleFuc<SportDataBean>()), subscriber);
    }

    public void friendSportRanking(Observer<List<FriendRankingBean>> subscriber, long userId, int sportType) { // 获取好友排名
        toSubscribe(apiService.friendSportRanking(userId,sportType).map(new HandleFuc<List<FriendRankingBean>>()), subscriber);
    }

    public void getUserMedal(Observer<List<UserMedalResult>> subscriber, long userId) { // 获取用户勋章列表
        toSubscribe(apiService.getUserMedal(userId).map(new HandleFuc<List<UserMedalResult>>()), subscriber);
    }

    /**
     * 上传运动数据
     * @param subscriber
     * @param user_id
     * @param sport_type
     * @param equip_id
     * @param total_kilometer
     * @param total_time
     * @param total_kcal
     * @param total_step
     * @param space_data
     * @param speed_data
     * @param stride_data
     * @param rate_stride_data
     * @param anaerobic_time
     * @param power_time
     * @param heart_lung_time
     * @param fat_time
     * @param warm_relax_time
     * @param sport_start_time
     * @param sport_end_time
     * @param sport_mode
     * @param goal_type
     * @param goal
     * @param distance_data
     */
    public void addSportData(Observer<AddSportDataResultInfo> subscriber, long user_id, int sport_type, int equip_id, double total_kilometer, int total_time,
                             float total_kcal, int total_step, String space_data, String speed_data, String stride_data, String rate_stride_data,
                             int anaerobic_time, int power_time, int heart_lung_time, int fat_time, int warm_relax_time,
                             long sport_start_time, long sport_end_time, int sport_mode, int goal_type, String goal, String distance_data, String stage_time) {
        // Each field passed to the service below is first written through LogUtils.f, in the same
        // order as the request arguments.
        LogUtils.f(
                "user_id="+user_id+
                " sport_type="+sport_type+
                " equip_id="+equip_id+
                " total_kilometer="+total_kilometer+
                " total_time="+total_time+
                " total_kcal="+total_kcal+
                " total_step="+total_step+
                " space_data="+space_data+
                " speed_data="+speed_data+
                " stride_data="+stride_data+
                " rate_stride_data="+rate_stride_data+
                " anaerobic_time="+anaerobic_time+
                " power_time="+power_time+
                " heart_lung_time="+heart_lung_time+
                " fat_time="+fat_time+
                " warm_relax_time="+warm_relax_time+
                " sport_start_time="+sport_start_time+
                " sport_end_time="+sport_end_time+
                " sport_mode="+sport_mode+
                " goal_type="+goal_type+
                " goal="+goal+
                " distance_data="+distance_data);

        // Each forwarded argument keeps its position from this method's parameter list, and the
        // payload is mapped to AddSportDataResultInfo.
        toSubscribe(apiService.addSportData(user_id, sport_type, equip_id, total_kilometer, total_time, total_kcal, total_step, space_data, speed_data, stride_data,
                rate_stride_data, anaerobic_time, power_time, heart_lung_time, fat_time, warm_relax_time,
                sport_start_time, sport_end_time, sport_mode, goal_type, goal, distance_data)
                .map(new HandleFuc<AddSportDataResultInfo>()), subscriber);
    }

    /**
     * Sends a JSON body instead of separate fields. A new Gson serializes the map to, for example,
     * {"user_id":5,"walk_data":[...]}, writing each WalkDataBean through its fields.
     */
    public void addWalkData(Observer<HttpResult> subscriber, long user_id, List<WalkDataBean> walk_data) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("user_id", Long.valueOf(user_id));
        params.put("walk_data", walk_data);
        Gson gson =new Gson();
        String route = gson.toJson(params);

        // Declared as UTF-8 JSON so the service receives the string as one JSON document. The
        // response is not mapped and reaches the observer as it is.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), route);
        toSubscribe(apiService.addWalkData(body), subscriber);
    }

    /**
     * Uses the same JSON-body approach as addWalkData, with six keys. The numeric values are
     * boxed, so Gson writes them as JSON numbers, and plan_array is serialized as an array of
     * AddSportDataBean objects. Unlike addWalkData, the result is mapped to
     * AddSportDataResultInfo.
     */
    public void addSportPlanData(Observer<AddSportDataResultInfo> subscriber, long user_id, int plan_id, String plan_date, int plan_done, int sport_type,
                                 List<AddSportDataBean> plan_array) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("user_id", Long.valueOf(user_id));
        params.put("plan_id", Integer.valueOf(plan_id));
        params.put("plan_date", plan_date);
        params.put("plan_done", Integer.valueOf(plan_done));
        params.put("sport_type", Integer.valueOf(sport_type));
        params.put("plan_array", plan_array);

        Gson gson =new Gson();
        String route = gson.toJson(params);

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), route);

        toSubscribe(apiService.addSportPlanData(body).map(new HandleFuc<AddSportDataResultInfo>()), subscriber);
    }

    /**
     * The payload is a map from String keys to Float values, as HandleFuc yields it for this
     * observer type.
     */
    public void totalKm(Observer<Map<String,Float>> subscriber, long userId, int equipId) { // 总公里数
        toSubscribe(apiService.totalKm(userId, equipId).map(new HandleFuc<Map<String,Float>>()), subscriber);
    }

    public void watermarkRand(Observer<Map<String,String>> subscriber, long userId) { // 水印表情包
        toSubscribe(apiService.watermarkRand(userId).map(new HandleFuc<Map<String,String>>()), subscriber);
    }

    /**
     * Takes no arguments, so the request depends only on the shared service setup; the payload
     * arrives as an AppUpdateBean.
     */
    public void getVersion(Observer<AppUpdateBean> subscriber) { // 获取版本
        toSubscribe(apiService.getVersion().map(new HandleFuc<AppUpdateBean>()), subscriber);
    }

}
