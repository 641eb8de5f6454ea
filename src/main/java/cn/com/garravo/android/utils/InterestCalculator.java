package cn.com.garravo.android.utils;

import com.garravo.dyc.api.entityview.BorrowDetailView;
import com.garravo.dyc.api.entityview.UserVipInterestView;

/**
 * 预期收益计算：按标的的分配类型选公式，利率为标的年化利率加会员加息（investRate 为小数，换成百分数后相加）。
 */
public class InterestCalculator {

    /**
     * assignType "1" uses AppUtils.calcInterest (amount × days × rate% / 365), "2"
     * AppUtils.calcCompoundInterest (equal monthly instalments, total interest), "3"
     * AppUtils.calcPeriodInterest (per period by durationType, times the period count). Any other
     * type, or a missing product, gives 0. A null period or durationType counts as 0.
     */
    public static double calculateExpectedIncome(BorrowDetailView borrow, double amount,
            UserVipInterestView vipInterest) {
        if (borrow == null) {
            return 0;
        }
        double rate = NumberUtils.toDouble(borrow.yield) + vipRatePercent(vipInterest);
        if ("1".equals(borrow.assignType)) {
            return AppUtils.calcInterest(amount, borrow.period, rate);
        } else if ("2".equals(borrow.assignType)) {
            return AppUtils.calcCompoundInterest(amount, borrow.period, rate);
        } else if ("3".equals(borrow.assignType)) {
            long durationType = borrow.durationType == null ? 0L : borrow.durationType.longValue();
            return AppUtils.calcPeriodInterest(amount, borrow.period, rate, durationType);
        }
        return 0;
    }

    // 会员加息：investRate 大于 0 时换算成百分数，例如 0.005 得 0.5
    private static double vipRatePercent(UserVipInterestView vipInterest) {
        if (vipInterest != null && vipInterest.investRate != null && vipInterest.investRate > 0) {
            return vipInterest.investRate * 100;
        }
        return 0;
    }
}
