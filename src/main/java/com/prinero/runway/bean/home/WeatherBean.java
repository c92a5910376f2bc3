/*
 * Weather data as a list of LivesBean entries, each with city, weather and temperature strings.
 * temperature is text and must be parsed before arithmetic, and lives may be null or empty.
 */
package com.prinero.runway.bean.home;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of weatherInfo (no envelope): {lives:[{city, weather, temperature}]}.
 */
public class WeatherBean implements Serializable {

    private List<LivesBean> lives;

    public List<LivesBean> getLives() {
        return lives;
    }

    public static class LivesBean implements Serializable {

        private String city;
        private String weather;
        private String temperature;

        public String getCity() {
            return city;
        }

        public String getWeather() {
            return weather;
        }

        public String getTemperature() {
            return temperature;
        }
    }
}
