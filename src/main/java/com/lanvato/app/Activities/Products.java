/*
 * Plain holder for one gallery service's display values, all kept as text exactly as received.
 * Every field starts as the empty string, so a getter for a field that was never set returns ""
 * rather than null. A setter given null stores null, and after that the "" default no longer holds
 * for that field.
 */
package com.lanvato.app.Activities;

/**
 * One service of the gallery feed (get_random_service.php and get_random_service_test.php). Every
 * field starts as "", as Gallery leaves some of them unset.
 */
public class Products {

    /**
     * The empty-string defaults let callers compare with "" or show a value directly without a
     * null check.
     */
    private String id = "";
    private String showRoomName = "";
    private String brandName = "";
    private String modelName = "";
    private String distance = "";
    private String image = "";
    private String rating = "";
    private String companyId = "";
    private String serviceType = "";
    private String ofrom = "";
    private String oto = "";
    /**
     * Price, rating and distance stay strings; nothing here parses or converts them, so formatting
     * is left to whoever displays them.
     */
    private String price = "";
    private String favourites = "";
    private String website = "";
    private String phone = "";

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getShowRoomName() {
        return showRoomName;
    }

    public void setShowRoomName(String showRoomName) {
        this.showRoomName = showRoomName;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public String getOfrom() {
        return ofrom;
    }

    public void setOfrom(String ofrom) {
        this.ofrom = ofrom;
    }

    public String getOto() {
        return oto;
    }

    public void setOto(String oto) {
        this.oto = oto;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getFavourites() {
        return favourites;
    }

    public void setFavourites(String favourites) {
        this.favourites = favourites;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
