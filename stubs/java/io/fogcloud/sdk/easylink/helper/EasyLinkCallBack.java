/*
 * Stand-in for the FogCloud EasyLink SDK (io.fogcloud.sdk.easylink), written from this project's
 * callers.
 */
package io.fogcloud.sdk.easylink.helper;

public interface EasyLinkCallBack {
    void onSuccess(int code, String message);

    void onFailure(int code, String message);
}
