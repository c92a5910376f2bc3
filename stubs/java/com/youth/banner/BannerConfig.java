/*
 * Stand-in for the youth banner library (com.youth.banner), written from this project's callers.
 */
package com.youth.banner;

public class BannerConfig {

    /** No page indicator. */
    public static final int NOT_INDICATOR = 0;
    /** A row of dots under the pages, the current page's dot highlighted. */
    public static final int CIRCLE_INDICATOR = 1;

    /** Default time a page stays before auto play moves on, in ms. */
    public static final int TIME = 2000;
}
