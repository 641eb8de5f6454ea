/*
 * Request type that carries only the inherited terminal type and version code.
 */
package com.garravo.dyc.api.common.param;

import com.garravo.dyc.api.base.BaseParameter;

/**
 * 获取导航皮肤数据
 */
public class GetAppNavigationSkinParameter extends BaseParameter {

    private static final long serialVersionUID = 1L;

}
