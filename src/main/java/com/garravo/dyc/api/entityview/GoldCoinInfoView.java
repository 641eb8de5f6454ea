/*
 * Holds a user's gold coin balances, split into credits still available and credits already
 * consumed. The two counts are independent boxed integers, and nothing here keeps them consistent
 * or rejects null.
 */
package com.garravo.dyc.api.entityview;

/**
 * com.garravo.dyc.api.entityview
 * 获取我的金币详情
 */
public class GoldCoinInfoView extends BaseView {
    private static final long serialVersionUID = 1L;
    public Integer availableCredits;    //    	Integer	可用金币
    public Integer consumeCredits;        //    	Integer	已消费金币

    public Integer getAvailableCredits() {
        return availableCredits;
    }

    public Integer getConsumeCredits() {
        return consumeCredits;
    }

    public void setAvailableCredits(Integer availableCredits) {
        this.availableCredits = availableCredits;
    }

    public void setConsumeCredits(Integer consumeCredits) {
        this.consumeCredits = consumeCredits;
    }
}
