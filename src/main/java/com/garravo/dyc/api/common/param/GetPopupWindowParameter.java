/*
 * Popup content request carrying an activity code, a numeric merchant number and an operation
 * method string.
 */
package com.garravo.dyc.api.common.param;

import com.garravo.dyc.api.base.BaseParameter;

/**
 * 获取弹窗内容
 */
public class GetPopupWindowParameter extends BaseParameter{

    private static final long serialVersionUID = 1L;

    public String activityCode;//活动编码
    public Integer merchantNo;//商户号
    public String operatMethod;//	操作方式(弹框内容使用)

}
