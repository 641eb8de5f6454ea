/*
 * Holds a VIP interest rate as a number plus its display text, with no logic linking the two.
 */
package com.garravo.dyc.api.entityview;

/**
 * 
 * @ClassName: UserVipInterestView
 */
public class UserVipInterestView extends BaseView {
    private static final long serialVersionUID = 1L;

    public Double investRate;
    public String investRateText;
}
