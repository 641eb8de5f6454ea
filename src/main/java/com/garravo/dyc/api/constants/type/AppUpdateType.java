/*
 * Maps the update-mode codes, sent as strings, to the advised-update and forced-update constants.
 * getByCode turns a received code into a constant, and the getters expose its fields.
 */
package com.garravo.dyc.api.constants.type;

/**
 * 升级方式
 *
 */
public enum AppUpdateType {
    /**
     * 建议升级
     */
    ADVICE_UPDATE("1", "", "建议升级"),
    /**
     * 强制升级
     */
    FORCE_UPDATE("2", "", "强制升级");

    /**
     * Only "1" and "2" exist. Any other code means no update dialog is shown.
     */
    private String code;

    private String value;

    private String bundleKey;

    AppUpdateType(){

    }
    AppUpdateType(String code, String value, String bundleKey){
        this.code = code;
        this.value = value;
        this.bundleKey = bundleKey;
    }

    /**
     * 根据代码获取数组中的枚举
     * @param code 枚举代码
     * @return AppUpdateType 枚举
     */
    public static AppUpdateType getByCode(String code){
        // Compares with String.equals in declaration order, so "2" gives FORCE_UPDATE, while " 2",
        // "02" or null give null.
        for(AppUpdateType appUpdateType : AppUpdateType.values()){
            if(appUpdateType.getCode().equals(code)){
                return appUpdateType;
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

    public void setBundleKey(String bundleKey) {
        this.bundleKey = bundleKey;
    }

    /**
     * Enum constants are shared for the whole process, so changing a code here changes what
     * getByCode matches everywhere.
     */
    public void setCode(String code) {
        this.code = code;
    }

    public void setValue(String value) {
        this.value = value;
    }

}
