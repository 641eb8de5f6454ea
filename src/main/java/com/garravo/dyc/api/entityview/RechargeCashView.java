/*
 * Holds the result of starting a recharge: the payment channel id, the recharge order number, a
 * nested FormDataView with the payment form data, and a trade link address. Each field is public
 * and also has a plain getter and setter, so it can be filled either way.
 */
package com.garravo.dyc.api.entityview;

public class RechargeCashView extends BaseView {
    private static final long serialVersionUID = 1L;
    /**
     * 付款渠道id
     */
    public String channelId;
    /**
     * 支付表单数据
     */
    public FormDataView formData;
    /**
     * 充值订单号
     */
    public String orderNo;
    /**
     * 交易链接地址
     */
    public String url;

    public String getChannelId() {
        return channelId;
    }

    public FormDataView getFormData() {
        return formData;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getUrl() {
        return url;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setFormData(FormDataView formData) {
        this.formData = formData;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
