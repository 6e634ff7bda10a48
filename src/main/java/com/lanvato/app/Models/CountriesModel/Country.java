/*
 * Read-only country record filled by Gson from country_id and country_name. The Java names keep
 * their own spelling, and the JSON keys do not depend on it.
 */
package com.lanvato.app.Models.CountriesModel;

import com.google.gson.annotations.SerializedName;

/**
 * A country of all_country.php's "Country" list.
 */
public class Country {

    @SerializedName("country_id")
    private String counrtyId;
    @SerializedName("country_name")
    private String counrtyName;

    public String getCounrtyId() {
        return counrtyId;
    }

    public String getCounrtyName() {
        return counrtyName;
    }
}
