/*
 * Carries boxed Boolean flags for four features; each is null until set, so unboxing an unset flag
 * throws.
 */
package com.garravo.dyc.api.entityview;

public class SwitchStatusView extends BaseView {
    private static final long serialVersionUID = 1L;
    /**
     * 我的现金券
     */
    public Boolean myCoupon;
    /**
     * 积分兑换
     */
    public Boolean creditsExchange;
    /**
     * VIP中心
     */
    public Boolean vipCenter;
    public Boolean myGift;

}
