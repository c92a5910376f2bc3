package com.prinero.runway.mvp.ui.my.shop.bean.resp;

import com.lib.entity.BaseBean;

import java.util.List;

/**
 * desc   : 商品详情服务标签
 */
public class productDeatilServices extends BaseBean {

    /**
     * One row of service labels; the row shows at most the first two.
     */
    private List<String> labels;

    public List<String> getLabels() {
        return labels;
    }

    public void setLabels(List<String> labels) {
        this.labels = labels;
    }
}
