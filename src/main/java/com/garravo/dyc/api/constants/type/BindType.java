/*
 * Maps the card-binding codes to a jump constant and a no-jump constant, and looks them up by
 * string code.
 */
package com.garravo.dyc.api.constants.type;

/**
 * 绑卡类型
 *
 */
public enum BindType {
    /**
     * 跳转
     */
    JUMP("1", "", "跳转"),
    /**
     * 不跳转
     */
    NOT_JUMP("2", "", "不跳转");

    /**
     * "1" opens the returned bind page, "2" binds without leaving the app.
     */
    private String code;

    private String value;

    private String bundleKey;

    BindType(){

    }
    BindType(String code, String value, String bundleKey){
        this.code = code;
        this.value = value;
        this.bundleKey = bundleKey;
    }

    /**
     * 根据代码获取数组中的枚举
     * @param code 枚举代码
     * @return BindType 枚举
     */
    public static BindType getByCode(String code){
        // Returns the first constant whose code equals the argument: "2" gives NOT_JUMP, and null
        // or an unlisted code gives null, so callers need a fallback.
        for(BindType bindType : BindType.values()){
            if(bindType.getCode().equals(code)){
                return bindType;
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
     * A setter on an enum constant changes a process-wide singleton, so getByCode then matches the
     * new code instead of the old one.
     */
    public void setCode(String code) {
        this.code = code;
    }

    public void setValue(String value) {
        this.value = value;
    }

}
