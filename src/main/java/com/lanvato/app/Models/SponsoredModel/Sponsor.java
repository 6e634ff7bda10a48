/*
 * Read-only record of one sponsored company, which Gson fills from the keys named in each
 * SerializedName. The rating is parsed into a Double, so a missing rating reads as null rather
 * than 0.
 */
package com.lanvato.app.Models.SponsoredModel;

import com.google.gson.annotations.SerializedName;

/**
 * A sponsored company of a category (sponsor_only.php); sponsor is "N" for an unmarked one.
 */
public class Sponsor {
    @SerializedName("showroom_id")
    private String showroomId;
    @SerializedName("showroom_name")
    private String showroomName;
    @SerializedName("image")
    private String image;
    @SerializedName("distance")
    private String distance;
    @SerializedName("rating")
    private Double rating;
    /**
     * A text flag compared as a string; "N" marks an unmarked company.
     */
    @SerializedName("sponsor")
    private String sponsor;

    public String getShowroomId() {
        return showroomId;
    }

    public String getShowroomName() {
        return showroomName;
    }

    public String getImage() {
        return image;
    }

    public String getDistance() {
        return distance;
    }

    public Double getRating() {
        return rating;
    }

    public String getSponsor() {
        return sponsor;
    }

}
