/*
 * Wraps one computed expected profit amount as a boxed Double, which is null until set.
 */
package com.garravo.dyc.api.entityview;

/**
 * 计算预期收益VIEW
 *
 */
public class PredictProfitView extends BaseView {
    private static final long serialVersionUID = 1L;

    public Double predictProfitAmount;//计算出的收益

    public Double getPredictProfitAmount() {
        return predictProfitAmount;
    }

    public void setPredictProfitAmount(Double predictProfitAmount) {
        this.predictProfitAmount = predictProfitAmount;
    }


}
