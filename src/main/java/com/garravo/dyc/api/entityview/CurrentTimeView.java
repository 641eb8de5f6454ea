package com.garravo.dyc.api.entityview;

import java.util.Date;

/**
 * 服务器当前时间
 */
public class CurrentTimeView extends BaseView {

    private static final long serialVersionUID = 1L;

    /**
     * Sent as epoch milliseconds; callers take getTime() to compare with sale start times.
     */
    public Date currentTime;

}
