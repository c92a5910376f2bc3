package com.norsaro.rendermanager.videoRender;

import android.content.Context;
import android.view.SurfaceView;

/**
 * Surface a remote stream is drawn on. It remembers the size it was created for and the uid of
 * the stream bound to it (null while unbound).
 */
public class VideoView extends SurfaceView {
    private final int mRenderWidth;
    private final int mRenderHeight;
    private String mStreamId;

    public VideoView(Context context, int width, int height) {
        super(context);
        mRenderWidth = width;
        mRenderHeight = height;
    }

    public String getStreamId() {
        return mStreamId;
    }

    public void setStreamId(String streamId) {
        mStreamId = streamId;
    }

    /**
     * Without layout params from the parent, the view asks for the size it was created with.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = resolveSize(mRenderWidth > 0 ? mRenderWidth : getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = resolveSize(mRenderHeight > 0 ? mRenderHeight : getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }
}
