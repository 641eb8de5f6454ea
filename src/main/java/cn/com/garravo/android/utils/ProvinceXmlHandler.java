/*
 * SAX callbacks build a list of provinces, each holding its cities, and each city holding its
 * districts. startElement creates a province or city and keeps it as the current one, while each
 * district is appended straight to the current city. endElement attaches a finished city to the
 * current province and a finished province to the list, then clears that pointer. Elements
 * therefore count only when nested province, city, district, and getProvinceList returns what the
 * last parse built.
 */
package cn.com.garravo.android.utils;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import java.util.ArrayList;
import java.util.List;

import cn.com.garravo.android.utils.address.CityModel;
import cn.com.garravo.android.utils.address.DistrictModel;
import cn.com.garravo.android.utils.address.ProvinceModel;

/**
 * 解析 assets/province_data.xml 的省市区数据：
 * &lt;province name=".."&gt;&lt;city name=".."&gt;&lt;district name=".." zipcode=".."/&gt;&lt;/city&gt;&lt;/province&gt;
 */
public class ProvinceXmlHandler extends DefaultHandler {

    /**
     * Replaced in startDocument, so a handler reused for another parse does not keep earlier
     * provinces.
     */
    private List<ProvinceModel> provinceList = new ArrayList<ProvinceModel>();

    private ProvinceModel currentProvince;
    /**
     * Null outside a city element, so a district found there is dropped.
     */
    private CityModel currentCity;

    public List<ProvinceModel> getProvinceList() {
        return provinceList;
    }

    @Override
    public void startDocument() throws SAXException {
        provinceList = new ArrayList<ProvinceModel>();
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes)
            throws SAXException {
        String tag = elementName(localName, qName);
        if ("province".equals(tag)) {
            // A missing name attribute leaves the province's name null.
            currentProvince = new ProvinceModel(attributes.getValue("name"), new ArrayList<CityModel>());
        } else if ("city".equals(tag)) {
            currentCity = new CityModel(attributes.getValue("name"), new ArrayList<DistrictModel>());
        } else if ("district".equals(tag)) {
            // 区县是叶子节点，直接挂到当前城市下
            if (currentCity != null) {
                currentCity.getDistrictList().add(
                        new DistrictModel(attributes.getValue("name"), attributes.getValue("zipcode")));
            }
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        String tag = elementName(localName, qName);
        if ("city".equals(tag)) {
            if (currentProvince != null && currentCity != null) {
                // A city outside any province is discarded, because currentCity is cleared just
                // below either way.
                currentProvince.getCityList().add(currentCity);
            }
            currentCity = null;
        } else if ("province".equals(tag)) {
            if (currentProvince != null) {
                provinceList.add(currentProvince);
            }
            currentProvince = null;
        }
    }

    /**
     * A parser that is not namespace aware leaves localName empty, so qName is used then.
     */
    private static String elementName(String localName, String qName) {
        return localName != null && localName.length() > 0 ? localName : qName;
    }
}
