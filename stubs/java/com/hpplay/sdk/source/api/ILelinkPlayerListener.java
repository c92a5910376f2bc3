/*
 * Stand-in for the Lelink casting SDK (com.hpplay.sdk.source), written from this project's
 * callers.
 */
package com.hpplay.sdk.source.api;

/**
 * Playback events of the connected receiver. Only errors can occur without a receiver.
 */
public interface ILelinkPlayerListener {

    /** what value of onError when no receiver is connected. */
    int PUSH_ERROR_NOT_CONNECTED = 210000;

    void onError(int what, int extra);
}
