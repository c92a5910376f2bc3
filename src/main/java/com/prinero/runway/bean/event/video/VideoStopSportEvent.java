/*
 * An empty marker event; its type alone signals stopping exercise.
 */
package com.prinero.runway.bean.event.video;

/**
 * 关闭运动，隐式的EventBus Event
 */
public class VideoStopSportEvent {


    public VideoStopSportEvent() {

    }
}
