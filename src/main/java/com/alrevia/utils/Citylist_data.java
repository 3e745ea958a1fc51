/*
 * Holds a city's id, name and url as Strings, set and read through paired accessors with no
 * checks; any property not set stays null.
 */
package com.alrevia.utils;

public class Citylist_data {

    private String city_id;
    private String city_name;
    private String city_url;

    public void setCityId(String cityId) {
        city_id = cityId;
    }

    public String getCityId() {
        return city_id;
    }

    public void setCityName(String cityName) {
        city_name = cityName;
    }

    public String getCityName() {
        return city_name;
    }

    public void setCityUrl(String cityurl) {
        city_url = cityurl;
    }

    public String getCityUrl() {
        return city_url;
    }

}
