/*
 * Gson model holding a single photo path read from the "image" key, null when that key is absent.
 */
package com.lanvato.app.Activities.CarShowroom.ShowroomdetailsModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** One photo of a dealer's car. */
public class Image {

    @SerializedName("image")
    @Expose
    private String image;

    public String getImage() {
        return image;
    }
}
