package cn.com.garravo.android.net;

import com.garravo.dyc.api.account.param.BindCardAuthParameter;
import com.garravo.dyc.api.account.param.CheckRealNameAuthParameter;
import com.garravo.dyc.api.account.param.CheckRedPacketParameter;
import com.garravo.dyc.api.account.param.CollectionCompletionParameter;
import com.garravo.dyc.api.account.param.ExchangeGoldCoinParameter;
import com.garravo.dyc.api.account.param.GetActiveActivityParameter;
import com.garravo.dyc.api.account.param.GetBankListInfoParameter;
import com.garravo.dyc.api.account.param.GetBootPageListParameter;
import com.garravo.dyc.api.account.param.GetForceOpenAccountParameter;
import com.garravo.dyc.api.account.param.GetFundRecordAppPageParameter;
import com.garravo.dyc.api.account.param.GetGoldCoinExchangeListParameter;
import com.garravo.dyc.api.account.param.GetGoldCoinInfoParameter;
import com.garravo.dyc.api.account.param.GetGoldCoinListParameter;
import com.garravo.dyc.api.account.param.GetGoldCoinProductListParameter;
import com.garravo.dyc.api.account.param.GetInvestChildOrderParameter;
import com.garravo.dyc.api.account.param.GetInvestOrderDetailParameter;
import com.garravo.dyc.api.account.param.GetInvestOrderListParameter;
import com.garravo.dyc.api.account.param.GetInvestRedPacketListParameter;
import com.garravo.dyc.api.account.param.GetMyPromotRankPrameter;
import com.garravo.dyc.api.account.param.GetOpenAccountInitInfoParameter;
import com.garravo.dyc.api.account.param.GetPrizeByUserVipLevelParameter;
import com.garravo.dyc.api.account.param.GetProfitStatisParameter;
import com.garravo.dyc.api.account.param.GetPromotInvestRecordAppPrameter;
import com.garravo.dyc.api.account.param.GetPromotInviteRecordAppPagePrameter;
import com.garravo.dyc.api.account.param.GetPromotLevelPrameter;
import com.garravo.dyc.api.account.param.GetPromotRankParameter;
import com.garravo.dyc.api.account.param.GetRechargeListParameter;
import com.garravo.dyc.api.account.param.GetRedPacketAmountParameter;
import com.garravo.dyc.api.account.param.GetRedPacketCountParameter;
import com.garravo.dyc.api.account.param.GetRedPacketListParameter;
import com.garravo.dyc.api.account.param.GetSimpleArticleListParameter;
import com.garravo.dyc.api.account.param.GetUserAccountInfoParameter;
import com.garravo.dyc.api.account.param.GetUserAssetInfoParameter;
import com.garravo.dyc.api.account.param.GetUserBankDepositoryInfoParameter;
import com.garravo.dyc.api.account.param.GetUserBindBankListParameter;
import com.garravo.dyc.api.account.param.GetUserCurrentStatisticsParameter;
import com.garravo.dyc.api.account.param.GetUserCurrentTradeAppListParameter;
import com.garravo.dyc.api.account.param.GetUserCurrentYieldAppListParameter;
import com.garravo.dyc.api.account.param.GetUserDetailParameter;
import com.garravo.dyc.api.account.param.GetUserOpenAccountStatusParameter;
import com.garravo.dyc.api.account.param.GetUserVipLevelDetailInfoParameter;
import com.garravo.dyc.api.account.param.GetUserVipLevelParameter;
import com.garravo.dyc.api.account.param.GetUserVipRelegationInfoParameter;
import com.garravo.dyc.api.account.param.GetWithdrawCashListParameter;
import com.garravo.dyc.api.account.param.OpenAccountSubmitParameter;
import com.garravo.dyc.api.account.param.PromotUserStatPrameter;
import com.garravo.dyc.api.account.param.SavaUserDetailInfoParameter;
import com.garravo.dyc.api.account.param.UploadPhotoParameter;
import com.garravo.dyc.api.account.result.BindCardAuthResult;
import com.garravo.dyc.api.account.result.CheckRealNameAuthResult;
import com.garravo.dyc.api.account.result.CheckRedPacketResult;
import com.garravo.dyc.api.account.result.CollectionCompletionResult;
import com.garravo.dyc.api.account.result.ExchangeGoldCoinResult;
import com.garravo.dyc.api.account.result.GetActiveActivityResult;
import com.garravo.dyc.api.account.result.GetBankListInfoResult;
import com.garravo.dyc.api.account.result.GetBootPageListResult;
import com.garravo.dyc.api.account.result.GetForceOpenAccountResult;
import com.garravo.dyc.api.account.result.GetFundRecordAppPageResult;
import com.garravo.dyc.api.account.result.GetGoldCoinExchangeListResult;
import com.garravo.dyc.api.account.result.GetGoldCoinInfoResult;
import com.garravo.dyc.api.account.result.GetGoldCoinListResult;
import com.garravo.dyc.api.account.result.GetGoldCoinProductListResult;
import com.garravo.dyc.api.account.result.GetInvestChildOrderListResult;
import com.garravo.dyc.api.account.result.GetInvestOrderDetailResult;
import com.garravo.dyc.api.account.result.GetInvestOrderListResult;
import com.garravo.dyc.api.account.result.GetInvestRedPacketListResult;
import com.garravo.dyc.api.account.result.GetMyPromotRankResult;
import com.garravo.dyc.api.account.result.GetOpenAccountInitInfoResult;
import com.garravo.dyc.api.account.result.GetPrizeByUserVipLevelResult;
import com.garravo.dyc.api.account.result.GetProfitStatisResult;
import com.garravo.dyc.api.account.result.GetPromotInvestRecordForAppResult;
import com.garravo.dyc.api.account.result.GetPromotInviteRecordAppPageResult;
import com.garravo.dyc.api.account.result.GetPromotLevelResult;
import com.garravo.dyc.api.account.result.GetPromotRankResult;
import com.garravo.dyc.api.account.result.GetPromotUserStatResult;
import com.garravo.dyc.api.account.result.GetRechargeListResult;
import com.garravo.dyc.api.account.result.GetRedPacketAmountResult;
import com.garravo.dyc.api.account.result.GetRedPacketCountResult;
import com.garravo.dyc.api.account.result.GetRedPacketListResult;
import com.garravo.dyc.api.account.result.GetSimpleArticleListResult;
import com.garravo.dyc.api.account.result.GetUserAccountInfoResult;
import com.garravo.dyc.api.account.result.GetUserAssetInfoResult;
import com.garravo.dyc.api.account.result.GetUserBankDepositoryInfoResult;
import com.garravo.dyc.api.account.result.GetUserBindBankListResult;
import com.garravo.dyc.api.account.result.GetUserCurrentStatisticsResult;
import com.garravo.dyc.api.account.result.GetUserCurrentTradeAppListResult;
import com.garravo.dyc.api.account.result.GetUserCurrentYieldAppListResult;
import com.garravo.dyc.api.account.result.GetUserDetailInfoResult;
import com.garravo.dyc.api.account.result.GetUserOpenAccountStatusResult;
import com.garravo.dyc.api.account.result.GetUserVipLevelDetailInfoResult;
import com.garravo.dyc.api.account.result.GetUserVipLevelResult;
import com.garravo.dyc.api.account.result.GetUserVipRelegationInfoResult;
import com.garravo.dyc.api.account.result.GetWithdrawCashListResult;
import com.garravo.dyc.api.account.result.OpenAccountSubmitResult;
import com.garravo.dyc.api.account.result.SavaUserDetailInfoResult;
import com.garravo.dyc.api.account.result.UploadPhotoResult;
import com.garravo.dyc.api.common.param.CheckVersionParameter;
import com.garravo.dyc.api.common.param.FeedbackParameter;
import com.garravo.dyc.api.common.param.GetAppNavigationSkinParameter;
import com.garravo.dyc.api.common.param.GetBankInfoByCardNoParameter;
import com.garravo.dyc.api.common.param.GetBannerListParameter;
import com.garravo.dyc.api.common.param.GetBranchBankListParameter;
import com.garravo.dyc.api.common.param.GetCityListParameter;
import com.garravo.dyc.api.common.param.GetConfigureUrlParameter;
import com.garravo.dyc.api.common.param.GetHelpListParameter;
import com.garravo.dyc.api.common.param.GetInterceptRechargeAndWithdrawParameter;
import com.garravo.dyc.api.common.param.GetNewsArticleListParameter;
import com.garravo.dyc.api.common.param.GetPayChannelLimitParameter;
import com.garravo.dyc.api.common.param.GetPopupWindowParameter;
import com.garravo.dyc.api.common.param.GetProvinceListParameter;
import com.garravo.dyc.api.common.param.GetServerTimeParameter;
import com.garravo.dyc.api.common.param.GetSwitchStatusParameter;
import com.garravo.dyc.api.common.param.LoginBindDeviceParameter;
import com.garravo.dyc.api.common.param.RegisterDeviceParameter;
import com.garravo.dyc.api.common.result.CheckVersionResult;
import com.garravo.dyc.api.common.result.FeedbackResult;
import com.garravo.dyc.api.common.result.GetAppNavigationSkinResult;
import com.garravo.dyc.api.common.result.GetBankInfoByCardNoResult;
import com.garravo.dyc.api.common.result.GetBannerListResult;
import com.garravo.dyc.api.common.result.GetBranchBankListResult;
import com.garravo.dyc.api.common.result.GetCityListResult;
import com.garravo.dyc.api.common.result.GetConfigureUrlResult;
import com.garravo.dyc.api.common.result.GetHelpListResult;
import com.garravo.dyc.api.common.result.GetNewsArticleListResult;
import com.garravo.dyc.api.common.result.GetPayChannelLimitResult;
import com.garravo.dyc.api.common.result.GetProvinceListResult;
import com.garravo.dyc.api.common.result.GetServerTimeResult;
import com.garravo.dyc.api.common.result.GetSwitchStatusResult;
import com.garravo.dyc.api.common.result.InterceptRechargeAndWithdrawResult;
import com.garravo.dyc.api.common.result.LoginBindDeviceResult;
import com.garravo.dyc.api.common.result.PopupWindowResult;
import com.garravo.dyc.api.common.result.RegisterDeviceResult;
import com.garravo.dyc.api.current.param.GetCurrentAppListParameter;
import com.garravo.dyc.api.current.param.GetCurrentDetailParameter;
import com.garravo.dyc.api.current.param.GetCurrentInvestRecordAppListParameter;
import com.garravo.dyc.api.current.param.GetCurrentStatisticsParameter;
import com.garravo.dyc.api.current.param.GetCurrentTradePowerParameter;
import com.garravo.dyc.api.current.param.GetCurrentYieldListParameter;
import com.garravo.dyc.api.current.result.GetCurrentAppListResult;
import com.garravo.dyc.api.current.result.GetCurrentDetailResult;
import com.garravo.dyc.api.current.result.GetCurrentInvestRecordAppListResult;
import com.garravo.dyc.api.current.result.GetCurrentStatisticsResult;
import com.garravo.dyc.api.current.result.GetCurrentTradePowerResult;
import com.garravo.dyc.api.current.result.GetCurrentYieldListResult;
import com.garravo.dyc.api.gift.param.GetUserGiftListParameter;
import com.garravo.dyc.api.gift.result.GetUserGiftListResult;
import com.garravo.dyc.api.product.param.GetBorrowChildDetailParameter;
import com.garravo.dyc.api.product.param.GetBorrowChildListParameter;
import com.garravo.dyc.api.product.param.GetBorrowDetailParameter;
import com.garravo.dyc.api.product.param.GetBorrowListParameter;
import com.garravo.dyc.api.product.param.GetChildRepaymentPlanListParameter;
import com.garravo.dyc.api.product.param.GetInvestRecordListParameter;
import com.garravo.dyc.api.product.param.GetPlatformInfoParameter;
import com.garravo.dyc.api.product.param.GetProductDetailListParameter;
import com.garravo.dyc.api.product.param.GetRecommendedBorrowListParameter;
import com.garravo.dyc.api.product.param.GetRepaymentOrderListParameter;
import com.garravo.dyc.api.product.param.IsActivityBorrowParameter;
import com.garravo.dyc.api.product.result.GetBorrowChildDetailResult;
import com.garravo.dyc.api.product.result.GetBorrowChildListResult;
import com.garravo.dyc.api.product.result.GetBorrowDetailResult;
import com.garravo.dyc.api.product.result.GetBorrowListResult;
import com.garravo.dyc.api.product.result.GetChildRepaymentPlanListResult;
import com.garravo.dyc.api.product.result.GetInvestRecordListResult;
import com.garravo.dyc.api.product.result.GetPlatformInfoResult;
import com.garravo.dyc.api.product.result.GetProductDetailListResult;
import com.garravo.dyc.api.product.result.GetRecommendedBorrowListResult;
import com.garravo.dyc.api.product.result.GetRepaymentOrderListResult;
import com.garravo.dyc.api.product.result.IsActivityBorrowResult;
import com.garravo.dyc.api.redeem.param.ActiveRedeemCodeParameter;
import com.garravo.dyc.api.redeem.result.ActiveRedeemResult;
import com.garravo.dyc.api.trade.param.GetCanWithdrawMoneyParameter;
import com.garravo.dyc.api.trade.param.GetOpenCardInfoParameter;
import com.garravo.dyc.api.trade.param.GetUserVipInterestParameter;
import com.garravo.dyc.api.trade.param.GetWithdrawLimitParameter;
import com.garravo.dyc.api.trade.param.InvestCurrentParameter;
import com.garravo.dyc.api.trade.param.RechargeCashParameter;
import com.garravo.dyc.api.trade.param.RechargeConfirmParameter;
import com.garravo.dyc.api.trade.param.RechargeNewParameter;
import com.garravo.dyc.api.trade.param.RedemptionCurrentParameter;
import com.garravo.dyc.api.trade.param.SubscribeBorrowParameter;
import com.garravo.dyc.api.trade.param.WithdrawCashParameter;
import com.garravo.dyc.api.trade.param.WithdrawNewParameter;
import com.garravo.dyc.api.trade.result.GetCanWithdrawMoneyResult;
import com.garravo.dyc.api.trade.result.GetOpenCardInfoResult;
import com.garravo.dyc.api.trade.result.GetUserVipInterestResult;
import com.garravo.dyc.api.trade.result.GetWithdrawLimitResult;
import com.garravo.dyc.api.trade.result.InvestCurrentResult;
import com.garravo.dyc.api.trade.result.RechargeCashResult;
import com.garravo.dyc.api.trade.result.RechargeConfirmResult;
import com.garravo.dyc.api.trade.result.RechargeNewResult;
import com.garravo.dyc.api.trade.result.RedemptionCurrentResult;
import com.garravo.dyc.api.trade.result.SubscribeBorrowResult;
import com.garravo.dyc.api.trade.result.WithdrawCashResult;
import com.garravo.dyc.api.trade.result.WithdrawNewResult;
import com.garravo.dyc.api.user.param.AddUserAddressParameter;
import com.garravo.dyc.api.user.param.BindWeixinAccountParameter;
import com.garravo.dyc.api.user.param.CheckSignInStatusParameter;
import com.garravo.dyc.api.user.param.CheckUserInfoParameter;
import com.garravo.dyc.api.user.param.CheckVerifyCodeParameter;
import com.garravo.dyc.api.user.param.DeleteUserAddressParameter;
import com.garravo.dyc.api.user.param.ForgetGesturePasswordParameter;
import com.garravo.dyc.api.user.param.ForgetLoginPasswordParameter;
import com.garravo.dyc.api.user.param.ForgetTradePasswordParameter;
import com.garravo.dyc.api.user.param.GetAgreementsParameter;
import com.garravo.dyc.api.user.param.GetDepositorySmsParameter;
import com.garravo.dyc.api.user.param.GetInviteContentParameter;
import com.garravo.dyc.api.user.param.GetRechargeSmsParameter;
import com.garravo.dyc.api.user.param.GetSignHistoryParameter;
import com.garravo.dyc.api.user.param.GetUserAddressListParameter;
import com.garravo.dyc.api.user.param.GetUserAddressParameter;
import com.garravo.dyc.api.user.param.GetValidateCodeParameter;
import com.garravo.dyc.api.user.param.GetVerifyCodeParameter;
import com.garravo.dyc.api.user.param.GetWithdrawSmsParameter;
import com.garravo.dyc.api.user.param.LoginUserParameter;
import com.garravo.dyc.api.user.param.LoginWeixinUserParameter;
import com.garravo.dyc.api.user.param.LogoutUserParameter;
import com.garravo.dyc.api.user.param.ModifyLoginPasswordParameter;
import com.garravo.dyc.api.user.param.ModifyTradePasswordParameter;
import com.garravo.dyc.api.user.param.ModifyUserAddressParameter;
import com.garravo.dyc.api.user.param.RegisterUserParameter;
import com.garravo.dyc.api.user.param.SetDefaultUserAddressParameter;
import com.garravo.dyc.api.user.param.SetTradePasswordParameter;
import com.garravo.dyc.api.user.param.SetUserAgreementsParameter;
import com.garravo.dyc.api.user.param.SignInParameter;
import com.garravo.dyc.api.user.param.SkipVerifyCodeParameter;
import com.garravo.dyc.api.user.param.UnbindWeixinAccountParameter;
import com.garravo.dyc.api.user.param.VerifyPayPasswordParameter;
import com.garravo.dyc.api.user.result.AddUserAddressResult;
import com.garravo.dyc.api.user.result.BindWeixinAccountResult;
import com.garravo.dyc.api.user.result.CheckSignInStatusResult;
import com.garravo.dyc.api.user.result.CheckUserInfoResult;
import com.garravo.dyc.api.user.result.CheckVerifyCodeResult;
import com.garravo.dyc.api.user.result.DeleteUserAddressResult;
import com.garravo.dyc.api.user.result.ForgetGesturePasswordResult;
import com.garravo.dyc.api.user.result.ForgetLoginPasswordResult;
import com.garravo.dyc.api.user.result.ForgetTradePasswordResult;
import com.garravo.dyc.api.user.result.GetAgreementsResult;
import com.garravo.dyc.api.user.result.GetDepositorySmsResult;
import com.garravo.dyc.api.user.result.GetInviteContentResult;
import com.garravo.dyc.api.user.result.GetRechargeSmsResult;
import com.garravo.dyc.api.user.result.GetSignHistoryResult;
import com.garravo.dyc.api.user.result.GetUserAddressListResult;
import com.garravo.dyc.api.user.result.GetUserAddressResult;
import com.garravo.dyc.api.user.result.GetValidateCodeResult;
import com.garravo.dyc.api.user.result.GetVerifyCodeResult;
import com.garravo.dyc.api.user.result.GetWithdrawSmsResult;
import com.garravo.dyc.api.user.result.LoginUserResult;
import com.garravo.dyc.api.user.result.LoginWeixinUserResult;
import com.garravo.dyc.api.user.result.LogoutUserResult;
import com.garravo.dyc.api.user.result.ModifyLoginPasswordResult;
import com.garravo.dyc.api.user.result.ModifyTradePasswordResult;
import com.garravo.dyc.api.user.result.ModifyUserAddressResult;
import com.garravo.dyc.api.user.result.RegisterUserResult;
import com.garravo.dyc.api.user.result.SetDefaultUserAddressResult;
import com.garravo.dyc.api.user.result.SetTradePasswordResult;
import com.garravo.dyc.api.user.result.SetUserAgreementResult;
import com.garravo.dyc.api.user.result.SignInResult;
import com.garravo.dyc.api.user.result.SkipVerifyCodeResult;
import com.garravo.dyc.api.user.result.UnbindWeixinAccountResult;
import com.garravo.dyc.api.user.result.VerifyPayPasswordResult;

/**
 * Api服务接口
 */
public interface ApiService {


    /**
     * 绑定银行卡
     *
     * @param param
     * @param callback
     */
    void bindCardAuth(BindCardAuthParameter param, ApiCallback<BindCardAuthResult> callback);

    /**
     * 实名验证
     *
     * @param param
     * @param callback
     */
    void checkRealNameAuth(CheckRealNameAuthParameter param, ApiCallback<CheckRealNameAuthResult> callback);

    /**
     * 是否领讱过与红包
     *
     * @param param
     * @param callback
     */
    void checkRedPacket(CheckRedPacketParameter param, ApiCallback<CheckRedPacketResult> callback);

    /**
     * 判断当前账户是否是集齐
     *
     * @param param
     * @param callback
     */
    void collectionCompletion(CollectionCompletionParameter param, ApiCallback<CollectionCompletionResult> callback);

    /**
     * 金币兑现
     *
     * @param param
     * @param callback
     */
    void exchangeGoldCoin(ExchangeGoldCoinParameter param, ApiCallback<ExchangeGoldCoinResult> callback);

    /**
     * 获取当前活动
     *
     * @param param
     * @param callback
     */
    void getActiveActivity(GetActiveActivityParameter param, ApiCallback<GetActiveActivityResult> callback);

    /**
     * 获取银行卡列表
     *
     * @param param
     * @param callback
     */
    void getBankListInfo(GetBankListInfoParameter param, ApiCallback<GetBankListInfoResult> callback);

    /**
     * 获取启动页
     *
     * @param param
     * @param callback
     */
    void getBootPageList(GetBootPageListParameter param, ApiCallback<GetBootPageListResult> callback);

    /**
     * 是否强制开户
     *
     * @param param
     * @param callback
     */
    void getForceOpenAccount(GetForceOpenAccountParameter param, ApiCallback<GetForceOpenAccountResult> callback);

    /**
     * App交易流水
     *
     * @param param
     * @param callback
     */
    void getFundRecordAppPage(GetFundRecordAppPageParameter param, ApiCallback<GetFundRecordAppPageResult> callback);

    /**
     * 查询金币可兑现列表
     *
     * @param param
     * @param callback
     */
    void getGoldCoinExchangeList(GetGoldCoinExchangeListParameter param, ApiCallback<GetGoldCoinExchangeListResult> callback);

    /**
     * 查询金币信息
     *
     * @param param
     * @param callback
     */
    void getGoldCoinInfo(GetGoldCoinInfoParameter param, ApiCallback<GetGoldCoinInfoResult> callback);

    /**
     * 查询我的金币列表
     *
     * @param param
     * @param callback
     */
    void getGoldCoinList(GetGoldCoinListParameter param, ApiCallback<GetGoldCoinListResult> callback);

    /**
     * 查询金币兑换商品列表
     *
     * @param param
     * @param callback
     */
    void getGoldCoinProductList(GetGoldCoinProductListParameter param, ApiCallback<GetGoldCoinProductListResult> callback);

    /**
     * 获取子订单
     *
     * @param param
     * @param callback
     */
    void getInvestChildOrder(GetInvestChildOrderParameter param, ApiCallback<GetInvestChildOrderListResult> callback);

    /**
     * 获取投资订单详情
     *
     * @param param
     * @param callback
     */
    void getInvestOrderDetail(GetInvestOrderDetailParameter param, ApiCallback<GetInvestOrderDetailResult> callback);

    /**
     * 查询投资订单
     *
     * @param param
     * @param callback
     */
    void getInvestOrderList(GetInvestOrderListParameter param, ApiCallback<GetInvestOrderListResult> callback);

    /**
     * 获取投资红包列表信息
     *
     * @param param
     * @param callback
     */
    void getInvestRedPacketList(GetInvestRedPacketListParameter param, ApiCallback<GetInvestRedPacketListResult> callback);

    /**
     * 查看我的推荐排名(信息)
     *
     * @param param
     * @param callback
     */
    void getMyPromotRank(GetMyPromotRankPrameter param, ApiCallback<GetMyPromotRankResult> callback);

    /**
     * 查询开户页面初始化信息
     *
     * @param param
     * @param callback
     */
    void getOpenAccountInitInfo(GetOpenAccountInitInfoParameter param, ApiCallback<GetOpenAccountInitInfoResult> callback);

    /**
     * 会员特权
     *
     * @param param
     * @param callback
     */
    void getPrizeByUserVipLevel(GetPrizeByUserVipLevelParameter param, ApiCallback<GetPrizeByUserVipLevelResult> callback);

    /**
     * 盈利简况查询
     *
     * @param param
     * @param callback
     */
    void getProfitStatis(GetProfitStatisParameter param, ApiCallback<GetProfitStatisResult> callback);

    /**
     * 好友投资记录
     *
     * @param param
     * @param callback
     */
    void getPromotInvestRecord(GetPromotInvestRecordAppPrameter param, ApiCallback<GetPromotInvestRecordForAppResult> callback);

    /**
     * 邀请好友
     *
     * @param param
     * @param callback
     */
    void getPromotInviteRecordPage(GetPromotInviteRecordAppPagePrameter param, ApiCallback<GetPromotInviteRecordAppPageResult> callback);

    /**
     * 查询用户推荐等级信息
     *
     * @param param
     * @param callback
     */
    void getPromotLevel(GetPromotLevelPrameter param, ApiCallback<GetPromotLevelResult> callback);

    /**
     * 推荐排名(信息)
     *
     * @param param
     * @param callback
     */
    void getPromotRank(GetPromotRankParameter param, ApiCallback<GetPromotRankResult> callback);

    /**
     * 查询充值列表
     *
     * @param param
     * @param callback
     */
    void getRechargeList(GetRechargeListParameter param, ApiCallback<GetRechargeListResult> callback);

    /**
     * 查询红包面版里的红包数量
     *
     * @param param
     * @param callback
     */
    void getRedPacketAmount(GetRedPacketAmountParameter param, ApiCallback<GetRedPacketAmountResult> callback);

    /**
     * 红包面板个数
     *
     * @param param
     * @param callback
     */
    void getRedPacketCount(GetRedPacketCountParameter param, ApiCallback<GetRedPacketCountResult> callback);

    /**
     * 获取红包面板里的列表
     *
     * @param param
     * @param callback
     */
    void getRedPacketList(GetRedPacketListParameter param, ApiCallback<GetRedPacketListResult> callback);

    /**
     * 消息公告列表
     *
     * @param param
     * @param callback
     */
    void getSimpleArticleList(GetSimpleArticleListParameter param, ApiCallback<GetSimpleArticleListResult> callback);

    /**
     * 获取账户信息
     *
     * @param param
     * @param callback
     */
    void getUserAccountInfo(GetUserAccountInfoParameter param, ApiCallback<GetUserAccountInfoResult> callback);

    /**
     * 获取账户余额总额
     *
     * @param param
     * @param callback
     */
    void getUserAssetInfo(GetUserAssetInfoParameter param, ApiCallback<GetUserAssetInfoResult> callback);

    /**
     * 获取个人开户行信息
     *
     * @param param
     * @param callback
     */
    void getUserBankDepositoryInfo(GetUserBankDepositoryInfoParameter param, ApiCallback<GetUserBankDepositoryInfoResult> callback);

    /**
     * 获取我的银行卡信息
     *
     * @param param
     * @param callback
     */
    void getUserBindBankList(GetUserBindBankListParameter param, ApiCallback<GetUserBindBankListResult> callback);

    /**
     * 获取活期收益统计信息
     *
     * @param param
     * @param callback
     */
    void getUserCurrentStatistics(GetUserCurrentStatisticsParameter param, ApiCallback<GetUserCurrentStatisticsResult> callback);

    /**
     * 获取活期收益活动列表
     *
     * @param param
     * @param callback
     */
    void getUserCurrentTradeAppList(GetUserCurrentTradeAppListParameter param, ApiCallback<GetUserCurrentTradeAppListResult> callback);

    /**
     * 获取活期收益信息列表
     *
     * @param param
     * @param callback
     */
    void getUserCurrentYieldAppList(GetUserCurrentYieldAppListParameter param, ApiCallback<GetUserCurrentYieldAppListResult> callback);

    /**
     * 查询用户信息
     *
     * @param param
     * @param callback
     */
    void getUserDetail(GetUserDetailParameter param, ApiCallback<GetUserDetailInfoResult> callback);

    /**
     * 获取用户开户状态查询
     *
     * @param param
     * @param callback
     */
    void getUserOpenAccountStatus(GetUserOpenAccountStatusParameter param, ApiCallback<GetUserOpenAccountStatusResult> callback);

    /**
     * 获取会员等级
     *
     * @param param
     * @param callback
     */
    void getUserVipLevelDetailInfo(GetUserVipLevelDetailInfoParameter param, ApiCallback<GetUserVipLevelDetailInfoResult> callback);

    /**
     * 获取会员等级解释
     *
     * @param param
     * @param callback
     */
    void getUserVipLevel(GetUserVipLevelParameter param, ApiCallback<GetUserVipLevelResult> callback);

    /**
     * 查看会员等级变化
     *
     * @param param
     * @param callback
     */
    void getUserVipRelegationInfo(GetUserVipRelegationInfoParameter param, ApiCallback<GetUserVipRelegationInfoResult> callback);

    /**
     * 提现详情
     *
     * @param param
     * @param callback
     */
    void getWithdrawCashList(GetWithdrawCashListParameter param, ApiCallback<GetWithdrawCashListResult> callback);

    /**
     * 提交开户信息
     *
     * @param param
     * @param callback
     */
    void openAccountSubmit(OpenAccountSubmitParameter param, ApiCallback<OpenAccountSubmitResult> callback);

    /**
     * 查看推荐统计
     *
     * @param param
     * @param callback
     */
    void promotUserStat(PromotUserStatPrameter param, ApiCallback<GetPromotUserStatResult> callback);

    /**
     * 修改用户信息
     *
     * @param param
     * @param callback
     */
    void saveUserDetailInfo(SavaUserDetailInfoParameter param, ApiCallback<SavaUserDetailInfoResult> callback);

    /**
     * 头像上传接口
     *
     * @param param
     * @param callback
     */
    void uploadPhoto(UploadPhotoParameter param, ApiCallback<UploadPhotoResult> callback);

    /**
     * 版本检查
     *
     * @param param
     * @param callback
     */
    void checkVersion(CheckVersionParameter param, ApiCallback<CheckVersionResult> callback);

    /**
     * 反馈意见
     *
     * @param param
     * @param callback
     */
    void feedback(FeedbackParameter param, ApiCallback<FeedbackResult> callback);

    /**
     * 获取App皮肤导航列表
     *
     * @param param
     * @param callback
     */
    void getAppNavigationSkin(GetAppNavigationSkinParameter param, ApiCallback<GetAppNavigationSkinResult> callback);

    /**
     * 通过卡号获取银行卡信息
     *
     * @param param
     * @param callback
     */
    void getBankInfoByCardNo(GetBankInfoByCardNoParameter param, ApiCallback<GetBankInfoByCardNoResult> callback);

    /**
     * 获取banner列表
     *
     * @param param
     * @param callback
     */
    void getBannerList(GetBannerListParameter param, ApiCallback<GetBannerListResult> callback);

    /**
     * 获取支行列表
     *
     * @param param
     * @param callback
     */
    void getBranchBankList(GetBranchBankListParameter param, ApiCallback<GetBranchBankListResult> callback);

    /**
     * 获取城市列表
     *
     * @param param
     * @param callback
     */
    void getCityList(GetCityListParameter param, ApiCallback<GetCityListResult> callback);

    /**
     * 获取配置url信息
     *
     * @param param
     * @param callback
     */
    void getConfigureUrl(GetConfigureUrlParameter param, ApiCallback<GetConfigureUrlResult> callback);

    /**
     * 获取帮助列表
     *
     * @param param
     * @param callback
     */
    void getHelpList(GetHelpListParameter param, ApiCallback<GetHelpListResult> callback);

    /**
     * 获取是否拦截入金和出金商品
     *
     * @param param
     * @param callback
     */
    void getInterceptRechargeAndWithdraw(GetInterceptRechargeAndWithdrawParameter param, ApiCallback<InterceptRechargeAndWithdrawResult> callback);

    /**
     * 新手指导列表
     *
     * @param param
     * @param callback
     */
    void getNewsArticleList(GetNewsArticleListParameter param, ApiCallback<GetNewsArticleListResult> callback);

    /**
     * 获取支付通道额度信息
     *
     * @param param
     * @param callback
     */
    void getPayChannelLimit(GetPayChannelLimitParameter param, ApiCallback<GetPayChannelLimitResult> callback);

    /**
     * 获取弹窗信息
     *
     * @param param
     * @param callback
     */
    void getPopupWindow(GetPopupWindowParameter param, ApiCallback<PopupWindowResult> callback);

    /**
     * 获取省份列表
     *
     * @param param
     * @param callback
     */
    void getProvinceList(GetProvinceListParameter param, ApiCallback<GetProvinceListResult> callback);

    /**
     * 获取服务器时间
     *
     * @param param
     * @param callback
     */
    void getServerTime(GetServerTimeParameter param, ApiCallback<GetServerTimeResult> callback);

    /**
     * 获取开关状态
     *
     * @param param
     * @param callback
     */
    void getSwitchStatus(GetSwitchStatusParameter param, ApiCallback<GetSwitchStatusResult> callback);

    /**
     * 设备登录绑定
     *
     * @param param
     * @param callback
     */
    void loginBindDevice(LoginBindDeviceParameter param, ApiCallback<LoginBindDeviceResult> callback);

    /**
     * 设备注册接口
     *
     * @param param
     * @param callback
     */
    void registerDevice(RegisterDeviceParameter param, ApiCallback<RegisterDeviceResult> callback);

    /**
     * 获取活期App页面列表
     *
     * @param param
     * @param callback
     */
    void getCurrentAppList(GetCurrentAppListParameter param, ApiCallback<GetCurrentAppListResult> callback);

    /**
     * 查询活期理财产品
     *
     * @param param
     * @param callback
     */
    void getCurrentDetail(GetCurrentDetailParameter param, ApiCallback<GetCurrentDetailResult> callback);

    /**
     * App端我的投资记录列表
     *
     * @param param
     * @param callback
     */
    void getCurrentInvestRecordAppList(GetCurrentInvestRecordAppListParameter param, ApiCallback<GetCurrentInvestRecordAppListResult> callback);

    /**
     * 获取活期统计
     *
     * @param param
     * @param callback
     */
    void getCurrentStatistics(GetCurrentStatisticsParameter param, ApiCallback<GetCurrentStatisticsResult> callback);

    /**
     * 当前交易权限
     *
     * @param param
     * @param callback
     */
    void getCurrentTradePower(GetCurrentTradePowerParameter param, ApiCallback<GetCurrentTradePowerResult> callback);

    /**
     * 查询用户活期理财收益信息
     *
     * @param param
     * @param callback
     */
    void getCurrentYieldList(GetCurrentYieldListParameter param, ApiCallback<GetCurrentYieldListResult> callback);

    /**
     * 查询礼品列表
     *
     * @param param
     * @param callback
     */
    void getUserGiftList(GetUserGiftListParameter param, ApiCallback<GetUserGiftListResult> callback);

    /**
     * 获取散标详情
     *
     * @param param
     * @param callback
     */
    void getBorrowChildDetail(GetBorrowChildDetailParameter param, ApiCallback<GetBorrowChildDetailResult> callback);

    /**
     * 获取散标列列表
     *
     * @param param
     * @param callback
     */
    void getBorrowChildList(GetBorrowChildListParameter param, ApiCallback<GetBorrowChildListResult> callback);

    /**
     * 获取标的详情
     *
     * @param param
     * @param callback
     */
    void getBorrowDetail(GetBorrowDetailParameter param, ApiCallback<GetBorrowDetailResult> callback);

    /**
     * 获取标的列表
     *
     * @param param
     * @param callback
     */
    void getBorrowList(GetBorrowListParameter param, ApiCallback<GetBorrowListResult> callback);

    /**
     * 获取子账户操作账单详情
     *
     * @param param
     * @param callback
     */
    void getChildRepaymentPlanList(GetChildRepaymentPlanListParameter param, ApiCallback<GetChildRepaymentPlanListResult> callback);

    /**
     * 投资记录
     *
     * @param param
     * @param callback
     */
    void getInvestRecordList(GetInvestRecordListParameter param, ApiCallback<GetInvestRecordListResult> callback);

    /**
     * 获取标详情数据
     *
     * @param param
     * @param callback
     */
    void getPlatformInfo(GetPlatformInfoParameter param, ApiCallback<GetPlatformInfoResult> callback);

    /**
     * 获取标详情列表
     *
     * @param param
     * @param callback
     */
    void getProductDetailList(GetProductDetailListParameter param, ApiCallback<GetProductDetailListResult> callback);

    /**
     * 获取官方推荐标列表
     *
     * @param param
     * @param callback
     */
    void getRecommendedBorrowList(GetRecommendedBorrowListParameter param, ApiCallback<GetRecommendedBorrowListResult> callback);

    /**
     * 获取回款计划
     *
     * @param param
     * @param callback
     */
    void getRepaymentOrderList(GetRepaymentOrderListParameter param, ApiCallback<GetRepaymentOrderListResult> callback);

    /**
     * 判断项目是否为活动项目
     *
     * @param param
     * @param callback
     */
    void isActivityBorrow(IsActivityBorrowParameter param, ApiCallback<IsActivityBorrowResult> callback);

    /**
     * 激活兑换码
     *
     * @param param
     * @param callback
     */
    void activeRedeemCode(ActiveRedeemCodeParameter param, ApiCallback<ActiveRedeemResult> callback);

    /**
     * 获取可提现金额
     *
     * @param param
     * @param callback
     */
    void getCanWithdrawMoney(GetCanWithdrawMoneyParameter param, ApiCallback<GetCanWithdrawMoneyResult> callback);

    /**
     * 获取存管开户信息
     *
     * @param param
     * @param callback
     */
    void getOpenCardInfo(GetOpenCardInfoParameter param, ApiCallback<GetOpenCardInfoResult> callback);

    /**
     * 获取会员利息信息
     *
     * @param param
     * @param callback
     */
    void getUserVipInterest(GetUserVipInterestParameter param, ApiCallback<GetUserVipInterestResult> callback);

    /**
     * 获取提现限制金额
     *
     * @param param
     * @param callback
     */
    void getWithdrawLimit(GetWithdrawLimitParameter param, ApiCallback<GetWithdrawLimitResult> callback);

    /**
     * 活期投资
     *
     * @param param
     * @param callback
     */
    void investCurrent(InvestCurrentParameter param, ApiCallback<InvestCurrentResult> callback);

    /**
     * 充值（现金）
     *
     * @param param
     * @param callback
     */
    void rechargeCash(RechargeCashParameter param,ApiCallback<RechargeCashResult> callback);

    /**
     * 账户充值确认
     *
     * @param param
     * @param callback
     */
    void rechargeConfirm(RechargeConfirmParameter param, ApiCallback<RechargeConfirmResult> callback);

    /**
     * 账户充值
     *
     * @param param
     * @param callback
     */
    void rechargeNew(RechargeNewParameter param, ApiCallback<RechargeNewResult> callback);

    /**
     * 活期赎回
     *
     * @param param
     * @param callback
     */
    void redemptionCurrent(RedemptionCurrentParameter param, ApiCallback<RedemptionCurrentResult> callback);

    /**
     * 散标投资
     *
     * @param param
     * @param callback
     */
    void subscribeBorrow(SubscribeBorrowParameter param, ApiCallback<SubscribeBorrowResult> callback);

    /**
     * 提现（现金）
     *
     * @param param
     * @param callback
     */
    void withdrawCash(WithdrawCashParameter param,ApiCallback<WithdrawCashResult> callback);

    /**
     * 提现
     *
     * @param param
     * @param callback
     */
    void withdrawNew(WithdrawNewParameter param, ApiCallback<WithdrawNewResult> callback);

    /**
     * 新增收件地址
     *
     * @param param
     * @param callback
     */
    void addUserAddress(AddUserAddressParameter param, ApiCallback<AddUserAddressResult> callback);

    /**
     * 绑定微信账户 - 供App使用
     *
     * @param param
     * @param callback
     */
    void bindWeixinAccount(BindWeixinAccountParameter param, ApiCallback<BindWeixinAccountResult> callback);

    /**
     * 验证签到状态
     *
     * @param param
     * @param callback
     */
    void checkSignInStatus(CheckSignInStatusParameter param, ApiCallback<CheckSignInStatusResult> callback);

    /**
     * 验证用户信息
     *
     * @param param
     * @param callback
     */
    void checkUserInfo(CheckUserInfoParameter param, ApiCallback<CheckUserInfoResult> callback);

    /**
     * 验证验证码
     *
     * @param param
     * @param callback
     */
    void checkVerifyCode(CheckVerifyCodeParameter param, ApiCallback<CheckVerifyCodeResult> callback);

    /**
     * 删除某个收件地址
     *
     * @param param
     * @param callback
     */
    void deleteUserAddress(DeleteUserAddressParameter param, ApiCallback<DeleteUserAddressResult> callback);

    /**
     * 忘记手势密码
     *
     * @param param
     * @param callback
     */
    void forgetGesturePassword(ForgetGesturePasswordParameter param, ApiCallback<ForgetGesturePasswordResult> callback);

    /**
     * 忘记登入密码
     *
     * @param param
     * @param callback
     */
    void forgetLoginPassword(ForgetLoginPasswordParameter param, ApiCallback<ForgetLoginPasswordResult> callback);

    /**
     * 忘记交易密码
     *
     * @param param
     * @param callback
     */
    void forgetTradePassword(ForgetTradePasswordParameter param, ApiCallback<ForgetTradePasswordResult> callback);

    /**
     * 获取协议
     *
     * @param param
     * @param callback
     */
    void getAgreements(GetAgreementsParameter param, ApiCallback<GetAgreementsResult> callback);

    /**
     * 获取存管开户短信验证码
     *
     * @param param
     * @param callback
     */
    void getDepositorySms(GetDepositorySmsParameter param, ApiCallback<GetDepositorySmsResult> callback);

    /**
     * 拼接活动邀请内容
     *
     * @param param
     * @param callback
     */
    void getInviteContent(GetInviteContentParameter param, ApiCallback<GetInviteContentResult> callback);

    /**
     * 获取充值短信验证码
     *
     * @param param
     * @param callback
     */
    void getRechargeSms(GetRechargeSmsParameter param, ApiCallback<GetRechargeSmsResult> callback);

    /**
     * 获取签到历史
     *
     * @param param
     * @param callback
     */
    void getSignHistory(GetSignHistoryParameter param, ApiCallback<GetSignHistoryResult> callback);

    /**
     * 获取用户地址列表
     *
     * @param param
     * @param callback
     */
    void getUserAddressList(GetUserAddressListParameter param, ApiCallback<GetUserAddressListResult> callback);

    /**
     * 查询用户收件地址
     *
     * @param param
     * @param callback
     */
    void getUserAddress(GetUserAddressParameter param, ApiCallback<GetUserAddressResult> callback);

    /**
     * 获取验证码-供App使用
     *
     * @param param
     * @param callback
     */
    void getValidateCode(GetValidateCodeParameter param, ApiCallback<GetValidateCodeResult> callback);

    /**
     * 获取验证码
     *
     * @param param
     * @param callback
     */
    void getVerifyCode(GetVerifyCodeParameter param, ApiCallback<GetVerifyCodeResult> callback);

    /**
     * 获取提现短信验证码
     *
     * @param param
     * @param callback
     */
    void getWithdrawSms(GetWithdrawSmsParameter param, ApiCallback<GetWithdrawSmsResult> callback);

    /**
     * 登入用户
     *
     * @param param
     * @param callback
     */
    void loginUser(LoginUserParameter param, ApiCallback<LoginUserResult> callback);

    /**
     * 微信登入用户
     *
     * @param param
     * @param callback
     */
    void loginWeixinUser(LoginWeixinUserParameter param, ApiCallback<LoginWeixinUserResult> callback);

    /**
     * 退出登入用户
     *
     * @param param
     * @param callback
     */
    void logoutUser(LogoutUserParameter param, ApiCallback<LogoutUserResult> callback);

    /**
     * 修改登入密码
     *
     * @param param
     * @param callback
     */
    void modifyLoginPassword(ModifyLoginPasswordParameter param, ApiCallback<ModifyLoginPasswordResult> callback);

    /**
     * 修改交易密码
     *
     * @param param
     * @param callback
     */
    void modifyTradePassword(ModifyTradePasswordParameter param, ApiCallback<ModifyTradePasswordResult> callback);

    /**
     * 修改某个收件地址
     *
     * @param param
     * @param callback
     */
    void modifyUserAddress(ModifyUserAddressParameter param, ApiCallback<ModifyUserAddressResult> callback);

    /**
     * 注册用户
     *
     * @param param
     * @param callback
     */
    void registerUser(RegisterUserParameter param, ApiCallback<RegisterUserResult> callback);

    /**
     * 设置默认收件地址
     *
     * @param param
     * @param callback
     */
    void setDefaultUserAddress(SetDefaultUserAddressParameter param, ApiCallback<SetDefaultUserAddressResult> callback);

    /**
     * 设置交易密码
     *
     * @param param
     * @param callback
     */
    void setTradePassword(SetTradePasswordParameter param, ApiCallback<SetTradePasswordResult> callback);

    /**
     * 设置已读协议
     *
     * @param param
     * @param callback
     */
    void setUserAgreements(SetUserAgreementsParameter param, ApiCallback<SetUserAgreementResult> callback);

    /**
     * 签到
     *
     * @param param
     * @param callback
     */
    void signIn(SignInParameter param, ApiCallback<SignInResult> callback);

    /**
     * 跳过验证码
     *
     * @param param
     * @param callback
     */
    void skipVerifyCode(SkipVerifyCodeParameter param, ApiCallback<SkipVerifyCodeResult> callback);

    /**
     * 解绑微信账户 - 供App使用
     *
     * @param param
     * @param callback
     */
    void unbindWeixinAccount(UnbindWeixinAccountParameter param, ApiCallback<UnbindWeixinAccountResult> callback);

    /**
     * 验证支付密码
     *
     * @param param
     * @param callback
     */
    void verifyPayPassword(VerifyPayPasswordParameter param, ApiCallback<VerifyPayPasswordResult> callback);

    /**
     * 查询回款订单列表
     *
     * @param param
     * @param callback
     */
    void queryRepaymentOrderList(GetRepaymentOrderListParameter param, ApiCallback<GetRepaymentOrderListResult> callback);

}
