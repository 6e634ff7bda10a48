/*
 * Read-only record of one company from the rating-sorted listing, which Gson fills from the
 * snake_case keys named in each SerializedName. Every field, rating and distance included, stays a
 * string, so sorting or comparing by them needs parsing by the caller.
 */
package com.lanvato.app.Models.Popular;

import com.google.gson.annotations.SerializedName;

/**
 * A company of the rating-sorted listing (searchByrating.php); its rating comes as text and
 * verify is "0" for a company that is not verified.
 */
public class Showroom {
    @SerializedName("showroom_id")
    private String showroomId;
    @SerializedName("showroom_name")
    private String showroomName;
    @SerializedName("image")
    private String image;
    @SerializedName("distance")
    private String distance;
    /**
     * The rating arrives as text here, unlike Sponsor, where Gson parses it into a Double.
     */
    @SerializedName("rating")
    private String rating;
    /**
     * A text flag, so test it by string equality rather than by parsing; "0" marks an unverified
     * company.
     */
    @SerializedName("verify")
    private String verify;
    @SerializedName("ofrom")
    private String ofrom;
    @SerializedName("oto")
    private String oto;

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

    public String getRating() {
        return rating;
    }

    public String getVerify() {
        return verify;
    }

    public String getOfrom() {
        return ofrom;
    }

    public String getOto() {
        return oto;
    }

}
