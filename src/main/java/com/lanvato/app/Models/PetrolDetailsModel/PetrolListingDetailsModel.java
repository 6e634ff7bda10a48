/*
 * Gson-mapped holder for a response that carries two arrays, "listings_details" and "services".
 * Gson fills the private lists by their serialized names, and callers read them through the
 * getters.
 */
package com.lanvato.app.Models.PetrolDetailsModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PetrolListingDetailsModel {

        /**
         * If the JSON has no such key, the field stays null rather than an empty list, so a caller
         * must null-check before iterating.
         */
        @SerializedName("listings_details")
        @Expose
        private List<ListingsDetail> listingsDetails = null;
        @SerializedName("services")
        @Expose
        private List<Service> services = null;

        public List<ListingsDetail> getListingsDetails() {
            return listingsDetails;
        }

        public void setListingsDetails(List<ListingsDetail> listingsDetails) {
            this.listingsDetails = listingsDetails;
        }

        public List<Service> getServices() {
            return services;
        }

        public void setServices(List<Service> services) {
            this.services = services;
        }

    }
