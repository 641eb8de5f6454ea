package com.garravo.dyc.api.constants.type;

/**
 * 标的筛选类型
 *
 */
public enum BorrowFilterType {
    /**
     * 新手专享
     */
    NEW_USER("1", "", "新手专享"),
    /**
     * 预告
     */
    PREVIEW("2", "", "预告"),
    /**
     * 推荐
     */
    RECOMMENDED("3", "", "推荐");

    /**
     * Codes run from "1" to "3". Screens also hand the enum itself to each other as a Serializable
     * extra.
     */
    private String code;

    private String value;

    /**
     * Carries the label text, while value stays empty.
     */
    private String bundleKey;

    BorrowFilterType(){

    }
    BorrowFilterType(String code, String value, String bundleKey){
        this.code = code;
        this.value = value;
        this.bundleKey = bundleKey;
    }

    /**
     * 根据代码获取数组中的枚举
     * @param code 枚举代码
     * @return BorrowFilterType 枚举
     */
    public static BorrowFilterType getByCode(String code){
        // Returns null for a null or unmatched code.
        for(BorrowFilterType borrowFilterType : BorrowFilterType.values()){
            if(borrowFilterType.getCode().equals(code)){
                return borrowFilterType;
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

    public void setCode(String code) {
        this.code = code;
    }

    public void setValue(String value) {
        this.value = value;
    }

}
