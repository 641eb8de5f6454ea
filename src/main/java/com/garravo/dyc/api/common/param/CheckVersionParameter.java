/*
 * Version check request with a channel and a version time. Its versionCode hides the inherited
 * field of the same name, so the two hold separate values.
 */
package com.garravo.dyc.api.common.param;

import com.garravo.dyc.api.base.BaseParameter;

import lombok.Getter;
import lombok.Setter;

/**
 * 检查最新版本
 */
@Getter
@Setter
public class CheckVersionParameter extends BaseParameter {

    private static final long serialVersionUID = 1L;

    public String channel;// 渠道编号

    public Integer versionCode;// 版本编号

    public Long versionTime;// 版本时间

}
