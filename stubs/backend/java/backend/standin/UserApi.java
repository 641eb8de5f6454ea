/*
 * Stand-in backend for this project (not the real service): a small local server that answers the
 * app's REST paths from data.json and an in-memory state, for tests and the start command.
 */
package backend.standin;

import backend.standin.StandInBackend.ApiError;
import backend.standin.StandInBackend.Call;
import backend.standin.StandInBackend.Route;
import backend.standin.State.User;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import static backend.standin.State.m;
import static backend.standin.State.num;

/**
 * 用户：验证码、注册、登录登出、登录/交易/手势密码、实名、签到、协议、个人资料、收货地址。
 */
final class UserApi {

    // 短信验证码类型（VerifyCodeType 的码）
    static final String SMS_REGISTER = "1";
    static final String SMS_FORGET_LOGIN = "2";
    static final String SMS_LOGIN = "3";
    static final String SMS_FORGET_TRADE = "4";

    // 账户状态码（PersonAuthStatus、BankAuthStatus、InvestedUserStatus、OpenAccountStatus、AutoBidStatus；
    // TradePasswordStatus.SET 为 1）
    static final int AUTH_NOT = 1;
    static final int AUTH_COMPLETE = 3;

    private UserApi() {
    }

    static void register(Map<String, Route> r) {
        r.put("/validate/base64Code", UserApi::imageCode);
        r.put("/user/getVerifyCodeOpen", UserApi::smsCode);
        r.put("/user/getSessionVerifyCode", UserApi::sessionSmsCode);
        r.put("/user/checkVerifyCode", UserApi::checkSmsCode);
        r.put("/user/registerUser", UserApi::registerUser);
        r.put("/user/skipVerifycode", UserApi::skipVerifyCode);
        r.put("/user/loginUser", UserApi::login);
        r.put("/user/logoutUser", UserApi::logout);
        r.put("/user/modifyLoginPassword", UserApi::modifyLoginPassword);
        r.put("/user/forgetLoginPassword", UserApi::forgetLoginPassword);
        r.put("/user/forgetGesturePassword", UserApi::forgetGesturePassword);
        r.put("/user/setTradePassword", UserApi::setTradePassword);
        r.put("/user/modifyTradePassword", UserApi::modifyTradePassword);
        r.put("/user/forgetTradePassword", UserApi::forgetTradePassword);
        r.put("/trade/validateTradePassword", c -> {
            checkTradePassword(c.user(), c.s("tradePassword"));
            return null;
        });
        r.put("/account/checkUserInfo", UserApi::checkUserInfo);
        r.put("/account/checkRealNameAuth", UserApi::realNameAuth);
        r.put("/account/getUserAccountInfo", c -> accountInfo(c.st, c.user()));
        r.put("/account/getUserInfo", UserApi::userDetail);
        r.put("/account/saveUserInfo", UserApi::saveUserDetail);
        r.put("/account/collectionCompletion", UserApi::collectionCompletion);
        r.put("/user/signIn", UserApi::signIn);
        // SignInStatus.YES 为 1
        r.put("/user/checkSignInStatus", c -> m("status", c.user().signDays.contains(State.today()) ? 1 : 2));
        r.put("/user/getHistoryUserSiginList", UserApi::signHistory);
        r.put("/user/getAgreement", UserApi::agreements);
        r.put("/user/updateUserAgreement", UserApi::updateAgreement);
        r.put("/account/getUserAddressList", c -> c.user().addresses);
        r.put("/account/getUserAddress", c -> address(c.user(), c.l("id")));
        r.put("/account/addUserAddress", UserApi::addAddress);
        r.put("/account/modifyUserAddress", UserApi::modifyAddress);
        r.put("/account/deleteUserAddress", c -> {
            User u = c.user();
            Map<String, Object> a = address(u, c.l("id"));
            u.addresses.remove(a);
            if ("1".equals(a.get("type")) && !u.addresses.isEmpty()) {
                u.addresses.get(0).put("type", "1");
            }
            return null;
        });
        r.put("/account/setDefaultUserAddress", c -> {
            User u = c.user();
            Map<String, Object> a = address(u, c.l("id"));
            u.addresses.forEach(x -> x.put("type", "2"));
            a.put("type", "1");
            return null;
        });
    }

    // ================================================================ codes

    /** 图形验证码：四位数字的 PNG，Base64；按手机号记住 */
    private static Object imageCode(Call c) {
        String code = c.st.digits(4);
        c.st.imageCodes.put(c.s("mobilePhone") == null ? "" : c.s("mobilePhone"), code);
        return Base64.getEncoder().encodeToString(StandInBackend.captchaPng(code));
    }

    private static boolean imageCodeMatches(Call c, String phone, String vcode) {
        String expected = c.st.imageCodes.get(phone);
        return expected != null && vcode != null && expected.equalsIgnoreCase(vcode.trim());
    }

    /** 发短信验证码：注册需图形验证码且手机号未注册；找回登录密码需手机号已注册 */
    private static Object smsCode(Call c) {
        String phone = phone(c.req("mobilePhone"));
        String type = c.s("verifyCodeType") == null ? SMS_REGISTER : c.s("verifyCodeType");
        User user = c.st.userByPhone(phone);
        switch (type) {
            case SMS_REGISTER:
                if (user != null) {
                    throw ApiError.of(ApiError.MOBILE_EXIST_ERROR);
                }
                if (!imageCodeMatches(c, phone, c.s("vcode"))) {
                    throw new ApiError(ApiError.VERIFYCODE_ERROR, "图形验证码错误");
                }
                c.st.imageCodes.remove(phone);
                break;
            case SMS_FORGET_LOGIN:
            case SMS_LOGIN:
            case SMS_FORGET_TRADE:
                if (user == null) {
                    throw ApiError.of(ApiError.MOBILE_NOT_EXIST_ERROR);
                }
                break;
            default:
                throw new ApiError(ApiError.PARAMETER_ERROR, "参数错误: verifyCodeType");
        }
        c.st.sendSms(phone, type);
        return null;
    }

    /** 已登录用户给自己的手机号发验证码（找回交易密码） */
    private static Object sessionSmsCode(Call c) {
        User u = c.user();
        String phone = c.s("mobilePhone") == null ? u.phone : phone(c.s("mobilePhone"));
        if (!phone.equals(u.phone)) {
            throw ApiError.of(ApiError.MOBILE_NOT_EQ_CURUSER_ERROR);
        }
        c.st.sendSms(phone, c.s("verifyCodeType") == null ? SMS_FORGET_TRADE : c.s("verifyCodeType"));
        return null;
    }

    private static Object checkSmsCode(Call c) {
        String phone = phone(c.req("mobilePhone"));
        String type = c.s("verifyCodeType") == null ? SMS_REGISTER : c.s("verifyCodeType");
        if (c.loggedIn != null && SMS_FORGET_TRADE.equals(type) && !phone.equals(c.loggedIn.phone)) {
            throw ApiError.of(ApiError.MOBILE_NOT_EQ_CURUSER_ERROR);
        }
        if (!c.st.checkSms(phone, type, c.s("verifyCode"))) {
            throw ApiError.of(ApiError.VERIFYCODE_ERROR);
        }
        return null;
    }

    private static void useSms(Call c, String phone, String type) {
        if (!c.st.checkSms(phone, type, c.s("verifyCode"))) {
            throw ApiError.of(ApiError.VERIFYCODE_ERROR);
        }
        c.st.consumeSms(phone, type);
    }

    // ================================================================ register, login

    private static Object registerUser(Call c) {
        String phone = phone(c.s("mobilePhone") != null ? c.s("mobilePhone") : c.req("username"));
        if (!phone.matches("1\\d{10}")) {
            throw new ApiError(ApiError.PARAMETER_ERROR, "手机号格式错误");
        }
        if (c.st.userByPhone(phone) != null) {
            throw ApiError.of(ApiError.MOBILE_EXIST_ERROR);
        }
        String password = c.req("password");
        if (password.length() < 6) {
            throw new ApiError(ApiError.PARAMETER_ERROR, "密码长度至少6位");
        }
        useSms(c, phone, SMS_REGISTER);
        String inviter = c.s("inviteMobilePhone");
        User u = createUser(c.st, phone, password, inviter == null ? null : phone(inviter));
        return m("userId", u.id, "mobilePhone", u.phone);
    }

    /** 建用户并发放注册红包 */
    static User createUser(State st, String phone, String password, String inviterPhone) {
        phone = phone(phone);
        if (st.userByPhone(phone) != null) {
            throw ApiError.of(ApiError.MOBILE_EXIST_ERROR);
        }
        User u = new User(st.nextId(), phone);
        u.password = password;
        if (inviterPhone != null && st.userByPhone(inviterPhone) != null && !inviterPhone.equals(phone)) {
            u.inviterPhone = inviterPhone;
        }
        st.users.put(phone, u);
        for (Map<String, Object> p : st.cat("registerRedPackets")) {
            TradeApi.grantPacket(st, u, p, "注册奖励");
        }
        return u;
    }

    /** 免图形验证码：连续失败次数未到阈值 */
    private static Object skipVerifyCode(Call c) {
        User u = c.st.userByPhone(c.s("username"));
        if (u != null && u.loginFailures >= num(c.st.setting("loginCaptchaAfterFailures")).intValue()) {
            throw ApiError.of(ApiError.VERIFYCODE_ERROR);
        }
        return null;
    }

    /** 密码登录；密码为空时以 vcode 作登录短信验证码。多次失败后需图形验证码，再多则锁定 */
    private static Object login(Call c) {
        String phone = phone(c.req("username"));
        User u = c.st.userByPhone(phone);
        if (u == null) {
            throw ApiError.of(ApiError.USERNNAME_OR_PASSWORD_ERROR);
        }
        if (u.lockedUntil > System.currentTimeMillis()) {
            throw ApiError.of(ApiError.LOGGER_ERROR_NUM_GT_FIVE);
        }
        String password = c.s("password");
        boolean ok;
        if (password == null) {
            String code = c.s("verifyCode") != null ? c.s("verifyCode") : c.s("vcode");
            ok = c.st.checkSms(phone, SMS_LOGIN, code);
            if (ok) {
                c.st.consumeSms(phone, SMS_LOGIN);
            }
        } else {
            if (u.loginFailures >= num(c.st.setting("loginCaptchaAfterFailures")).intValue()
                    && !imageCodeMatches(c, phone, c.s("vcode"))) {
                throw new ApiError(ApiError.VERIFYCODE_ERROR, "图形验证码错误");
            }
            ok = password.equals(u.password);
        }
        if (!ok) {
            u.loginFailures++;
            if (u.loginFailures >= num(c.st.setting("loginLockAfterFailures")).intValue()) {
                u.lockedUntil = System.currentTimeMillis() + 30 * 60000L;
                u.loginFailures = 0;
                throw ApiError.of(ApiError.LOGGER_ERROR_NUM_GT_FIVE);
            }
            throw ApiError.of(ApiError.USERNNAME_OR_PASSWORD_ERROR);
        }
        u.loginFailures = 0;
        c.st.imageCodes.remove(phone);
        return loginView(c.st, u);
    }

    private static Map<String, Object> loginView(State st, User u) {
        return m("accessToken", st.issueToken(u), "loginId", String.valueOf(u.id),
                "forceOpenAccount", TradeApi.forceOpenAccount(st, u));
    }

    /** 登出：令牌作废，解绑该设备 */
    private static Object logout(Call c) {
        c.user();
        c.st.sessions.remove(c.token);
        String device = c.s("deviceToken");
        if (device != null) {
            c.st.devices.forEach(d -> {
                if (device.equals(d.get("deviceToken"))) {
                    d.remove("userId");
                }
            });
        }
        return null;
    }

    // ================================================================ passwords

    private static Object modifyLoginPassword(Call c) {
        User u = c.user();
        if (!u.password.equals(c.s("oldPassword"))) {
            throw ApiError.of(ApiError.USER_OLD_PASSWORD_ERROR);
        }
        String pwd = c.req("newPassword");
        if (pwd.length() < 6) {
            throw new ApiError(ApiError.PARAMETER_ERROR, "密码长度至少6位");
        }
        u.password = pwd;
        // 其他设备上的会话失效；本次会话留给应用随后自己登出
        c.st.sessions.entrySet().removeIf(e -> e.getValue() == u && !e.getKey().equals(c.token));
        return null;
    }

    private static Object forgetLoginPassword(Call c) {
        String phone = phone(c.req("mobilePhone"));
        User u = c.st.userByPhone(phone);
        if (u == null) {
            throw ApiError.of(ApiError.MOBILE_NOT_EXIST_ERROR);
        }
        String pwd = c.req("newPassword");
        useSms(c, phone, SMS_FORGET_LOGIN);
        u.password = pwd;
        u.loginFailures = 0;
        u.lockedUntil = 0;
        c.st.dropSessions(u);
        return null;
    }

    /** 手势密码存在本机；忘记时以登录密码验明身份 */
    private static Object forgetGesturePassword(Call c) {
        if (!c.user().password.equals(c.s("password"))) {
            throw ApiError.of(ApiError.USER_PASSWORD_ERROR);
        }
        return null;
    }

    private static Object setTradePassword(Call c) {
        User u = c.user();
        if (u.tradePassword != null) {
            throw ApiError.of(ApiError.USER_TRADE_PASSWORD_EXIST_ERROR);
        }
        u.tradePassword = tradePassword(c.req("tradePassword"));
        return null;
    }

    private static Object modifyTradePassword(Call c) {
        User u = c.user();
        if (u.tradePassword == null || !u.tradePassword.equals(c.s("oldTradePassword"))) {
            throw ApiError.of(ApiError.USER_OLD_TRADE_PASSWORD_ERROR);
        }
        u.tradePassword = tradePassword(c.req("newTradePassword"));
        return null;
    }

    private static Object forgetTradePassword(Call c) {
        User u = c.user();
        String phone = c.s("mobilePhone") == null ? u.phone : phone(c.s("mobilePhone"));
        if (!phone.equals(u.phone)) {
            throw ApiError.of(ApiError.MOBILE_NOT_EQ_CURUSER_ERROR);
        }
        String pwd = tradePassword(c.req("newTradePassword"));
        useSms(c, phone, SMS_FORGET_TRADE);
        u.tradePassword = pwd;
        return null;
    }

    private static String tradePassword(String pwd) {
        if (pwd.length() < 6) {
            throw new ApiError(ApiError.PARAMETER_ERROR, "支付密码至少6位");
        }
        return pwd;
    }

    /** 交易密码校验：未设置或不符都是 USER_TRADE_PASSWORD_ERROR */
    static void checkTradePassword(User u, String given) {
        if (u.tradePassword == null || !u.tradePassword.equals(given)) {
            throw ApiError.of(ApiError.USER_TRADE_PASSWORD_ERROR);
        }
    }

    // ================================================================ identity

    /** 找回交易密码第一步：姓名与身份证号须与实名信息一致 */
    private static Object checkUserInfo(Call c) {
        User u = c.user();
        if (!u.realNamed()) {
            throw ApiError.of(ApiError.USER_PERSONCARDNO_NOT_EXIST);
        }
        String id = c.s("personCardNo");
        if (!u.realName.equals(c.s("personName")) || id == null || !u.idNo.equalsIgnoreCase(id)) {
            throw ApiError.of(ApiError.USER_IDENTITY_INFO_ERROR);
        }
        return null;
    }

    /** 实名认证；被拒满 realNameMaxFailures 次后不再受理（USER_REALNAME_ERROR_NUM_GT_SPECIFY） */
    private static Object realNameAuth(Call c) {
        User u = c.user();
        if (u.realNameFailures >= num(c.st.setting("realNameMaxFailures")).intValue()) {
            throw ApiError.of(ApiError.USER_REALNAME_ERROR_NUM_GT_SPECIFY);
        }
        try {
            setRealName(c.st, u, c.req("personName"), c.req("personCardNo"));
        } catch (ApiError e) {
            if (++u.realNameFailures >= num(c.st.setting("realNameMaxFailures")).intValue()) {
                throw ApiError.of(ApiError.USER_REALNAME_ERROR_NUM_GT_SPECIFY);
            }
            throw e;
        }
        return null;
    }

    /** 实名：身份证号（18 位，GB 11643 校验位正确）与姓名（2 至 20 个字母或汉字）；每个身份证只能认证一个用户 */
    static void setRealName(State st, User u, String name, String idNo) {
        idNo = idNo.trim().toUpperCase();
        if (u.realNamed()) {
            if (u.idNo.equals(idNo) && u.realName.equals(name)) {
                return;
            }
            throw ApiError.of(ApiError.USER_IDENTIY_AUTHED_ERROR);
        }
        if (!validIdNo(idNo) || !name.trim().matches("[\\p{L}·•. ]{2,20}")) {
            throw ApiError.of(ApiError.USER_REALNAME_NAME_NOT_MACTH_IDNO_ERROR);
        }
        for (User other : st.users.values()) {
            if (other != u && idNo.equals(other.idNo)) {
                throw ApiError.of(ApiError.USER_REALNAME_AUTHED_ERROR);
            }
        }
        u.realName = name.trim();
        u.idNo = idNo;
        TradeApi.addCoins(st, u, num(st.setting("realNameCredits")).intValue(), "实名认证奖励", "2");
    }

    /** GB 11643 校验位 */
    static boolean validIdNo(String id) {
        if (id == null || !id.matches("\\d{17}[\\dX]")) {
            return false;
        }
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * w[i];
        }
        return "10X98765432".charAt(sum % 11) == id.charAt(17);
    }

    // ================================================================ account views

    /** UserAccountInfoView */
    static Map<String, Object> accountInfo(State st, User u) {
        int level = TradeApi.vipLevel(st, u);
        return m("uuid", String.valueOf(u.id), "username", u.phone, "mobilePhone", u.phone,
                "personAuthStatus", u.realNamed() ? AUTH_COMPLETE : AUTH_NOT,
                "personName", u.realName, "personCardNo", u.idNo, "accountType", "1",
                "investedUserStatus", u.invested() ? 2 : 1,
                "tradePasswordStatus", u.tradePassword != null ? 1 : 2,
                "bankAuthStatus", u.card != null || u.opened() ? AUTH_COMPLETE : AUTH_NOT,
                "registerTime", u.registerTime, "level", level, "levelText", "VIP" + level,
                "openAccountStatus", u.opened() ? 1 : 0, "whiteListStatus", false,
                "userRiskAssessmentLevel", "稳健型", "needRiskEvaluate", false,
                "autoBidStatus", u.autoBid ? 2 : 1,
                "autoBidStatusText", u.autoBid ? "已开通" : "未开通", "showCoupon", true);
    }

    private static final String[] JOB = {"", "学生", "普通职员", "中高层管理者", "私营企业主", "个体工商户"};
    private static final String[] FAMILY = {"", "单身贵族", "二人世界", "三口之家"};
    private static final String[] INCOME = {"", "家庭年收入15万以下", "家庭年收入15万至30万", "家庭年收入30万至50万",
            "家庭年收入50万至80万", "家庭年收入80万以上"};

    private static String text(String[] names, Integer code) {
        return code != null && code > 0 && code < names.length ? names[code] : null;
    }

    private static Object userDetail(Call c) {
        User u = c.user();
        String gender = null;
        String birthday = null;
        if (u.idNo != null) {
            // GenderType 的码：1 男，2 女
            gender = (u.idNo.charAt(16) - '0') % 2 == 1 ? "1" : "2";
            birthday = u.idNo.substring(6, 10) + "-" + u.idNo.substring(10, 12) + "-" + u.idNo.substring(12, 14);
        }
        return m("mobilePhone", u.phone, "userId", (int) u.id, "personName", u.realName, "gender", gender,
                "birthday", birthday, "provinceName", null, "familyStatus", u.familyStatus, "jobStatus", u.jobStatus,
                "incomeStatus", u.incomeStatus, "mailBox", u.mailBox,
                // messageStatus：个人资料已保存过（应用据此回填并锁定各项）
                "messageStatus", u.jobStatus != null && u.familyStatus != null && u.incomeStatus != null,
                "topicStatus", true,
                "jobStatusText", text(JOB, u.jobStatus), "familyStatusText", text(FAMILY, u.familyStatus),
                "incomeStatusText", text(INCOME, u.incomeStatus), "addressList", u.addresses);
    }

    private static Object saveUserDetail(Call c) {
        User u = c.user();
        if (c.i("jobStatus") != null) {
            u.jobStatus = c.i("jobStatus");
        }
        if (c.i("familyStatus") != null) {
            u.familyStatus = c.i("familyStatus");
        }
        if (c.i("incomeStatus") != null) {
            u.incomeStatus = c.i("incomeStatus");
        }
        if (c.s("mailBox") != null) {
            String mail = c.s("mailBox");
            if (!mail.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                throw new ApiError(ApiError.PARAMETER_ERROR, "邮箱格式错误");
            }
            u.mailBox = mail;
        }
        return null;
    }

    /** 个人资料是否填全：不全时为 FAILED */
    private static Object collectionCompletion(Call c) {
        User u = c.user();
        if (u.jobStatus == null || u.familyStatus == null || u.incomeStatus == null || u.mailBox == null) {
            throw ApiError.failed("个人资料未完善");
        }
        return null;
    }

    // ================================================================ sign-in

    /** 每日签到一次，送金币 */
    private static Object signIn(Call c) {
        User u = c.user();
        String today = State.today();
        if (u.signDays.contains(today)) {
            throw ApiError.of(ApiError.USER_SIGNIN_ERROR);
        }
        u.signDays.add(today);
        int credits = num(c.st.setting("signInCredits")).intValue();
        TradeApi.addCoins(c.st, u, credits, "每日签到", "1");
        return m("credits", credits);
    }

    /** 从 queryDate（yyyy-MM-dd）起两周的签到记录；status 2 为已签到（签到页按 2 画勾） */
    private static Object signHistory(Call c) {
        User u = c.user();
        String from = c.s("queryDate");
        long start = from == null ? State.dayStart(State.today()) - 13 * 86400000L : State.dayStart(from.substring(0, 10));
        List<Map<String, Object>> out = new ArrayList<>();
        for (int i = 0; i < 14; i++) {
            long t = start + i * 86400000L;
            if (t > System.currentTimeMillis()) {
                break;
            }
            out.add(m("signinDate", t, "status", u.signDays.contains(State.day(t)) ? 2 : 1));
        }
        return out;
    }

    // ================================================================ agreements

    /** 协议列表；defaultAgreeStatus 1 为用户尚未默认同意，2 为已默认同意 */
    private static Object agreements(Call c) {
        String type = c.s("agreeType") == null ? "1" : c.s("agreeType");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> a : c.st.cat("agreements")) {
            if (type.equals(String.valueOf(a.get("agreeType")))) {
                Map<String, Object> v = m("id", a.get("id"), "fileName", a.get("fileName"),
                        "downloadUrl", a.get("jumpUrl"), "getAgreement", a.get("fileName"), "status", 1,
                        "type", type, "jumpUrl", a.get("jumpUrl"),
                        "defaultAgreeStatus", c.loggedIn != null && c.loggedIn.defaultAgreed.contains(String.valueOf(a.get("id"))) ? 2 : 1,
                        "createTime", a.get("createTime"), "updateTime", a.get("createTime"),
                        "versionName", a.get("versionName"), "versionNo", a.get("versionNo"));
                out.add(v);
            }
        }
        return out;
    }

    private static Object updateAgreement(Call c) {
        User u = c.user();
        String ids = c.s("agreementId");
        if (ids == null) {
            throw new ApiError(ApiError.PARAMETER_ERROR, "参数错误: agreementId");
        }
        if (!c.b("agree")) {
            throw ApiError.failed("请阅读并同意相关协议");
        }
        for (String id : ids.split(",")) {
            if (c.b("defaultAgree")) {
                u.defaultAgreed.add(id.trim());
            } else {
                u.defaultAgreed.remove(id.trim());
            }
        }
        return null;
    }

    // ================================================================ addresses

    private static Map<String, Object> address(User u, Long id) {
        for (Map<String, Object> a : u.addresses) {
            if (id != null && id.equals(a.get("id"))) {
                return a;
            }
        }
        throw new ApiError(ApiError.PARAMETER_ERROR, "收货地址不存在");
    }

    private static Object addAddress(Call c) {
        User u = c.user();
        Map<String, Object> a = m("id", c.st.nextId(), "type", u.addresses.isEmpty() ? "1" : "2");
        fillAddress(c, a);
        u.addresses.add(a);
        return null;
    }

    private static Object modifyAddress(Call c) {
        fillAddress(c, address(c.user(), c.l("id")));
        return null;
    }

    private static void fillAddress(Call c, Map<String, Object> a) {
        String phone = c.req("mobilePhone");
        if (!phone.replace(" ", "").matches("1\\d{10}")) {
            throw new ApiError(ApiError.PARAMETER_ERROR, "手机号格式错误");
        }
        a.put("personName", c.req("personName"));
        a.put("mobilePhone", phone.replace(" ", ""));
        a.put("province", c.req("province"));
        a.put("city", c.req("city"));
        a.put("area", c.s("area") == null ? "" : c.s("area"));
        a.put("address", c.req("address"));
        a.put("postCode", c.s("postCode"));
        a.put("qq", c.s("qq") == null ? "" : c.s("qq"));
        a.put("email", c.s("email") == null ? "" : c.s("email"));
    }

    static String phone(String raw) {
        return raw == null ? null : raw.replace(" ", "").trim();
    }
}
