/*
 * Holds eight String values from a response, with a getter and setter for each, and merges another
 * instance into this one. copyValue pairs fields by name using reflection. It copies a value only
 * when it is non-empty or non-zero, so a partly filled response can update an existing one without
 * wiping fields it left blank.
 */
package com.lib.baseui.bean.resp;

import com.lib.entity.BaseBean;

import java.lang.reflect.Field;

public class AuthAgreementResp extends BaseBean {


    /**
     * 商城用户服务协议
     */
    private String mall_agreement;


    /**
     * 物品兑换规则
     */
    private String exchange_rule;


    /**
     * 宝宝抓取规则
     */
    private String baby_rule;

    /**
     * 用户协议
     */
    private String user_protocol;

    /**
     * 意见反馈
     */
    private String feed_back;

    /**
     * 联系我们
     */
    private String contact_us;

    /**
     * 隐私条款
     */
    private String privacy_policy;

    /**
     * 版权信息
     */
    private String copyright;

    //商城用户服务协议
    public String getMall_agreement() {
        return mall_agreement;
    }

    public void setMall_agreement(String mall_agreement) {
        this.mall_agreement = mall_agreement;
    }

    // 物品兑换规则
    public String getExchange_rule() {
        return exchange_rule;
    }

    public void setExchange_rule(String exchange_rule) {
        this.exchange_rule = exchange_rule;
    }

    //宝宝抓取规则
    public String getBaby_rule() {
        return baby_rule;
    }

    public void setBaby_rule(String baby_rule) {
        this.baby_rule = baby_rule;
    }

    //用户协议
    public String getUser_protocol() {
        return user_protocol;
    }

    public void setUser_protocol(String user_protocol) {
        this.user_protocol = user_protocol;
    }

    //意见反馈
    public String getFeed_back() {
        return feed_back;
    }

    public void setFeed_back(String feed_back) {
        this.feed_back = feed_back;
    }

    //联系我们
    public String getContact_us() {
        return contact_us;
    }

    public void setContact_us(String contact_us) {
        this.contact_us = contact_us;
    }

    //隐私条款
    public String getPrivacy_policy() {
        return privacy_policy;
    }

    public void setPrivacy_policy(String privacy_policy) {
        this.privacy_policy = privacy_policy;
    }

    //版权信息
    public String getCopyright() {
        return copyright;
    }

    public void setCopyright(String copyright) {
        this.copyright = copyright;
    }


    /**
     * 将另一个实体中非空（非0）的同名属性拷贝到自身的属性。
     * @param from 数据来源实体，为null时不做处理
     */
    public void copyValue(AuthAgreementResp from) {
        if (from == null) return;
        // getDeclaredFields lists only fields declared in the runtime class itself, so fields
        // inherited from BaseBean are never visited.
        Field[] curFields = from.getClass().getDeclaredFields();
        Field[] superFields = this.getClass().getDeclaredFields();

        // Each source field is matched by name against every field of this object, an n×m scan
        // that is small for eight fields.
        for (Field curField : curFields) {
            curField.setAccessible(true);
            String curName = curField.getName();

            for (Field superField : superFields) {
                if (curName.equals(superField.getName())) {
                    superField.setAccessible(true);

                    try {
                        Class<?> curType = curField.getType();
                        if (curType == String.class) {
                            String str = (String) curField.get(from);
                            if (str != null && str.length() != 0 && !"null".equals(str)) {
                                superField.set(this, str);
                            }
                        } else if (curType == int.class) {
                            int i = curField.getInt(from);
                            if (i != 0) {
                                superField.set(this, i);
                            }
                        } else if (curType == double.class) {
                            double i = curField.getDouble(from);
                            // Doubles are copied only when strictly positive, so -1.5 and 0.0 are
                            // both skipped.
                            if (i > 0) {
                                superField.set(this, i);
                            }
                        }
                    } catch (Exception e) {
                        // A failure on one field is printed and the loop goes on, so the remaining
                        // fields are still merged.
                        e.printStackTrace();
                    }
                }
            }
        }

    }
}
