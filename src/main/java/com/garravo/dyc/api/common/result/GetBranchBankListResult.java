/*
 * Binds ListResult to BranchBankView as a named result type with a fixed serialVersionUID.
 */
package com.garravo.dyc.api.common.result;

import com.garravo.dyc.api.base.ListResult;
import com.garravo.dyc.api.entityview.BranchBankView;

public class GetBranchBankListResult extends ListResult<BranchBankView> {
    private static final long serialVersionUID = 1L;
}
