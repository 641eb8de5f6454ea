/*
 * Static shortcuts that start app screens from any Context. They either build an Intent for a
 * native activity, or delegate to IntentLauncher with a ConfigUrlType key and a title. Tab openers
 * reuse MainActivity and pick the tab through the "tid" extra. Several webview entries go through
 * UserAuthChecker.requireLogin(false) and open only when it returns true. Id-based pages reject
 * null or negative ids before building anything.
 */
package cn.com.garravo.android.utils;

import android.content.Context;
import android.content.Intent;

import cn.com.garravo.android.R;
import cn.com.garravo.android.handler.ConfigUrlLoader.ConfigUrlType;
import cn.com.garravo.android.handler.UserAuthChecker;
import cn.com.garravo.android.ui.InviteFriendsActivity;
import cn.com.garravo.android.ui.MainActivity;
import cn.com.garravo.android.ui.RechargeRecordActivity;

public class Navigator {

    /**
     * The "tid" extra carries the more-tab button's view id, the same key openProductTab and
     * openHomeTab use with their own button ids.
     */
    public static void openMoreTab(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("tid", R.id.main_tab_button_more);
        context.startActivity(intent);
    }

    /**
     * Null or negative ids return without starting anything. Zero passes, so contractId 0 still
     * opens the page.
     */
    public static void openContractPage(Context context, Integer contractId){
        if (contractId == null || contractId < 0) {
            return;
        }

        Intent intent = new Intent(context, FeedbackWebviewActivity.class);
        intent.putExtra(FeedbackWebviewActivity.TITLE_EXTRA, "");
        // Sends the enum constant's name under URL_KEY_EXTRA instead of a concrete address under
        // URL_EXTRA, unlike openWebPage.
        intent.putExtra(FeedbackWebviewActivity.URL_KEY_EXTRA, ConfigUrlType.contractViewUrl.toString());
        intent.putExtra(FeedbackWebviewActivity.CONTRACT_ORDER_ID_EXTRA, contractId);
        context.startActivity(intent);
    }

    /**
     * Opens nothing when StringUtils.isEmpty reports the url empty, and the webview gets an empty
     * title.
     */
    public static void openUrl(Context context, String url) {
        if (!StringUtils.isEmpty(url)) {
            new IntentLauncher(context).openWebview(url, "");
        }
    }

    /**
     * Passes title and url straight through with no checks, so a null url reaches the activity as
     * is.
     */
    public static void openWebPage(Context context, String title, String url) {
        Intent intent = new Intent(context, FeedbackWebviewActivity.class);
        intent.putExtra(FeedbackWebviewActivity.TITLE_EXTRA, title);
        intent.putExtra(FeedbackWebviewActivity.URL_EXTRA, url);
        context.startActivity(intent);
    }

    public static void openProductTab(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("tid", R.id.main_tab_button_product);
        context.startActivity(intent);
    }

    /**
     * Same guard as openContractPage. The id still travels under CONTRACT_ORDER_ID_EXTRA, so the
     * two pages differ only by their ConfigUrlType key.
     */
    public static void openInvestChildPage(Context context, Integer investChildId){
        if (investChildId == null || investChildId < 0) {
            return;
        }

        Intent intent = new Intent(context, FeedbackWebviewActivity.class);
        intent.putExtra(FeedbackWebviewActivity.TITLE_EXTRA, "");
        intent.putExtra(FeedbackWebviewActivity.URL_KEY_EXTRA, ConfigUrlType.investChildUrl.toString());
        intent.putExtra(FeedbackWebviewActivity.CONTRACT_ORDER_ID_EXTRA, investChildId);
        context.startActivity(intent);
    }

    public static void openRechargeRecord(Context context){
        Intent intent = new Intent(context, RechargeRecordActivity.class);
        context.startActivity(intent);
    }

    public static void openHomeTab(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("tid", R.id.main_tab_button_home);
        context.startActivity(intent);
    }

    /**
     * Opens the page only when requireLogin(false) returns true. The launcher is built first
     * either way.
     */
    public static void openSecKill(Context context) {
        IntentLauncher launcher = new IntentLauncher(context);
        UserAuthChecker uAuthChecker = UserAuthChecker.of(context);

        if (uAuthChecker.requireLogin(false)) {
            launcher.openWebviewWithType(ConfigUrlType.secKillUrl, "整点秒杀");
        }
    }

    /**
     * Unlike openSecKill, no login check is made before opening.
     */
    public static void openCloseBuy(Context context) {
        new IntentLauncher(context).openWebviewWithType(ConfigUrlType.closeBuyUrl, "收标有礼");
    }

    /**
     * Opens a native activity behind the login check. Its near-namesake openInviteFriend opens a
     * webview with no check.
     */
    public static void openInviteFriends(Context context) {
        UserAuthChecker uAuthChecker = UserAuthChecker.of(context);
        if (uAuthChecker.requireLogin(false)) {
            context.startActivity(new Intent(context, InviteFriendsActivity.class));
        }
    }

    /**
     * Empty title, as in most of the webview shortcuts below.
     */
    public static void openPlatformInfo(Context context) {
        new IntentLauncher(context).openWebviewWithType(ConfigUrlType.platformInfoUrl, "");
    }

    /**
     * Same login-gated pattern as openSecKill, with the sign-in URL key.
     */
    public static void openSignIn(Context context) {
        IntentLauncher launcher = new IntentLauncher(context);
        UserAuthChecker uAuthChecker = UserAuthChecker.of(context);

        if (uAuthChecker.requireLogin(false)) {
            launcher.openWebviewWithType(ConfigUrlType.signUrl, "每日签到");
        }
    }
    /**
     * Webview variant with no login gate. Do not confuse it with openInviteFriends above.
     */
    public static void openInviteFriend(Context context){
        new IntentLauncher(context).openWebviewWithType(ConfigUrlType.inviteFirendUrl, "");
    }
    public static void openNewbieWelfare(Context context){
        new IntentLauncher(context).openWebviewWithType(ConfigUrlType.newbieWelfare,"");
    }
    public static void openMemberRules(Context context){
        new IntentLauncher(context).openWebviewWithType(ConfigUrlType.memberCenterRuleUrl,"");
    }
    public static void openMemberCenter(Context context){
        new IntentLauncher(context).openWebviewWithType(ConfigUrlType.memberCenterPageUrl,"");
    }
    public static void openRiskGuide(Context context){
        new IntentLauncher(context).openWebviewWithType(ConfigUrlType.riskGuide,"");
    }
    public static void openRiskResult(Context context){
        new IntentLauncher(context).openWebviewWithType(ConfigUrlType.riskResult,"");
    }
    /**
     * Only this opener and openPointsRule in this last group pass a non-empty title.
     */
    public static void openNewsNotice(Context context){
        new IntentLauncher(context).openWebviewWithType(ConfigUrlType.appMpListUrl,"新闻公告");
    }
    public static void openPointsRule(Context context){
        new IntentLauncher(context).openWebviewWithType(ConfigUrlType.goldCoinRuleUrl,"积分规则");
    }
}
