/*
 * Gson model for the showroom details response: one Showroom object plus lists of services, added
 * images, days and Dealer entries. Dealer is the type ShowRoomDetailsPageAdapter renders as cards.
 * Each field is bound to its JSON key by @SerializedName, and the accessors only get and set.
 */
package com.lanvato.app.Activities.CarShowroom.ShowroomdetailsModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanvato.app.Models.DetailsPageModelCommon.ShowroomAddimage;
import com.lanvato.app.Models.DetailsPageModelCommon.ShowroomDay;
import com.lanvato.app.Models.DetailsPageModelCommon.ShowroomService;

import java.util.List;

public class ShowRoomDetailsModel {

    @SerializedName("showroom")
    @Expose
    private Showroom showroom;
    @SerializedName("showroom_service")
    @Expose
    private List<ShowroomService> showroomService = null;
    @SerializedName("showroom_addimage")
    @Expose
    private List<ShowroomAddimage> showroomAddimage = null;
    @SerializedName("showroom_days")
    @Expose
    private List<ShowroomDay> showroomDays = null;
    /**
     * Returned by reference; a list passed to the adapter and this one are the same object.
     */
    @SerializedName("dealer")
    @Expose
    private List<Dealer> dealer = null;

    public Showroom getShowroom() {
        return showroom;
    }

    public void setShowroom(Showroom showroom) {
        this.showroom = showroom;
    }

    public List<ShowroomService> getShowroomService() {
        return showroomService;
    }

    public void setShowroomService(List<ShowroomService> showroomService) {
        this.showroomService = showroomService;
    }

    public List<ShowroomAddimage> getShowroomAddimage() {
        return showroomAddimage;
    }

    public void setShowroomAddimage(List<ShowroomAddimage> showroomAddimage) {
        this.showroomAddimage = showroomAddimage;
    }

    public List<ShowroomDay> getShowroomDays() {
        return showroomDays;
    }

    public void setShowroomDays(List<ShowroomDay> showroomDays) {
        this.showroomDays = showroomDays;
    }

    public List<Dealer> getDealer() {
        return dealer;
    }

    public void setDealer(List<Dealer> dealer) {
        this.dealer = dealer;
    }

}
