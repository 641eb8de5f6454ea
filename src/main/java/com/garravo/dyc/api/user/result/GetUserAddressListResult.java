package com.garravo.dyc.api.user.result;

import com.garravo.dyc.api.base.ListResult;
import com.garravo.dyc.api.entityview.UserAddressView;

/**
 * 获取用户地址列表
 *
 * The payload is a list of UserAddressView.
 */
public class GetUserAddressListResult extends ListResult<UserAddressView> {

    private static final long serialVersionUID = 1L;

}
