/*
 * Holds one level prize as public fields: level, type and status codes, several picture strings, a
 * name, a detail, a dialog type and a nested list of dialog entries.
 */
package com.garravo.dyc.api.entityview;

import java.util.List;

/**
 * VipLevelPrize
 * 
 * 
 */
public class VipLevelPrizeView extends BaseView {

	private static final long serialVersionUID = 1L;

	public Integer level;

	public Integer type;

	public Integer status;

	public String lightPicture;

	public String darkPicture;

	public String openPicture;

	public String picture;

	public String name;

	public String detail;

	public Integer dialogType;

	/**
	 * The list is not initialized here, so it stays null unless something fills it.
	 */
	public List<VipLevelDialogDetailView> detailList;

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// The nested list prints through its own toString, which calls each entry's toString, or
		// prints null when the list was never set.
		return "VipLevelPrizeView{" +
				"level=" + level +
				", type=" + type +
				", status=" + status +
				", lightPicture='" + lightPicture + '\'' +
				", darkPicture='" + darkPicture + '\'' +
				", openPicture='" + openPicture + '\'' +
				", picture='" + picture + '\'' +
				", name='" + name + '\'' +
				", detail='" + detail + '\'' +
				", dialogType=" + dialogType +
				", detailList=" + detailList +
				'}';
	}
}
