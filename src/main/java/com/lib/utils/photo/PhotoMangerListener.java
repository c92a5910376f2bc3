package com.lib.utils.photo;

/***
 * 图片管理接口：如：保存网络图片
 */
public interface PhotoMangerListener {
    /**
     * 保存图片
     */
    void saveUrlPic();



}
