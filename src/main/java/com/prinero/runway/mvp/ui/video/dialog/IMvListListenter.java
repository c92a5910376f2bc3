package com.prinero.runway.mvp.ui.video.dialog;

/**
 * Callback contract: click carries uid and position; three no-argument actions.
 */
public interface IMvListListenter {
    void click(String uid, int pos);

    void play();

    void stop();

    void connect();
}
