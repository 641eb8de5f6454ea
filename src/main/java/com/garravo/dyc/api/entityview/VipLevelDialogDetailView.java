/*
 * Holds one prize dialog entry as four public fields, with a toString that lists them all.
 */
package com.garravo.dyc.api.entityview;

/**
 * Vip Level page prize dialog detail
 * 
 * 
 */
public class VipLevelDialogDetailView extends BaseView {

	private static final long serialVersionUID = 1L;

	public String detail;

	public String remark;

	public String pictureUrl;

	public Integer type;

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// Null fields print as null, and only the string fields get single quotes.
		return "VipLevelDialogDetailView{" +
				"detail='" + detail + '\'' +
				", remark='" + remark + '\'' +
				", pictureUrl='" + pictureUrl + '\'' +
				", type=" + type +
				'}';
	}
}
