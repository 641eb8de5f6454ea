/*
 * Describes the VIP level a user has reached: the level, its minimum and maximum investment
 * amounts, and its list of prize entries.
 */
package com.garravo.dyc.api.entityview;

import java.util.List;

/**
 * 用户达成的VIP信息
 */
public class UserVipLevelDetailInfoView extends BaseView {

    private static final long serialVersionUID = 1L;

    public Integer level;// 当前已达成VIP等级
    public Double minAmount;// 该VIP等级最小投资额
    public Double maxAmount;// 该VIP等级最大投资额
    public List<VipLevelPrizeView> vipLevelPrizeViewList;// VIP等级对应的权益

    @Override
    public String toString() {
        // Prints each field; the prize list renders through List.toString and each element's
        // toString.
        return "UserVipLevelDetailInfoView{" + "level=" + level + ", minAmount=" + minAmount + ", maxAmount=" + maxAmount
                + ", vipLevelPrizeViewList=" + vipLevelPrizeViewList + '}';
    }
}
