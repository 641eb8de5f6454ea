/*
 * Says whether account opening is forced and, if not, which numbered mode applies.
 */
package com.garravo.dyc.api.entityview;

public class ForceOpenAccountView extends BaseView{
	private static final long serialVersionUID = 1L;

	/**是否强制开通**/
	public Boolean forceOpenAccount;

	/**非强制开通方式**/
	public Integer noForceType;

}
