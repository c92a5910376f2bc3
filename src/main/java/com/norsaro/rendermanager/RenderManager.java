package com.norsaro.rendermanager;

import android.content.Context;
import android.graphics.Point;
import android.view.ViewGroup;

import com.norsaro.rendermanager.videoRender.VideoView;
import com.norsaro.utils.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Creates the views remote streams are drawn on and keeps which stream (uid) is bound to which
 * view. A uid is bound to at most one view; binding it again moves it to the new view.
 */
public class RenderManager {
    private final Context mContext;
    private final List<VideoView> mRenders = new ArrayList<>();
    private final Map<String, VideoView> mBoundRenders = new HashMap<>();

    public RenderManager(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * A new render of the given pixel size; x is the width and y the height.
     */
    public VideoView createRender(Point size) {
        int width = size != null ? size.x : 0;
        int height = size != null ? size.y : 0;
        Logger.LogI("RenderManager createRender " + width + "x" + height);
        VideoView view = new VideoView(mContext, width, height);
        mRenders.add(view);
        return view;
    }

    /**
     * The render bound to uid, or null when that uid has none.
     */
    public VideoView getRender(String uid) {
        if (uid == null) {
            return null;
        }
        return mBoundRenders.get(uid);
    }

    public void bindRenderWithStream(VideoView view, String uid) {
        if (view == null || uid == null) {
            return;
        }
        Logger.LogI("RenderManager bindRenderWithStream uid:" + uid);
        // A render shows one stream, so whatever it showed before is dropped first.
        unbindRenderWithStream(view);
        VideoView old = mBoundRenders.put(uid, view);
        if (old != null && old != view) {
            old.setStreamId(null);
        }
        view.setStreamId(uid);
    }

    public void unbindRenderWithStream(VideoView view) {
        if (view == null) {
            return;
        }
        String uid = view.getStreamId();
        if (uid != null && mBoundRenders.get(uid) == view) {
            mBoundRenders.remove(uid);
        }
        view.setStreamId(null);
    }

    /**
     * Unbinds the render, takes it off its parent and forgets it.
     */
    public void destroyRender(VideoView view) {
        if (view == null) {
            return;
        }
        unbindRenderWithStream(view);
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        mRenders.remove(view);
    }

    public void destroy() {
        Logger.LogI("RenderManager destroy");
        for (VideoView view : new ArrayList<>(mRenders)) {
            destroyRender(view);
        }
        mRenders.clear();
        mBoundRenders.clear();
    }
}
