/*
 * One entry of the "TyreProfile" list: Gson sets the two string fields from the JSON keys
 * "tyre_profile_id" and "tyre_profile_name", and leaves either field null when its key is absent.
 */
package com.lanvato.app.Activities.Filters.FilterShowroomModels.CarTyreFilterModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TyreProfile {
    @SerializedName("tyre_profile_id")
    @Expose
    private String tyreProfileId;
    @SerializedName("tyre_profile_name")
    @Expose
    private String tyreProfileName;

    public String getTyreProfileId() {
        return tyreProfileId;
    }

    public void setTyreProfileId(String tyreProfileId) {
        this.tyreProfileId = tyreProfileId;
    }

    public String getTyreProfileName() {
        return tyreProfileName;
    }

    public void setTyreProfileName(String tyreProfileName) {
        this.tyreProfileName = tyreProfileName;
    }
}
