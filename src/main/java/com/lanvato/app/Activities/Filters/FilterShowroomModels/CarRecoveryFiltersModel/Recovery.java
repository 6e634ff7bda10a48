/*
 * One entry of the "recovery" list: Gson copies the JSON keys "recovery_id" and "recovery_name"
 * into the two string fields, and each field stays null when its key is absent.
 */
package com.lanvato.app.Activities.Filters.FilterShowroomModels.CarRecoveryFiltersModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Recovery {
    @SerializedName("recovery_id")
    @Expose
    private String recoveryId;
    @SerializedName("recovery_name")
    @Expose
    private String recoveryName;

    public String getRecoveryId() {
        return recoveryId;
    }

    public void setRecoveryId(String recoveryId) {
        this.recoveryId = recoveryId;
    }

    public String getRecoveryName() {
        return recoveryName;
    }

    public void setRecoveryName(String recoveryName) {
        this.recoveryName = recoveryName;
    }
}
