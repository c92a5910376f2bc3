package com.lib.http.common.api;

import com.lib.http.bean.BaseReq;
import com.lib.http.callback.HttpCallback;

import java.util.Map;

/**
 * 通用请求入口，BaseCommonRemoteLoader 实现。Every method reports through the callback; none
 * returns a result.
 */
public interface ICommonSource {

    /**
     * 以表单方式提交请求实体
     */
    void postWithForm(BaseReq req, HttpCallback callback);

    /**
     * 以 JSON 提交请求实体(不加密)
     */
    void post(BaseReq req, HttpCallback callback);

    /**
     * 以 JSON 提交请求实体，isEncry 为 true 时先做 RSA 加密
     */
    void post(BaseReq req, HttpCallback callback, boolean isEncry);

    /**
     * GET，请求实体的字段拼成查询串
     */
    void get(BaseReq req, HttpCallback callback);

    /**
     * GET，参数以查询串附加
     */
    void get(String url, Map<String, Object> params, HttpCallback callback);

    /**
     * POST 表单，参数逐个作为表单字段
     */
    void post(String url, Map<String, Object> params, HttpCallback callback);
}
