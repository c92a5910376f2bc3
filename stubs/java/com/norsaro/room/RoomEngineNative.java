/*
 * Stand-in for the native part of the norsaro live-room engine (the JNI library behind the native
 * methods of com.norsaro.room.RoomEngine), written from this project's callers. No native library
 * can be had, and there is no media server to reach: an engine is constructed for a non-zero app
 * id, joining reports its result through RoomEngine's callbacks the way the library does (from
 * its own thread), and no remote stream ever arrives. The host binds RoomEngine's native methods
 * to these functions (under Robolectric, a shadow of RoomEngine).
 */
package com.norsaro.room;

import android.content.Context;
import android.text.TextUtils;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

/**
 * One function per native method of RoomEngine that the app reaches (Construct, Dispose, Join,
 * Leave, isInRoom, getEngineVersion); the engine object is passed as the JNI "this".
 */
public final class RoomEngineNative {

    /** Engine error codes, the ordinals of Room.EngineErrorTypeT. */
    public static final int ERROR_NONE = 0;
    public static final int ERROR_KEY = 2;

    private static final AtomicLong HANDLES = new AtomicLong(0x1000);
    private static final Map<RoomEngine, Engine> ENGINES = new WeakHashMap<>();
    /** The engine's own thread: callbacks never arrive on the caller's thread. */
    private static final ExecutorService CALLBACKS = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "norsaro-room-engine");
        t.setDaemon(true);
        return t;
    });

    private static final class Engine {
        long handle;
        String roomId;
    }

    private RoomEngineNative() {
    }

    public static String getEngineVersion() {
        return "norsaro-room stand-in 1.0";
    }

    /** The engine handle, or 0 when no engine can be made (no context or no app id). */
    public static synchronized long construct(RoomEngine engine, Context context, long appId, String addonPackageName) {
        if (context == null || appId == 0) {
            return 0;
        }
        Engine e = new Engine();
        e.handle = HANDLES.incrementAndGet();
        ENGINES.put(engine, e);
        return e.handle;
    }

    public static synchronized void dispose(RoomEngine engine) {
        ENGINES.remove(engine);
    }

    /**
     * Starts joining: false when there is no engine or it is already in a room. Otherwise the
     * result follows on the engine thread: a missing room id or token is reported as
     * onError(uid, ENGINE_KEY_ERROR), else the user is in the room (onLocalUserJoined).
     */
    public static synchronized boolean join(final RoomEngine engine, final String roomId, final String uid,
                                            Room.Profile profile, final String token) {
        final Engine e = ENGINES.get(engine);
        if (e == null || e.roomId != null) {
            return false;
        }
        final boolean accepted = !TextUtils.isEmpty(roomId) && !TextUtils.isEmpty(token);
        if (accepted) {
            e.roomId = roomId;
        }
        CALLBACKS.execute(new Runnable() {
            @Override
            public void run() {
                if (accepted) {
                    engine.onLocalUserJoined();
                } else {
                    engine.onError(uid, ERROR_KEY);
                }
            }
        });
        return true;
    }

    /** Leaves the room the engine is in (onLocalUserLeaved with no error); nothing otherwise. */
    public static synchronized void leave(final RoomEngine engine) {
        Engine e = ENGINES.get(engine);
        if (e == null || e.roomId == null) {
            return;
        }
        e.roomId = null;
        CALLBACKS.execute(new Runnable() {
            @Override
            public void run() {
                engine.onLocalUserLeaved(ERROR_NONE);
            }
        });
    }

    public static synchronized boolean isInRoom(RoomEngine engine) {
        Engine e = ENGINES.get(engine);
        return e != null && e.roomId != null;
    }
}
