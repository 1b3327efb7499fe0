package com.dorritec.ethiogebeta;

/**
 * One package row: what it gives, its price and its icon.
 */
public class daypack {

    private String amount;
    private String price;
    private int photo;

    /**
     * Values are set once here: there are no setters, and nulls are stored as given.
     */
    public daypack(String amount, String price, int photo) {
        this.amount = amount;
        this.price = price;
        this.photo = photo;
    }

    public String getAmount() {
        return amount;
    }

    public String getPrice() {
        return price;
    }

    public int getPhoto() {
        return photo;
    }
}
