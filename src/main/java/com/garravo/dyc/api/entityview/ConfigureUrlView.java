/*
 * Holds a flat set of client page address strings in one response object built on BaseView. Every
 * field is a public String, so callers can fill and read it directly. Getter and setter pairs
 * exist only for activityNoticeUrl, companyNewsUrl, earnGoldCoinUrl, goldCoinRuleUrl,
 * helpCenterUrl, inviteFirendUrl, platformIntroduceUrl, rechargeLimitUrl, registerAgreementUrl,
 * secKillUrl and qrcodeUrl. Nothing is checked or defaulted, so any field left unset stays null.
 */
package com.garravo.dyc.api.entityview;

public class ConfigureUrlView extends BaseView{

	private static final long serialVersionUID = 1L;
	/**
	 * This field has no getter or setter, and neither do most fields here, so code reaches it
	 * through the public field itself.
	 */
	public String contractViewUrl;

	public String registerAgreementUrl;

	public String platformInfoUrl;

	public String openAccountHelpUrl;

	public String memberCenterPageUrl;

	public String memberCenterRuleUrl;

	public String inviteFirendRuleUrl;

	public String helpCenterUrl;

	public String newbieWelfare;

	public String riskGuide;

	public String riskResult;

	public String qrcodeUrl;

	public String platformIntroduceUrl;
	//我要充值
	public String rechargeLimitUrl;

	//我的好友
	public String inviteFirendUrl;
	//金币规则
	public String goldCoinRuleUrl;
	//赚金币
	public String earnGoldCoinUrl;
	//公司大事记
	public String companyNewsUrl;
	//活动公告
	public String activityNoticeUrl;

	/**
	 * From here to closeBuyUrl, only secKillUrl has a getter and setter; code reaches the rest as
	 * public fields.
	 */
	public String appDepositoryQuotaUrl;
	//存管银行服务协议
	public String czbDepositoryBusinessUrl;
    //支付服务
    public String czbPaymentServiceUrl;
	//存管开通指南
	public String appDepositoryOnlineUrl;

	public String appMpListUrl;

	public String signUrl;

	public String secKillUrl;
	
	public String investChildUrl;
	public String usersInterestUrl;//用户购买宝贝链接
	public String closeBuyUrl;//关闭页面链接
	public String getActivityNoticeUrl() {
		return activityNoticeUrl;
	}

	public void setActivityNoticeUrl(String activityNoticeUrl) {
		this.activityNoticeUrl = activityNoticeUrl;
	}

	public String getCompanyNewsUrl() {
		return companyNewsUrl;
	}

	public void setCompanyNewsUrl(String companyNewsUrl) {
		this.companyNewsUrl = companyNewsUrl;
	}

	public String getEarnGoldCoinUrl() {
		return earnGoldCoinUrl;
	}

	public void setEarnGoldCoinUrl(String earnGoldCoinUrl) {
		this.earnGoldCoinUrl = earnGoldCoinUrl;
	}

	public String getGoldCoinRuleUrl() {
		return goldCoinRuleUrl;
	}

	public void setGoldCoinRuleUrl(String goldCoinRuleUrl) {
		this.goldCoinRuleUrl = goldCoinRuleUrl;
	}

	public String getHelpCenterUrl() {
		return helpCenterUrl;
	}

	public void setHelpCenterUrl(String helpCenterUrl) {
		this.helpCenterUrl = helpCenterUrl;
	}

	public String getInviteFirendUrl() {
		return inviteFirendUrl;
	}

	public void setInviteFirendUrl(String inviteFirendUrl) {
		this.inviteFirendUrl = inviteFirendUrl;
	}

	public String getPlatformIntroduceUrl() {
		return platformIntroduceUrl;
	}

	public void setPlatformIntroduceUrl(String platformIntroduceUrl) {
		this.platformIntroduceUrl = platformIntroduceUrl;
	}

	public String getRechargeLimitUrl() {
		return rechargeLimitUrl;
	}

	public void setRechargeLimitUrl(String rechargeLimitUrl) {
		this.rechargeLimitUrl = rechargeLimitUrl;
	}

	public String getRegisterAgreementUrl() {
		return registerAgreementUrl;
	}

	public void setRegisterAgreementUrl(String registerAgreementUrl) {
		this.registerAgreementUrl = registerAgreementUrl;
	}

	/**
	 * These accessors store and return the value as given, with no trimming or null check, so an
	 * empty or null address passes straight through.
	 */
	public String getSecKillUrl() {
		return secKillUrl;
	}

	public String getQrcodeUrl() {
		return qrcodeUrl;
	}

	public void setSecKillUrl(String secKillUrl) {
		this.secKillUrl = secKillUrl;
	}

	public void setQrcodeUrl(String qrcodeUrl) {
		this.qrcodeUrl = qrcodeUrl;
	}

}
