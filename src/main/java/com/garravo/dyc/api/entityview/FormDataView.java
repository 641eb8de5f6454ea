/*
 * Holds the parameters of one payment form as strings: signature type and signature, partner and
 * user identifiers, agreement and order data, callback address, risk data, and card holder
 * details. Every value is a String, including the order amount and date, so any number or date
 * formatting must be done before the value is set. The signature is only carried; this class
 * neither builds nor checks it, so whoever fills the view has to supply it.
 */
package com.garravo.dyc.api.entityview;

public class FormDataView extends BaseView {

	private static final long serialVersionUID = 1L;

	//签名版本
	public String sign_type;
	//签名
	public String sign;
	//商户号
	public String oid_partner;
	//用户在商户系统的唯一标识
	public String user_id;
	//商户绑卡协议号
	public String no_agree;
	//订单金额
	public String money_order;
	//商户订单日期
	public String dt_order;
	//商品名称
	public String name_goods;
	//商户订单号
	public String no_order;
	//	验签的回调地址
	public String notify_url;
	//风险控制参数
	public String risk_item;
	//	商户的子商户号
	public String busi_partner;
	//持卡人姓名
	public String acct_name;
	//	证件号
	public String id_no;
	//银行账号
	public String card_no;
	//平台标识
	public String platform;


	/**
	 * Getter names keep the snake_case field names, so JavaBeans property names such as sign_type
	 * match the field names.
	 */
	public String getSign_type() {
		return sign_type;
	}
	public String getSign() {
		return sign;
	}
	public String getOid_partner() {
		return oid_partner;
	}
	public String getUser_id() {
		return user_id;
	}
	public String getNo_agree() {
		return no_agree;
	}
	/**
	 * Returns the amount exactly as text; nothing here parses or formats it.
	 */
	public String getMoney_order() {
		return money_order;
	}
	public String getDt_order() {
		return dt_order;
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
	public String getRisk_item() {
		return risk_item;
	}
	public String getBusi_partner() {
		return busi_partner;
	}
	public String getAcct_name() {
		return acct_name;
	}
	public String getId_no() {
		return id_no;
	}
	public String getCard_no() {
		return card_no;
	}
	public String getPlatform() {
		return platform;
	}
	/**
	 * Setters store values unchanged, with no trimming, null check or length check, so an empty
	 * string stays empty rather than becoming null.
	 */
	public void setSign_type(String sign_type) {
		this.sign_type = sign_type;
	}
	public void setSign(String sign) {
		this.sign = sign;
	}
	public void setOid_partner(String oid_partner) {
		this.oid_partner = oid_partner;
	}
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
	public void setNo_agree(String no_agree) {
		this.no_agree = no_agree;
	}
	public void setMoney_order(String money_order) {
		this.money_order = money_order;
	}
	public void setDt_order(String dt_order) {
		this.dt_order = dt_order;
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
	public void setRisk_item(String risk_item) {
		this.risk_item = risk_item;
	}
	public void setBusi_partner(String busi_partner) {
		this.busi_partner = busi_partner;
	}
	public void setAcct_name(String acct_name) {
		this.acct_name = acct_name;
	}
	public void setId_no(String id_no) {
		this.id_no = id_no;
	}
	public void setCard_no(String card_no) {
		this.card_no = card_no;
	}
	public void setPlatform(String platform) {
		this.platform = platform;
	}

}
