/*
 * Loads the bundled province_data.xml asset into lookup tables for cascading province, city and
 * district pickers. loadProvinceData parses the file with ProvinceXmlHandler, then flattens the
 * resulting model tree into a province name array and maps keyed by name. Subclasses call it once
 * before binding their wheels and then read the protected fields. The current fields are set from
 * the first province, city and district, so a picker has a default selection.
 */
package com.bellara.cascade.activity;

import android.app.Activity;
import android.content.res.AssetManager;

import com.bellara.cascade.model.CityModel;
import com.bellara.cascade.model.DistrictModel;
import com.bellara.cascade.model.ProvinceModel;
import com.bellara.cascade.parser.ProvinceXmlHandler;

import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

/**
 * 省市选择Activity的基类
 * 装载省份，城市，地区数据
 */
public class BaseWheelActivity extends Activity {
    protected String [] provinces; // 省
    protected String currentProvince, currentCity; // 当前的省,城市
    /**
     * Keys are province names and values are that province's city names in file order.
     */
    protected Map<String, String []> cityMap = new HashMap<String, String[]>();
    /**
     * Keyed by city name alone, so if two provinces share a city name, only the districts of the
     * later one are kept.
     */
    protected Map<String, String []> districtMap = new HashMap<String, String[]>();
    /**
     * Keyed by district name, so a repeated district name keeps the zip code of the last one read.
     */
    protected Map<String, String> zipCodeMap = new HashMap<String, String>();
    /**
     * These stay empty strings unless the first city of the first province supplies a district.
     */
    protected String currentDistrict="";
    protected String currentZipCode="";

    protected void loadProvinceData(){
        AssetManager asse = getAssets();
        try {
            InputStream input = asse.open("province_data.xml");
            // 创建一个解析xml的工厂对象
            SAXParserFactory spf = SAXParserFactory.newInstance();
            // 解析xml
            SAXParser parser = spf.newSAXParser();
            ProvinceXmlHandler xmlHandler = new ProvinceXmlHandler();
            // parse blocks until the whole document is read, so the handler's list is complete on
            // the next line.
            parser.parse(input, xmlHandler);
            input.close();
            // 获取解析出来的数据
            List<ProvinceModel> provinceList = xmlHandler.getProvinces();   //读取省份数据
            // Defaults come only from element 0 at each level. For example, if the first province
            // holds cities [A, B] and A holds districts [x, y], the defaults become that province,
            // A, x and x's zip code.
            if(null != provinceList && !provinceList.isEmpty()){
                currentProvince=provinceList.get(0).getName();
                List<CityModel> cityList = provinceList.get(0).getCityList();
                if (null != cityList && !cityList.isEmpty()) {
                    currentCity = cityList.get(0).getName();
                    List<DistrictModel> districtList = cityList.get(0).getDistrictList();
                    currentDistrict=districtList.get(0).getName();
                    currentZipCode=districtList.get(0).getZipCode();
                }
            }
            provinces = new String[provinceList.size()];
            for(int i=0; i<provinceList.size();i++){
                provinces[i]=provinceList.get(i).getName();
                List<CityModel> cityList = provinceList.get(i).getCityList();   //获取城市列表
                String [] city = new String[cityList.size()];
                for(int j=0;j<cityList.size();j++){
                    city[j] = cityList.get(j).getName();
                    List<DistrictModel> districtList = cityList.get(j).getDistrictList();   //获取地区列表
                    String [] distrinct = new String[districtList.size()];
                    DistrictModel[] districtArray = new DistrictModel[districtList.size()];
                    // zipCodeMap is filled in this same pass, so a district's zip code can be
                    // looked up by its name alone.
                    for(int k=0; k<districtList.size();k++){
                        DistrictModel districtModel = new DistrictModel(districtList.get(k).getName(), districtList.get(k).getZipCode());
                        zipCodeMap.put(districtList.get(k).getName(), districtList.get(k).getZipCode());
                        districtArray[k] = districtModel;
                        distrinct[k]=districtModel.getName();
                    }
                    districtMap.put(city[j], distrinct);
                }
                cityMap.put(provinceList.get(i).getName(), city);
            }
        } catch (Throwable e) {
            // A missing asset, a parse error or an exception in the loops is caught here and only
            // printed. The array and maps then hold whatever was filled before the failure.
            e.printStackTrace();
        }
    }
}
