package com.lanvato.app.Activities.Filters.FilterShowroomModels.CarRepairFilterModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A make that a repair shop serves, from the "Repairbrand" list (get_data_carrepair.php).
 */
public class Repairbrand {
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
