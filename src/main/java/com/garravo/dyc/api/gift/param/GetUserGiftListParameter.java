/*
 * Adds no fields to PageParameter, so the gift-list request carries only what that class defines.
 */
package com.garravo.dyc.api.gift.param;

import com.garravo.dyc.api.base.PageParameter;

/**
 * GetUserGiftListParameter(获取用户礼品列表参数)
 *
 *
 */
public class GetUserGiftListParameter extends PageParameter {

	private static final long serialVersionUID = 1L;

}
