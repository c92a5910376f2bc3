/*
 * Stand-in for the youth banner library (com.youth.banner), written from this project's callers.
 */
package com.youth.banner.listener;

public interface OnBannerListener {
    /** position indexes the list passed to Banner.setImages. */
    void OnBannerClick(int position);
}
