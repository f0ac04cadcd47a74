/*
 * Mutable bean for a city: a name and the list of its districts, filled through setters after the
 * no-argument constructor.
 */
package com.bellara.cascade.model;

import java.util.List;

/**
 * 城市的model
 */
public class CityModel {

    private String name;
    /**
     * The setter stores and the getter returns this same list object without copying it, and it
     * stays null until setDistrictList is called.
     */
    private List<DistrictModel> districtList;

    public CityModel() {
        super();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<DistrictModel> getDistrictList() {
        return districtList;
    }

    public void setDistrictList(List<DistrictModel> districtList) {
        this.districtList = districtList;
    }

    @Override
    public String toString() {
        return "CityModel [name=" + name + ", districtList=" + districtList + "]";
    }

}
