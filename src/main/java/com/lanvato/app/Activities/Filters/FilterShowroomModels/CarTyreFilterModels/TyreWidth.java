/*
 * One entry of the "TyreWidth" list: the width id and name arrive as strings under "tyre_width_id"
 * and "tyre_width_name", and each stays null if the JSON omits it.
 */
package com.lanvato.app.Activities.Filters.FilterShowroomModels.CarTyreFilterModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TyreWidth {
    @SerializedName("tyre_width_id")
    @Expose
    private String tyreWidthId;
    @SerializedName("tyre_width_name")
    @Expose
    private String tyreWidthName;

    public String getTyreWidthId() {
        return tyreWidthId;
    }

    public void setTyreWidthId(String tyreWidthId) {
        this.tyreWidthId = tyreWidthId;
    }

    public String getTyreWidthName() {
        return tyreWidthName;
    }

    public void setTyreWidthName(String tyreWidthName) {
        this.tyreWidthName = tyreWidthName;
    }
}
