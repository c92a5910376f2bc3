/*
 * Stand-in for the FogCloud EasyLink SDK (io.fogcloud.sdk.easylink), written from this project's
 * callers.
 */
package io.fogcloud.sdk.easylink.helper;

/** What startEasyLink sends and for how long. */
public class EasyLinkParams {
    public String ssid;
    public String password;
    /** Pause between sends, in ms. */
    public int sleeptime;
    /** How long to keep sending before giving up, in ms. */
    public int runSecond;
}
