package com.garravo.dyc.api.entityview;

/**
 * 支付渠道限额（单位：万元）. Both limits are text and shown as sent.
 */
public class PayChannelLimitView extends BaseView {

    private static final long serialVersionUID = 1L;

    public String singleLimit;// 单笔限额

    public String dayLimit;// 每日限额

}
