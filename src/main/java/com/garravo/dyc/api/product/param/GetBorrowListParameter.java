/*
 * Holds the filters for a paged borrow list: period, filter and terminal types kept as code
 * strings, plus an entry unit, a version code and a latest-version flag. Each type can be handled
 * in three ways. A findX method turns a code into its enum through getByCode, a putX method stores
 * an enum's code and ignores null, and a setX method stores a raw string with no check. The find
 * methods read no field, so they behave the same on any instance.
 */
package com.garravo.dyc.api.product.param;

import com.garravo.dyc.api.base.PageParameter;
import com.garravo.dyc.api.constants.type.BorrowFilterType;
import com.garravo.dyc.api.constants.type.PeriodType;
import com.garravo.dyc.api.constants.type.TerminalType;

/**
 * GetBorrowListParameter 获取标列表参数
 * 
 * 
 */
public class GetBorrowListParameter extends PageParameter {

	private static final long serialVersionUID = 1L;

	// 期限类型
	// 最好使用Find方法传进来字符串
	public String periodType;

	// 标过滤类型
	// 最好使用Find方法传进来字符串
	public String filterType;

	// 发布平台编码
	public String terminalType;

	public Double entryUnit;

	public Integer versionCode;

	/**
	 * Has no getter or setter here, so callers use the public field directly.
	 */
	public Boolean isLatestVersion;

	public BorrowFilterType findBorrowFilterType(String code)
	{
		return BorrowFilterType.getByCode(code);
	}

	public PeriodType findPeriodType(String code)
	{
		return PeriodType.getByCode(code);
	}

	public TerminalType findTerminalType(String code)
	{
		return TerminalType.getByCode(code);
	}

	public Double getEntryUnit()
	{
		return entryUnit;
	}

	public String getFilterType()
	{
		return filterType;
	}

	public String getPeriodType()
	{
		return periodType;
	}

	public String getTerminalType()
	{
		return terminalType;
	}

	public Integer getVersionCode()
	{
		return versionCode;
	}

	/**
	 * A null type leaves the previous code in place rather than clearing it.
	 */
	public void putFilterType(BorrowFilterType type)
	{
		if (type != null)
			filterType = type.getCode();
	}

	public void putPeriodType(PeriodType type)
	{
		if (type != null)
			periodType = type.getCode();
	}

	public void putTerminalType(TerminalType type)
	{
		if (type != null)
			terminalType = type.getCode();
	}

	public void setEntryUnit(Double entryUnit)
	{
		this.entryUnit = entryUnit;
	}

	public void setFilterType(String filterType)
	{
		this.filterType = filterType;
	}

	public void setPeriodType(String periodType)
	{
		this.periodType = periodType;
	}

	public void setTerminalType(String terminalType)
	{
		this.terminalType = terminalType;
	}

	public void setVersionCode(Integer versionCode)
	{
		this.versionCode = versionCode;
	}
}
