/*
 * Answers a single-address lookup as an ObjectResult, adding no fields or methods of its own.
 */
package com.garravo.dyc.api.user.result;

import com.garravo.dyc.api.base.ObjectResult;
import com.garravo.dyc.api.entityview.UserAddressView;

/**
 * 查询用户收件地址
 *
 * The payload is one UserAddressView.
 */
public class GetUserAddressResult extends ObjectResult<UserAddressView> {

    private static final long serialVersionUID = 1L;

}
