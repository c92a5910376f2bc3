/*
 * Joins a room as a viewer and shows one remote user's video inside a given parent view. The
 * constructor starts SystemUtil and creates the device and render managers. addRoom joins the
 * room; its callback records the uid and posts start or stop messages to a main-thread handler.
 * The handler then binds a render into the parent view or removes it. localViewShowed allows only
 * one preview at a time, and release takes everything down in a fixed order.
 */
package com.prinero.runway.util.live;

import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.norsaro.devicemanager.DeviceManager;
import com.norsaro.rendermanager.RenderManager;
import com.norsaro.rendermanager.videoRender.VideoView;
import com.norsaro.room.Room;
import com.norsaro.room.RoomCallback;
import com.norsaro.utils.SystemUtil;

public class LiveManager {
    public static final String TAG = "LiveManager";
    private DeviceManager mDeviceManager = null;
    private RenderManager mRenderManager = null;
    private Context mContext = null;
    /**
     * Passed to SystemUtil.Init when the instance is built.
     */
    private int APP_ID = 10001;
    private VideoView mVideoView = null;
    private RoomCallback mRoomCallback = null;
    private ViewGroup mParentView;
    /**
     * Guards startPreview and stopPreview, so repeated starts or stops do nothing until the other
     * one has run.
     */
    private boolean localViewShowed = false;
    /**
     * The last uid seen by a callback or by stopPreview; release passes it to stopPreview.
     */
    private String mUid = "";
    private Room mRoom = null;

    public LiveManager(Context context, ViewGroup parentView, RoomCallback callback) {
        this.mRoomCallback = callback;
        this.mParentView = parentView;
        init(context);
    }

    /**
     * Every manager gets the application context, not the caller's.
     */
    private void init(Context context) {
        mContext = context.getApplicationContext();
        SystemUtil.Init(mContext, APP_ID);
        mDeviceManager = new DeviceManager(mContext);
        mRenderManager = new RenderManager(mContext);
    }

    /**
     * Joins with the viewer role and adaptive resolution. Errors also go to the constructor's
     * callback when it is not null.
     */
    public void addRoom(String roomid, String uid, String token) {
        Room.Profile profile = new Room.Profile();
        profile.clientRole = Room.ClientRole.CLIENT_ROLE_VIEWER;
        profile.enableAdaptiveResolution = true;
        mRoom = new Room(mContext, mDeviceManager.getNativeInstance());
        mRoom.attachCallback(new RoomCallbackAdapter() {
            @Override
            public void onError(String s, Room.EngineErrorTypeT engineErrorTypeT) {
                Log.e(TAG, "========================= onError s=" + s + " type=" + engineErrorTypeT);
                if (mRoomCallback != null)
                    mRoomCallback.onError(s, engineErrorTypeT);
            }

            @Override
            public void onFirstVideoFrameReceived(String s) {
                Log.e(TAG, "========================= onFirstVideoFrameReceived s=" + s);
                // mUid records the last user for release(); the message carries the uid that
                // handleMessage uses to pick the stream.
                mUid = s;
                mHandler.obtainMessage(CODE_START, s).sendToTarget();
            }

            @Override
            public void onRemoteVideoStreamRemoved(String uid, String streamId) {
                Log.e(TAG, "========================= onRemoteVideoStreamRemoved");
                mUid = uid;
                mHandler.obtainMessage(CODE_STOP, uid).sendToTarget();
            }
        });
        mRoom.joinRoom(roomid, uid, profile, token);
        mDeviceManager.setSpeaker(true);
        mDeviceManager.startAudioPlayoutDevice();
        // Uses the parent's current size; before layout, Android reports 0 for both width and
        // height.
        mVideoView = mRenderManager.createRender(new Point(mParentView.getWidth(), mParentView.getHeight()));
    }

    public VideoView getView(String uid) {
        return mRenderManager.getRender(uid);
    }

    private VideoView getView() {
        return mVideoView;
    }

    /**
     * Records the uid even when no preview is showing. Otherwise it clears the parent view, then
     * unbinds and destroys the render for that uid if one exists.
     */
    public void stopPreview(String uid) {
        mUid = uid;
        Log.d(TAG, "stop local Preview :");
        if (!localViewShowed)
            return;
        localViewShowed = false;
        VideoView tView = mRenderManager.getRender(uid);
        mParentView.removeAllViews();
        if (tView != null) {
            mRenderManager.unbindRenderWithStream(tView);
            mRenderManager.destroyRender(tView);
        }
    }

    /**
     * When a preview is already showing, a first frame from another user does not replace it. The
     * flag is set even if createRender returns null, so stopPreview must run before a later start
     * can take effect.
     */
    public void startPreview(String uid) {
        Log.d(TAG, "start local Preview");
        if (localViewShowed)
            return;
        localViewShowed = true;
        Point point = new Point(mParentView.getWidth(), mParentView.getHeight());
        VideoView tVideoView = mRenderManager.createRender(point);
        if (tVideoView != null) {
            mParentView.setBackgroundColor(0xFF000000);
            tVideoView.setVisibility(View.VISIBLE);
            mParentView.removeAllViews();
            // The layout size is the parent's pixel size at this moment and does not follow later
            // resizes.
            mParentView.addView(tVideoView, new ViewGroup.LayoutParams(mParentView.getWidth(), mParentView.getHeight()));
            mRenderManager.bindRenderWithStream(tVideoView, uid);
        }
    }

    /**
     * Stops the preview and leaves the room first. It then drops queued handler messages, so a
     * pending start cannot build a render after teardown. The device and render managers are
     * destroyed next, with the render manager inside the device-manager null check, and SystemUtil
     * is shut down last.
     */
    public void release() {
        stopPreview(mUid);
        if (mRoom != null) {
            mRoom.leaveRoom();
            mRoom.detachCallback();
            mRoom.destroy();
        }
        mHandler.removeCallbacksAndMessages(null);
        if (mDeviceManager != null) {
            mDeviceManager.detachCallback();
            mDeviceManager.stopAudioDevice();
            mDeviceManager.stopCamera();
            mDeviceManager.destroy();
            mRenderManager.destroy();
        }
        SystemUtil.UnInit();
    }

    private final int CODE_START = 1;
    private final int CODE_STOP = 2;
    // Room callbacks arrive off the UI thread; preview changes are posted to the main looper
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // msg.obj is the uid String set by the room callback.
            switch (msg.what) {
                case CODE_START:
                    startPreview((String) msg.obj);
                    break;
                case CODE_STOP:
                    stopPreview((String) msg.obj);
                    break;
            }
        }
    };

}
