/*
 * Describes a user's promotion standing: the current level, the next level, and how many more
 * invitees and how much more friend investment are still needed. The fields are private and are
 * reached through the accessors.
 */
package com.garravo.dyc.api.entityview;

import java.math.BigDecimal;

public class CurrentPromotView extends BaseView{

	private static final long serialVersionUID = 7244760717804127575L;

	/**当前等级**/
	private PromotLevelView currentLevelView;
	/**下一等级**/
	private PromotLevelView nextLevelView;

	//还需邀请人数
	private Integer needUserCount;
	//还需邀请人的好友投资总和
	private BigDecimal needMoney;

	public PromotLevelView getCurrentLevelView() {
		return currentLevelView;
	}

	public BigDecimal getNeedMoney() {
		return needMoney;
	}

	public Integer getNeedUserCount() {
		return needUserCount;
	}

	public PromotLevelView getNextLevelView() {
		return nextLevelView;
	}

	public void setCurrentLevelView(PromotLevelView currentLevelView) {
		this.currentLevelView = currentLevelView;
	}

	public void setNeedMoney(BigDecimal needMoney) {
		this.needMoney = needMoney;
	}

	public void setNeedUserCount(Integer needUserCount) {
		this.needUserCount = needUserCount;
	}

	public void setNextLevelView(PromotLevelView nextLevelView) {
		this.nextLevelView = nextLevelView;
	}

	/**
	 * Concatenates every field. Nested level views print through PromotLevelView's own toString,
	 * and null fields appear as the text null.
	 */
	@Override
	public String toString() {
		return "CurrentPromotView [currentLevelView=" + currentLevelView + ", nextLevelView=" + nextLevelView + ", needUserCount=" + needUserCount + ", needMoney="
				+ needMoney + "]";
	}

}
