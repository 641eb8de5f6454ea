/*
 * Maps the banner position codes to two constants, home page and advertising page, and looks them
 * up by their string code.
 */
package com.garravo.dyc.api.constants.type;

/**
 * Banner显示位置
 *
 */
public enum BannerType {
    /**
     * 首页
     */
    INDEX_PAGE("1", "", "首页"),
    /**
     * 广告页
     */
    ADVERTISING_PAGE("2", "", "广告页");

    private String code;

    private String value;

    private String bundleKey;

    BannerType(){

    }
    BannerType(String code, String value, String bundleKey){
        this.code = code;
        this.value = value;
        this.bundleKey = bundleKey;
    }

    /**
     * 根据代码获取数组中的枚举
     * @param code 枚举代码
     * @return BannerType 枚举
     */
    public static BannerType getByCode(String code){
        // Uses an exact, case-sensitive string match in declaration order: "1" gives INDEX_PAGE,
        // and any code other than "1" or "2", or null, gives null.
        for(BannerType bannerType : BannerType.values()){
            if(bannerType.getCode().equals(code)){
                return bannerType;
            }
        }
        return null;
    }

    /**
     * bundleKey
     */
    public String getBundleKey() {
        return bundleKey;
    }

    /**
     * 代码
     */
    public String getCode() {
        return code;
    }

    /**
     * 值
     */
    public String getValue() {
        return value;
    }

    /**
     * Sets the field on the shared constant, so every holder of that constant sees the new text.
     */
    public void setBundleKey(String bundleKey) {
        this.bundleKey = bundleKey;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setValue(String value) {
        this.value = value;
    }

}
