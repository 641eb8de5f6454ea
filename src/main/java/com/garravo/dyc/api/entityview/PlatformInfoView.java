package com.garravo.dyc.api.entityview;

/**
 * com.garravo.dyc.api.entityview
 * 获取平台信息
 */
public class PlatformInfoView extends BaseView {
    private static final long serialVersionUID = 1L;

    /**
     * These counts are Doubles, so a count of 120 people reads back as 120.0.
     */
    public Double investPersonalTotal; //	investPersonalTotal	BigDecimal	投资人数总计
    public Double investTotal;        //	investTotal	BigDecimal	历史投资总额
    public Double registerTotal;       //	registerTotal	BigDecimal	历史累计注册人数

}
