/*
 * Carries the prize that activating a redeem code returns, read mostly through its public fields.
 */
package com.garravo.dyc.api.entityview;

/**
 * 兑换码激活结果：兑换到的奖品
 */
public class ActiveRedeemCodeView extends BaseView {

    private static final long serialVersionUID = 1L;

    /**
     * 奖品类型，见 RedeemType
     */
    public Integer type;

    /**
     * 奖品名称
     */
    public String goodsName;

    /**
     * 券面金额（代金券、加息券）
     */
    public Double packetMoney;

    /**
     * 赠品图片地址
     */
    public String imageUrl;

    /**
     * The only getter; the other fields have none.
     */
    public String getGoodsName() {
        return goodsName;
    }

}
