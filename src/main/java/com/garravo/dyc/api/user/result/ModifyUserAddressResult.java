package com.garravo.dyc.api.user.result;

import com.garravo.dyc.api.base.BaseResult;

/**
 * 修改某个收件地址
 *
 * No data: callers read only the return code and message.
 */
public class ModifyUserAddressResult extends BaseResult {

    private static final long serialVersionUID = 1L;

}
