/*
 * Wraps the list Gson reads from the camelCase JSON key "dealerBrand"; the field is null, not
 * empty, if that key is missing.
 */
package com.lanvato.app.Activities.Filters.FilterShowroomModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DealerBrandsModel {
    @SerializedName("dealerBrand")
    @Expose
    private List<DealerBrand> dealerBrand = null;

    public List<DealerBrand> getDealerBrand() {
        return dealerBrand;
    }

    public void setDealerBrand(List<DealerBrand> dealerBrand) {
        this.dealerBrand = dealerBrand;
    }
}
