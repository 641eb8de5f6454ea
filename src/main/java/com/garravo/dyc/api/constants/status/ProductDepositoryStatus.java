/*
 * Two constants coded 1 and 2, each holding a Chinese message. Unlike the other enums here it has
 * no bundleKey and no setters, so code and message stay as constructed.
 */
package com.garravo.dyc.api.constants.status;

/**
 *@Description: 存管标状态
 */
public enum ProductDepositoryStatus {

    NOT_DEPOSITORY_TYPE(1, "非存管标"),
    DEPOSITORY_TYPE(2, "存管");//(存管标)

    private Integer code;
    private String message;

    private ProductDepositoryStatus(Integer code, String message){
        this.code = code;
        this.message = message;
    }

    /**
     * getByCode(2) returns DEPOSITORY_TYPE, and unknown codes or null return null.
     */
    public static ProductDepositoryStatus getByCode(Integer code) {
        ProductDepositoryStatus[] values = ProductDepositoryStatus.values();
        for (ProductDepositoryStatus status : values) {
            if (status.getCode().equals(code)) {
                return status;
            }
        }
        return null;
    }

    public Integer getCode() {
        return code;
    }
    public String getMessage() {
        return message;
    }

}
