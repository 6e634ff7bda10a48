/*
 * Read-only city record filled by Gson from city_id and city_name; a field is null when the reply
 * omits its key.
 */
package com.lanvato.app.Models.CityModel;

import com.google.gson.annotations.SerializedName;

/**
 * A city of all_city.php's "City" list.
 */
public class City {

    @SerializedName("city_id")
    private String cityId;
    @SerializedName("city_name")
    private String cityName;

    public String getCityId() {
        return cityId;
    }

    public String getCityName() {
        return cityName;
    }
}
