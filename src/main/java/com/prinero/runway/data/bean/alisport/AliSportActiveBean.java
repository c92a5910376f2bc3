/*
 * Server settings for the activity popup plus its optional button text and link. Getters and
 * setters copy values unchanged, and nothing here applies the show rule from the class note.
 */
package com.prinero.runway.data.bean.alisport;

import com.lib.entity.BaseBean;

/**
 * 阿里运动活动弹框. The dialog is shown only when is_display is true and redirect is set.
 */
public class AliSportActiveBean extends BaseBean {

    /**
     * 是否展示
     */
    private boolean is_display;
    /**
     * 活动页面
     */
    private String redirect;
    /**
     * 弹框背景图
     */
    private String background;
    /**
     * 活动按钮文字
     */
    private String text;
    /**
     * 活动按钮链接
     */
    private String address;

    /**
     * Named is_display() rather than isIs_display(); it returns false when the reply omits the
     * flag, which keeps the dialog hidden under the class rule.
     */
    public boolean is_display() {
        return is_display;
    }

    public void setIs_display(boolean is_display) {
        this.is_display = is_display;
    }

    /**
     * Null when absent, which on its own keeps the dialog from showing.
     */
    public String getRedirect() {
        return redirect;
    }

    public void setRedirect(String redirect) {
        this.redirect = redirect;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * Button link as received; it may be null even when the dialog shows.
     */
    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
