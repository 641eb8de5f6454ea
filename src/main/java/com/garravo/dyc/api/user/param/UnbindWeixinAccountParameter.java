package com.garravo.dyc.api.user.param;

import com.garravo.dyc.api.base.BaseParameter;

/**
 * 解绑微信账户 - 供App使用. No fields of its own.
 */
public class UnbindWeixinAccountParameter extends BaseParameter {
    private static final long serialVersionUID = 1L;

}
