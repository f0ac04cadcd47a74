/*
 * SAX handler that turns nested province, city and district elements into a ProvinceModel tree. A
 * start tag creates a fresh model from the tag's attributes and keeps it in the field for its
 * level. The matching end tag appends that model to its parent one level up, and each closed
 * province goes into the result list. This relies on districts sitting inside cities and cities
 * inside provinces, and it ignores text content.
 */
package com.bellara.cascade.parser;

import com.bellara.cascade.model.CityModel;
import com.bellara.cascade.model.DistrictModel;
import com.bellara.cascade.model.ProvinceModel;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 解析xml文件
 */
public class ProvinceXmlHandler extends DefaultHandler {
    /**
     * 存储所有的解析对象
     */
    private List<ProvinceModel> provinces = new ArrayList<ProvinceModel>();

    public ProvinceXmlHandler() {
    }

    /**
     * Returns the live list, which is complete only once parse has returned.
     */
    public List<ProvinceModel> getProvinces() {
        return provinces;
    }

    /**
     * These hold the element currently open at each level. Each start tag replaces one, so in
     * well-nested input these first objects are replaced before any end tag uses them.
     */
    ProvinceModel provinceModel = new ProvinceModel();
    CityModel cityModel = new CityModel();
    DistrictModel districtModel = new DistrictModel();

    @Override
    public void startDocument() throws SAXException {
        // 文档开始时调用
    }

    @Override
    public void startElement(String uri, String localName, String qName,
                             Attributes attributes) throws SAXException {
        // 当遇到开始标记的时候，调用这个方法
        if (qName.equals("province")) {
            provinceModel = new ProvinceModel();
            // Attributes are read by position, not by name. Index 0 must be the name for each
            // element, and for a district index 1 must be the zip code.
            provinceModel.setName(attributes.getValue(0));
            provinceModel.setCityList(new ArrayList<CityModel>());
        } else if (qName.equals("city")) {
            cityModel = new CityModel();
            cityModel.setName(attributes.getValue(0));
            cityModel.setDistrictList(new ArrayList<DistrictModel>());
        } else if (qName.equals("district")) {
            districtModel = new DistrictModel();
            districtModel.setName(attributes.getValue(0));
            districtModel.setZipCode(attributes.getValue(1));
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName)
            throws SAXException {
        //当遇到结束标记的时候，会调用这个方法
        if (qName.equals("district")) {
            // Appending on the end tag means each model is added once, after its attributes and
            // all its children are set.
            cityModel.getDistrictList().add(districtModel);
        } else if (qName.equals("city")) {
            provinceModel.getCityList().add(cityModel);
        }else if (qName.equals("province")) {
            provinces.add(provinceModel);
        }
    }

    @Override
    public void characters(char[] ch, int start, int length)
            throws SAXException {
        //不读取文本节点值
    }

}
