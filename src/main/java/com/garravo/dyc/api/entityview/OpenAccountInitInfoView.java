package com.garravo.dyc.api.entityview;

/**
 * 页面开户初始化视图
 */
public class OpenAccountInitInfoView extends BaseView
{
	/**
	 * This class has public fields only and no accessors, so values are read and written directly.
	 */
	private static final long serialVersionUID = 1L;

	public String accountName;//	开户人姓名
	public String mobile;;//	手机号
	public String idCard;//身份证号
	
	public String bankName	;//String	储蓄卡银行中文名称
	public String bankNo;//	String	储蓄卡银行卡卡号
	public String bankCode;//	String	银行代码

	
}
