package com.prinero.runway.bean.event;

/**
 * 设置里面，点击返回按钮，勋章dialog显示
 */

public class MedalDialogEvent {
}
