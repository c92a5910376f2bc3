/*
 * Request for URL path trendAnalysis that carries a time_type and a kind_id. DAY, WEEK and MONTH
 * give the time_type values 1, 2 and 3. The constructor stores both ints as given, with no range
 * check.
 */
package com.prinero.runway.data.req.fat;

import com.lib.http.bean.BaseReq;

/**
 * 趋势分析请求参数
 */
public class TrendAnalysisReq extends BaseReq {

    public static final int DAY = 1;
    public static final int WEEK = 2;
    public static final int MONTH = 3;

    private int time_type;//时间维度 1:天 2：周 3：月
    private int kind_id;//	数据类型，见弹框介绍 1：体重，2：脂肪，3：水分，4：BMI，5：肌肉量，6：代谢值，7：骨量

    public TrendAnalysisReq(int time_type, int kind_id) {
        this.time_type = time_type;
        this.kind_id = kind_id;
    }

    @Override
    public String getUrlPath() {
        return "trendAnalysis";
    }
}
