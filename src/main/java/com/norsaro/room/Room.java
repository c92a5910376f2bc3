/*
 * Room is the app-facing facade over the shared RoomEngine singleton: its constructor initializes
 * the engine with the context and app id, and it keeps that context only if initialization
 * succeeds. Every room, media, volume and role method first checks the stored context and refuses
 * when it is null. A refused call returns false, -1 or 0, or does nothing. Otherwise the call is
 * forwarded to RoomEngine.getInstance(). The expected order is construct, attach a callback, join,
 * then media calls, then leave and destroy. All Room objects drive the same engine, because
 * RoomEngine is a process-wide singleton.
 */
package com.norsaro.room;

import android.content.Context;
import android.util.Log;

import com.norsaro.utils.Logger;

public class Room {
    private static final String TAG = "Room";
    /**
     * Set only after the engine initializes successfully, and cleared by destroy; each guarded
     * method treats null as "engine not initialized".
     */
    private Context mContext;

    /**
     * The boolean from init is discarded here, so a failed initialization shows up only as
     * mContext staying null and later calls being refused.
     */
    public Room(Context context, long appId) {
        init(context, appId);
    }

    /**
     * Order matters: RoomEngine.getEngineError maps native int codes by ordinal, so 0 is
     * ENGINE_NO_ERROR, 1 is ENGINE_CONNECTION_LOST and 2 is ENGINE_KEY_ERROR, and any code other
     * than 0 to 3 becomes ENGINE_UNKNOWN_ERROR; reordering changes that mapping.
     */
    public enum EngineErrorTypeT {
        ENGINE_NO_ERROR,
        ENGINE_CONNECTION_LOST,
        ENGINE_KEY_ERROR,
        ENGINE_UNKNOWN_ERROR,
    }

    /**
     * Sent to addVideoStream as its ordinal, so CAMERA is 0 and SCREEN is 1.
     */
    public enum VideoContentTypeT {
        CAMERA,
        SCREEN,
    }

    /**
     * Passed down as its ordinal through RoomEngine.switchClientRole(int), so the declaration
     * order is what the engine receives.
     */
    public enum ClientRole {
        CLIENT_ROLE_UNKNOWN,
        CLIENT_ROLE_COHOST,
        CLIENT_ROLE_VIEWER,
        CLIENT_ROLE_ATTENDEE,
    }

    /**
     * Handed as an object to the native Join; unless set, the role is CLIENT_ROLE_ATTENDEE, both
     * flags are false and the video size is 0 by 0.
     */
    public static class Profile {
        public ClientRole clientRole = ClientRole.CLIENT_ROLE_ATTENDEE;
        public boolean enableAdaptiveResolution;
        public boolean joinWithoutVideo;
        public int videoWidth;
        public int videoHeight;
    }

    /**
     * Works without a successful init, since it never checks mContext; the engine keeps only the
     * first callback until a detach or uninitialize, yet this still returns true.
     */
    public boolean attachCallback(RoomCallback cc) {
        Log.d(TAG," java attachCallback");

        RoomEngine.getInstance().attachCallback(cc);

        return true;
    }

    /**
     * Clears whatever callback the engine holds, whether or not this object attached it; always
     * returns true.
     */
    public boolean detachCallback() {
        Log.d(TAG," java attachCallback");

        RoomEngine.getInstance().detachCallback();

        return true;
    }

    /**
     * Initialization succeeds when the engine reports a nonzero native handle; only then is
     * mContext stored, which turns on every guarded method.
     */
    private boolean init(Context context, long appId) {
        Logger.LogI("Initializing voip engine...");

        // This check covers only this object's mContext; the engine behind it is the shared
        // singleton.
        if (this.mContext != null) {
            Logger.LogE("Roominit error, please destroy the engine first");

            return false;
        }
        if (RoomEngine.getInstance().initialize(context, appId)) {
            Logger.LogI("Monitor Successed: On load succeeded.");
            this.mContext = context;

            return true;
        } else {
            Logger.LogE("Monitor Failed:On load failed.");

            this.mContext = null;

            return false;
        }
    }

    /**
     * Returns false either when this object is not initialized or when the native Join reports
     * failure; the token and profile are passed through unchanged.
     */
    public boolean joinRoom(String roomId,String uid, Profile profile, String token) {
        Logger.LogI("joining room, roomId:" + roomId);

        if (this.mContext ==null) {
            Logger.LogE("Room joinRoom error, please init the engine first");

            return false;
        }

        if (!RoomEngine.getInstance().Join(roomId, uid, profile,token)) {
            Logger.LogE("Roomjoin room failed");

            return false;
        }

        Logger.LogI("join room succeeded");

        return true;
    }

    /**
     * Does nothing when not initialized; otherwise it calls the native Leave, which returns no
     * status, so completion is only logged.
     */
    public void leaveRoom() {
        Logger.LogI("leaving conference room");

        if (this.mContext ==null) {
            Logger.LogE("RoomleaveRoom error, please init the engine first");

            return;
        }
        RoomEngine.getInstance().Leave();

        Logger.LogI("leave conference room done");
    }

    /**
     * Uninitializing disposes of the native engine and drops its callback; since init runs only
     * from the constructor, this object refuses every guarded call afterwards.
     */
    public void destroy() {
        Logger.LogI("destorying voip engine...");

        if (this.mContext ==null) {
            Logger.LogE("Roomdestroy error, please init the engine first");

            return;
        }

        RoomEngine.getInstance().uninitialize();

        this.mContext = null;

        Logger.LogI("destory voip engine done");
    }

    /**
     * Returns true whenever initialized, because the native MuteMicrophone returns no status to
     * check.
     */
    public boolean muteMicrophone() {
        Logger.LogI("muting Microphone...");

        if (this.mContext ==null) {
            Logger.LogE("RoommuteMic error, please init the engine first");

            return false;
        }

        RoomEngine.getInstance().MuteMicrophone(true);

        Logger.LogI("mute Microphone succeeded");

        return true;
    }

    public boolean unMuteMicrophone() {
        Logger.LogI("unmuting unMuteMicrophone...");

        if (this.mContext ==null) {
            Logger.LogE("RoomunMuteMic error, please init the engine first");

            return false;
        }

        RoomEngine.getInstance().MuteMicrophone(false);

        Logger.LogI("unmute unMuteMicrophone succeeded");

        return true;
    }

    /**
     * Unlike the microphone methods, this reports the native MuteVideo result, so false can mean
     * either not initialized or an engine refusal.
     */
    public boolean muteVideo() {
        Logger.LogI("muting video...");

        if (this.mContext ==null) {
            Logger.LogE("RoommuteVideo error, please init the engine first");

            return false;
        }

        if (!RoomEngine.getInstance().MuteVideo(true)) {
            Logger.LogE("Roommute video failed");

            return false;
        }

        Logger.LogI("mute video succeeded");

        return true;
    }

    public boolean unMuteVideo() {
        Logger.LogI("unmuting video...");

        if (this.mContext ==null) {
            Logger.LogE("RoomunMuteVideo error, please init the engine first");

            return false;
        }

        if (!RoomEngine.getInstance().MuteVideo(false)) {
            Logger.LogE("Roomunmute video failed");

            return false;
        }

        Logger.LogI("unmute video succeeded");

        return true;
    }

    /**
     * Static and unguarded: it reads the version straight from the native engine without needing
     * an initialized Room.
     */
    public static String getEngineVersion() {
        Logger.LogI("Room get Engine Version!!!!");

        return RoomEngine.getEngineVersion();
    }

    /**
     * Returns -1 when not initialized; otherwise it returns the stream id from the engine, which
     * removeVideoStream expects later.
     */
    public long addVideoStream(int width, int height, VideoContentTypeT type) {
        Logger.LogI("addVideoStream width:" + width + " height:" + height + " type:" + type.ordinal());

        if (this.mContext ==null) {
            Logger.LogE("RoomaddVideoStream error, please init the engine first");

            return -1;
        }

        return RoomEngine.getInstance().addVideoStream(width, height, type.ordinal());
    }

    public void removeVideoStream(long streamId) {
        Logger.LogI("removeVideoStream stream id:" + streamId);

        if (this.mContext ==null) {
            Logger.LogE("RoomremoveVideoStream error, please init the engine first");

            return;
        }

        RoomEngine.getInstance().removeVideoStream(streamId);
    }

    /**
     * Skips the entry log that other methods write, as it runs once per frame; each Y, U and V
     * stride goes to the engine with the frame data and both timestamps.
     */
    public void pushVideoFrame(int width, int height, byte[] data, int yStride,int uStride,int vStride, long timestamp, long ntpTimestamp) {
        if (this.mContext ==null) {
            Logger.LogE("Roompush extra YUV frame error, please init the engine first");

            return;
        }

        RoomEngine.getInstance().pushVideoFrameJni(width, height, data, yStride, uStride, vStride, timestamp, ntpTimestamp);
    }

    public void setResolution(int width, int height, int frameRate, boolean fallbackResolution) {
        Logger.LogI("Room setResolution to width:" + width + " height:"
                + height + " frameRate:" + frameRate
                + " fallbackResolution:" + fallbackResolution);

        if (this.mContext ==null) {
            Logger.LogE("Room setResolution error, please init the engine first");

            return;
        }

        RoomEngine.getInstance().setResolution(width, height, frameRate, fallbackResolution);
    }

    public void setUserPlayoutVolume(String userName, double volume) {
        Logger.LogI("Room set user name: " + userName + " volume: " + volume);

        if (this.mContext ==null) {
            Logger.LogE("Room setVolume error, please init the engine first");

            return;
        }

        RoomEngine.getInstance().setUserPlayoutVolume(userName, volume);
    }

    /**
     * Returns 0 when not initialized, which a caller cannot tell apart from a real volume of 0.
     */
    public int getUserPlayoutVolume(String userName) {
        Logger.LogI("Room get participants name: " + userName + " volume!");

        if (this.mContext ==null) {
            Logger.LogE("Room getParticipantsVolume error, please init the engine first");

            return 0;
        }

        return RoomEngine.getInstance().getUserPlayoutVolume(userName);
    }

    public void startSpeakingMonitor() {
        Logger.LogI("Room startSpeakingMonitor ");

        if (this.mContext ==null) {
            Logger.LogE("Room startSpeakingMonitor error, please init the engine first");

            return;
        }

        RoomEngine.getInstance().startSpeakingMonitor();
    }

    public void stopSpeakingMonitor() {
        Logger.LogI("Room stopSpeakingMonitor ");

        if (this.mContext ==null) {
            Logger.LogE("Room stopSpeakingMonitor error, please init the engine first");

            return;
        }

        RoomEngine.getInstance().stopSpeakingMonitor();
    }

    /**
     * The interval is passed to the engine unchanged; volume reports arrive through
     * RoomCallback.onUsersVolumeChanged.
     */
    public void startVolumeMonitor(int monitorInterval) {
        Logger.LogI("Room startVolumeMonitor, monitorInterval: " + monitorInterval);

        if (this.mContext ==null) {
            Logger.LogE("Room startVolumeMonitor error, please init the engine first");

            return;
        }

        RoomEngine.getInstance().startVolumeMonitor(monitorInterval);
    }

    public void stopVolumeMonitor() {
        Logger.LogI("Room stopVolumeMonitor ");

        if (this.mContext ==null) {
            Logger.LogE("Room stopVolumeMonitor error, please init the engine first");

            return;
        }

        RoomEngine.getInstance().stopVolumeMonitor();
    }

    /**
     * Returns false when not initialized, even if the shared engine was joined through another
     * Room object.
     */
    public boolean isInRoom() {
        Logger.LogI("RoomisInRoom");

        if (this.mContext ==null) {
            Logger.LogE("Room isInRoom error, please init the engine first");

            return false;
        }

        return RoomEngine.getInstance().isInRoom();
    }

    /**
     * The enum is passed as is; RoomEngine converts it to its ordinal for the native call.
     */
    public void switchClientRole(ClientRole role) {
        Logger.LogI("RoomswitchClientRole:" + role.ordinal());

        if (this.mContext ==null) {
            Logger.LogE("Room switchClientRole error, please init the engine first");

            return;
        }

        RoomEngine.getInstance().switchClientRole(role);
    }
}
