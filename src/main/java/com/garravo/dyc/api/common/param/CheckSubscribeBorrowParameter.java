/*
 * Request carrying an amount, a borrow number and a single string of red packet IDs. The fields
 * are public and also have Lombok accessors.
 */
package com.garravo.dyc.api.common.param;

import com.garravo.dyc.api.base.BaseParameter;

import lombok.Getter;
import lombok.Setter;

/**
 * 认购借款前检查参数
 */
@Setter
@Getter
public class CheckSubscribeBorrowParameter extends BaseParameter {

    private static final long serialVersionUID = 1L;

    public Double amount;// 预借款金额

    public String borrowNo;// 借款编号

    public String redPacketIds;//可用红包Id字符串

}
