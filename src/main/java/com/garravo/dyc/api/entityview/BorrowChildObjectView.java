/*
 * Holds one child borrow record for display as public fields with no methods, so values are set
 * and read directly. Amounts and rates are Double except realTotalInterest, which is BigDecimal,
 * and parentId ties the record to its parent borrow.
 */
package com.garravo.dyc.api.entityview;

import java.math.BigDecimal;
import java.util.Date;

public class BorrowChildObjectView extends BaseView {

	public static final long serialVersionUID = 1L;

	public String name; //标的名称

	public String childBorrowNo; //标的编号
	
	public Long id; //标的id
	
	public Date loanTime;//成立时间
	
	public Date settlementDate;//结算时间

	public Date approveTime;//审核时间
	
	public Double yield; //年利率
	
	public Integer duration; //锁定期数

	public Integer dayOrMonth; //锁定期数按天按月显示
	
	public Double realBalance; //标的总金额

	public Double totalBalance; //实时预期总收益
	public Double totalRedPackAmount;
	public Double totalInterest; //标的金额
	public BigDecimal realTotalInterest; //标的金额
	
	public Double fee; //手续费比例
	
	public Double floatYield; //浮动收益
	/**
	 * settlementFlag and borrowCheckinStatus are Integer flags and are null until set.
	 */
	public Integer settlementFlag; //是否完成结算	
	public Integer borrowCheckinStatus; //是否完成投资	
	
	public Date buyFromTime; 
	
	public Integer type;
	
	public Date createTime;
	
	public String appDurationTypeText;
	
	public String userName;
	
	public String mobilePhone;
	
	public Integer status;
	
	public String remark;
	
	public Long parentId;
	
	public Integer assignType;
	
	public Integer auditOperStatus;//标的审核

}
