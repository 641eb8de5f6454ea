/*
 * Result wrapping a UserVipInterestView as its payload through the generic ObjectResult base.
 */
package com.garravo.dyc.api.trade.result;

import com.garravo.dyc.api.base.ObjectResult;
import com.garravo.dyc.api.entityview.UserVipInterestView;

public class GetUserVipInterestResult extends ObjectResult<UserVipInterestView> {
	
	private static final long serialVersionUID = 1L;

}
