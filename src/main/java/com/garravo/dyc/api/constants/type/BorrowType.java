package com.garravo.dyc.api.constants.type;

/**
 * 标的类型
 *
 */
public enum BorrowType {
    /**
     * 新手标
     */
    NEW("1", "", "新手标");

    /**
     * Only the new-user code is named; any other code is an ordinary borrow.
     */
    private String code;

    private String value;

    /**
     * Carries the label text, while value stays empty.
     */
    private String bundleKey;

    BorrowType(){

    }
    BorrowType(String code, String value, String bundleKey){
        this.code = code;
        this.value = value;
        this.bundleKey = bundleKey;
    }

    /**
     * 根据代码获取数组中的枚举
     * @param code 枚举代码
     * @return BorrowType 枚举
     */
    public static BorrowType getByCode(String code){
        // Returns null for a null or unmatched code.
        for(BorrowType borrowType : BorrowType.values()){
            if(borrowType.getCode().equals(code)){
                return borrowType;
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
