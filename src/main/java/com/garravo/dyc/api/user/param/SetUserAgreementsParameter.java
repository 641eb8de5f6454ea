/*
 * Holds an agreement id and three nullable Boolean flags, so each flag can be true, false or
 * unset.
 */
package com.garravo.dyc.api.user.param;

import com.garravo.dyc.api.base.BaseParameter;

public class SetUserAgreementsParameter extends BaseParameter {
    private static final long serialVersionUID = 1L;

	/**
	 *  是否同意协议.
	 */
	public Boolean agree;

	/**
	 *  是否默认签署.
	 */
	public Boolean defaultAgree;

	/**
	 *  协议编号.
	 */
	public String agreementId;

	/**
	 *  类型.
	 */
	public Boolean signType;

}
