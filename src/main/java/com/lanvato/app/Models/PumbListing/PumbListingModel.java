/*
 * Gson-mapped wrapper whose only content is the "listing" array of map entries; it is null when
 * that key is missing.
 */
package com.lanvato.app.Models.PumbListing;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PumbListingModel {

    @SerializedName("listing")
    @Expose
    private List<PumbMapListing> listing = null;

    public List<PumbMapListing> getListing() {
        return listing;
    }

    public void setListing(List<PumbMapListing> listing) {
        this.listing = listing;
    }

}
