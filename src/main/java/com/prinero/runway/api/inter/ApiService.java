/*
 * Declares the app's HTTP endpoints for Retrofit, which turns each method into a request on its
 * annotated path relative to the service's base URL. Most calls post form-encoded fields, and
 * Retrofit leaves out any null String field. A few calls merge a filter map through @FieldMap,
 * send a prebuilt body with @Body, or upload one multipart file. Most return an RxJava Observable
 * of HttpResult, so a request runs only once it is subscribed. Three return Call for direct
 * execution, and the weather and WeChat calls yield their beans without the HttpResult wrapper.
 * Overloads of updateUser and recommendFriends hit one path with different field sets.
 */
package com.prinero.runway.api.inter;

import com.prinero.runway.api.common.HttpResult;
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
import com.prinero.runway.bean.home.WeatherBean;
import com.prinero.runway.bean.login.LoginBean;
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

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

//该接口类是所有Post、Get、文件请求API

public interface ApiService {

    //获取验证码
    @POST("phoneCode")
    @FormUrlEncoded
    Observable<HttpResult> getVerifCode(@Field("phone") String phone,
                                             @Field("type") int type);

    //获取邮箱验证码
    @POST("emailCode")
    @FormUrlEncoded
    Observable<HttpResult> getEmailVerifyCode(@Field("email") String email,
                                             @Field("type") int type);


    //注册
    @POST("phoneRegister")
    @FormUrlEncoded
    Observable<HttpResult<LoginBean>> phoneRegister(@Field("register_data") String register_data);

    //验证码登录
    @POST("phoneLogin")
    @FormUrlEncoded
    Observable<HttpResult<LoginBean>> checkVerifCode(@Field("login_data") String login_data);

    //微信登录
    @POST("weChatLogin")
    @FormUrlEncoded
    Observable<HttpResult<LoginBean>> weChatLogin(@Field("user_data") String user_data);

    /**
     * Links a phone to the account named by user_id. The phone details travel as a single
     * bind_data string built by the caller. The reply carries a LoginBean in the same HttpResult
     * shape as phoneRegister and the login calls.
     */
    @POST("bindPhone")
    @FormUrlEncoded
    Observable<HttpResult<LoginBean>> bindPhone(@Field("user_id") long user_id,
                                                @Field("bind_data") String bind_data);

    //账号密码登录
    @POST("phoneLogin")
    @FormUrlEncoded
    Observable<HttpResult<LoginBean>> phoneLogin(@Field("login_data") String login_data);

    //修改手机号
    @POST("changePhone")
    @FormUrlEncoded
    Observable<HttpResult> changePhone(@Field("user_id") long user_id,
                                                @Field("phone") String phone,
                                                @Field("code") String code);

    //更换绑定微信
    @POST("bindWeChat")
    @FormUrlEncoded
    Observable<HttpResult> bindWeChat(@Field("user_data") String user_data,
                                      @Field("user_id") long user_id);

    //解绑微信
    @POST("untieWeChat")
    @FormUrlEncoded
    Observable<HttpResult> untieWeChat(@Field("user_id") long user_id);

    //修改密码
    @POST("changePass")
    @FormUrlEncoded
    Observable<HttpResult> changePass(@Field("user_id") String user_id,
                                      @Field("password") String password,
                                      @Field("password_confirmation") String password_confirmation);

    //添加运动数据
    @POST("addSportData")
    @FormUrlEncoded
    Observable<HttpResult<AddSportDataResultInfo>> addSportData(@Field("user_id") long user_id,//	用户id
                                                                @Field("sport_type") int sport_type,// 运动类型
                                                                @Field("equip_id") int equip_id,//	设备id
                                                                @Field("total_kilometer") double total_kilometer,// 公里数
                                                                @Field("total_time") int total_time,//总时长
                                                                @Field("total_kcal") float total_kcal,//消耗卡路里
                                                                @Field("total_step") int total_step,//步数
                                                                @Field("space_data") String space_data,//间隔数据
                                                                @Field("speed_data") String speed_data,//速度数据
                                                                @Field("stride_data") String stride_data,//步幅              多个逗号
                                                                @Field("rate_stride_data") String rate_stride_data,//步频              多个逗号
                                                                @Field("anaerobic_time") int anaerobic_time,//无氧
                                                                @Field("power_time") int power_time,//爆发力
                                                                @Field("heart_lung_time") int heart_lung_time,//心肺
                                                                @Field("fat_time") int fat_time, //燃脂
                                                                @Field("warm_relax_time") int warm_relax_time,//热身放松
                                                                @Field("sport_start_time") long sport_start_time,
                                                                @Field("sport_end_time") long sport_end_time,
                                                                @Field("sport_mode") int sport_mode,
                                                                @Field("goal_type") int goal_type,
                                                                @Field("goal") String goal,
                                                                @Field("distance_data") String distance_data);//距离数据


    //添加计划运动数据
    @POST("addSportPlanData")
    Observable<HttpResult<AddSportDataResultInfo>> addSportPlanData(@Body RequestBody requestBody);


    /**
     * 上传文件
     *
     * @return Observable
     */
    @Multipart
    @POST("uploadFile")
    Observable<HttpResult<UpFileBean>> uploadFile(@Part MultipartBody.Part file);


    //生成图片Id
    @POST("watermarkRand")
    @FormUrlEncoded
    Observable<HttpResult<Map<String, String>>> watermarkRand(@Field("user_id") long user_id);


    //获取教程列表
    @POST("allList")
    @FormUrlEncoded
    Observable<HttpResult<CourseListBean>> getAllCourseList(@FieldMap Map<String, String> filterMap,
                                                            @Field("page") int page,
                                                            @Field("user_id") String user_id);

    //获取筛选条件
    @POST("filterConfig")
    @FormUrlEncoded
    Observable<HttpResult<List<QueryConditionItemBean>>> getCourseFilter(@Field("user_id") String user_id);

    //获取教程主页数据
    @POST("curriculumIndex")
    @FormUrlEncoded
    Observable<HttpResult<MainCourseBeanBackup>> getMainCourses(@Field("user_id") String user_id);


    //获取精选课程
    @POST("recommandList")
    @FormUrlEncoded
    Observable<HttpResult<CourseListBean>> getRecommCourseList(@Field("user_id") String user_id,
                                                               @Field("page") int page);

    //分区课程
    @POST("areaList")
    @FormUrlEncoded
    Observable<HttpResult<CourseListBean>> getPartitionCourseList(@Field("area_id") int id,
                                                                  @Field("page") int page);

    //查看教程详情
    @POST("curriculumInfo")
    @FormUrlEncoded
    Observable<HttpResult<CourseDetailBean>> getCourseDetail(@Field("user_id") String user_id,
                                                             @Field("c_id") String course_id,
                                                             @Field("ad_id") String ad_id);

    //教程评论列表
    @POST("commentList")
    @FormUrlEncoded
    Observable<HttpResult<CommentBeanSet>> getCourseComment(@Field("user_id") String user_id,
                                                            @Field("c_id") String course_id,
                                                            @Field("type") String type,
                                                            @Field("page") String page);

    //评论
    @POST("addComment")
    @FormUrlEncoded
    Observable<HttpResult> addComment(@Field("user_id") String user_id,
                                                  @Field("c_id") String c_id,
                                                  @Field("p_id") String p_id,
                                                  @Field("type") String type,
                                                  @Field("comment") String comment);

    //加入训练计划
    @POST("userPartCurriculum")
    @FormUrlEncoded
    Observable<HttpResult> joinCourse(@Field("user_id") String user_id,
                                                  @Field("c_id") String course_id);


    //完成课程章节
    @POST("finishProgram")
    @FormUrlEncoded
    Observable<HttpResult> finishCourseChapter(@Field("user_id") String user_id,
                                               @Field("p_id") String p_id);

    //我的百科
    @POST("collectList")
    @FormUrlEncoded
    Observable<HttpResult<EncyclopediasListBean>> getMyFavorite(@Field("user_id") String user_id,
                                                                @Field("page") String page);

    //我的课单
    @POST("myCurriculum")
    @FormUrlEncoded
    Observable<HttpResult<CourseListBean>> getMyCourseList(@Field("user_id") String user_id,
                                                           @Field("status") int status,
                                                           @Field("page") int page);

    //    百科首页
    @POST("encyclopediaList")
    @FormUrlEncoded
    Observable<HttpResult<EncyclopediasListBean>> getEncyclopediaList(@FieldMap Map<String, String> params, @Field("user_id")
            String user_id, @Field("page") int page);

    //_收藏百科
    @POST("addCollect")
    @FormUrlEncoded
    Observable<HttpResult<FavoriteBean>> setFavorite(@Field("user_id") String user_id, @Field("c_id") long course_id,
                                                     @Field("collect") long collect);


    //获取未读消息数量 ----个人中心
    @POST("unReadMsgCnt")
    @FormUrlEncoded
    Observable<HttpResult<UnReadMessageAmountBean>> getUnreadMessageAmount(@Field("user_id") String user_id);

    //消息列表
    @POST("msgList")
    @FormUrlEncoded
    Observable<HttpResult<MessageSetBean>> getMessageList(@Field("user_id") String user_id,
                                                          @Field("msg_type") String msg_type,
                                                          @Field("page") int page);

    //消息详情
    @POST("msgInfo")
    @FormUrlEncoded
    Observable<HttpResult<MessageBean>> getMessageContent(@Field("user_id") String user_id,
                                                          @Field("msg_id") String msg_id);

//    获取版本信息
    @GET("getVersion")
    Observable<HttpResult<AppUpdateBean>> getVersion();

    /**
     * Unlike the form posts, this GET sends user_id as a URL query parameter, for example
     * getLabelList?user_id=42. The HttpResult data is read as a list of LabelListBean.
     */
    @GET("getLabelList")
    Observable<HttpResult<List<LabelListBean>>> getLabelList(@Query("user_id") String user_id);


    //获取定位
    @GET("getLocation")
    Observable<HttpResult<LocationBean>> getLocation(@Query("user_id") long user_id);

    //获取天气
    @GET("weatherInfo")
    Observable<WeatherBean> queryWeather(@Query("key") String key,
                                         @Query("city") String city);

    //可绑定设备
    @POST("equipmentList")
    @FormUrlEncoded
    Observable<HttpResult<List<EquipmentBean>>> equipmentList(@Field("user_id") long user_id);

    //设备信息
    @POST("viewEquipmentInfo")
    @FormUrlEncoded
    Observable<HttpResult<EquInfoBean>> equipmentInfo(@Field("user_id") long user_id,
                                                      @Field("eq_type") int eq_type,
                                                      @Field("product_SN") String product_SN);

    //绑定新设备
    @POST("addEquipment")
    @FormUrlEncoded
    Observable<HttpResult> addEquipment(@Field("user_id") long user_id,
                                        @Field("eq_type") int eq_type,
                                        @Field("product_SN") String product_SN,
                                        @Field("start_time") int start_time,
                                        @Field("end_time") int end_time);

    /**
     * 更新个人信息
     * @param type 更新类型
     * @param user_id
     * @param nick_name 用户名
     * @param gender 性别
     * @param birthday 生日
     * @param head_img 头像
     * @param gym_purpose 锻练目的
     * @param label 个性标签
     * @param height 身高
     * @param weight 体重
     */
    @POST("updateUser")
    @FormUrlEncoded
    Observable<HttpResult> updateUser(@Field("type") int type,
                                      @Field("user_id") long user_id,
                                      @Field("nick_name") String nick_name,
                                      @Field("gender") String gender,
                                      @Field("birthday") String birthday,
                                      @Field("head_img") String head_img,
                                      @Field("gym_purpose") int gym_purpose,
                                      @Field("label") String label,
                                      @Field("height") String height,
                                      @Field("weight") String weight);


    /**
     * 更新个人信息
     *
     * @param type        更新类型
     * @param user_id     用户id
     * @param nick_name   用户名
     * @param gender      性别
     * @param birthday    生日
     * @param head_img    头像
     * @param gym_purpose 锻练目的
     * @param label       个性标签
     */
    @POST("updateUser")
    @FormUrlEncoded
    Observable<HttpResult> updateUser(@Field("type") int type,
                                      @Field("user_id") long user_id,
                                      @Field("nick_name") String nick_name,
                                      @Field("gender") String gender,
                                      @Field("birthday") String birthday,
                                      @Field("head_img") String head_img,
                                      @Field("gym_purpose") int gym_purpose,
                                      @Field("label") String label);

    //更新个人信息（带身高体重）
    @POST("updateUser")
    @FormUrlEncoded
    Observable<HttpResult> updateUser(@Field("type") int type,
                                      @Field("user_id") long user_id,
                                      @Field("nick_name") String nick_name,
                                      @Field("gender") String gender,
                                      @Field("birthday") String birthday,
                                      @Field("head_img") String head_img,
                                      @Field("height") String height,
                                      @Field("weight") String weight);

    /**
     * 添加提醒计划
     *
     * @param user_id   用户id
     * @param plan_type 计划类型
     * @param plan_id   计划id
     */
    @POST("addUserPlan")
    @FormUrlEncoded
    Observable<HttpResult> addUserPlan(@Field("user_id") long user_id,
                                       @Field("plan_type") int plan_type,
                                       @Field("plan_id") int plan_id);

    //消息设置
    @POST("calMessage")
    @FormUrlEncoded
    Observable<HttpResult<CalBean>> calMessage(@Field("user_id") long user_id,
                                               @Field("page") int page);

    //推荐好友
    @POST("recommendFriends")
    @FormUrlEncoded
    Observable<HttpResult<List<RecommendFriendBean>>> recommendFriends(@Field("user_id") long user_id,
                                                                       @Field("type") int type);

    //搜索好友
    @POST("recommendFriends")
    @FormUrlEncoded
    Observable<HttpResult<List<RecommendFriendBean>>> recommendFriends(@Field("user_id") long user_id,
                                                                       @Field("type") int type,
                                                                       @Field("search_value") String search_value);
    //添加好友
    @POST("attentionFriends")
    @FormUrlEncoded
    Observable<HttpResult> attentionFriends(@Field("user_id") long user_id,
                                            @Field("friend_ids") String friend_ids);

    //取消关注
    @POST("cancelAttention")
    @FormUrlEncoded
    Observable<HttpResult> cancelAttention(@Field("user_id") long user_id,
                                           @Field("friend_id") int friend_id);

    //我的信息
    @POST("ownMessage")
    @FormUrlEncoded
    Observable<HttpResult<OwnMessageBean>> ownMessage(@Field("user_id") long user_id);

    //我的勋章
    @POST("getUserMedal")
    @FormUrlEncoded
    Observable<HttpResult<List<UserMedalResult>>> getUserMedal(@Field("user_id") long user_id);
    //他人信息
    @POST("getOthersMessage")
    @FormUrlEncoded
    Observable<HttpResult<OtherPeopleInfo>> getOthersMessage(@Field("user_id") long user_id,
                                                             @Field("id") int id);

    //我的统计
    @POST("sportsStatistics")
    @FormUrlEncoded
    Observable<HttpResult<SportsStatisticsBean>> sportsStatistics(@Field("user_id") long user_id,
                                                                  @Field("sport_type") int sport_type,
                                                                  @Field("time_type") int time_type,
                                                                  @Field("date") String date,
                                                                  @Field("page") int page);

    //我的全部统计
    @POST("sportsAllStatistics")
    @FormUrlEncoded
    Observable<HttpResult<List<SportsAllDataInfo>>> sportsAllStatistics(
            @Field("user_id") long user_id,
            @Field("sport_type") int sport_type,
            @Field("time_type") int time_type);

    //好友排行榜
    @POST("friendSportRanking")
    @FormUrlEncoded
    Observable<HttpResult<List<FriendRankingBean>>> friendSportRanking(@Field("user_id") long user_id,
                                                                       @Field("sport_type") int sport_type);

    //会员信息
    @POST("memberMessage")
    @FormUrlEncoded
    Observable<HttpResult<RecenterInfo>> memberMessage(@Field("user_id") String user_id);

    //等级权益
    @POST("equity")
    @FormUrlEncoded
    Observable<HttpResult<RecenterNewInfo>> memberMessageNew(@Field("user_id") String user_id);

    //粉丝关注的消息
    @POST("fansConcernedMessage")
    @FormUrlEncoded
    Observable<HttpResult<List<FansConcernedMessageBean>>> fansConcernedMessage(@Field("user_id") long user_id,
                                                                                @Field("type") String type);

    //商品列表
    @GET("productList")
    Observable<HttpResult<List<ProductBean>>> getProductList(@Query("user_id") long user_id);

    //商品链接点击
    @POST("productClick")
    @FormUrlEncoded
    Observable<HttpResult> productClick(@Field("user_id") long user_id,
                                        @Field("id") int id);

    //报修列表
    @POST("userRepairList")
    @FormUrlEncoded
    Observable<HttpResult<List<RepairBean>>> getRepairList(@Field("user_id") long user_id);

    //报修
    @POST("equipmentRepair")
    @FormUrlEncoded
    Observable<HttpResult> equipmentRepair(@Field("user_id") long user_id,
                                           @Field("contact_mobile") String contact_mobile,
                                           @Field("contact_name") String contact_name,
                                           @Field("address") String address,
                                           @Field("product_sn") String product_sn,
                                           @Field("buy_channel") String buy_channel,
                                           @Field("content") String content,
                                           @Field("upload_content") String upload_content);

    //获取计划
    @POST("getPlanList")
    @FormUrlEncoded
    Observable<HttpResult<List<SportsPlanBean>>> getPlanList(@Field("user_id") long user_id,
                                                             @Field("plan_type") int plan_type);

    //添加体重记录
    @POST("addWeightRecord")
    @FormUrlEncoded
    Observable<HttpResult<AddWeightRecordBean>> addWeightRecord(@Field("user_id") long user_id,
                                                                @Field("weight") float weight);

    //获取体重记录
    @POST("getWeightList")
    @FormUrlEncoded
    Observable<HttpResult<GetWeightListBean>> getWeightList(@Field("user_id") long user_id,
                                                            @Field("page") int page);




    //删除体质记录
    @POST("deleteHealthRecord")
    @FormUrlEncoded
    Observable<HttpResult> deleteHealthRecord(@Field("user_id") long user_id,
                                           @Field("id") int weightId);

//添加步行数据
    @POST("addWalkData")
    Observable<HttpResult> addWalkData(@Body RequestBody requestBody);


    //获取历史总公里
    @POST("totalKm")
    @FormUrlEncoded
    Observable<HttpResult<Map<String,Float>>> totalKm(@Field("user_id") long user_id,
                                                      @Field("sport_type") int sport_type);

    /**
     * Returns a Retrofit Call, not an Observable, and its body is a bare TimestampsBean with no
     * HttpResult envelope. Nothing is sent until the caller runs execute(), which blocks the
     * calling thread, or enqueue(). A Call can run only once, so a retry needs clone().
     */
    @GET("getTimestamps")
    Call<TimestampsBean> getTimestamps();

    //图片模板
    @POST("imageTemplateList")
    @FormUrlEncoded
    Observable<HttpResult<List<TemplateBean>>> getImageTemplateList(@Field("user_id") long user_id);

    //重新刷新一份token
    @POST("refreshAccessUserToken")
    @FormUrlEncoded
    Call<RefreshTokenBean> refreshAccessUserToken(@Field("user_id") long user_id);

    //获取单个计划
    @POST("getUserPlanData")
    @FormUrlEncoded
    Observable<HttpResult<UserPlanBean>> getUserPlan(@Field("user_id") long user_id,
                                   @Field("plan_id") int plan_id);

    //设置体重目标
    @POST("updateWeightGoal")
    @FormUrlEncoded
    Observable<HttpResult> updateWeightGoal(@Field("user_id") long user_id,
                                            @Field("weight_goal") float weight_goal);

    //废除计划
    @POST("cancelPlan")
    @FormUrlEncoded
    Observable<HttpResult> abortPlan(@Field("user_id") long user_id,
                                                   @Field("plan_id") int plan);

    //获取运动首页数据
    @POST("getSportIndex")
    @FormUrlEncoded
    Observable<HttpResult<SportIndexBean>> getSportIndex(@Field("user_id") long user_id);
    //获取运动数据
    @POST("getSportData")
    @FormUrlEncoded
    Observable<HttpResult<SportDataBean>> getSportData(@Field("user_id") long user_id,
                                                       @Field("sport_id") int plan);

    //查看勋章
    @POST("medalList")
    @FormUrlEncoded
    Observable<HttpResult<List<MedallistBean>>> medalList(@Field("user_id") String user_id);

    /**
     * 获取阿里云文件上传授权信息
     * @param user_id   用户ID
     * @return  文件存储的授权信息
     */
    @POST("uploadAliAccess")
    @FormUrlEncoded
    Call<HttpResult<UploadFileAccessInfo>> uploadAliAccess(@Field("user_id") long user_id);




    //微信登录获取token
    @GET("access_token")
    Observable<WxTokenBean> getWxToken(@Query("appid") String appid,
                                       @Query("secret") String secret,
                                       @Query("code") String code,
                                       @Query("grant_type") String grant_type);
    //微信登录获取个人信息
    @GET("userinfo")
    Observable<WxUserInfoBean> getWxUserInfo(@Query("access_token") String access_token,
                                             @Query("openid") String openid);
    /**
     * //健康记录
     *
     * @param user_id            用户id
     * @param health_record_type 记录类型
     * @param date               日期
     */
    @POST("healthRecordStatistics")
    @FormUrlEncoded
    Observable<HttpResult<WeightRecordBean>> healthRecordStatistics(
            @Field("user_id") long user_id,
            @Field("health_record_type") int health_record_type,
            @Field("date") String date);



}
