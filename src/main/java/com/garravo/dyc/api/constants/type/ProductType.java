/*
 * Separates borrowing listings (BORROW, code "1") from current products (CURRENT, code "2"); each
 * constant holds its label in bundleKey with value empty, and getByCode converts a stored code
 * back into the constant.
 */
package com.garravo.dyc.api.constants.type;

/**
 * 产品类型
 *
 */
public enum ProductType {
    /**
     * 借款标的
     */
    BORROW("1", "", "借款标的"),
    /**
     * 活期标的
     */
    CURRENT("2", "", "活期标的");

    private String code;

    private String value;

    private String bundleKey;

    ProductType(){

    }
    ProductType(String code, String value, String bundleKey){
        this.code = code;
        this.value = value;
        this.bundleKey = bundleKey;
    }

    /**
     * 根据代码获取数组中的枚举
     * @param code 枚举代码
     * @return ProductType 枚举
     */
    public static ProductType getByCode(String code){
        // Only "1" and "2" match; any other string or null returns null, so callers must check
        // before use.
        for(ProductType productType : ProductType.values()){
            if(productType.getCode().equals(code)){
                return productType;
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
     * Changes the label on the shared constant.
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
