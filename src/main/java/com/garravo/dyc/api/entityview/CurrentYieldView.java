/*
 * Pairs a marked date with the yield in percent on that date; both fields are public and have
 * plain accessors.
 */
package com.garravo.dyc.api.entityview;

import java.util.Date;

public class CurrentYieldView extends BaseView{
	private static final long serialVersionUID = 1L;
    //标注日期
    public Date markDate;

    //收益率(%)
    public Double yield;

	public Date getMarkDate() {
		return markDate;
	}

	public Double getYield() {
		return yield;
	}

	public void setMarkDate(Date markDate) {
		this.markDate = markDate;
	}

	public void setYield(Double yield) {
		this.yield = yield;
	}

}
