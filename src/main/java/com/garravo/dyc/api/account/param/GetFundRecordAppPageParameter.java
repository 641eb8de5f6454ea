package com.garravo.dyc.api.account.param;

import com.garravo.dyc.api.base.PageParameter;

import lombok.Getter;
import lombok.Setter;

/**
 * App交易流水分页查询. Paging comes from PageParameter; the filters below are all optional and
 * left out of the request while null.
 */
@Getter
@Setter
public class GetFundRecordAppPageParameter extends PageParameter {

    private static final long serialVersionUID = 1L;

    private Integer type;// 流水类型，见 FundRecordType

    private String startTime;// 起始时间（毫秒时间戳）

    private String endTime;// 结束时间（毫秒时间戳）

}
