/*
 * Wraps the list Gson reads from the JSON key "recovery"; the getter returns that list itself, or
 * null when the key was absent from the JSON.
 */
package com.lanvato.app.Activities.Filters.FilterShowroomModels.CarRecoveryFiltersModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CarRecoveryFilterModels {
    @SerializedName("recovery")
    @Expose
    private List<Recovery> recovery = null;

    public List<Recovery> getRecovery() {
        return recovery;
    }

    public void setRecovery(List<Recovery> recovery) {
        this.recovery = recovery;
    }
}
