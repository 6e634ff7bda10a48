/*
 * One entry of the "TyreSize" list, though its fields come from the JSON keys "tyre_rim_size_id"
 * and "tyre_rim_size_name"; code reading it must use the rim-size accessors.
 */
package com.lanvato.app.Activities.Filters.FilterShowroomModels.CarTyreFilterModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TyreSize {
    @SerializedName("tyre_rim_size_id")
    @Expose
    private String tyreRimSizeId;
    @SerializedName("tyre_rim_size_name")
    @Expose
    private String tyreRimSizeName;

    public String getTyreRimSizeId() {
        return tyreRimSizeId;
    }

    public void setTyreRimSizeId(String tyreRimSizeId) {
        this.tyreRimSizeId = tyreRimSizeId;
    }

    public String getTyreRimSizeName() {
        return tyreRimSizeName;
    }

    public void setTyreRimSizeName(String tyreRimSizeName) {
        this.tyreRimSizeName = tyreRimSizeName;
    }
}
