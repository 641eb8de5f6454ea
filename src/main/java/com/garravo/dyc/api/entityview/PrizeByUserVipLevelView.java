/*
 * Declares no fields of its own; any data it carries comes from BaseView.
 */
package com.garravo.dyc.api.entityview;

/**
 * 获取根据用户的vip等级获取的提现优惠券
 *
 */
public class PrizeByUserVipLevelView extends BaseView {
    private static final long serialVersionUID = 1L;

}
