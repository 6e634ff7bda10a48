/*
 * Gson model of one car make, with an id and a display name read from "brand_id" and "brand_name",
 * each null when its key is absent.
 */
package com.lanvato.app.Activities.Filters.FilterShowroomModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A car make of the "dealerBrand" list (get_data_dealer.php).
 */
public class DealerBrand {
    @SerializedName("brand_id")
    @Expose
    private String brandId;
    @SerializedName("brand_name")
    @Expose
    private String brandName;

    public String getBrandId() {
        return brandId;
    }

    public String getBrandName() {
        return brandName;
    }
}
