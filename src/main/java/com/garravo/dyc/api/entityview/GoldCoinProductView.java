/*
 * Describes one red packet that gold coins can buy, by id and amount.
 */
package com.garravo.dyc.api.entityview;

/**
 * 金币兑换商品（红包）
 */
public class GoldCoinProductView extends BaseView {

    private static final long serialVersionUID = 1L;

    /**
     * 商品（红包）id，兑换时作为 redPacketIds 提交
     */
    public Long id;

    /**
     * 红包金额（元）；兑换所需金币为金额的100倍
     */
    public Double amount;

}
