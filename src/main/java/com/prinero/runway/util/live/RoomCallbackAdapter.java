/*
 * Gives empty bodies for the ten RoomCallback methods listed here, so a subclass overrides only
 * the events it handles.
 */
package com.prinero.runway.util.live;

import com.norsaro.room.Room;
import com.norsaro.room.RoomCallback;

/**
 * Marked abstract so it is only used through subclasses, like the anonymous one in
 * LiveManager.addRoom.
 */
public abstract class RoomCallbackAdapter implements RoomCallback {

    @Override
    public void onLocalUserJoined() {

    }

    @Override
    public void onLocalUserLeaved(Room.EngineErrorTypeT engineErrorTypeT) {

    }

    @Override
    public void onError(String uid, Room.EngineErrorTypeT type) {

    }

    @Override
    public void onRemoteUserJoined(String uid) {

    }

    @Override
    public void onRemoteUserLeaved(String uid) {

    }

    @Override
    public void onRemoteVideoResize(String uid, int width, int height) {

    }

    @Override
    public void onFirstVideoFrameReceived(String uid) {

    }

    @Override
    public void onRemoteVideoStreamRemoved(String uid, String streamID) {

    }

    @Override
    public void onUsersVolumeChanged(UserVolume[] uservolume) {

    }

    @Override
    public void onSpeakingStatusChanged(String uid, boolean speaking) {

    }
}
