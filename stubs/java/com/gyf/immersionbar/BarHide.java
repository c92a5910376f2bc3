// Stand-in for ImmersionBar (com.gyf.immersionbar), written from this project's callers; not the
// library's own source.
package com.gyf.immersionbar;

/**
 * Which system bars ImmersionBar.hideBar hides.
 */
public enum BarHide {
    /**
     * Hides the status bar only.
     */
    FLAG_HIDE_STATUS_BAR,
    /**
     * Hides the status bar and the navigation bar.
     */
    FLAG_HIDE_BAR
}
