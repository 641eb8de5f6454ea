/*
 * Fixes ObjectResult's payload to PlatformInfoView for the platform info response, and adds no
 * members.
 */
package com.garravo.dyc.api.product.result;

import com.garravo.dyc.api.base.ObjectResult;
import com.garravo.dyc.api.entityview.PlatformInfoView;

/**
 * GetPlatformInfoResult 获取平台信息结果
 * 
 * 
 */
public class GetPlatformInfoResult extends ObjectResult<PlatformInfoView> {

	private static final long serialVersionUID = 1L;

}
