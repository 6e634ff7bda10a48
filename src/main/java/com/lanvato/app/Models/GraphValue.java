/*
 * One point of a price history: a price and the time it was added, both held as unparsed text and
 * set and read through plain accessors.
 */
package com.lanvato.app.Models;

public class GraphValue {

    private String price;
    private String addedOn;

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getAddedOn() {
        return addedOn;
    }

    public void setAddedOn(String addedOn) {
        this.addedOn = addedOn;
    }

}
