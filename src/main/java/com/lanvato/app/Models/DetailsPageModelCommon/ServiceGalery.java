package com.lanvato.app.Models.DetailsPageModelCommon;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** One picture of a company's gallery (an element of "service_galery"). */
public class ServiceGalery {

    @SerializedName("image")
    @Expose
    private String image;

    @SerializedName("service_id")
    @Expose
    private String serviceId;

    public String getImage() {
        return image;
    }

    public String getServiceId() {
        return serviceId;
    }
}
