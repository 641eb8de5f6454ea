package com.garravo.dyc.api.entityview;

/**
 * Holds a city name and its code, as public fields and through getters.
 */
public class CityListView extends BaseView {
    private static final long serialVersionUID = 1L;
    /**
     * 城市名称
     */
    public String cityName;

    /**
     * 城市编码，查询支行时使用
     */
    public String cityCode;

    public String getCityName() {
        return cityName;
    }

    public String getCityCode() {
        return cityCode;
    }
}
