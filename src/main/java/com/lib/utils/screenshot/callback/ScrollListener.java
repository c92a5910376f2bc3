/*
 * Callbacks for one scroll step; the nested Adapter leaves only onSuccess to implement, giving
 * empty pre-scroll and failure handlers.
 */
package com.lib.utils.screenshot.callback;

public interface ScrollListener {
    void onPreScroll();

    void onSuccess();

    void onFail();

    abstract class Adapter implements ScrollListener {

        @Override
        public void onPreScroll() {

        }

        @Override
        public void onFail() {

        }
    }
}
