/*
 * Request parameter carrying an order number and an integer status code; the status can be set
 * raw, or from the enum via putStatus, and findInvestOrderStatus maps a code back to the enum.
 */
package com.garravo.dyc.api.account.param;

import com.garravo.dyc.api.base.BaseParameter;
import com.garravo.dyc.api.constants.status.InvestOrderStatus;

public class GetInvestOrderDetailParameter extends BaseParameter {

    private static final long serialVersionUID = 1L;

    public String            orderNo;

    public Integer            status;

    /**
     * Independent of the stored status; pass getStatus() to convert the current value.
     */
    public InvestOrderStatus findInvestOrderStatus(Integer code) {
        return InvestOrderStatus.getByCode(code);
    }

    public String getOrderNo() {
        return orderNo;
    }

    public Integer getStatus() {
        return status;
    }

    /**
     * Stores the enum's code; a null argument is ignored, so it cannot reset status the way
     * setStatus(null) does.
     */
    public void putStatus(final InvestOrderStatus investOrderStatus) {
        if (investOrderStatus != null) {
            this.status = investOrderStatus.getCode();
        }
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
