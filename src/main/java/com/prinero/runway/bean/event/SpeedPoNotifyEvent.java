package com.prinero.runway.bean.event;

/**
 *
 * 收藏，点赞等通知首页的变化
 */

public class SpeedPoNotifyEvent {

}
