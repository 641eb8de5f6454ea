/*
 * Holds one sign-in history entry, the date and an integer status code, as public fields with no
 * accessors.
 */
package com.garravo.dyc.api.entityview;

import java.util.Date;

public class SignHistoryView extends BaseView {
    private static final long serialVersionUID = 1L;
    /**
     * 签到日期
     */
    public Date signinDate;
    /**
     * 签到状态
     */
    public Integer status;
}
