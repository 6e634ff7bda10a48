package com.lanvato.app.Models.PetrolDetailsModel;

import com.google.gson.annotations.SerializedName;

/**
 * A service that a petrol station or inspection centre offers.
 */
public class Service {
    @SerializedName("name")
    private String name;

    public String getName() {
        return name;
    }

}
