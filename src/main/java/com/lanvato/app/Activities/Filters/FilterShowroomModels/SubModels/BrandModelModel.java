/*
 * Wraps the list Gson reads from the JSON key "dealerModal", which must be spelled exactly as
 * shown; the getter returns the stored list itself, or null when the key is absent.
 */
package com.lanvato.app.Activities.Filters.FilterShowroomModels.SubModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BrandModelModel {
    @SerializedName("dealerModal")
    @Expose
    private List<DealerModal> dealerModal = null;

    public List<DealerModal> getDealerModal() {
        return dealerModal;
    }

    public void setDealerModal(List<DealerModal> dealerModal) {
        this.dealerModal = dealerModal;
    }
}
