/*
 * Holds the credits earned from the day's sign-in as a boxed Integer, which stays null until set.
 */
package com.garravo.dyc.api.entityview;

public class SignInView extends BaseView {
    private static final long serialVersionUID = 1L;
    /**
     * 当日获得积分
     */
    public Integer credits;

    public Integer getCredits() {
        return credits;
    }

    public void setCredits(Integer credits) {
        this.credits = credits;
    }
}
