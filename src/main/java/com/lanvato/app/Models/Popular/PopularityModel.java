/*
 * Gson-mapped page of showroom results, with a flag telling whether this page is the last one.
 */
package com.lanvato.app.Models.Popular;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PopularityModel {

    /**
     * Kept as a String, not a boolean, so callers compare its text rather than test it as a flag.
     */
    @SerializedName("isLastPage")
    @Expose
    private String isLastPage;
    @SerializedName("showroom")
    @Expose
    private List<Showroom> showroom = null;

    public String getIsLastPage() {
        return isLastPage;
    }

    public void setIsLastPage(String isLastPage) {
        this.isLastPage = isLastPage;
    }

    public List<Showroom> getShowroom() {
        return showroom;
    }

    public void setShowroom(List<Showroom> showroom) {
        this.showroom = showroom;
    }

}
