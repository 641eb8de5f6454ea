/*
 * Binds each ApiService operation to one fixed server path and forwards the caller's parameter
 * object and ApiCallback, as the same references, to a posting method inherited from
 * RequestSender. No method here builds a request, checks its input or returns a value; every reply
 * reaches the caller only through the callback, whose type argument names the result class for
 * that operation. Every method except getPopupWindow posts through postLocal with a relative path
 * that begins with "/", while getPopupWindow alone calls postRemote. The class declares no fields,
 * so any connection state belongs to RequestSender, set up by whichever of the two constructors is
 * used. The class itself imposes no order on calls.
 */
package cn.com.garravo.android.net;

import android.content.Context;

import com.android.volley.toolbox.HttpStack;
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
import com.garravo.dyc.api.user.param.GetVerificationParameter;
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
 * 远程服务请求引流类
 *
 */
public class RemoteApiClient extends RequestSender implements ApiService {

    /**
     * Hands the Context straight to RequestSender's single-argument constructor and supplies no
     * HttpStack, so the choice of transport is left entirely to that constructor.
     */
    public RemoteApiClient(Context context) {
        super(context);
    }

    /**
     * Also passes a Volley HttpStack, the Volley interface that carries out the HTTP exchange, to
     * RequestSender so that a caller can pick the stack. This class keeps no reference to it after
     * construction.
     */
    public RemoteApiClient(Context context, HttpStack httpStack) {
        super(context, httpStack);
    }

    /**
     * Posts to "/redeem/activate", the only path in this class under "/redeem". The result type is
     * ActiveRedeemResult, whose name drops the word Code used in the parameter and method names.
     */
    @Override
    public void activeRedeemCode(ActiveRedeemCodeParameter activeRedeemCodeParameter, ApiCallback<ActiveRedeemResult> callback) {
        String url = "/redeem/activate";
        // The super. prefix always binds to RequestSender's postLocal, even if a subclass of
        // RemoteApiClient overrides postLocal, so such an override would not change what these
        // methods send.
        super.postLocal(url, activeRedeemCodeParameter, callback);
    }

    @Override
    public void addUserAddress(AddUserAddressParameter addUserAddressParameter, ApiCallback<AddUserAddressResult> callback) {
        // The address methods (add, delete, modify, set default, get one, get list) all post under
        // "/account" even though their parameter and result classes come from the user package.
        String url = "/account/addUserAddress";
        super.postLocal(url, addUserAddressParameter, callback);
    }

    @Override
    public void bindCardAuth(BindCardAuthParameter cardAuthParameter, ApiCallback<BindCardAuthResult> callback) {
        // The argument is named cardAuthParameter rather than after its type. It is forwarded as
        // is, and this method adds no field of its own.
        String url = "/account/bindCardAuth";
        super.postLocal(url, cardAuthParameter, callback);
    }

    @Override
    public void bindWeixinAccount(BindWeixinAccountParameter bindWeixinAccountParameter, ApiCallback<BindWeixinAccountResult> callback) {
        // Sits under "/user" with its counterparts unbindWeixinAccount and loginWeixinUser, so the
        // three paths differ only in their last segment.
        String url = "/user/bindWeixinAccount";
        super.postLocal(url, bindWeixinAccountParameter, callback);
    }

    @Override
    public void checkRealNameAuth(CheckRealNameAuthParameter realNameAuthParameter, ApiCallback<CheckRealNameAuthResult> callback) {
        // Sends the real-name check to "/account/checkRealNameAuth"; the path segment matches the
        // method name exactly.
        String url = "/account/checkRealNameAuth";
        super.postLocal(url, realNameAuthParameter, callback);
    }

    @Override
    public void checkRedPacket(CheckRedPacketParameter checkRedPacketParameter, ApiCallback<CheckRedPacketResult> callback) {
        // Shares the "/account" prefix with getRedPacketAmount, getRedPacketCount,
        // getRedPacketList and getInvestRedPacketList, so the red-packet calls change together if
        // that prefix moves.
        String url = "/account/checkRedPacket";
        super.postLocal(url, checkRedPacketParameter, callback);
    }

    @Override
    public void checkSignInStatus(CheckSignInStatusParameter checkSignInStatusParameter, ApiCallback<CheckSignInStatusResult> callback) {
        // Belongs with signIn ("/user/signIn") and getSignHistory, which all post under "/user"
        // but use different segment names.
        String url = "/user/checkSignInStatus";
        super.postLocal(url, checkSignInStatusParameter, callback);
    }

    @Override
    public void checkUserInfo(CheckUserInfoParameter checkUserInfoParameter, ApiCallback<CheckUserInfoResult> callback) {
        // The parameter and result types come from the user package, yet the request goes under
        // "/account", not "/user".
        String url = "/account/checkUserInfo";
        super.postLocal(url, checkUserInfoParameter, callback);
    }

    @Override
    public void checkVerifyCode(CheckVerifyCodeParameter checkVerifyCodeParameter, ApiCallback<CheckVerifyCodeResult> callback) {
        // Checking a code uses "/user/checkVerifyCode", while obtaining one goes through
        // getVerifyCode at "/user/getVerifyCodeOpen", so the two path names are not symmetric.
        String url = "/user/checkVerifyCode";
        super.postLocal(url, checkVerifyCodeParameter, callback);
    }

    @Override
    public void checkVersion(CheckVersionParameter checkVersionParameter, ApiCallback<CheckVersionResult> callback) {
        // Version checks post under "/common", the prefix shared by device registration, banners,
        // help, city and province lists and other lookups that carry common-package types.
        String url = "/common/checkVersion";
        super.postLocal(url, checkVersionParameter, callback);
    }

    @Override
    public void collectionCompletion(CollectionCompletionParameter collectionCompletionParameter, ApiCallback<CollectionCompletionResult> callback) {
        // The path matches the method name; the parameter and result types both live in the
        // account package.
        String url = "/account/collectionCompletion";
        super.postLocal(url, collectionCompletionParameter, callback);
    }

    @Override
    public void deleteUserAddress(DeleteUserAddressParameter deleteUserAddressParameter, ApiCallback<DeleteUserAddressResult> callback) {
        // Deleting an address uses the same "/account" prefix as the other address methods. The
        // parameter object is passed on untouched.
        String url = "/account/deleteUserAddress";
        super.postLocal(url, deleteUserAddressParameter, callback);
    }

    @Override
    public void exchangeGoldCoin(ExchangeGoldCoinParameter exchangeGoldCoinParameter, ApiCallback<ExchangeGoldCoinResult> callback) {
        // The path ends with a "Web" suffix ("/account/exchangeGoldCoinWeb") that the method name
        // does not carry, so a search by method name will not find the endpoint string.
        String url = "/account/exchangeGoldCoinWeb";
        super.postLocal(url, exchangeGoldCoinParameter, callback);
    }

    @Override
    public void feedback(FeedbackParameter feedbackParameter, ApiCallback<FeedbackResult> callback) {
        // Feedback goes under "/common". The FeedbackParameter object is passed to postLocal
        // exactly as the caller built it.
        String url = "/common/feedback";
        super.postLocal(url, feedbackParameter, callback);
    }

    @Override
    public void forgetGesturePassword(ForgetGesturePasswordParameter forgetGesturePasswordParameter, ApiCallback<ForgetGesturePasswordResult> callback) {
        // The three forget-password methods all post under "/user" and differ only in the Gesture,
        // Login or Trade word in their path.
        String url = "/user/forgetGesturePassword";
        super.postLocal(url, forgetGesturePasswordParameter, callback);
    }

    @Override
    public void forgetLoginPassword(ForgetLoginPasswordParameter forgetLoginPasswordParameter, ApiCallback<ForgetLoginPasswordResult> callback) {
        // Resetting a forgotten login password uses "/user/forgetLoginPassword"; its result type
        // is ForgetLoginPasswordResult.
        String url = "/user/forgetLoginPassword";
        super.postLocal(url, forgetLoginPasswordParameter, callback);
    }

    @Override
    public void forgetTradePassword(ForgetTradePasswordParameter forgetTradePasswordParameter, ApiCallback<ForgetTradePasswordResult> callback) {
        // The trade-password reset follows the same "/user/forget..." pattern as the login and
        // gesture variants.
        String url = "/user/forgetTradePassword";
        super.postLocal(url, forgetTradePasswordParameter, callback);
    }

    @Override
    public void getActiveActivity(GetActiveActivityParameter getActiveActivityParameter, ApiCallback<GetActiveActivityResult> callback) {
        // Takes its parameter and result classes from the account package but posts under
        // "/common".
        String url = "/common/getActiveActivity";
        super.postLocal(url, getActiveActivityParameter, callback);
    }

    @Override
    public void getAgreements(GetAgreementsParameter getAgreementsParameter, ApiCallback<GetAgreementsResult> callback) {
        // The path segment is singular ("getAgreement") while the method name is plural. The write
        // counterpart, setUserAgreements, uses "/user/updateUserAgreement".
        String url = "/user/getAgreement";
        super.postLocal(url, getAgreementsParameter, callback);
    }

    @Override
    public void getAppNavigationSkin(GetAppNavigationSkinParameter getAppNavigationSkinParameter, ApiCallback<GetAppNavigationSkinResult> callback) {
        // Navigation skin data comes from "/common/getAppNavigationSkin"; both types are in the
        // common package.
        String url = "/common/getAppNavigationSkin";
        super.postLocal(url, getAppNavigationSkinParameter, callback);
    }

    @Override
    public void getBankInfoByCardNo(GetBankInfoByCardNoParameter getBankInfoByCardNoParameter, ApiCallback<GetBankInfoByCardNoResult> callback) {
        // Looks bank details up by card number under "/common". Any card-number format rules are
        // left to the parameter class and the server, because nothing is checked here.
        String url = "/common/getBankInfoByCardNo";
        super.postLocal(url, getBankInfoByCardNoParameter, callback);
    }

    @Override
    public void getBankListInfo(GetBankListInfoParameter getBankListInfoParameter, ApiCallback<GetBankListInfoResult> callback) {
        // Uses account-package types but posts to "/common/getBankList", dropping the "Info" in
        // the method name.
        String url = "/common/getBankList";
        super.postLocal(url, getBankListInfoParameter, callback);
    }

    @Override
    public void getBannerList(GetBannerListParameter getBannerListParameter, ApiCallback<GetBannerListResult> callback) {
        // Banner lists come from "/common/getBannerList"; the path mirrors the method name.
        String url = "/common/getBannerList";
        super.postLocal(url, getBannerListParameter, callback);
    }

    @Override
    public void getBootPageList(GetBootPageListParameter getBootPageListParameter, ApiCallback<GetBootPageListResult> callback) {
        // The endpoint uses a "query" prefix ("/common/queryBootPageList") instead of the "get" in
        // the method name, and its types come from the account package.
        String url = "/common/queryBootPageList";
        super.postLocal(url, getBootPageListParameter, callback);
    }

    @Override
    public void getBorrowChildDetail(GetBorrowChildDetailParameter getBorrowChildDetailParameter, ApiCallback<GetBorrowChildDetailResult> callback) {
        // getBorrowChildDetail, getBorrowChildList and getChildRepaymentPlanList are the only
        // methods that post under "/productChild"; the parent-level borrow calls use "/product".
        String url = "/productChild/getBorrowChildDetail";
        super.postLocal(url, getBorrowChildDetailParameter, callback);
    }

    @Override
    public void getBorrowChildList(GetBorrowChildListParameter getBorrowChildListParameter, ApiCallback<GetBorrowChildListResult> callback) {
        // Lists child borrows through "/productChild/getBorrowChildList"; the paging or filter
        // fields, if any, travel inside the parameter object.
        String url = "/productChild/getBorrowChildList";
        super.postLocal(url, getBorrowChildListParameter, callback);
    }

    @Override
    public void getBorrowDetail(GetBorrowDetailParameter getBorrowDetailParameter, ApiCallback<GetBorrowDetailResult> callback) {
        // The parent-level borrow detail lives under "/product", unlike its child counterpart
        // under "/productChild".
        String url = "/product/getBorrowDetail";
        super.postLocal(url, getBorrowDetailParameter, callback);
    }

    @Override
    public void getBorrowList(GetBorrowListParameter getBorrowListParameter, ApiCallback<GetBorrowListResult> callback) {
        // Borrow listings post to "/product/getBorrowList"; the recommended variant uses a
        // separate method and path.
        String url = "/product/getBorrowList";
        super.postLocal(url, getBorrowListParameter, callback);
    }

    @Override
    public void getBranchBankList(GetBranchBankListParameter getBranchBankListParameter, ApiCallback<GetBranchBankListResult> callback) {
        // Branch banks come from "/common", alongside getBankInfoByCardNo and the city and
        // province lists.
        String url = "/common/getBranchBankList";
        super.postLocal(url, getBranchBankListParameter, callback);
    }

    @Override
    public void getCanWithdrawMoney(GetCanWithdrawMoneyParameter getCanWithdrawMoneyParameter, ApiCallback<GetCanWithdrawMoneyResult> callback) {
        // Posts to "/trade/queryCanWithdrawMoney", one of the "query"-prefixed trade paths;
        // getWithdrawLimit uses "/trade/queryWithdrawLimit" in the same style.
        String url = "/trade/queryCanWithdrawMoney";
        super.postLocal(url, getCanWithdrawMoneyParameter, callback);
    }

    @Override
    public void getChildRepaymentPlanList(GetChildRepaymentPlanListParameter getChildRepaymentPlanListParameter, ApiCallback<GetChildRepaymentPlanListResult> callback) {
        // The path is spelled "getChildBorroweRepayMentPlanList" and must be kept character for
        // character as written here; the method name does not follow it.
        String url = "/productChild/getChildBorroweRepayMentPlanList";
        super.postLocal(url, getChildRepaymentPlanListParameter, callback);
    }

    @Override
    public void getCityList(GetCityListParameter getCityListParameter, ApiCallback<GetCityListResult> callback) {
        // City lists post under "/common", parallel to getProvinceList; this class leaves any link
        // between the two calls to the caller.
        String url = "/common/getCityList";
        super.postLocal(url, getCityListParameter, callback);
    }

    @Override
    public void getConfigureUrl(GetConfigureUrlParameter getConfigureUrlParameter, ApiCallback<GetConfigureUrlResult> callback) {
        // Fetches configured URL data from "/common/getConfigureUrl"; the result type is
        // GetConfigureUrlResult.
        String url = "/common/getConfigureUrl";
        super.postLocal(url, getConfigureUrlParameter, callback);
    }

    @Override
    public void getCurrentAppList(GetCurrentAppListParameter getCurrentAppListParameter, ApiCallback<GetCurrentAppListResult> callback) {
        // The six methods whose types come from the current package post under "/current", while
        // the per-user current-product queries post under "/account/current".
        String url = "/current/app/list";
        super.postLocal(url, getCurrentAppListParameter, callback);
    }

    @Override
    public void getCurrentDetail(GetCurrentDetailParameter getCurrentDetailParameter, ApiCallback<GetCurrentDetailResult> callback) {
        // Product detail for the current product uses "/current/detail"; getCurrentStatistics
        // posts to its own path under the same prefix.
        String url = "/current/detail";
        super.postLocal(url, getCurrentDetailParameter, callback);
    }

    @Override
    public void getCurrentInvestRecordAppList(GetCurrentInvestRecordAppListParameter getCurrentInvestRecordAppListParameter, ApiCallback<GetCurrentInvestRecordAppListResult> callback) {
        // The path nests "invest" between "app" and "list" ("/current/app/invest/list"), unlike
        // the plain "/current/app/list" of getCurrentAppList.
        String url = "/current/app/invest/list";
        super.postLocal(url, getCurrentInvestRecordAppListParameter, callback);
    }

    /**
     * The request goes to "/current/statistics", not to the "/current/detail" path used by
     * getCurrentDetail.
     */
    @Override
    public void getCurrentStatistics(GetCurrentStatisticsParameter getCurrentStatisticsParameter, ApiCallback<GetCurrentStatisticsResult> callback) {
        // This path also differs from getUserCurrentStatistics, which posts to
        // "/account/current/statistics" with its own parameter and result classes.
        String url = "/current/statistics";
        super.postLocal(url, getCurrentStatisticsParameter, callback);
    }

    @Override
    public void getCurrentTradePower(GetCurrentTradePowerParameter getCurrentTradePowerParameter, ApiCallback<GetCurrentTradePowerResult> callback) {
        // Trade power is read from "/current/getCurrentTradePower", the only "/current" path whose
        // last segment repeats the "get" verb.
        String url = "/current/getCurrentTradePower";
        super.postLocal(url, getCurrentTradePowerParameter, callback);
    }

    @Override
    public void getCurrentYieldList(GetCurrentYieldListParameter getCurrentYieldListParameter, ApiCallback<GetCurrentYieldListResult> callback) {
        // Compare getUserCurrentYieldAppList, which posts to "/account/current/yield/app/list".
        // The two yield calls are separate endpoints with separate result types.
        String url = "/current/yield/list";
        super.postLocal(url, getCurrentYieldListParameter, callback);
    }

    @Override
    public void getDepositorySms(GetDepositorySmsParameter getDepositorySmsParameter, ApiCallback<GetDepositorySmsResult> callback) {
        // The SMS-sending methods for depository, recharge and withdraw take user-package types
        // but post under "/trade" with a "send" prefix.
        String url = "/trade/sendDepositorySms";
        super.postLocal(url, getDepositorySmsParameter, callback);
    }

    @Override
    public void getForceOpenAccount(GetForceOpenAccountParameter getForceOpenAccountParameter, ApiCallback<GetForceOpenAccountResult> callback) {
        // The path drops the "get" from the method name ("/account/forceOpenAccount").
        String url = "/account/forceOpenAccount";
        super.postLocal(url, getForceOpenAccountParameter, callback);
    }

    @Override
    public void getFundRecordAppPage(GetFundRecordAppPageParameter getFundRecordAppPageParameter, ApiCallback<GetFundRecordAppPageResult> callback) {
        // The path nests an extra "fund" segment and capitalises "FundRecordAppPage", so it must
        // be kept exactly as written.
        String url = "/account/fund/FundRecordAppPage";
        super.postLocal(url, getFundRecordAppPageParameter, callback);
    }

    @Override
    public void getGoldCoinExchangeList(GetGoldCoinExchangeListParameter getGoldCoinExchangeListParameter, ApiCallback<GetGoldCoinExchangeListResult> callback) {
        // getGoldCoinExchangeList and getGoldCoinList post to the same "/account/getGoldCoinList"
        // path and differ only in their parameter and result classes, so changing this string here
        // does not change the other method.
        String url = "/account/getGoldCoinList";
        super.postLocal(url, getGoldCoinExchangeListParameter, callback);
    }

    @Override
    public void getGoldCoinInfo(GetGoldCoinInfoParameter getGoldCoinInfoParameter, ApiCallback<GetGoldCoinInfoResult> callback) {
        // Gold-coin summary data comes from "/account/getGoldCoinInfo"; the types are in the
        // account package.
        String url = "/account/getGoldCoinInfo";
        super.postLocal(url, getGoldCoinInfoParameter, callback);
    }

    @Override
    public void getGoldCoinList(GetGoldCoinListParameter getCoinListParameter, ApiCallback<GetGoldCoinListResult> callback) {
        // The argument is named getCoinListParameter; the same path string appears in
        // getGoldCoinExchangeList, so both methods send to one endpoint.
        String url = "/account/getGoldCoinList";
        super.postLocal(url, getCoinListParameter, callback);
    }

    @Override
    public void getGoldCoinProductList(GetGoldCoinProductListParameter getGoldCoinProductListParameter, ApiCallback<GetGoldCoinProductListResult> callback) {
        // The path names coupons ("/account/getCouponForExchange") while the method and types
        // speak of gold-coin products.
        String url = "/account/getCouponForExchange";
        super.postLocal(url, getGoldCoinProductListParameter, callback);
    }

    @Override
    public void getHelpList(GetHelpListParameter getHelpListParameter, ApiCallback<GetHelpListResult> callback) {
        // Help entries post under "/common"; the method only forwards the request.
        String url = "/common/getHelpList";
        super.postLocal(url, getHelpListParameter, callback);
    }

    @Override
    public void getInterceptRechargeAndWithdraw(GetInterceptRechargeAndWithdrawParameter getInterceptRechargeAndWithdrawParameter, ApiCallback<InterceptRechargeAndWithdrawResult> callback) {
        // The result type is InterceptRechargeAndWithdrawResult, without the "Get" prefix that the
        // parameter type carries; the path drops it too.
        String url = "/common/interceptRechargeAndWithdraw";
        super.postLocal(url, getInterceptRechargeAndWithdrawParameter, callback);
    }

    @Override
    public void getInvestChildOrder(GetInvestChildOrderParameter getInvestChildOrderParameter, ApiCallback<GetInvestChildOrderListResult> callback) {
        // The method name omits "List", but the path and the result type
        // (GetInvestChildOrderListResult) both include it.
        String url = "/account/getInvestChildOrderList";
        super.postLocal(url, getInvestChildOrderParameter, callback);
    }

    @Override
    public void getInvestOrderDetail(GetInvestOrderDetailParameter getInvestOrderDetailParameter, ApiCallback<GetInvestOrderDetailResult> callback) {
        // Single-order detail sits beside getInvestOrderList under "/account"; each has its own
        // parameter class.
        String url = "/account/getInvestOrderDetail";
        super.postLocal(url, getInvestOrderDetailParameter, callback);
    }

    @Override
    public void getInvestOrderList(GetInvestOrderListParameter getInvestOrderListParameter, ApiCallback<GetInvestOrderListResult> callback) {
        // Investment order lists come from "/account/getInvestOrderList"; child orders use
        // getInvestChildOrder.
        String url = "/account/getInvestOrderList";
        super.postLocal(url, getInvestOrderListParameter, callback);
    }

    @Override
    public void getInvestRecordList(GetInvestRecordListParameter getInvestRecordListParameter, ApiCallback<GetInvestRecordListResult> callback) {
        // Unlike the user's order lists under "/account", this investment-record list posts under
        // "/product".
        String url = "/product/getInvestRecordList";
        super.postLocal(url, getInvestRecordListParameter, callback);
    }

    @Override
    public void getInvestRedPacketList(GetInvestRedPacketListParameter getInvestRedPacketListParameter, ApiCallback<GetInvestRedPacketListResult> callback) {
        // The red packets offered for an investment come from their own path, separate from the
        // general getRedPacketList.
        String url = "/account/getInvestRedPacketList";
        super.postLocal(url, getInvestRedPacketListParameter, callback);
    }

    @Override
    public void getInviteContent(GetInviteContentParameter getInviteContentParameter, ApiCallback<GetInviteContentResult> callback) {
        // Invite content is served under "/user", not with the promotion calls under "/account".
        String url = "/user/getInviteContent";
        super.postLocal(url, getInviteContentParameter, callback);
    }

    @Override
    public void getMyPromotRank(GetMyPromotRankPrameter getMyPromotRankPrameter, ApiCallback<GetMyPromotRankResult> callback) {
        // This caller's own rank uses "/account/promot/myPromotRank", beside the general
        // getPromotRank at "/account/promot/rank".
        String url = "/account/promot/myPromotRank";
        super.postLocal(url, getMyPromotRankPrameter, callback);
    }

    @Override
    public void getNewsArticleList(GetNewsArticleListParameter getNewsArticleListParameter, ApiCallback<GetNewsArticleListResult> callback) {
        // The news list posts to "/article/getArticleWebPage", one of only two "/article" paths;
        // getSimpleArticleList is the other.
        String url = "/article/getArticleWebPage";
        super.postLocal(url, getNewsArticleListParameter, callback);
    }

    @Override
    public void getOpenAccountInitInfo(GetOpenAccountInitInfoParameter getOpenAccountInitInfoParameter, ApiCallback<GetOpenAccountInitInfoResult> callback) {
        // getOpenAccountInitInfo and openAccountSubmit are the only methods posting under
        // "/openAccount", using "init" and "submit" as their last segments.
        String url = "/openAccount/init";
        super.postLocal(url, getOpenAccountInitInfoParameter, callback);
    }

    @Override
    public void getOpenCardInfo(GetOpenCardInfoParameter getOpenCardInfoParameter, ApiCallback<GetOpenCardInfoResult> callback) {
        // Takes trade-package types but posts under "/account" with a "query" prefix.
        String url = "/account/queryOpenCardInfo";
        super.postLocal(url, getOpenCardInfoParameter, callback);
    }

    @Override
    public void getPayChannelLimit(GetPayChannelLimitParameter getPayChannelLimitParameter, ApiCallback<GetPayChannelLimitResult> callback) {
        // The path speaks of a bank channel ("getBankChannelLimit") while the method and types say
        // pay channel.
        String url = "/common/getBankChannelLimit";
        super.postLocal(url, getPayChannelLimitParameter, callback);
    }

    @Override
    public void getPlatformInfo(GetPlatformInfoParameter getPlatformInfoParameter, ApiCallback<GetPlatformInfoResult> callback) {
        // Platform information comes from "/product/getPlatformInfo"; the types are in the product
        // package.
        String url = "/product/getPlatformInfo";
        super.postLocal(url, getPlatformInfoParameter, callback);
    }

    @Override
    public void getPopupWindow(GetPopupWindowParameter getPopupWindowParameter, ApiCallback<PopupWindowResult> callback) {
        // The only method that calls postRemote instead of postLocal, and the only one that passes
        // its path as a literal instead of through a local url variable. The path also uses a
        // hyphen and underscores, unlike every other path here. Whatever sets postRemote apart is
        // decided in RequestSender, so moving this call to postLocal would change more than the
        // path.
        super.postRemote("/oper-activity/activity_dync/operate_no_session", getPopupWindowParameter, callback);
    }

    @Override
    public void getPrizeByUserVipLevel(GetPrizeByUserVipLevelParameter getPrizeByUserVipLevelParameter, ApiCallback<GetPrizeByUserVipLevelResult> callback) {
        // The four "/vip" paths are this one and those of getUserVipLevelDetailInfo,
        // getUserVipLevel and getUserVipRelegationInfo; getUserVipInterest is not among them.
        String url = "/vip/getPrizeByUserVipLevel";
        super.postLocal(url, getPrizeByUserVipLevelParameter, callback);
    }

    @Override
    public void getProductDetailList(GetProductDetailListParameter getProductDetailListParameter, ApiCallback<GetProductDetailListResult> callback) {
        // The path ("/product/repayUserList") does not follow the method name, so the endpoint
        // cannot be found by searching for the method.
        String url = "/product/repayUserList";
        super.postLocal(url, getProductDetailListParameter, callback);
    }

    @Override
    public void getProfitStatis(GetProfitStatisParameter getProfitStatisParameter, ApiCallback<GetProfitStatisResult> callback) {
        // The path keeps the short "Statis" spelling used in the method and type names.
        String url = "/account/getProfitStatis";
        super.postLocal(url, getProfitStatisParameter, callback);
    }

    @Override
    public void getPromotInvestRecord(GetPromotInvestRecordAppPrameter getPromotInvestRecordAppPrameter, ApiCallback<GetPromotInvestRecordForAppResult> callback) {
        // The path nests "investRecord/appPage" under "/account/promot", while the method name
        // only says getPromotInvestRecord.
        String url = "/account/promot/investRecord/appPage";
        super.postLocal(url, getPromotInvestRecordAppPrameter, callback);
    }

    @Override
    public void getPromotInviteRecordPage(GetPromotInviteRecordAppPagePrameter parameter,ApiCallback<GetPromotInviteRecordAppPageResult> callback) {
        // Unlike the other promotion calls, this one posts directly under "/account" rather than
        // "/account/promot". Its argument is simply named parameter.
        String url = "/account/getPromotInviteRecordAppPage";
        super.postLocal(url,parameter,callback);
    }

    @Override
    public void getPromotLevel(GetPromotLevelPrameter getPromotLevelPrameter, ApiCallback<GetPromotLevelResult> callback) {
        // The last segment is all lowercase ("promotlevel"), unlike the camel-case style of most
        // other paths here.
        String url = "/account/promot/promotlevel";
        super.postLocal(url, getPromotLevelPrameter, callback);
    }

    @Override
    public void getPromotRank(GetPromotRankParameter getPromotRankParameter, ApiCallback<GetPromotRankResult> callback) {
        // The general ranking; the caller-specific ranking goes through getMyPromotRank under the
        // same prefix.
        String url = "/account/promot/rank";
        super.postLocal(url, getPromotRankParameter, callback);
    }

    @Override
    public void getProvinceList(GetProvinceListParameter getProvinceListParameter, ApiCallback<GetProvinceListResult> callback) {
        String url = "/common/getProvinceList";
        // Province lists post under "/common", alongside getCityList.
        super.postLocal(url, getProvinceListParameter, callback);
    }

    @Override
    public void getRechargeList(GetRechargeListParameter getRechargeListParameter, ApiCallback<GetRechargeListResult> callback) {
        String url = "/account/getRechargeList";
        // The recharge history list comes from "/account/getRechargeList"; the recharge actions
        // themselves use "/trade" paths or "/appRechargeOrder".
        super.postLocal(url, getRechargeListParameter, callback);
    }

    @Override
    public void getRechargeSms(GetRechargeSmsParameter getRechargeSmsParameter, ApiCallback<GetRechargeSmsResult> callback) {
        String url = "/trade/sendRechargeSms";
        // One of the three "/trade/send...Sms" paths, each carrying user-package types.
        super.postLocal(url, getRechargeSmsParameter, callback);
    }

    @Override
    public void getRecommendedBorrowList(GetRecommendedBorrowListParameter getRecommendedBorrowListParameter, ApiCallback<GetRecommendedBorrowListResult> callback) {
        String url = "/product/getRecommendedBorrowList";
        // Recommended borrows post under "/product", separate from the full getBorrowList.
        super.postLocal(url, getRecommendedBorrowListParameter, callback);
    }

    @Override
    public void getRedPacketAmount(GetRedPacketAmountParameter getRedPacketAmountParameter, ApiCallback<GetRedPacketAmountResult> callback) {
        String url = "/account/getRedPacketAmount";
        // The red-packet amount, count and list are three separate calls under "/account".
        super.postLocal(url, getRedPacketAmountParameter, callback);
    }

    @Override
    public void getRedPacketCount(GetRedPacketCountParameter getRedPacketCountParameter, ApiCallback<GetRedPacketCountResult> callback) {
        String url = "/account/getRedPacketCount";
        // The count has its own endpoint, so it is not derived from getRedPacketList here.
        super.postLocal(url, getRedPacketCountParameter, callback);
    }

    @Override
    public void getRedPacketList(GetRedPacketListParameter getRedPacketListParameter, ApiCallback<GetRedPacketListResult> callback) {
        String url = "/account/getRedPacketList";
        // Returns the general red-packet list; getInvestRedPacketList is the investment-specific
        // one.
        super.postLocal(url, getRedPacketListParameter, callback);
    }

    @Override
    public void getRepaymentOrderList(GetRepaymentOrderListParameter getRepaymentOrderListParameter, ApiCallback<GetRepaymentOrderListResult> callback) {
        // getRepaymentOrderList and queryRepaymentOrderList take the same parameter class and
        // callback type but post to different paths: "/account/getBorrowerRepayMentPlanList" here
        // and "/account/getUserRepayMentList" there.
        String url = "/account/getBorrowerRepayMentPlanList";
        super.postLocal(url, getRepaymentOrderListParameter, callback);
    }

    @Override
    public void getServerTime(GetServerTimeParameter getServerTimeParameter, ApiCallback<GetServerTimeResult> callback) {
        String url = "/common/getServerTime";
        // Server time is requested with a POST to "/common/getServerTime", the same way as every
        // other lookup here.
        super.postLocal(url, getServerTimeParameter, callback);
    }

    @Override
    public void getSignHistory(GetSignHistoryParameter getSignHistoryParameter, ApiCallback<GetSignHistoryResult> callback) {
        String url = "/user/getHistoryUserSiginList";
        // The path is spelled "getHistoryUserSiginList" and must be kept as written; it bears
        // little resemblance to the method name.
        super.postLocal(url, getSignHistoryParameter, callback);
    }

    @Override
    public void getSimpleArticleList(GetSimpleArticleListParameter getSimpleArticleListParameter, ApiCallback<GetSimpleArticleListResult> callback) {
        String url = "/article/getSimpleArticleList";
        // Simple articles use "/article/getSimpleArticleList", yet its types come from the account
        // package, unlike getNewsArticleList's common-package types.
        super.postLocal(url, getSimpleArticleListParameter, callback);
    }

    @Override
    public void getSwitchStatus(GetSwitchStatusParameter getSwitchStatusParameter, ApiCallback<GetSwitchStatusResult> callback) {
        String url = "/common/getSwitchStatus";
        // Switch status is read from "/common/getSwitchStatus"; what the switches control is up to
        // the result class and the server.
        super.postLocal(url, getSwitchStatusParameter, callback);
    }

    @Override
    public void getUserAccountInfo(GetUserAccountInfoParameter getUserAccountInfoParameter, ApiCallback<GetUserAccountInfoResult> callback) {
        String url = "/account/getUserAccountInfo";
        // Account information and asset information (getUserAssetInfo) are separate "/account"
        // endpoints with separate result classes.
        super.postLocal(url, getUserAccountInfoParameter, callback);
    }

    @Override
    public void getUserAddressList(GetUserAddressListParameter getUserAddressListParameter, ApiCallback<GetUserAddressListResult> callback) {
        String url = "/account/getUserAddressList";
        // Lists every address through "/account/getUserAddressList"; getUserAddress fetches a
        // single one.
        super.postLocal(url, getUserAddressListParameter, callback);
    }

    @Override
    public void getUserAddress(GetUserAddressParameter getUserAddressParameter, ApiCallback<GetUserAddressResult> callback) {
        String url = "/account/getUserAddress";
        // A single address is fetched from its own path. Which address is chosen is carried by the
        // parameter object.
        super.postLocal(url, getUserAddressParameter, callback);
    }

    @Override
    public void getUserAssetInfo(GetUserAssetInfoParameter getUserAssetInfoParameter, ApiCallback<GetUserAssetInfoResult> callback) {
        String url = "/account/getUserAssetInfo";
        // Asset details come from "/account/getUserAssetInfo", separate from getUserAccountInfo.
        super.postLocal(url, getUserAssetInfoParameter, callback);
    }

    @Override
    public void getUserBankDepositoryInfo(GetUserBankDepositoryInfoParameter getUserBankDepositoryInfoParameter, ApiCallback<GetUserBankDepositoryInfoResult> callback) {
        String url = "/account/getBankDepoInfo";
        // The path abbreviates the method name to "getBankDepoInfo" and drops "User".
        super.postLocal(url, getUserBankDepositoryInfoParameter, callback);
    }

    @Override
    public void getUserBindBankList(GetUserBindBankListParameter getUserBindBankListParameter, ApiCallback<GetUserBindBankListResult> callback) {
        String url = "/account/getUserBindBankList";
        // Bound bank cards come from "/account/getUserBindBankList"; binding itself goes through
        // bindCardAuth.
        super.postLocal(url, getUserBindBankListParameter, callback);
    }

    @Override
    public void getUserCurrentStatistics(GetUserCurrentStatisticsParameter getUserCurrentStatisticsParameter, ApiCallback<GetUserCurrentStatisticsResult> callback) {
        String url = "/account/current/statistics";
        // The per-user current statistics; the product-wide figures use "/current/statistics" via
        // getCurrentStatistics.
        super.postLocal(url, getUserCurrentStatisticsParameter, callback);
    }

    @Override
    public void getUserCurrentTradeAppList(GetUserCurrentTradeAppListParameter getUserCurrentTradeAppListParameter, ApiCallback<GetUserCurrentTradeAppListResult> callback) {
        String url = "/account/current/trade/app/list";
        // The per-user current trade list sits under "/account/current/trade/app/list" and has no
        // product-wide counterpart in this class.
        super.postLocal(url, getUserCurrentTradeAppListParameter, callback);
    }

    @Override
    public void getUserCurrentYieldAppList(GetUserCurrentYieldAppListParameter getUserCurrentYieldAppListParameter, ApiCallback<GetUserCurrentYieldAppListResult> callback) {
        String url = "/account/current/yield/app/list";
        // The per-user yield list, whose path mirrors getCurrentYieldList's "/current/yield/list"
        // with "account" in front and "app" added.
        super.postLocal(url, getUserCurrentYieldAppListParameter, callback);
    }

    @Override
    public void getUserDetail(GetUserDetailParameter getUserDetailParameter, ApiCallback<GetUserDetailInfoResult> callback) {
        String url = "/account/getUserInfo";
        // The path is "/account/getUserInfo" and the result class is GetUserDetailInfoResult;
        // saveUserDetailInfo writes to "/account/saveUserInfo".
        super.postLocal(url, getUserDetailParameter, callback);
    }

    @Override
    public void getUserGiftList(GetUserGiftListParameter getUserGiftListParameter, ApiCallback<GetUserGiftListResult> callback) {
        String url = "/gift/getUserGiftList";
        // "/gift/getUserGiftList" is the only path under "/gift"; both types come from the gift
        // package.
        super.postLocal(url, getUserGiftListParameter, callback);
    }

    @Override
    public void getUserOpenAccountStatus(GetUserOpenAccountStatusParameter getUserOpenAccountStatusParameter, ApiCallback<GetUserOpenAccountStatusResult> callback) {
        String url = "/account/getOpenAccountStatus";
        // The path drops "User" from the method name ("/account/getOpenAccountStatus").
        super.postLocal(url, getUserOpenAccountStatusParameter, callback);
    }

    @Override
    public void getUserVipInterest(GetUserVipInterestParameter getUserVipInterestParameter, ApiCallback<GetUserVipInterestResult> callback) {
        String url = "/trade/getUserVipLevelParam";
        // Although it deals with VIP data, this call posts under "/trade"
        // ("/trade/getUserVipLevelParam") rather than with the "/vip" methods.
        super.postLocal(url, getUserVipInterestParameter, callback);
    }

    @Override
    public void getUserVipLevelDetailInfo(GetUserVipLevelDetailInfoParameter getUserVipLevelDetailInfoParameter, ApiCallback<GetUserVipLevelDetailInfoResult> callback) {
        String url = "/vip/queryVipLevelPrizePicture";
        // Detail info is requested from "/vip/queryVipLevelPrizePicture", whose name speaks of
        // prize pictures.
        super.postLocal(url, getUserVipLevelDetailInfoParameter, callback);
    }

    @Override
    public void getUserVipLevel(GetUserVipLevelParameter getUserVipLevelParameter, ApiCallback<GetUserVipLevelResult> callback) {
        String url = "/vip/getUserVipLevelInfo";
        // The level itself comes from "/vip/getUserVipLevelInfo", a different endpoint from the
        // detail and relegation queries.
        super.postLocal(url, getUserVipLevelParameter, callback);
    }

    @Override
    public void getUserVipRelegationInfo(GetUserVipRelegationInfoParameter getUserVipRelegationInfoParameter, ApiCallback<GetUserVipRelegationInfoResult> callback) {
        String url = "/vip/queryUserVipRelegation";
        // Relegation data uses a "query" prefix ("/vip/queryUserVipRelegation").
        super.postLocal(url, getUserVipRelegationInfoParameter, callback);
    }

    /**
     * The request is posted to "/validate/base64Code", the only path in this class under
     * "/validate".
     */
    @Override
    public void getValidateCode(GetValidateCodeParameter getValidateCodeParameter, ApiCallback<GetValidateCodeResult> callback) {
        // The result class is GetValidateCodeResult, distinct from the GetVerifyCodeResult that
        // the verification-code methods return.
        String url = "/validate/base64Code";
        super.postLocal(url, getValidateCodeParameter, callback);
    }

    public void callGetVerificationCode(GetVerificationParameter getVerificationParameter, ApiCallback<GetVerifyCodeResult> callback) {
        String url = "/user/getSessionVerifyCode";
        super.postLocal(url, getVerificationParameter, callback);
    }

    @Override
    public void getVerifyCode(GetVerifyCodeParameter getVerifyCodeParameter, ApiCallback<GetVerifyCodeResult> callback) {
        // The path adds an "Open" suffix ("/user/getVerifyCodeOpen"); callGetVerificationCode
        // reaches a different endpoint with the same result type.
        String url = "/user/getVerifyCodeOpen";
        super.postLocal(url, getVerifyCodeParameter, callback);
    }

    @Override
    public void getWithdrawCashList(GetWithdrawCashListParameter getWithdrawCashListParameter, ApiCallback<GetWithdrawCashListResult> callback) {
        // The withdrawal history list lives under "/account"; the withdrawal actions use "/trade"
        // paths.
        String url = "/account/getWithdrawCashList";
        super.postLocal(url, getWithdrawCashListParameter, callback);
    }

    @Override
    public void getWithdrawLimit(GetWithdrawLimitParameter getWithdrawLimitParameter, ApiCallback<GetWithdrawLimitResult> callback) {
        // Withdrawal limits come from "/trade/queryWithdrawLimit", in the same "query" style as
        // getCanWithdrawMoney.
        String url = "/trade/queryWithdrawLimit";
        super.postLocal(url, getWithdrawLimitParameter, callback);
    }

    @Override
    public void getWithdrawSms(GetWithdrawSmsParameter getWithdrawSmsParameter, ApiCallback<GetWithdrawSmsResult> callback) {
        // The withdraw SMS goes to "/trade/sendWithdrawSms", one of three "send...Sms" trade
        // paths.
        String url = "/trade/sendWithdrawSms";
        super.postLocal(url, getWithdrawSmsParameter, callback);
    }

    @Override
    public void investCurrent(InvestCurrentParameter investCurrentParameter, ApiCallback<InvestCurrentResult> callback) {
        // Investing in the current product and redeeming it (redemptionCurrent) are both "/trade"
        // paths, each with its own parameter class.
        String url = "/trade/investCurrent";
        super.postLocal(url, investCurrentParameter, callback);
    }

    @Override
    public void isActivityBorrow(IsActivityBorrowParameter isActivityBorrowParameter, ApiCallback<IsActivityBorrowResult> callback) {
        String url = "/product/isActivityBorrow";
        // Whether a borrow is an activity borrow is asked of "/product/isActivityBorrow"; the
        // answer arrives as IsActivityBorrowResult.
        super.postLocal(url, isActivityBorrowParameter, callback);
    }

    @Override
    public void loginBindDevice(LoginBindDeviceParameter loginBindDeviceParameter, ApiCallback<LoginBindDeviceResult> callback) {
        String url = "/account/loginBindDevice";
        // Takes common-package types but posts under "/account" rather than "/common".
        super.postLocal(url, loginBindDeviceParameter, callback);
    }

    @Override
    public void loginUser(LoginUserParameter loginUserParameter, ApiCallback<LoginUserResult> callback) {
        String url = "/user/loginUser";
        // Password login uses "/user/loginUser"; loginWeixinUser and logoutUser sit beside it
        // under "/user".
        super.postLocal(url, loginUserParameter, callback);
    }

    @Override
    public void loginWeixinUser(LoginWeixinUserParameter loginWeixinUserParameter, ApiCallback<LoginWeixinUserResult> callback) {
        String url = "/user/loginWeixinUser";
        // The alternative login path, next to the bind and unbind calls under "/user".
        super.postLocal(url, loginWeixinUserParameter, callback);
    }

    @Override
    public void logoutUser(LogoutUserParameter logoutUserParameter, ApiCallback<LogoutUserResult> callback) {
        String url = "/user/logoutUser";
        // Logout is just another post. Any local session clean-up is not done in this class.
        super.postLocal(url, logoutUserParameter, callback);
    }

    @Override
    public void modifyLoginPassword(ModifyLoginPasswordParameter modifyLoginPasswordParameter, ApiCallback<ModifyLoginPasswordResult> callback) {
        String url = "/user/modifyLoginPassword";
        // Changing the login password uses "/user/modifyLoginPassword", separate from the forget
        // flow at "/user/forgetLoginPassword".
        super.postLocal(url, modifyLoginPasswordParameter, callback);
    }

    @Override
    public void modifyTradePassword(ModifyTradePasswordParameter modifyTradePasswordParameter, ApiCallback<ModifyTradePasswordResult> callback) {
        String url = "/user/modifyTradePassword";
        // Trade-password changes use "/user/modifyTradePassword"; setTradePassword and
        // forgetTradePassword are separate endpoints.
        super.postLocal(url, modifyTradePasswordParameter, callback);
    }

    @Override
    public void modifyUserAddress(ModifyUserAddressParameter modifyUserAddressParameter, ApiCallback<ModifyUserAddressResult> callback) {
        String url = "/account/modifyUserAddress";
        // Address edits post under "/account" like the other address calls, carrying user-package
        // types.
        super.postLocal(url, modifyUserAddressParameter, callback);
    }

    @Override
    public void openAccountSubmit(OpenAccountSubmitParameter openAccountSubmitParameter, ApiCallback<OpenAccountSubmitResult> callback) {
        String url = "/openAccount/submit";
        // Submits to "/openAccount/submit", the counterpart of the "init" call in
        // getOpenAccountInitInfo.
        super.postLocal(url, openAccountSubmitParameter, callback);
    }

    @Override
    public void promotUserStat(PromotUserStatPrameter promotUserStatPrameter, ApiCallback<GetPromotUserStatResult> callback) {
        // The method name lacks "get" but the result class is GetPromotUserStatResult; the path is
        // "/account/promot/userStat".
        String url = "/account/promot/userStat";
        super.postLocal(url, promotUserStatPrameter, callback);
    }

    @Override
    public void rechargeCash(RechargeCashParameter rechargeCashParameter, ApiCallback<RechargeCashResult> callback) {
        // "/appRechargeOrder" is the only path here with a single segment and no section prefix
        // such as "/trade".
        String url = "/appRechargeOrder";
        super.postLocal(url, rechargeCashParameter, callback);
    }

    @Override
    public void rechargeConfirm(RechargeConfirmParameter rechargeConfirmParameter, ApiCallback<RechargeConfirmResult> callback) {
        String url = "/trade/rechargeConfirm";
        // Confirmation goes to "/trade/rechargeConfirm", separate from the recharge start calls
        // rechargeCash and rechargeNew.
        super.postLocal(url, rechargeConfirmParameter, callback);
    }

    @Override
    public void rechargeNew(RechargeNewParameter rechargeNewParameter, ApiCallback<RechargeNewResult> callback) {
        String url = "/trade/depositoryRecharge";
        // The path says "depositoryRecharge" while the method is called rechargeNew, so the name
        // gives no hint of the endpoint.
        super.postLocal(url, rechargeNewParameter, callback);
    }

    @Override
    public void redemptionCurrent(RedemptionCurrentParameter redemptionCurrentParameter, ApiCallback<RedemptionCurrentResult> callback) {
        String url = "/trade/redemptionCurrent";
        // Redemption of the current product posts to "/trade/redemptionCurrent", the counterpart
        // of investCurrent.
        super.postLocal(url, redemptionCurrentParameter, callback);
    }

    @Override
    public void registerDevice(RegisterDeviceParameter registerDeviceParameter, ApiCallback<RegisterDeviceResult> callback) {
        String url = "/common/registerDevice";
        // Device registration uses "/common/registerDevice", while loginBindDevice posts under
        // "/account".
        super.postLocal(url, registerDeviceParameter, callback);
    }

    @Override
    public void registerUser(RegisterUserParameter registerUserParameter, ApiCallback<RegisterUserResult> callback) {
        String url = "/user/registerUser";
        // User registration goes to "/user/registerUser"; verification-code handling is done by
        // other methods.
        super.postLocal(url, registerUserParameter, callback);
    }

    @Override
    public void saveUserDetailInfo(SavaUserDetailInfoParameter savaUserDetailInfoParameter, ApiCallback<SavaUserDetailInfoResult> callback) {
        String url = "/account/saveUserInfo";
        // The types are spelled "Sava..." and the path is "/account/saveUserInfo"; those spellings
        // must be kept as written in any change.
        super.postLocal(url, savaUserDetailInfoParameter, callback);
    }

    @Override
    public void setDefaultUserAddress(SetDefaultUserAddressParameter setDefaultUserAddressParameter, ApiCallback<SetDefaultUserAddressResult> callback) {
        String url = "/account/setDefaultUserAddress";
        // Choosing the default address has its own "/account" path; the address is identified
        // inside the parameter object.
        super.postLocal(url, setDefaultUserAddressParameter, callback);
    }

    @Override
    public void setTradePassword(SetTradePasswordParameter setTradePasswordParameter, ApiCallback<SetTradePasswordResult> callback) {
        String url = "/user/setTradePassword";
        // Setting a trade password uses "/user/setTradePassword", separate from modify and forget.
        super.postLocal(url, setTradePasswordParameter, callback);
    }

    @Override
    public void setUserAgreements(SetUserAgreementsParameter setUserAgreementsParameter, ApiCallback<SetUserAgreementResult> callback) {
        String url = "/user/updateUserAgreement";
        // The path uses "update" and the singular "Agreement", and the result class is
        // SetUserAgreementResult, also singular.
        super.postLocal(url, setUserAgreementsParameter, callback);
    }

    @Override
    public void signIn(SignInParameter signInParameter, ApiCallback<SignInResult> callback) {
        String url = "/user/signIn";
        // Sign-in uses "/user/signIn"; its status and history are read through checkSignInStatus
        // and getSignHistory.
        super.postLocal(url, signInParameter, callback);
    }

    @Override
    public void skipVerifyCode(SkipVerifyCodeParameter skipVerifyCodeParameter, ApiCallback<SkipVerifyCodeResult> callback) {
        String url = "/user/skipVerifycode";
        // The path ends in "skipVerifycode" with a lowercase "c", unlike the method name, and must
        // be kept as written.
        super.postLocal(url, skipVerifyCodeParameter, callback);
    }

    @Override
    public void subscribeBorrow(SubscribeBorrowParameter subscribeBorrowParameter, ApiCallback<SubscribeBorrowResult> callback) {
        String url = "/trade/subscribeBorrow";
        // Subscribing to a borrow posts to "/trade/subscribeBorrow" with trade-package types.
        super.postLocal(url, subscribeBorrowParameter, callback);
    }

    @Override
    public void unbindWeixinAccount(UnbindWeixinAccountParameter unbindWeixinAccountParameter, ApiCallback<UnbindWeixinAccountResult> callback) {
        String url = "/user/unbindWeixinAccount";
        // The counterpart of bindWeixinAccount; the two paths differ only by the "un" prefix.
        super.postLocal(url, unbindWeixinAccountParameter, callback);
    }

    @Override
    public void uploadPhoto(UploadPhotoParameter uploadPhotoParameter, ApiCallback<UploadPhotoResult> callback) {
        String url = "/common/headPicUpload";
        // Photo uploads go to "/common/headPicUpload". The image data travels inside
        // UploadPhotoParameter and is passed on like any other parameter.
        super.postLocal(url, uploadPhotoParameter, callback);
    }

    @Override
    public void verifyPayPassword(VerifyPayPasswordParameter verifyPayPasswordParameter, ApiCallback<VerifyPayPasswordResult> callback) {
        String url = "/trade/validateTradePassword";
        // Pay-password checks post to "/trade/validateTradePassword", using "validate" and "Trade"
        // where the method says "verify" and "Pay".
        super.postLocal(url, verifyPayPasswordParameter, callback);
    }

    @Override
    public void withdrawCash(WithdrawCashParameter withdrawCashParameter, ApiCallback<WithdrawCashResult> callback) {
        String url = "/trade/withdrawCashOrder";
        // This withdrawal posts to "/trade/withdrawCashOrder"; the listing of past withdrawals
        // uses getWithdrawCashList under "/account".
        super.postLocal(url, withdrawCashParameter, callback);
    }

    /**
     * The request goes to "/trade/withdraw", which is separate from withdrawCash's
     * "/trade/withdrawCashOrder".
     */
    @Override
    public void withdrawNew(WithdrawNewParameter withdrawNewParameter, ApiCallback<WithdrawNewResult> callback) {
        String url = "/trade/withdraw";
        // Shares the "/trade" prefix with getWithdrawSms and getWithdrawLimit; the result type is
        // WithdrawNewResult.
        super.postLocal(url, withdrawNewParameter, callback);
    }

    @Override
    public void queryRepaymentOrderList(GetRepaymentOrderListParameter getRepaymentOrderListParameter, ApiCallback<GetRepaymentOrderListResult> callback) {
        // Reuses GetRepaymentOrderListParameter and GetRepaymentOrderListResult from
        // getRepaymentOrderList but posts to "/account/getUserRepayMentList", so the two methods
        // reach different endpoints with identical Java types.
        String url = "/account/getUserRepayMentList";
        super.postLocal(url, getRepaymentOrderListParameter, callback);
    }
}
