package com.lanvato.app.Models.DetailsPageModelCommon;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** One category the company serves (an element of "showroom_service"). */
public class ShowroomService {

    @SerializedName("service_name")
    @Expose
    private String serviceName;

    public String getServiceName() {
        return serviceName;
    }
}
