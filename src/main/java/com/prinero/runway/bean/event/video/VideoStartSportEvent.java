/*
 * An empty marker event; its type alone signals starting exercise.
 */
package com.prinero.runway.bean.event.video;

/**
 * Description:开启运动，隐式的EventBus Event
 */
public class VideoStartSportEvent {

    public VideoStartSportEvent() {

    }
}
