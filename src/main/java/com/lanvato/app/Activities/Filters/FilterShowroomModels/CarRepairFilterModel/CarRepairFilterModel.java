/*
 * Holds the two lists Gson reads from the JSON keys "RepairType" and "Repairbrand"; the second key
 * has a lower-case b, and both must match the JSON exactly.
 */
package com.lanvato.app.Activities.Filters.FilterShowroomModels.CarRepairFilterModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CarRepairFilterModel {
    @SerializedName("RepairType")
    @Expose
    private List<RepairType> repairType = null;
    /**
     * Either list is null rather than empty when its key is missing from the JSON, and the getters
     * return the stored list without copying.
     */
    @SerializedName("Repairbrand")
    @Expose
    private List<Repairbrand> repairbrand = null;

    public List<RepairType> getRepairType() {
        return repairType;
    }

    public void setRepairType(List<RepairType> repairType) {
        this.repairType = repairType;
    }

    public List<Repairbrand> getRepairbrand() {
        return repairbrand;
    }

    public void setRepairbrand(List<Repairbrand> repairbrand) {
        this.repairbrand = repairbrand;
    }
}
