package com.prinero.runway.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;
import android.view.View;

import com.prinero.runway.mvp.ui.college.course.detail.YJCourseVideoPlayActivity;

/**
 * TextureView that sizes itself to the video. How the video fills the space follows
 * YJCourseVideoPlayActivity.VIDEO_IMAGE_DISPLAY_TYPE: 0 fits the whole video inside keeping its
 * ratio, 1 stretches it over the whole space, 2 fills the space keeping the ratio and crops the
 * overflow, 3 shows it at its own size. A rotation of 90 or 270 degrees swaps width and height.
 */
public class YJTextureView extends TextureView {

    public static final int DISPLAY_TYPE_ADAPTER = 0;
    public static final int DISPLAY_TYPE_FILL_PARENT = 1;
    public static final int DISPLAY_TYPE_FILL_SCROP = 2;
    public static final int DISPLAY_TYPE_ORIGINAL = 3;

    private int mVideoWidth = 0;
    private int mVideoHeight = 0;

    public YJTextureView(Context context) {
        super(context);
    }

    public YJTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sizes of 0 are ignored until the player reports a real size.
     */
    public void setVideoSize(int videoWidth, int videoHeight) {
        if (mVideoWidth != videoWidth || mVideoHeight != videoHeight) {
            mVideoWidth = videoWidth;
            mVideoHeight = videoHeight;
            requestLayout();
        }
    }

    @Override
    public void setRotation(float rotation) {
        if (rotation != getRotation()) {
            super.setRotation(rotation);
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int videoWidth = mVideoWidth;
        int videoHeight = mVideoHeight;
        int rotation = (int) getRotation();
        if (rotation == 90 || rotation == 270) {
            // Measured in the parent's frame, the turned view is as wide as the video is high.
            int spec = widthMeasureSpec;
            widthMeasureSpec = heightMeasureSpec;
            heightMeasureSpec = spec;
        }
        int parentWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        int parentHeight = View.MeasureSpec.getSize(heightMeasureSpec);
        int width = getDefaultSize(videoWidth, widthMeasureSpec);
        int height = getDefaultSize(videoHeight, heightMeasureSpec);
        if (videoWidth > 0 && videoHeight > 0) {
            int displayType = YJCourseVideoPlayActivity.VIDEO_IMAGE_DISPLAY_TYPE;
            if (displayType == DISPLAY_TYPE_FILL_PARENT) {
                width = parentWidth;
                height = parentHeight;
            } else if (displayType == DISPLAY_TYPE_ORIGINAL) {
                width = videoWidth;
                height = videoHeight;
            } else if (parentWidth > 0 && parentHeight > 0) {
                boolean videoWider = (long) videoWidth * parentHeight > (long) parentWidth * videoHeight;
                boolean crop = displayType == DISPLAY_TYPE_FILL_SCROP;
                // Fit: the wider side decides. Crop: the other side decides.
                if (videoWider != crop) {
                    width = parentWidth;
                    height = (int) ((long) parentWidth * videoHeight / videoWidth);
                } else {
                    height = parentHeight;
                    width = (int) ((long) parentHeight * videoWidth / videoHeight);
                }
            }
        }
        setMeasuredDimension(width, height);
    }
}
