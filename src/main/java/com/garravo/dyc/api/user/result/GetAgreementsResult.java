package com.garravo.dyc.api.user.result;

import com.garravo.dyc.api.base.ListResult;
import com.garravo.dyc.api.entityview.AgreementResultView;

/**
 * 获取协议
 *
 * The payload is a list of AgreementResultView.
 */
public class GetAgreementsResult extends ListResult<AgreementResultView> {

    private static final long serialVersionUID = 1L;

}
