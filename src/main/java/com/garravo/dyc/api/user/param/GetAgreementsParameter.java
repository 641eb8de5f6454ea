/*
 * Carries only an agreement type string, as a public field with no accessors.
 */
package com.garravo.dyc.api.user.param;

import com.garravo.dyc.api.base.BaseParameter;

public class GetAgreementsParameter extends BaseParameter {
    private static final long serialVersionUID = 1L;

	/**
	 *  协议类型.
	 */
	public String agreeType;

}
