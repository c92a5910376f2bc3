package com.prinero.runway.util;

import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;

/**
 * Every method here delivers its result to onActivityResult under PictureConfig.CHOOSE_REQUEST, so
 * the caller must handle that request code.
 */
public class TakePhotoTools {

    /**
     * 去打开系统相机拍照
     * @param activity
     */
    public static void TakePhoto(AppCompatActivity activity){
        PictureSelector.create(activity)
                .openCamera(PictureMimeType.ofImage())
                .compress(true)// 是否压缩
                .minimumCompressSize(100)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }
    /**
     * 去打开系统相机拍照
     * @param fragment
     */
    public static void TakePhoto(Fragment fragment){
        // Unlike the activity overload, this one sets no compression options.
        PictureSelector.create(fragment)
                .openCamera(PictureMimeType.ofImage())
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }
    /**
     * 打开相册选中图片---需要在监听 onActivityResult() 方法中添加
     */
    public static void getPic(AppCompatActivity activity){
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .selectionMode(PictureConfig.SINGLE)// 单选 or 多选
                .compress(true)// 是否压缩
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .isGif(false)// 是否显示 gif 图片
                .isCamera(false)// 是否显示拍照按钮
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调 onActivityResult()
    }

    /**
     * 选择图片方法，第二个boolean参数，true对图片进行压缩，false不压缩
     * @param activity
     * @param isCompress
     */
    public static void getPic(AppCompatActivity activity, Boolean isCompress){
        // The caller decides compression; the 100 KB threshold below still applies when it is on.
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .selectionMode(PictureConfig.SINGLE)// 单选 or 多选
                .compress(isCompress)// 是否压缩
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .isGif(false)// 是否显示 gif 图片
                .isCamera(false)// 是否显示拍照按钮
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调 onActivityResult()

    }
    /**
     * Same as the single-argument activity version, but the result goes to the fragment's
     * onActivityResult.
     */
    public static void getPic(Fragment fragment){
        PictureSelector.create(fragment)
                .openGallery(PictureMimeType.ofImage())
                .selectionMode(PictureConfig.SINGLE)// 单选 or 多选
                .compress(true)// 是否压缩
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .isGif(false)// 是否显示 gif 图片
                .isCamera(false)// 是否显示拍照按钮
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调 onActivityResult()
    }
}
