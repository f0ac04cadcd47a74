/*
 * Mutable bean pairing a district name with its zip code, set either through the two-argument
 * constructor or through setters.
 */
package com.bellara.cascade.model;

/**
 * 地区的model
 */
public class DistrictModel {

    private String name;
    private String zipCode;

    public DistrictModel() {
        super();
    }

    /**
     * Takes both values exactly as given, with no check on format or null.
     */
    public DistrictModel(String name, String zipCode) {
        super();
        this.name = name;
        this.zipCode = zipCode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getZipCode() {
        return zipCode;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    @Override
    public String toString() {
        return "DistrictModel [name=" + name + ", zipCode=" + zipCode + "]";
    }

}
