/*
 * Declares no fields, and the explicit no-argument constructor does nothing beyond
 * BaseParameter's.
 */
package com.garravo.dyc.api.product.param;

import com.garravo.dyc.api.base.BaseParameter;

/**
 * GetPlatformInfoParameter 获取平台信息参数
 * 
 * 
 */
public class GetPlatformInfoParameter extends BaseParameter {

	private static final long serialVersionUID = 1L;

	public GetPlatformInfoParameter() {
	}
}
