/*
 * Lists product categories, each with a string code, a sub-code that is empty for every constant,
 * and a display label; fromCode maps a code back to its constant.
 */
package cn.com.garravo.android.product;

/**
 * 产品分类
 */
public enum ProductCategory {

    NEW("1", "", "新手"),
    ACTIVITY("2", "", "活动标"),
    TONGBAO("5", "", "鼎盈系列"),
    RONGBAO("6", "", "智城系列"),
    HUOBAO("7", "", "鼎活宝");

    private ProductCategory() {
        // no operation
    }

    private ProductCategory(String code, String subCode, String label) {
        this.code = code;
        this.subCode = subCode;
        this.label = label;
    }

    private String code;

    private String subCode;

    private String label;

    /**
     * Linear scan over all constants; e.g. "5" gives TONGBAO, while "3" or null finds no match and
     * returns null.
     */
    public static ProductCategory fromCode(String code) {
        for (ProductCategory category : ProductCategory.values()) {
            if (category.getCode().equals(code)) {
                return category;
            }
        }
        return null;
    }
    public String getCode() {
        return code;
    }

    public String getSubCode() {
        return subCode;
    }

    /**
     * Enum constants are shared process-wide, so these setters change the value for every user,
     * and fromCode then matches the new code.
     */
    public void setCode(String code) {
        this.code = code;
    }

    public String getLabel() {
        return label;
    }

    public void setSubCode(String subCode) {
        this.subCode = subCode;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
