package com.prinero.runway.data.bean.payment;

import com.lib.entity.BaseBean;

/**
 * 第三方支付下单结果. sign is the complete signed order string that is handed to Alipay as is.
 */
public class PaymentThreePartBean extends BaseBean {

    private String sign;

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
