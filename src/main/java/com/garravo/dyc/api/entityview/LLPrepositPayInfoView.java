/*
 * Carries the parameters of a prepaid card payment order authorization: cardholder and identity
 * data, card number, order number, time and amount, product name, callback address, merchant and
 * platform codes, risk parameters, and the signature with its type. Every field is a String whose
 * name keeps the snake_case form of the parameter it carries. The accessors mirror those names,
 * for example getAcct_name and setAcct_name. No value is checked or computed here.
 */
package com.garravo.dyc.api.entityview;

/**
 * com.garravo.dyc.api.entityview
 * 创建预置信用卡订单授权
 */
public class LLPrepositPayInfoView extends BaseView {
    private static final long serialVersionUID = 1L;

    public String acct_name;    //    	String	持卡人姓名
    public String busi_partner;    //    	String	商户业务类型
    public String card_no;        //    	String	银行卡卡号
    /**
     * Order time as a String; its format is set by whoever fills it, not by this class.
     */
    public String dt_order;        //    	String	支付订单时间
    public String id_no;        //    	String	证件号码
    /**
     * The amount is a String, so its formatting is whatever the caller puts in; nothing converts
     * it to a number.
     */
    public String money_order;    //    	String	交易金额
    public String name_goods;    //    	String	商品名称
    public String no_order;        //    	String	商户订单号
    public String notify_url;    //    	String	通知结果回传地址
    public String oid_partner;    //    	String	商户编号
    public String platform;        //    	String	商户业务类型
    public String risk_item;    //    	String	传入风险参数,商户公钥签名;基本风险参数(见风险控制参数说明),其他动态字段不参与签名;
    /**
     * Stored as given; this class does not compute the signature from the other fields or verify
     * it against them.
     */
    public String sign;            //    	String	签名结果
    public String sign_type;    //    	String	签名类型,严格区分大小写
    /**
     * Held as given; no Base64 encoding or decoding happens in this class, whatever the caller has
     * already applied.
     */
    public String user_id;        //    	String	用户编号 商户系统生成的用户唯一号,帮用户注册的必传字段，链接地址进行Base64编码

    public String getAcct_name() {
        return acct_name;
    }

    public String getBusi_partner() {
        return busi_partner;
    }

    public String getCard_no() {
        return card_no;
    }

    public String getDt_order() {
        return dt_order;
    }

    public String getId_no() {
        return id_no;
    }

    public String getMoney_order() {
        return money_order;
    }

    public String getName_goods() {
        return name_goods;
    }

    public String getNo_order() {
        return no_order;
    }

    public String getNotify_url() {
        return notify_url;
    }

    public String getOid_partner() {
        return oid_partner;
    }

    public String getPlatform() {
        return platform;
    }

    public String getRisk_item() {
        return risk_item;
    }

    public String getSign() {
        return sign;
    }

    public String getSign_type() {
        return sign_type;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setAcct_name(String acct_name) {
        this.acct_name = acct_name;
    }

    public void setBusi_partner(String busi_partner) {
        this.busi_partner = busi_partner;
    }

    public void setCard_no(String card_no) {
        this.card_no = card_no;
    }

    public void setDt_order(String dt_order) {
        this.dt_order = dt_order;
    }

    public void setId_no(String id_no) {
        this.id_no = id_no;
    }

    public void setMoney_order(String money_order) {
        this.money_order = money_order;
    }

    public void setName_goods(String name_goods) {
        this.name_goods = name_goods;
    }

    public void setNo_order(String no_order) {
        this.no_order = no_order;
    }

    public void setNotify_url(String notify_url) {
        this.notify_url = notify_url;
    }

    public void setOid_partner(String oid_partner) {
        this.oid_partner = oid_partner;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setRisk_item(String risk_item) {
        this.risk_item = risk_item;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setSign_type(String sign_type) {
        this.sign_type = sign_type;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
