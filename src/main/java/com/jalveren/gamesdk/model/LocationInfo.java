/*
 * Holds address text and a coordinate pair; the class is not final, so SessionParams and every
 * request model built on it inherit all these fields.
 */
package com.jalveren.gamesdk.model;

/**
 * Where a place is: the address parts and the coordinates (locationX is the longitude, locationY
 * the latitude).
 */
public class LocationInfo {
    /**
     * Country through street run from the largest area to the smallest; each is free text and null
     * until set.
     */
    private String country;
    private String province;
    private String city;
    private String district;
    private String street;
    /**
     * A double with no range check; it reads 0.0 both when unset and when set to zero, and nothing
     * here tells the two apart.
     */
    private double locationX;
    private double locationY;

    public final String getCountry() {
        return this.country;
    }

    public final void setCountry(String country) {
        this.country = country;
    }

    public final String getProvince() {
        return this.province;
    }

    public final void setProvince(String province) {
        this.province = province;
    }

    public final String getCity() {
        return this.city;
    }

    public final void setCity(String city) {
        this.city = city;
    }

    public final String getDistrict() {
        return this.district;
    }

    public final void setDistrict(String district) {
        this.district = district;
    }

    public final String getStreet() {
        return this.street;
    }

    public final void setStreet(String street) {
        this.street = street;
    }

    public final double getLocationX() {
        return this.locationX;
    }

    public final void setLocationX(double locationX) {
        this.locationX = locationX;
    }

    public final double getLocationY() {
        return this.locationY;
    }

    public final void setLocationY(double locationY) {
        this.locationY = locationY;
    }
}
