/*
 * Binds ObjectResult to BankListInfoView as a named result type, adding only a serialVersionUID.
 */
package com.garravo.dyc.api.common.result;

import com.garravo.dyc.api.base.ObjectResult;
import com.garravo.dyc.api.entityview.BankListInfoView;

public class GetBankInfoByCardNoResult extends ObjectResult<BankListInfoView> {
    private static final long serialVersionUID = 1L;
}
