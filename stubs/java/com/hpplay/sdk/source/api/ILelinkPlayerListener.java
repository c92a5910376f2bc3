/*
 * Stand-in for the Lelink casting SDK (com.hpplay.sdk.source), written from this project's
 * callers.
 */
package com.hpplay.sdk.source.api;

/**
 * Playback events of the connected receiver. Only errors can occur without a receiver, so the
 * stand-in calls no other method.
 */
public interface ILelinkPlayerListener {

    /** what value of onError when no receiver is connected. */
    int PUSH_ERROR_NOT_CONNECTED = 210000;

    void onStart();

    void onPause();

    void onCompletion();

    void onPositionUpdate(long duration, long position);

    void onError(int what, int extra);
}
