/*
 * Gson model of one tyre brand, with an id and a display name read from the keys "tyre_brand_id"
 * and "tyre_brand_name", each null when its key is absent.
 */
package com.lanvato.app.Activities.Filters.FilterShowroomModels.CarTyreFilterModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A tyre brand of the "TyreBrand" list (get_data_tyre.php).
 */
public class TyreBrand {
    @SerializedName("tyre_brand_id")
    @Expose
    private String tyreBrandId;
    @SerializedName("tyre_brand_name")
    @Expose
    private String tyreBrandName;

    public String getTyreBrandId() {
        return tyreBrandId;
    }

    public String getTyreBrandName() {
        return tyreBrandName;
    }
}
