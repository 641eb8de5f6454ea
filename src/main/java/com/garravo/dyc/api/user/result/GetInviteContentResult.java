/*
 * Answers the invite-content request as an ObjectResult, adding no fields or methods of its own.
 */
package com.garravo.dyc.api.user.result;

import com.garravo.dyc.api.base.ObjectResult;
import com.garravo.dyc.api.entityview.InviteContentView;

/**
 * 拼接活动邀请内容
 *
 * The payload is one InviteContentView.
 */
public class GetInviteContentResult extends ObjectResult<InviteContentView> {

    private static final long serialVersionUID = 1L;

}
