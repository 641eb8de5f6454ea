/*
 * Extends the base parameter type with an exchange count and red-packet ids, both kept as strings.
 */
package com.garravo.dyc.api.account.param;

import com.garravo.dyc.api.base.BaseParameter;

public class ExchangeGoldCoinParameter extends BaseParameter {

    private static final long serialVersionUID = 1L;

    /**
     * Held as text, so nothing here parses it or checks that it is a positive number.
     */
    public String exchangeCounts;

    public String redPacketIds;

    public String getExchangeCounts() {
        return exchangeCounts;
    }

    public String getRedPacketIds() {
        return redPacketIds;
    }

    public void setExchangeCounts(String exchangeCounts) {
        this.exchangeCounts = exchangeCounts;
    }

    public void setRedPacketIds(String redPacketIds) {
        this.redPacketIds = redPacketIds;
    }

}
