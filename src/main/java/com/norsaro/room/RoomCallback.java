/*
 * RoomEngine calls this listener for room events, delivering errors already mapped to
 * Room.EngineErrorTypeT and volume reports as uid and volume pairs.
 */
package com.norsaro.room;

public interface RoomCallback {
    void onError(String uid, Room.EngineErrorTypeT error);

    void onRemoteUserJoined(String uid);

    void onRemoteUserLeaved(String uid);

    void onLocalUserLeaved(Room.EngineErrorTypeT error);

    void onLocalUserJoined();

    void onRemoteVideoResize(String uid, int width, int height);

    void onFirstVideoFrameReceived(String uid);

    void onSpeakingStatusChanged(String uid, boolean speaking);

    void onUsersVolumeChanged(UserVolume[] userVolumes);

    void onRemoteVideoStreamRemoved(String uid, String streamId);

    class UserVolume {
        public String uid;
        public int volume;
    }
}
