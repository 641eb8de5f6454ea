/*
 * Paged request that adds nothing to the inherited paging fields.
 */
package com.garravo.dyc.api.common.param;

import com.garravo.dyc.api.base.PageParameter;

/**
 * 获取帮助信息列表
 */
public class GetHelpListParameter extends PageParameter {

    private static final long serialVersionUID = 1L;

}
