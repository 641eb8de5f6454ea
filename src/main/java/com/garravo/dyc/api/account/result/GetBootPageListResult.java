package com.garravo.dyc.api.account.result;

import com.garravo.dyc.api.base.ListResult;
import com.garravo.dyc.api.entityview.BootPageView;

/**
 * 获取启动页
 *
 * The payload is a list of BootPageView.
 */
public class GetBootPageListResult extends ListResult<BootPageView> {

    private static final long serialVersionUID = 1L;

}
