/*
 * Groups four lists that Gson fills from the JSON keys "TyreBrand", "TyreWidth", "TyreProfile" and
 * "TyreSize". Each list is set on its own, so any one can be null while the others are filled, and
 * each getter returns its stored list without copying.
 */
package com.lanvato.app.Activities.Filters.FilterShowroomModels.CarTyreFilterModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CarTyreFilterModel {
    @SerializedName("TyreBrand")
    @Expose
    private List<TyreBrand> tyreBrand = null;
    @SerializedName("TyreWidth")
    @Expose
    private List<TyreWidth> tyreWidth = null;
    @SerializedName("TyreProfile")
    @Expose
    private List<TyreProfile> tyreProfile = null;
    /**
     * Elements of this list are TyreSize objects, whose fields and accessors are named for rim
     * size rather than plain size.
     */
    @SerializedName("TyreSize")
    @Expose
    private List<TyreSize> tyreSize = null;

    public List<TyreBrand> getTyreBrand() {
        return tyreBrand;
    }

    public void setTyreBrand(List<TyreBrand> tyreBrand) {
        this.tyreBrand = tyreBrand;
    }

    public List<TyreWidth> getTyreWidth() {
        return tyreWidth;
    }

    public void setTyreWidth(List<TyreWidth> tyreWidth) {
        this.tyreWidth = tyreWidth;
    }

    public List<TyreProfile> getTyreProfile() {
        return tyreProfile;
    }

    public void setTyreProfile(List<TyreProfile> tyreProfile) {
        this.tyreProfile = tyreProfile;
    }

    public List<TyreSize> getTyreSize() {
        return tyreSize;
    }

    public void setTyreSize(List<TyreSize> tyreSize) {
        this.tyreSize = tyreSize;
    }
}
