/*
 * Carries a single province name as a serializable view; the name is a public field and also has a
 * getter and setter.
 */
package com.garravo.dyc.api.entityview;

public class ProvinceListView extends BaseView {
    private static final long serialVersionUID = 1L;
    /**
     * 省份名称
     */
    public String provinceName;

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }
}
