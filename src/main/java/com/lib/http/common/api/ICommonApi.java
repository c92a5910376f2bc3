package com.lib.http.common.api;

import java.util.Map;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * 通用的 Retrofit 接口：地址由调用方给出(相对 baseUrl 或完整地址)，返回原始响应体，由 ParserFunc 统一解析
 */
public interface ICommonApi {

    /**
     * GET，地址中已带好查询参数
     */
    @GET
    Observable<ResponseBody> get(@Url String url);

    /**
     * GET，参数以查询串附加
     */
    @GET
    Observable<ResponseBody> get(@Url String url, @QueryMap Map<String, Object> maps);

    /**
     * POST 表单，参数逐个作为表单字段
     */
    @FormUrlEncoded
    @POST
    Observable<ResponseBody> post(@Url String url, @FieldMap Map<String, Object> maps);

    /**
     * POST 请求体(请求实体的 JSON 文本，可能已加密)
     */
    @POST
    Observable<ResponseBody> post(@Url String url, @Body RequestBody body);

    /**
     * POST 表单，整个请求实体的 JSON 作为一个字段 data 提交
     */
    @FormUrlEncoded
    @POST
    Observable<ResponseBody> postWithForm(@Url String url, @Field("data") String form);
}
