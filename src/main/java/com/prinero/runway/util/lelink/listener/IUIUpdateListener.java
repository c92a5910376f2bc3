package com.prinero.runway.util.lelink.listener;

import com.prinero.runway.util.lelink.bean.MessageDeatail;

/**
 * Casting (Lelink) events for the screen, on the main thread. what is one of the LelinkHelper
 * state codes (e.g. 1 search result, 10 connected, 20 playing, 25 position with a long[]
 * {duration, position} in msg.obj).
 */
public interface IUIUpdateListener {

    void onUpdate(int what, MessageDeatail msg);
}
