/*
 * Request parameter with a red-packet status code plus an amount and borrow number; the status can
 * be set raw or from the enum, and findRedPacketStatus maps a code back.
 */
package com.garravo.dyc.api.account.param;

import com.garravo.dyc.api.base.BaseParameter;
import com.garravo.dyc.api.constants.status.RedPacketStatus;

public class GetRedPacketCountParameter extends BaseParameter {

    private static final long serialVersionUID = 1L;

    public Integer           redPacketStatus;

    /**
     * Unlike the status, amount and borrowNo have no accessors and are written directly.
     */
    public Double            amount;

    public String            borrowNo;

    public RedPacketStatus findRedPacketStatus(Integer code) {
        return RedPacketStatus.getByCode(code);
    }

    public Integer getRedPacketStatus() {
        return redPacketStatus;
    }

    /**
     * Null is ignored, so a previously stored status stays; setRedPacketStatus(null) is the way to
     * clear it.
     */
    public void putRedPacketStatus(final RedPacketStatus stauts) {
        if (stauts != null) {
            this.redPacketStatus = stauts.getCode();
        }
    }

    public void setRedPacketStatus(Integer redPacketStatus) {
        this.redPacketStatus = redPacketStatus;
    }

}
