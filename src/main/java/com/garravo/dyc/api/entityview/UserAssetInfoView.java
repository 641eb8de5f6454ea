package com.garravo.dyc.api.entityview;

/**
 * 我的资产信息
 */
public class UserAssetInfoView extends BaseView {
    /**
     * Kept fixed so serialized instances stay compatible. Changing it breaks deserializing older
     * forms.
     */
    private static final long serialVersionUID = 1L;

    /**
     * All amounts are nullable Double and stay null until set. Null is distinct from 0.0, so
     * readers must handle both.
     */
    public Double totalAmount    ; //您的资产（最上边那个数值）
    public Double unconfirmedAmount;//未确认收益（最右边那个）
    public Double currentBalance ; //活期余额
    public Double accumulatedProfitBalance;//累计投资收益
    public Double availableBalance;//可用余额
    public Double unconfirmedProfitAmount; //估计收益
    public Double accumulatedInvestBalance; //累计投资本金
    public Double investFrozenBalance; //投资中冻结本金
    /**
     * giftTotal, couponNum, transferFrozenBalanceTips and goldCoins have no accessors, so they are
     * used as public fields.
     */
    public Double giftTotal; //现金+体验金
    /**
     * This is held as a Double like the amounts, so a count arrives as, for example, 3.0 rather
     * than 3.
     */
    public Double couponNum; //优惠券数量
    /**
     * This is separate from unconfirmedAmount and unconfirmedProfitAmount. Each is set on its own,
     * and none is computed from the others here.
     */
    public Double unconfirmedBalance;
    /**
     * This is the only String among the amounts, and it carries tip text, not a number.
     */
    public String  transferFrozenBalanceTips; //转让投资冻结可用余额
    public Double goldCoins;

    /**
     * @return the totalAmount
     */
    public Double getTotalAmount() {
        return totalAmount;
    }

    /**
     * @param totalAmount
     *            the totalAmount to set
     */
    public void setTotalAmount(Double totalAmount) {
        this.totalAmount = totalAmount;
    }

    /**
     * @return the unconfirmedAmount
     */
    public Double getUnconfirmedAmount() {
        return unconfirmedAmount;
    }

    /**
     * @param unconfirmedAmount
     *            the unconfirmedAmount to set
     */
    public void setUnconfirmedAmount(Double unconfirmedAmount) {
        this.unconfirmedAmount = unconfirmedAmount;
    }

    /**
     * @return the currentBalance
     */
    public Double getCurrentBalance() {
        return currentBalance;
    }

    /**
     * @param currentBalance
     *            the currentBalance to set
     */
    public void setCurrentBalance(Double currentBalance) {
        this.currentBalance = currentBalance;
    }

    /**
     * @return the accumulatedProfitBalance
     */
    public Double getAccumulatedProfitBalance() {
        return accumulatedProfitBalance;
    }

    /**
     * @param accumulatedProfitBalance
     *            the accumulatedProfitBalance to set
     */
    public void setAccumulatedProfitBalance(Double accumulatedProfitBalance) {
        this.accumulatedProfitBalance = accumulatedProfitBalance;
    }

    /**
     * @return the availableBalance
     */
    public Double getAvailableBalance() {
        return availableBalance;
    }

    /**
     * @param availableBalance
     *            the availableBalance to set
     */
    public void setAvailableBalance(Double availableBalance) {
        this.availableBalance = availableBalance;
    }

    /**
     * @return the accumulatedInvestBalance
     */
    public Double getAccumulatedInvestBalance() {
        return accumulatedInvestBalance;
    }

    /**
     * @param accumulatedInvestBalance
     *            the accumulatedInvestBalance to set
     */
    public void setAccumulatedInvestBalance(Double accumulatedInvestBalance) {
        this.accumulatedInvestBalance = accumulatedInvestBalance;
    }

    /**
     * @return the unconfirmedProfitAmount
     */
    public Double getUnconfirmedProfitAmount() {
        return unconfirmedProfitAmount;
    }

    /**
     * @param unconfirmedProfitAmount
     *            the unconfirmedProfitAmount to set
     */
    public void setUnconfirmedProfitAmount(Double unconfirmedProfitAmount) {
        this.unconfirmedProfitAmount = unconfirmedProfitAmount;
    }

    /**
     * @return the unconfirmedBalance
     */
    public Double getUnconfirmedBalance() {
        return unconfirmedBalance;
    }

    /**
     * @param unconfirmedBalance
     *            the unconfirmedBalance to set
     */
    public void setUnconfirmedBalance(Double unconfirmedBalance) {
        this.unconfirmedBalance = unconfirmedBalance;
    }

    public Double getInvestFrozenBalance() {
        return investFrozenBalance;
    }

    public void setInvestFrozenBalance(Double investFrozenBalance) {
        this.investFrozenBalance = investFrozenBalance;
    }
}
