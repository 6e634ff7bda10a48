package com.lanvato.app.Models.InsuranceModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** One insurance policy of a company (an element of "insur"): its name and its file. */
public class Insur {

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("policy")
    @Expose
    private String policy;

    public String getName() {
        return name;
    }

    public String getPolicy() {
        return policy;
    }
}
