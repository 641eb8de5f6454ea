/*
 * Request type with no fields beyond the inherited base ones.
 */
package com.garravo.dyc.api.common.param;

import com.garravo.dyc.api.base.BaseParameter;

/**
 * 获取关联链接地址
 */
public class GetConfigureUrlParameter extends BaseParameter {

    private static final long serialVersionUID = 1L;

}
