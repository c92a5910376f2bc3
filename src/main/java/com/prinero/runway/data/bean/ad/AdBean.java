package com.prinero.runway.data.bean.ad;

import com.lib.entity.BaseBean;

/**
 * Splash ad. It is stored as JSON in SPUtils and passed to HtmlAct as a Serializable, so the
 * fields here are both the wire names and the stored names.
 */
public class AdBean extends BaseBean {

    /**
     * Kept as a string because the report events take the ad id as text; a numeric id in the
     * JSON is read as its decimal text.
     */
    private String ad_id;
    /**
     * 广告图片, a remote URL, or a local file path once the image has been downloaded
     */
    private String image_url;
    /**
     * 点击后打开的页面
     */
    private String jump_url;
    /**
     * 倒计时结束后是否自动打开广告页
     */
    private boolean is_auto;
    /**
     * 结束时间, in seconds
     */
    private long end_at;
    /**
     * 活动按钮文字
     */
    private String text;
    /**
     * 活动按钮链接
     */
    private String address;
    private String share_title;
    private String share_desc;
    private String share_url;
    /**
     * Passed to the web share as its thumbnail image.
     */
    private String share_coin;
    /**
     * 口令, copied to the clipboard when the ad page opens
     */
    private String secret_key;

    public String getAd_id() {
        return ad_id;
    }

    public void setAd_id(String ad_id) {
        this.ad_id = ad_id;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getJump_url() {
        return jump_url;
    }

    public void setJump_url(String jump_url) {
        this.jump_url = jump_url;
    }

    public boolean getIs_auto() {
        return is_auto;
    }

    public void setIs_auto(boolean is_auto) {
        this.is_auto = is_auto;
    }

    public long getEnd_at() {
        return end_at;
    }

    public void setEnd_at(long end_at) {
        this.end_at = end_at;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getShare_title() {
        return share_title;
    }

    public void setShare_title(String share_title) {
        this.share_title = share_title;
    }

    public String getShare_desc() {
        return share_desc;
    }

    public void setShare_desc(String share_desc) {
        this.share_desc = share_desc;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public String getShare_coin() {
        return share_coin;
    }

    public void setShare_coin(String share_coin) {
        this.share_coin = share_coin;
    }

    public String getSecret_key() {
        return secret_key;
    }

    public void setSecret_key(String secret_key) {
        this.secret_key = secret_key;
    }
}
