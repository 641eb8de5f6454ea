/*
 * Holds three profit totals: the amount still to be collected, the amount already received, and
 * the expected overall profit. The three values are set independently. Nothing here checks that
 * the collected and received amounts add up to the expected total, so callers that rely on that
 * must keep them consistent.
 */
package com.garravo.dyc.api.entityview;

/**
 * com.garravo.dyc.api.entityview
 * 获取 7里的 预计收益
 */
public class ProfitStatisView extends BaseView {
    private static final long serialVersionUID = 1L;
    public Double collectProfitAmount;    //    收益代收总金额
    public Double finishedProfitAmount;    //    已收收益总金额
    public Double predictProfitAmount;    //    预估总收益

    public Double getCollectProfitAmount() {
        return collectProfitAmount;
    }

    public Double getFinishedProfitAmount() {
        return finishedProfitAmount;
    }

    public Double getPredictProfitAmount() {
        return predictProfitAmount;
    }

    public void setCollectProfitAmount(Double collectProfitAmount) {
        this.collectProfitAmount = collectProfitAmount;
    }

    public void setFinishedProfitAmount(Double finishedProfitAmount) {
        this.finishedProfitAmount = finishedProfitAmount;
    }

    public void setPredictProfitAmount(Double predictProfitAmount) {
        this.predictProfitAmount = predictProfitAmount;
    }
}
