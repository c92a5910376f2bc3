/*
 * Base ScreenshotListener with empty start and failure handlers, so subclasses need only implement
 * onSuccess.
 */
package com.lib.utils.screenshot.callback;

public abstract class SimpleScreenshotListener implements ScreenshotListener {
    @Override
    public void onPreStart() {

    }

    @Override
    public void onFail(int code, String msg) {

    }
}
