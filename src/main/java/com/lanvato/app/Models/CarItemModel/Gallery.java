package com.lanvato.app.Models.CarItemModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** One photo of a car (an element of "gallery"). */
public class Gallery {

    @SerializedName("link")
    @Expose
    private String link;

    public String getLink() {
        return link;
    }
}
