/*
 * Response for the open-account page's initial data, binding ObjectResult to
 * OpenAccountInitInfoView; the class declares no further members.
 */
package com.garravo.dyc.api.account.result;

import com.garravo.dyc.api.base.ObjectResult;
import com.garravo.dyc.api.entityview.OpenAccountInitInfoView;

/**
 * 查询开户页面初始化信息
 *
 * The payload is one OpenAccountInitInfoView.
 */
public class GetOpenAccountInitInfoResult extends ObjectResult<OpenAccountInitInfoView> {

    private static final long serialVersionUID = 1L;

}
