package com.garravo.dyc.api.user.param;

import com.garravo.dyc.api.base.BaseParameter;

/**
 * 绑定微信账户 - 供App使用. No caller fills a field yet.
 */
public class BindWeixinAccountParameter extends BaseParameter {
    private static final long serialVersionUID = 1L;

}
