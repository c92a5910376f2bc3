package com.prinero.runway.bean.event;

/**
 *
 * 更新天气信息
 */

public class WeatherEvent {
}
