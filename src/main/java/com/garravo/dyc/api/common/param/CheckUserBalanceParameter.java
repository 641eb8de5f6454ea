/*
 * Balance check request holding an amount and a borrow number, reachable both as public fields and
 * through Lombok accessors.
 */
package com.garravo.dyc.api.common.param;

import com.garravo.dyc.api.base.BaseParameter;

import lombok.Getter;
import lombok.Setter;

/**
 * 借款时检查余额
 */
@Setter
@Getter
public class CheckUserBalanceParameter extends BaseParameter {

    private static final long serialVersionUID = 1L;

    public Double amount;// 预借款金额

    public String borrowNo;// 借款编号

}
