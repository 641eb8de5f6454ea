/*
 * Tells whether a loan belongs to an activity, along with the activity id and the order of
 * participation. The flag is a String, not a boolean, so callers compare it as text. The accessors
 * pass values through unchanged.
 */
package com.garravo.dyc.api.entityview;

public class IsActivityBorrowView extends BaseView {
    private static final long serialVersionUID = 1L;

    public Long activityId;                            //    Long        活动ID
    public Integer activityOrder;                    //    Integer        参加活动 次序
    public String isActivityBorrow;                //    String        0:无活动  1:有活动

    public Long getActivityId() {
        return activityId;
    }

    public Integer getActivityOrder() {
        return activityOrder;
    }

    public String getIsActivityBorrow() {
        return isActivityBorrow;
    }

    public void setActivityId(Long activityId) {
        this.activityId = activityId;
    }

    public void setActivityOrder(Integer activityOrder) {
        this.activityOrder = activityOrder;
    }

    public void setIsActivityBorrow(String isActivityBorrow) {
        this.isActivityBorrow = isActivityBorrow;
    }
}
