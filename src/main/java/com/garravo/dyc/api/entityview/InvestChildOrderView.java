package com.garravo.dyc.api.entityview;

/**
 * com.garravo.dyc.api.entityview
 * 获取借款人详情
 */
public class InvestChildOrderView extends BaseView {
    /**
     * This class has fields only and no accessors, so readers use the public fields. amount is
     * text, such as "0.00".
     */
    public static final long serialVersionUID = 1L;
    public String amount;        //    	String	金额 0.00
    public String borrowerIdNo;    //    	String	用户身份证号
    public String borrowerName;    //    	String	借款人
    public String borrowerPhone;    //    	String	用户手机
    public Long childBorrowId;    //    	Long	子单id
    public String childBorrowName;//    	String	子单名称
    public String childBorrowNo;//    	String	子单编号
}
