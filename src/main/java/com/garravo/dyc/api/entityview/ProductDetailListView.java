package com.garravo.dyc.api.entityview;

/**
 * com.garravo.dyc.api.entityview
 * 获取产品下所有产品
 */
public class ProductDetailListView extends BaseView {
    private static final long serialVersionUID = 1L;
    public String repayCertNo;   //	repayCertNo	String	还款方(公司)身份证号
    public String repayName;     //	repayName	String	还款方(公司)名
    /**
     * totalBalance is text, so parse it before any arithmetic.
     */
    public String totalBalance;  //	totalBalance	String	融资总额
}
