package com.prinero.runway.video;

import android.content.Context;

import com.norsaro.room.Room;
import com.norsaro.room.RoomEngine;
import com.norsaro.room.RoomEngineNative;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/**
 * Binds the native methods of the live-room engine that the app reaches to the stand-in of its
 * native library (stubs/java com.norsaro.room.RoomEngineNative), as JNI would on a device.
 * Register it with @Config(shadows = ShadowRoomEngine.class) (or robolectric.properties).
 */
@Implements(value = RoomEngine.class, isInAndroidSdk = false)
public class ShadowRoomEngine {

    @RealObject
    private RoomEngine engine;

    @Implementation
    public static String getEngineVersion() {
        return RoomEngineNative.getEngineVersion();
    }

    @Implementation
    public long Construct(Context context, long appId, String addonPackageName) {
        return RoomEngineNative.construct(engine, context, appId, addonPackageName);
    }

    @Implementation
    public void Dispose() {
        RoomEngineNative.dispose(engine);
    }

    @Implementation
    public boolean Join(String roomId, String uid, Room.Profile profile, String token) {
        return RoomEngineNative.join(engine, roomId, uid, profile, token);
    }

    @Implementation
    public void Leave() {
        RoomEngineNative.leave(engine);
    }

    @Implementation
    public boolean isInRoom() {
        return RoomEngineNative.isInRoom(engine);
    }
}
