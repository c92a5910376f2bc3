/*
 * Single-method callback that implementers use to react to auto-connection.
 */
package com.prinero.runway.callback;

/**
 * 描述：用户自动连接接口
 */
public interface OnAutoConnectListener {

    void onAutoConnect();

}
