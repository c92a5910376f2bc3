/*
 * RoomEngine is the process-wide bridge between Java and the native room engine. Commands from
 * Room reach its native methods through the single instance. The native side calls back into the
 * public on* methods. Those methods convert raw int codes and parallel arrays into Java types and
 * pass them to the one attached RoomCallback, if any. initialize stores the handle returned by
 * Construct, and uninitialize disposes of the engine and drops the callback.
 */
package com.norsaro.room;

import android.content.Context;

import com.norsaro.utils.Logger;

public class RoomEngine {
    private final static String TAG = "RoomEngine";
    /**
     * Created on the first getInstance call and then shared by every caller.
     */
    private static RoomEngine instance;
    /**
     * Handle returned by Construct; 0 means construction failed, which initialize reports as
     * false.
     */
    private long address;
    public static native String getEngineVersion();
    /**
     * Holds at most one listener; each on* method copies it into a local before the null check, so
     * a detach from another thread between the check and the call cannot cause a
     * NullPointerException.
     */
    private RoomCallback cc;

    /**
     * Scans every constant for a matching ordinal and falls back to ENGINE_UNKNOWN_ERROR; for
     * example, 2 gives ENGINE_KEY_ERROR, while 7 or -1 give ENGINE_UNKNOWN_ERROR.
     */
    public Room.EngineErrorTypeT getEngineError(int errorCode) {
        Room.EngineErrorTypeT ecc = Room.EngineErrorTypeT.ENGINE_UNKNOWN_ERROR;
        for (Room.EngineErrorTypeT c : Room.EngineErrorTypeT.values()) {
            if (c.ordinal() == errorCode) {
                ecc = c;
            }
        }

        return ecc;
    }

    /**
     * The lock makes concurrent first callers create just one instance; later calls return without
     * locking.
     */
    public static RoomEngine getInstance() {
        if (instance == null) {
            synchronized (RoomEngine.class) {
                if (instance == null) {
                    instance = new RoomEngine();
                }
            }
        }
        return instance;
    }

    public long getAddress() {
        return address;
    }

    /**
     * The first attached callback wins: a second attach is ignored until detachCallback or
     * uninitialize clears it, and true is returned either way.
     */
    public boolean attachCallback(RoomCallback cc) {
        Logger.LogI("RoomEngine java attachCallback");

        if (this.cc == null) {
            this.cc = cc;
        }

        return true;
    }

    public boolean detachCallback() {
        Logger.LogI("RoomEngine java attachCallback");

        this.cc = null;

        return true;
    }

    public void onError(String uid, int errorCode) {
        Logger.LogI("Java onError: " + errorCode + " " + getEngineError(errorCode));

        RoomCallback cc = this.cc;
        if (cc != null) {
            cc.onError(uid, getEngineError(errorCode));
        }
    }

    public void onRemoteUserJoined(String uid) {
        RoomCallback cc = this.cc;
        if (cc != null) {
            cc.onRemoteUserJoined(uid);
        }
    }

    public void onRemoteUserLeaved(String uid) {
        RoomCallback cc = this.cc;
        if (cc != null) {
            cc.onRemoteUserLeaved(uid);
        }
    }

    public void onLocalUserLeaved(int errorCode) {
        RoomCallback cc = this.cc;
        if (cc != null) {
            cc.onLocalUserLeaved(getEngineError(errorCode));
        }
    }

    public void onLocalUserJoined() {
        RoomCallback cc = this.cc;
        if (cc != null) {
            cc.onLocalUserJoined();
        }
    }

    public void onRemoteVideoResize(String uid, int width, int height) {
        RoomCallback cc = this.cc;
        if (cc != null) {
            cc.onRemoteVideoResize(uid, width, height);
        }
    }

    public void onFirstVideoFrameReceived(String streamId) {
        RoomCallback cc = this.cc;
        if (cc != null) {
            cc.onFirstVideoFrameReceived(streamId);
        }
    }

    public void onSpeakingStatusChanged(String uid, boolean speaking) {
        RoomCallback cc = this.cc;
        if (cc != null) {
            cc.onSpeakingStatusChanged(uid, speaking);
        }
    }

    /**
     * The uid and volume arrays are parallel, and the uids length sets the count, so volumes must
     * be at least as long; for example, uids ["a","b"] with volumes [10,20] yield a/10 and b/20.
     * The arrays are only built when a listener is attached.
     */
    public void onUsersVolumeChanged(String[] uids, int[] volumes) {
        RoomCallback cc = this.cc;
        if (cc != null) {
            RoomCallback.UserVolume[] userVolumes = new RoomCallback.UserVolume[uids.length];

            for (int i = 0; i < userVolumes.length; i++) {
                RoomCallback.UserVolume uv = new RoomCallback.UserVolume();
                uv.uid = uids[i];
                uv.volume = volumes[i];
                userVolumes[i] = uv;
            }

            cc.onUsersVolumeChanged(userVolumes);
        }
    }

    public void onRemoteVideoStreamRemoved(String uid, String streamId) {
        RoomCallback cc = this.cc;
        if (cc != null) {
            cc.onRemoteVideoStreamRemoved(uid, streamId);
        }
    }

    /**
     * The app package name is passed along with the app id; success means Construct returned a
     * nonzero handle.
     */
    public boolean initialize(Context context, long appId) {
        address = this.Construct(context, appId, context.getPackageName());

        return address != 0;
    }

    /**
     * Disposes first, then drops the listener, so no further events reach the old callback through
     * this engine.
     */
    public void uninitialize() {
        this.Dispose();

        cc = null;
    }

    /**
     * Converts the enum to its ordinal for the native int overload, so ClientRole's order must
     * match what the engine expects.
     */
    public void switchClientRole(Room.ClientRole role) {
        this.switchClientRole(role.ordinal());
    }

    public native long Construct(Context context, long appId, String addonPackageName);
    public native void Dispose();
    public native boolean Join(String roomId, String uid, Room.Profile profile, String token);
    public native void Leave();

    public native void MuteMicrophone(boolean mute);
    public native boolean MuteVideo(boolean mute);
    public native boolean isInRoom();
    public native void acceptCall();
    public native void declineCall();
    public native long addVideoStream(int width, int height, int type);
    public native void removeVideoStream(long streamId);
    public native void pushVideoFrameJni(int width, int height, byte[] data, int yStride, int uStride, int vStride, long timestamp, long ntpTimestamp);
    public native void setResolution(int width, int height, int frameRate, boolean fallbackResolution);
    public native void setUserPlayoutVolume(String userId, double volume);
    public native int getUserPlayoutVolume(String userId);
    public native void startSpeakingMonitor();
    public native void stopSpeakingMonitor();
    public native void startVolumeMonitor(int monitorInterval);
    public native void stopVolumeMonitor();
    public native void switchClientRole(int role);
}
