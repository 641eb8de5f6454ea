package com.garravo.dyc.api.user.param;

import com.garravo.dyc.api.base.BaseParameter;

/**
 * 获取用户地址列表. No fields of its own; the user comes from the login token.
 */
public class GetUserAddressListParameter extends BaseParameter {
    private static final long serialVersionUID = 1L;

}
