/*
 * Mutable holder for one offer: its id, title, list price, offer price, image, discount percentage
 * and a favourite flag, all as strings. Unlike the Gson-mapped models it carries no annotations,
 * so whoever builds it must set each field itself, and nothing here validates the values.
 */
package com.lanvato.app.Models;

/**
 * An offer as the offers grid shows it, filled by hand from get_myoffers.php.
 */
public class OffersModel {
    private String offerId;
    private String title;
    private String mrp;
    private String offerprice;
    private String image;
    /**
     * The percentage is kept as text as set; nothing here computes it from mrp and offerprice.
     */
    private String offerpercentage;
    /**
     * A string flag; this class gives its values no meaning.
     */
    private String fav;

    public String getOfferId() {
        return offerId;
    }

    public void setOfferId(String offerId) {
        this.offerId = offerId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMrp() {
        return mrp;
    }

    public void setMrp(String mrp) {
        this.mrp = mrp;
    }

    public String getOfferprice() {
        return offerprice;
    }

    public void setOfferprice(String offerprice) {
        this.offerprice = offerprice;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getOfferpercentage() {
        return offerpercentage;
    }

    public void setOfferpercentage(String offerpercentage) {
        this.offerpercentage = offerpercentage;
    }

    public String getFav() {
        return fav;
    }

    public void setFav(String fav) {
        this.fav = fav;
    }
}
