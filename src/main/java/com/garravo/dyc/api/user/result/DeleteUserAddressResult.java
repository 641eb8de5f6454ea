package com.garravo.dyc.api.user.result;

import com.garravo.dyc.api.base.BaseResult;

/**
 * 删除某个收件地址
 *
 * No data: callers read only the return code and message.
 */
public class DeleteUserAddressResult extends BaseResult {

    private static final long serialVersionUID = 1L;

}
