/*
 * Request type that adds no fields to the inherited base ones.
 */
package com.garravo.dyc.api.common.param;

import com.garravo.dyc.api.base.BaseParameter;

/**
 * 获取省份列表
 */
public class GetProvinceListParameter extends BaseParameter {

    private static final long serialVersionUID = 1L;

}
