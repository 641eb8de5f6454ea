/*
 * Request for a city list, narrowed by a province name given as plain text.
 */
package com.garravo.dyc.api.common.param;

import com.garravo.dyc.api.base.BaseParameter;

import lombok.Getter;
import lombok.Setter;

/**
 * 获取城市列表
 */
@Setter
@Getter
public class GetCityListParameter extends BaseParameter {

    private static final long serialVersionUID = 1L;

    public String provinceName;// 省份名称

}
