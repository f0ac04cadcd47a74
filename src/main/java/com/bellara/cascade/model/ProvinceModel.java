package com.bellara.cascade.model;

import java.util.List;

/**
 * 省的model
 */
public class ProvinceModel {

    private String name;
    /**
     * Null until setCityList. ProvinceXmlHandler sets an empty list when a province starts.
     */
    private List<CityModel> cityList;

    public ProvinceModel() {
        super();
    }

    /**
     * @return the name
     */
    public String getName() {
        return name;
    }
    /**
     * @param name the name to set
     */
    public void setName(String name) {
        this.name = name;
    }
    /**
     * @return the cityList
     */
    public List<CityModel> getCityList() {
        return cityList;
    }
    /**
     * @param cityList the cityList to set
     */
    public void setCityList(List<CityModel> cityList) {
        this.cityList = cityList;
    }

    /**
     * Prints the whole city list, so the output grows with every city and district.
     */
    @Override
    public String toString() {
        return "ProvinceModel [name=" + name + ", cityList=" + cityList + "]";
    }

}
