/*
 * Binds ListResult to UserGiftView, so a gift list response has its own named type with no extra
 * members.
 */
package com.garravo.dyc.api.gift.result;

import com.garravo.dyc.api.base.ListResult;
import com.garravo.dyc.api.entityview.UserGiftView;

/**
 * GetUserGiftListResult(获取用户礼品列表结果)
 * 
 * 
 */
public class GetUserGiftListResult extends ListResult<UserGiftView> {

	private static final long serialVersionUID = 1L;

}
