// Stand-in for PictureSelector (com.luck.picture.lib), written from this project's callers.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;

import java.io.File;

/**
 * Options of one gallery or camera request. forResult starts the system picker (ACTION_PICK for a
 * single image, ACTION_GET_CONTENT otherwise) or the system camera writing into a file of its own.
 */
public class PictureSelectionModel {
    private final PictureSelector mSelector;
    private final Context mContext;
    private final int mMimeType;
    private final boolean mCamera;
    private int mSelectionMode = PictureConfig.MULTIPLE;
    private int mMaxSelectNum = 9;
    private int mImageSpanCount = 4;
    private boolean mCompress;
    private int mMinimumCompressSize = 100;
    private String mCompressSavePath;
    private boolean mGif = true;
    private boolean mShowCamera = true;
    private boolean mPreviewImage = true;
    private boolean mPreviewAudio = true;
    private int mVideoMaxSecond;
    private File mCameraFile;

    PictureSelectionModel(PictureSelector selector, int mimeType, boolean camera) {
        mSelector = selector;
        Activity activity = selector.getActivity();
        mContext = activity == null ? null : activity.getApplicationContext();
        mMimeType = mimeType;
        mCamera = camera;
    }

    public PictureSelectionModel selectionMode(int mode) {
        mSelectionMode = mode;
        return this;
    }

    public PictureSelectionModel maxSelectNum(int max) {
        mMaxSelectNum = max;
        return this;
    }

    /** Columns of the picker grid; the system picker lays itself out, so this is only kept. */
    public PictureSelectionModel imageSpanCount(int count) {
        mImageSpanCount = count;
        return this;
    }

    public PictureSelectionModel compress(boolean compress) {
        mCompress = compress;
        return this;
    }

    /** Files up to this many KB are not compressed. */
    public PictureSelectionModel minimumCompressSize(int kb) {
        mMinimumCompressSize = kb;
        return this;
    }

    public PictureSelectionModel compressSavePath(String path) {
        mCompressSavePath = path;
        return this;
    }

    public PictureSelectionModel isGif(boolean gif) {
        mGif = gif;
        return this;
    }

    /** Whether the picker offers a camera tile; the system picker decides this itself. */
    public PictureSelectionModel isCamera(boolean showCamera) {
        mShowCamera = showCamera;
        return this;
    }

    public PictureSelectionModel previewImage(boolean preview) {
        mPreviewImage = preview;
        return this;
    }

    public PictureSelectionModel enablePreviewAudio(boolean preview) {
        mPreviewAudio = preview;
        return this;
    }

    public PictureSelectionModel videoMaxSecond(int seconds) {
        mVideoMaxSecond = seconds;
        return this;
    }

    public void forResult(int requestCode) {
        Activity activity = mSelector.getActivity();
        if (activity == null) {
            return;
        }
        Intent intent;
        if (mCamera) {
            intent = cameraIntent(activity);
        } else if (mSelectionMode == PictureConfig.SINGLE && PictureMimeType.isImageOnly(mMimeType)) {
            intent = new Intent(Intent.ACTION_PICK);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        } else {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            if (PictureMimeType.isImageOnly(mMimeType)) {
                intent.setType("image/*");
            } else {
                intent.setType("*/*");
                intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
            }
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, mSelectionMode == PictureConfig.MULTIPLE);
        }
        mSelector.startForResult(this, intent, requestCode);
    }

    private Intent cameraIntent(Activity activity) {
        Intent intent;
        String suffix;
        if (PictureMimeType.isImageOnly(mMimeType)) {
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            suffix = ".jpg";
        } else {
            intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
            suffix = ".mp4";
            if (mVideoMaxSecond > 0) {
                intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, mVideoMaxSecond);
            }
        }
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = activity.getCacheDir();
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        mCameraFile = new File(dir, "IMG_" + System.currentTimeMillis() + suffix);
        Uri output;
        try {
            output = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", mCameraFile);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } catch (RuntimeException e) {
            // No file provider is declared for this package, or none of its paths covers the file.
            output = Uri.fromFile(mCameraFile);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        return intent;
    }

    Context getContext() {
        return mContext;
    }

    int getMimeType() {
        return mMimeType;
    }

    int getMaxSelectNum() {
        return mSelectionMode == PictureConfig.SINGLE ? 1 : mMaxSelectNum;
    }

    boolean isCompress() {
        return mCompress;
    }

    int getMinimumCompressSize() {
        return mMinimumCompressSize;
    }

    String getCompressSavePath() {
        return mCompressSavePath;
    }

    boolean isGifEnabled() {
        return mGif;
    }

    int getVideoMaxSecond() {
        return mVideoMaxSecond;
    }

    File getCameraFile() {
        return mCameraFile;
    }
}
