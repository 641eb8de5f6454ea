/*
 * Base parameter subclass adding one currentNo string, public and also exposed through a plain
 * getter and setter.
 */
package com.garravo.dyc.api.account.param;

import com.garravo.dyc.api.base.BaseParameter;

public class GetUserCurrentStatisticsParameter extends BaseParameter {

    private static final long serialVersionUID = 1L;

    public String currentNo;

    public String getCurrentNo() {
        return currentNo;
    }

    public void setCurrentNo(String currentNo) {
        this.currentNo = currentNo;
    }
}
