/*
 * Paged request holding a red-packet status code and a coupon type, with enum helpers only for the
 * status.
 */
package com.garravo.dyc.api.account.param;

import com.garravo.dyc.api.base.PageParameter;
import com.garravo.dyc.api.constants.status.RedPacketStatus;

public class GetRedPacketListParameter extends PageParameter {

    private static final long serialVersionUID = 1L;

    public Integer            redPacketStatus;

    /**
     * Boxed Long with no accessors or enum helper, so callers assign it directly.
     */
    public Long               couponType;

    public RedPacketStatus findRedPacketStatus(Integer code) {
        return RedPacketStatus.getByCode(code);
    }

    public Integer getRedPacketStatus() {
        return redPacketStatus;
    }

    /**
     * Copies the enum's code; a null argument changes nothing, unlike setRedPacketStatus(null).
     */
    public void putRedPacketStatus(final RedPacketStatus redPacketStatus) {
        if (redPacketStatus != null) {
            this.redPacketStatus = redPacketStatus.getCode();
        }
    }

    public void setRedPacketStatus(Integer redPacketStatus) {
        this.redPacketStatus = redPacketStatus;
    }

}
