/*
 * A plain holder for one fuel's rate: the fuel, its price, when it was added, the change and the
 * change amount. Every value is kept as text exactly as set, with nothing parsed or checked, so
 * null or non-numeric values pass straight through to the reader.
 */
package com.lanvato.app.Models;

public class FuelRate {

    private String fuel;
    /**
     * Price stays a string, so any arithmetic on it needs parsing by the caller.
     */
    private String price;
    private String addedOn;
    private String changes;
    private String changeAmount;

    public String getFuel() {
        return fuel;
    }

    public void setFuel(String fuel) {
        this.fuel = fuel;
    }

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

    public String getChanges() {
        return changes;
    }

    public void setChanges(String changes) {
        this.changes = changes;
    }

    public String getChangeAmount() {
        return changeAmount;
    }

    public void setChangeAmount(String changeAmount) {
        this.changeAmount = changeAmount;
    }

}
