/*
 * Stand-in backend for this project (not the real service): a small local server that answers the
 * app's REST paths from data.json and an in-memory state, for tests and the start command.
 */
package backend.standin;

import backend.standin.StandInBackend.ApiError;
import backend.standin.StandInBackend.Call;
import backend.standin.StandInBackend.Route;
import backend.standin.State.User;

import java.time.Instant;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static backend.standin.State.m;
import static backend.standin.State.num;
import static backend.standin.State.round2;

/**
 * 资金与资产：余额、充值、提现、出借、红包与加息券、兑换码、金币、礼品、资金记录、银行卡与存管账户、
 * 活期（活宝）、会员等级、邀请与佣金。
 */
final class TradeApi {

    // 资金记录类型（CashDetailType 的码）及显示名
    static final int CASH_RECHARGE = 1;
    static final int CASH_WITHDRAW = 2;
    static final int CASH_TRADE = 3;
    static final int CASH_INVEST_CURRENT = 15;
    static final int CASH_REDEEM_CURRENT = 16;
    static final int CASH_PRIZE = 17;

    // 标的状态（BorrowStatus）
    static final int BORROW_COLLECT = 3;
    static final int BORROW_FULL_WAIT_REVIEW = 4;
    static final int BORROW_SUCCESS = 5;
    static final int BORROW_CLEARED = 6;
    static final int BORROW_REVIEW_FAIL = 9;

    // 标的类型（BorrowType.NEW）与还款方式（AssignType：3 一次性还本付息，4 等额本息，5 按季付息到期还本）
    static final String NEW_USER_BORROW = "1";
    static final String ASSIGN_CASH = "1";
    static final String ASSIGN_FIXED_PAYMENT = "2";

    // 红包类型：5 抵用券（元），6 加息券（%）
    static final int COUPON_VOUCHER = 5;
    static final int COUPON_RATE = 6;

    // 存管短信类型（SmsType）
    static final String DEP_BIND_CARD = "1";
    static final String DEP_CHARGE = "4";
    static final String DEP_WITHDRAW = "5";
    static final String DEP_AUTO_BID = "7";

    private TradeApi() {
    }

    static void register(Map<String, Route> r) {
        // 资产与账户
        r.put("/account/getUserAssetInfo", c -> assetInfo(c.st, c.user()));
        r.put("/account/forceOpenAccount", c -> m("forceOpenAccount", forceOpenAccount(c.st, c.user()),
                "noForceType", c.user().opened() ? 2 : 1));
        r.put("/common/interceptRechargeAndWithdraw", TradeApi::intercept);
        r.put("/account/getProfitStatis", TradeApi::profitStatis);
        // 银行卡、存管账户
        r.put("/account/getUserBindBankList", TradeApi::bindBankList);
        r.put("/account/bindCardAuth", TradeApi::bindCard);
        r.put("/openAccount/init", TradeApi::openAccountInit);
        r.put("/openAccount/submit", TradeApi::openAccountSubmit);
        r.put("/account/getOpenAccountStatus", c -> m("status", c.user().opened() ? 1 : 0));
        r.put("/account/getBankDepoInfo", TradeApi::depositoryInfo);
        r.put("/account/queryOpenCardInfo", c -> {
            Map<String, Object> d = depository(c.user());
            return m("otherAccno", d.get("otherAccno"), "bankCode", d.get("bankCode"), "bankName", d.get("bankName"),
                    "reservedMobile", d.get("reservedMobile"));
        });
        r.put("/trade/sendDepositorySms", TradeApi::depositorySms);
        // 充值、提现
        r.put("/trade/depositoryRecharge", TradeApi::rechargeNew);
        r.put("/appRechargeOrder", TradeApi::rechargeOrder);
        r.put("/trade/rechargeConfirm", TradeApi::rechargeConfirm);
        r.put("/account/getRechargeList", c -> c.page(newestFirst(c.user().recharges)));
        r.put("/trade/queryCanWithdrawMoney", c -> m("withdrawAmount", round2(c.user().balance)));
        r.put("/trade/queryWithdrawLimit", c -> m("limitCount", true, "count", withdrawsLeft(c.st, c.user())));
        r.put("/trade/withdraw", TradeApi::withdrawNew);
        r.put("/trade/withdrawCashOrder", TradeApi::withdrawCash);
        r.put("/account/getWithdrawCashList", c -> c.page(newestFirst(c.user().withdraws)));
        r.put("/account/fund/FundRecordAppPage", TradeApi::fundRecords);
        // 出借
        r.put("/trade/subscribeBorrow", TradeApi::subscribe);
        r.put("/account/checkRedPacket", TradeApi::checkRedPacket);
        r.put("/account/getInvestRedPacketList", TradeApi::investRedPackets);
        r.put("/account/getInvestOrderList", TradeApi::orderList);
        r.put("/account/getInvestOrderDetail", TradeApi::orderDetail);
        r.put("/account/getInvestChildOrderList", TradeApi::childOrders);
        r.put("/account/getBorrowerRepayMentPlanList", TradeApi::repaymentOrders);
        r.put("/account/getUserRepayMentList", TradeApi::repaymentOrders);
        // 红包、兑换码、金币、礼品
        r.put("/account/getRedPacketList", TradeApi::redPackets);
        r.put("/redeem/activate", TradeApi::redeem);
        r.put("/account/getGoldCoinInfo", c -> m("availableCredits", c.user().coins, "consumeCredits", c.user().coinsUsed));
        r.put("/account/getGoldCoinList", TradeApi::coinRecords);
        r.put("/account/getCouponForExchange", c -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> p : c.st.cat("goldCoinProducts")) {
                out.add(m("id", p.get("id"), "amount", p.get("amount"), "credits", coinPrice(p), "name", p.get("name")));
            }
            return out;
        });
        r.put("/account/exchangeGoldCoinWeb", TradeApi::exchangeCoins);
        r.put("/gift/getUserGiftList", c -> {
            List<Map<String, Object>> gifts = newestFirst(c.user().gifts);
            gifts.forEach(g -> g.put("status", expired(g) ? 2 : 1));
            return c.page(gifts);
        });
        // 活期
        r.put("/current/app/list", c -> Collections.singletonList(currentView(c.st)));
        r.put("/current/detail", c -> currentView(c.st));
        r.put("/current/getCurrentTradePower", TradeApi::currentTradePower);
        r.put("/account/current/statistics", TradeApi::userCurrentStatistics);
        r.put("/trade/investCurrent", TradeApi::investCurrent);
        r.put("/trade/redemptionCurrent", TradeApi::redeemCurrent);
        // 会员
        r.put("/vip/getUserVipLevelInfo", TradeApi::vipLevelInfo);
        r.put("/vip/queryVipLevelPrizePicture", TradeApi::vipLevels);
        r.put("/vip/getPrizeByUserVipLevel", TradeApi::claimVipPrize);
        r.put("/vip/queryUserVipRelegation", TradeApi::vipChange);
        r.put("/trade/getUserVipLevelParam", c -> {
            double rate = vipRate(c.st, c.user());
            return m("investRate", rate, "investRateText", rate > 0 ? String.valueOf(round2(rate * 100)) : "");
        });
        // 邀请与佣金
        r.put("/account/promot/userStat", c -> m("userTotal", invitees(c.st, c.user()).size(),
                "profitMoneyTotal", commissionTotal(c.user())));
        r.put("/account/promot/rank", c -> promotRank(c.st));
        r.put("/account/promot/myPromotRank", TradeApi::myPromotRank);
        r.put("/account/promot/promotlevel", TradeApi::promotLevel);
        r.put("/account/promot/investRecord/appPage", c -> c.page(newestFirst(c.user().commissions)));
        r.put("/account/getPromotInviteRecordAppPage", TradeApi::inviteRecords);
    }

    // ================================================================ assets

    static boolean forceOpenAccount(State st, User u) {
        return Boolean.TRUE.equals(st.setting("forceOpenAccount")) && !u.opened();
    }

    /** UserAssetInfoView */
    static Map<String, Object> assetInfo(State st, User u) {
        double collecting = 0;
        double invested = 0;
        for (Map<String, Object> o : u.orders) {
            double amount = num(o.get("investBalance")).doubleValue();
            invested += amount;
            if (orderStatus(st, o) == 1) {
                collecting += amount;
            }
        }
        long unusedPackets = usablePackets(u, null).size();
        return m("totalAmount", u.totalAssets(), "unconfirmedAmount", round2(collecting),
                "currentBalance", round2(u.current), "accumulatedProfitBalance", round2(finishedProfit(st, u) + currentYield(st, u, Integer.MAX_VALUE) + commissionTotal(u)),
                "availableBalance", round2(u.balance), "unconfirmedProfitAmount", round2(u.predictProfit()),
                "accumulatedInvestBalance", round2(invested), "investFrozenBalance", 0.0,
                "giftTotal", (double) u.gifts.size(), "couponNum", (double) unusedPackets,
                "unconfirmedBalance", round2(collecting), "transferFrozenBalanceTips", "",
                "goldCoins", (double) u.coins);
    }

    private static Object intercept(Call c) {
        String message = (String) c.st.setting("interceptRechargeAndWithdraw");
        if (message != null && !message.isEmpty()) {
            throw ApiError.failed(message);
        }
        return null;
    }

    private static Object profitStatis(Call c) {
        User u = c.user();
        double finished = finishedProfit(c.st, u);
        double collect = 0;
        for (Map<String, Object> o : u.orders) {
            if (orderStatus(c.st, o) != 3) {
                collect += num(o.get("predictProfitAmount")).doubleValue();
            }
        }
        return m("collectProfitAmount", round2(collect), "finishedProfitAmount", round2(finished),
                "predictProfitAmount", round2(collect + finished));
    }

    private static double finishedProfit(State st, User u) {
        double sum = 0;
        for (Map<String, Object> o : u.orders) {
            if (orderStatus(st, o) == 3) {
                sum += num(o.get("predictProfitAmount")).doubleValue();
            }
        }
        return sum;
    }

    static void fund(State st, User u, int cashType, double money, String remark) {
        String[] names = {"", "充值", "提现", "出借购买", "借款方收款", "出借人收款", "提现退款", "利息", "还本", "手续费",
                "保证金", "提现退换手续费", "还款", "活动转账", "审批失败退款", "出借活期标的", "赎回活期标的", "奖励"};
        u.funds.add(m("id", st.nextId(), "userId", u.id, "createdTime", System.currentTimeMillis(),
                "type", cashType < names.length ? names[cashType] : "其他", "cashType", cashType,
                "accountBalance", round2(u.balance), "status", "成功", "money", round2(money), "remark", remark));
    }

    /** 资金记录：type 为 FundRecordType 的码，按 data.json 的 fundRecordFilters 映射到资金类型；startTime/endTime 为毫秒 */
    @SuppressWarnings("unchecked")
    private static Object fundRecords(Call c) {
        User u = c.user();
        String type = c.s("type");
        List<Object> kinds = null;
        if (type != null && !"-1".equals(type)) {
            kinds = (List<Object>) c.st.obj("fundRecordFilters").get(type);
            if (kinds == null) {
                kinds = new ArrayList<>();
            }
        }
        Long start = c.l("startTime");
        Long end = c.l("endTime");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> f : newestFirst(u.funds)) {
            long t = num(f.get("createdTime")).longValue();
            boolean kindOk = kinds == null || kinds.stream().anyMatch(k -> num(k).intValue() == num(f.get("cashType")).intValue());
            if (kindOk && (start == null || t >= start) && (end == null || t <= end)) {
                out.add(f);
            }
        }
        return c.page(out);
    }

    static List<Map<String, Object>> newestFirst(List<Map<String, Object>> list) {
        List<Map<String, Object>> copy = new ArrayList<>(list);
        Collections.reverse(copy);
        return copy;
    }

    // ================================================================ cards, depository

    private static Object bindBankList(Call c) {
        User u = c.user();
        List<Map<String, Object>> out = new ArrayList<>();
        if (u.card != null) {
            out.add(u.card);
        }
        return out;
    }

    /** 绑卡（直接完成，bindType 2 = 不跳转页面） */
    private static Object bindCard(Call c) {
        User u = c.user();
        if (!u.realNamed()) {
            throw ApiError.of(ApiError.USER_IDENTITY_INFO_ERROR);
        }
        if (u.card != null) {
            throw ApiError.of(ApiError.USER_BANK_CARD_EXIST_ERROR);
        }
        String cardNo = cardNo(c.req("cardNo"));
        Map<String, Object> bank = c.st.bankByCard(cardNo);
        if (bank == null) {
            throw ApiError.of(ApiError.BANK_CARD_NOT_SUPPORT);
        }
        for (User other : c.st.users.values()) {
            if (other.card != null && cardNo.equals(other.card.get("bankCardNo"))) {
                throw ApiError.of(ApiError.USER_CARDNO_AUTHED_ERROR);
            }
        }
        String orderNo = c.st.nextNo("BC");
        u.card = m("bankName", bank.get("name"), "bankCardNo", cardNo, "bankIconUrl", bank.get("thumbnail"),
                "branchBankName", null, "branchBankNo", null, "noAgree", "AG" + u.id + c.st.nextId(),
                "limit", num(bank.get("withdrawLimit")).doubleValue(), "bankCode", bank.get("bankCode"));
        addCoins(c.st, u, num(c.st.setting("bindCardCredits")).intValue(), "绑定银行卡奖励", "3");
        return m("url", null, "successUrl", c.st.base + "/page/bindSuccess", "orderNo", orderNo, "bindType", "2");
    }

    static String cardNo(String raw) {
        String no = raw.replace(" ", "");
        if (!no.matches("\\d{16,19}")) {
            throw ApiError.of(ApiError.BANK_CARD_INVALID);
        }
        return no;
    }

    private static Map<String, Object> depository(User u) {
        if (!u.opened()) {
            throw ApiError.failed("请先开通存管账户");
        }
        return u.depository;
    }

    /** 开户页预填：已实名的姓名、身份证，注册手机号，已绑的卡 */
    private static Object openAccountInit(Call c) {
        User u = c.user();
        Map<String, Object> card = u.card;
        return m("accountName", u.realName, "mobile", u.phone, "idCard", u.idNo,
                "bankName", card == null ? null : card.get("bankName"), "bankNo", card == null ? null : card.get("bankCardNo"),
                "bankCode", card == null ? null : card.get("bankCode"));
    }

    private static Object openAccountSubmit(Call c) {
        User u = c.user();
        if (u.opened()) {
            throw ApiError.failed("您已开通存管账户");
        }
        String mobile = UserApi.phone(c.req("mobile"));
        if (!c.st.checkSms(mobile, "dep:" + DEP_BIND_CARD, c.s("MobileCode"))) {
            throw ApiError.of(ApiError.DEPOSITORY_SMS_ERROR);
        }
        String cardNo = cardNo(c.req("otherAccno"));
        Map<String, Object> bank = c.st.bankByCard(cardNo);
        if (bank == null) {
            throw ApiError.of(ApiError.BANK_CARD_NOT_SUPPORT);
        }
        UserApi.setRealName(c.st, u, c.req("accountName").replace(" ", ""), c.req("certNo"));
        c.st.consumeSms(mobile, "dep:" + DEP_BIND_CARD);
        String branchNo = c.s("branchNo");
        String branchName = null;
        for (Map<String, Object> province : c.st.cat("provinces")) {
            for (Map<String, Object> city : State.list(province, "cities")) {
                for (Map<String, Object> b : State.list(city, "branches")) {
                    if (String.valueOf(b.get("branchBankNo")).equals(branchNo)) {
                        branchName = String.valueOf(b.get("branchBankName"));
                    }
                }
            }
        }
        u.depository = m("otherAccno", cardNo, "bankCode", bank.get("bankCode"), "bankName", bank.get("name"),
                "reservedMobile", mobile, "branchNo", branchNo, "branchName", branchName,
                "virEcardNo", "6236" + String.format("%012d", u.id), "ecardNo", "6216" + String.format("%012d", u.id));
        return m("newUser", !u.invested(), "success", true, "needSplit", false);
    }

    private static Object depositoryInfo(Call c) {
        User u = c.user();
        Map<String, Object> d = depository(u);
        return m("personName", u.realName, "personCardNo", State.maskId(u.idNo), "virEcardNo", d.get("virEcardNo"),
                "ecardNo", d.get("ecardNo"), "otherAccno", d.get("otherAccno"), "reservedMobile", d.get("reservedMobile"),
                "branchName", d.get("branchName"));
    }

    /** 存管短信：开户（发往填写的手机号）、充值、提现、自动投标授权（发往预留手机号） */
    private static Object depositorySms(Call c) {
        User u = c.user();
        String type = c.req("smsType");
        String phone;
        if (DEP_BIND_CARD.equals(type)) {
            phone = UserApi.phone(c.req("mobilePhone"));
            if (!phone.matches("1\\d{10}")) {
                throw new ApiError(ApiError.PARAMETER_ERROR, "手机号格式错误");
            }
            if (u.opened()) {
                throw ApiError.failed("您已开通存管账户");
            }
        } else {
            phone = String.valueOf(depository(u).get("reservedMobile"));
            if (DEP_WITHDRAW.equals(type) && c.d("withdrawAmount") != null && c.d("withdrawAmount") > u.balance) {
                throw ApiError.of(ApiError.PAY_WITHDRAW_UNAVAILABLE);
            }
        }
        c.st.sendSms(phone, "dep:" + type);
        return null;
    }

    private static void checkDepositorySms(Call c, User u, String type) {
        String phone = String.valueOf(depository(u).get("reservedMobile"));
        if (!c.st.checkSms(phone, "dep:" + type, c.s("mobileCode"))) {
            throw ApiError.of(ApiError.DEPOSITORY_SMS_ERROR);
        }
        c.st.consumeSms(phone, "dep:" + type);
    }

    // ================================================================ recharge, withdraw

    private static double amount(Call c) {
        Double a = c.d("amount");
        if (a == null || a <= 0) {
            throw new ApiError(ApiError.PARAMETER_ERROR, "金额须大于0");
        }
        return round2(a);
    }

    /** 存管充值：短信验证码、单笔限额 */
    private static Object rechargeNew(Call c) {
        User u = c.user();
        double amount = amount(c);
        Map<String, Object> bank = c.st.bankByCode(String.valueOf(depository(u).get("bankCode")));
        if (bank != null && amount > num(bank.get("singleLimit")).doubleValue() * 10000) {
            throw ApiError.failed("超过银行单笔限额");
        }
        checkDepositorySms(c, u, DEP_CHARGE);
        u.balance = round2(u.balance + amount);
        u.recharges.add(m("id", c.st.nextId(), "orderNo", c.st.nextNo("RC"), "amount", amount,
                "time", System.currentTimeMillis(), "rechargeStatus", 2, "rechargeStatusText", "充值成功"));
        fund(c.st, u, CASH_RECHARGE, amount, "存管账户充值");
        return null;
    }

    /** 认证支付下单：返回支付控件要的表单，充值在 rechargeConfirm 时到账 */
    private static Object rechargeOrder(Call c) {
        User u = c.user();
        if (u.card == null) {
            throw ApiError.of(ApiError.BANK_CARD_NOT_EXIST);
        }
        double amount = amount(c);
        String orderNo = c.st.nextNo("RC");
        long now = System.currentTimeMillis();
        u.recharges.add(m("id", c.st.nextId(), "orderNo", orderNo, "amount", amount, "time", now,
                "rechargeStatus", 1, "rechargeStatusText", "充值中"));
        String dt = String.format("%tY%<tm%<td%<tH%<tM%<tS", now);
        return m("acct_name", u.realName, "busi_partner", "101001", "card_no", u.card.get("bankCardNo"),
                "dt_order", dt, "id_no", u.idNo, "money_order", String.format("%.2f", amount),
                "name_goods", "账户充值", "no_order", orderNo, "notify_url", c.st.base + "/page/payNotify",
                "oid_partner", "201600000000", "platform", "standin", "risk_item", "{}",
                "sign", paySign(orderNo, amount), "sign_type", "MD5",
                "user_id", String.valueOf(u.id), "no_agree", u.card.get("noAgree"));
    }

    private static Object rechargeConfirm(Call c) {
        User u = c.user();
        String orderNo = c.req("orderNo");
        for (Map<String, Object> r : u.recharges) {
            if (orderNo.equals(r.get("orderNo"))) {
                if (num(r.get("rechargeStatus")).intValue() != 1) {
                    throw ApiError.of(ApiError.RECHARGE_ORDER_STATUS_CHANGED_ERROR);
                }
                creditRecharge(c.st, u, r);
                return null;
            }
        }
        throw ApiError.of(ApiError.RECHARGE_ORDER_NOT_EXSITS_ERROR);
    }

    private static void creditRecharge(State st, User u, Map<String, Object> r) {
        r.put("rechargeStatus", 2);
        r.put("rechargeStatusText", "充值成功");
        double amount = num(r.get("amount")).doubleValue();
        u.balance = round2(u.balance + amount);
        fund(st, u, CASH_RECHARGE, amount, "银行卡充值");
    }

    private static String paySign(String orderNo, double amount) {
        return Integer.toHexString((orderNo + amount).hashCode());
    }

    /**
     * 支付网关（/pay/submit）：收下下单时给出的认证支付表单，核对订单号、金额和签名后扣款成功，
     * 并如网关回调 notify_url 一样让充值到账。应答 ret_code（0000 成功）、ret_msg、result_pay。
     */
    static Map<String, Object> paySubmit(State st, Map<String, String> p) {
        String orderNo = p.get("no_order");
        for (User u : st.users.values()) {
            for (Map<String, Object> r : u.recharges) {
                if (!r.get("orderNo").equals(orderNo)) {
                    continue;
                }
                double amount = num(r.get("amount")).doubleValue();
                if (!String.format("%.2f", amount).equals(p.get("money_order"))
                        || !paySign(orderNo, amount).equals(p.get("sign"))) {
                    return m("ret_code", "1001", "ret_msg", "签名或金额不符", "no_order", orderNo);
                }
                if (num(r.get("rechargeStatus")).intValue() != 1) {
                    return m("ret_code", "1002", "ret_msg", "订单已支付", "no_order", orderNo);
                }
                creditRecharge(st, u, r);
                return m("ret_code", "0000", "ret_msg", "交易成功", "result_pay", "SUCCESS", "no_order", orderNo,
                        "money_order", p.get("money_order"));
            }
        }
        return m("ret_code", "1003", "ret_msg", "订单不存在", "no_order", orderNo);
    }

    private static int withdrawsLeft(State st, User u) {
        String month = State.month(System.currentTimeMillis());
        int used = 0;
        for (Map<String, Object> w : u.withdraws) {
            if (State.month(num(w.get("createdTime")).longValue()).equals(month)) {
                used++;
            }
        }
        return Math.max(0, num(st.setting("withdrawsPerMonth")).intValue() - used);
    }

    private static Map<String, Object> withdraw(Call c, User u, double amount, String remark) {
        if (amount > u.balance) {
            throw ApiError.of(ApiError.USER_BALANCE_UNAVAILABLE);
        }
        if (withdrawsLeft(c.st, u) <= 0) {
            throw ApiError.of(ApiError.COMPANY_WITHDRAW_LIMIT_ERROR);
        }
        u.balance = round2(u.balance - amount);
        long now = System.currentTimeMillis();
        Map<String, Object> w = m("id", c.st.nextId(), "createdTime", now, "finishedTime", now,
                "orderNo", c.st.nextNo("WD"), "amount", amount, "withdrawStatus", 2, "withdrawStatusText", "提现成功");
        u.withdraws.add(w);
        fund(c.st, u, CASH_WITHDRAW, -amount, remark);
        return w;
    }

    /** 存管提现：短信验证码、余额、每月次数 */
    private static Object withdrawNew(Call c) {
        User u = c.user();
        double amount = amount(c);
        depository(u);
        if (amount > u.balance) {
            throw ApiError.of(ApiError.USER_BALANCE_UNAVAILABLE);
        }
        checkDepositorySms(c, u, DEP_WITHDRAW);
        withdraw(c, u, amount, "提现到存管绑定卡");
        return null;
    }

    /** 银行卡提现：交易密码；超过卡的限额时需要支行信息 */
    private static Object withdrawCash(Call c) {
        User u = c.user();
        if (u.card == null) {
            throw ApiError.of(ApiError.BANK_CARD_NOT_EXIST);
        }
        double amount = amount(c);
        UserApi.checkTradePassword(u, c.s("tradePassword"));
        if (amount > num(u.card.get("limit")).doubleValue() && c.s("branchBankNo") == null && u.card.get("branchBankNo") == null) {
            throw ApiError.of(ApiError.USER_WITHDRAW_NEED_BRANCHKBANKINFO);
        }
        if (c.s("branchBankNo") != null) {
            u.card.put("branchBankNo", c.s("branchBankNo"));
            u.card.put("branchBankName", c.s("branchBankName"));
        }
        return withdraw(c, u, amount, "提现到" + u.card.get("bankName"));
    }

    // ================================================================ invest

    /** 出借：标的状态、金额范围、余额、新手标、交易密码、存管短信、抵用券 */
    @SuppressWarnings("unchecked")
    private static Object subscribe(Call c) {
        User u = c.user();
        Map<String, Object> borrow = c.st.borrowByNo(c.req("borrowNo"));
        if (borrow == null) {
            throw ApiError.of(ApiError.BORROW_NOT_EXIST_ERROR);
        }
        Double given = c.d("amount");
        if (given == null || given <= 0) {
            throw ApiError.of(ApiError.BORROW_AMOUNT_ZERO_ERROR);
        }
        double amount = round2(given);
        checkBorrowAmount(c.st, u, borrow, amount);
        Map<String, Object> packet = checkPackets(u, borrow, amount, c.s("redPacketIds"));
        UserApi.checkTradePassword(u, c.s("tradePassword"));
        boolean depositoryProduct = num(borrow.get("supportDepository")).intValue() == 2;
        if (depositoryProduct) {
            depository(u);
            if (!u.autoBid) {
                checkDepositorySms(c, u, DEP_AUTO_BID);
                u.autoBid = true;
            }
        }
        double voucher = packet != null && num(packet.get("couponType")).intValue() == COUPON_VOUCHER
                ? num(packet.get("amount")).doubleValue() : 0;
        double cash = round2(amount - voucher);
        if (cash > u.balance) {
            throw ApiError.of(ApiError.USER_BALANCE_UNAVAILABLE);
        }

        // 标的
        Map<String, Object> child = null;
        if (c.s("childBorrowIds") != null) {
            child = c.st.child(c.l("childBorrowIds"), null);
        }
        double left = round2(num(borrow.get("leftAmount")).doubleValue() - amount);
        borrow.put("leftAmount", left);
        borrow.put("investCount", num(borrow.get("investCount")).intValue() + 1);
        if (left <= 0) {
            borrow.put("borrowStatus", BORROW_FULL_WAIT_REVIEW);
            borrow.put("fullTime", System.currentTimeMillis());
        }
        if (child != null) {
            child.put("realBalance", round2(num(child.get("realBalance")).doubleValue() + amount));
        }
        long now = System.currentTimeMillis();
        State.list(borrow, "investRecords").add(m("id", c.st.nextId(), "username", State.maskPhone(u.phone),
                "amount", amount, "createdTime", now));

        // 订单
        // 加息（百分点）：加息券加会员加息
        double rateBonus = (packet != null && num(packet.get("couponType")).intValue() == COUPON_RATE
                ? num(packet.get("amount")).doubleValue() : 0) + vipRate(c.st, u) * 100;
        List<Map<String, Object>> plan = plan(borrow, amount, rateBonus);
        double profit = 0;
        for (Map<String, Object> s : plan) {
            profit += num(s.get("yieldBalance")).doubleValue();
        }
        long id = c.st.nextId();
        Map<String, Object> order = m("id", id, "orderId", (int) id, "holdingId", id, "orderNo", c.st.nextNo("IV"),
                "productId", borrow.get("id"), "productName", borrow.get("name"), "borrowNo", borrow.get("borrowNo"),
                "investBalance", amount, "cashAmount", cash, "createdTime", now, "buyTime", now,
                "predictProfitAmount", round2(profit), "rateBonus", rateBonus,
                "childBorrowId", child == null ? null : child.get("id"),
                "redPacketId", packet == null ? null : packet.get("id"));
        u.orders.add(order);
        if (packet != null) {
            packet.put("status", 2);
            packet.put("statusText", "已使用");
            packet.put("useTime", now);
        }
        u.balance = round2(u.balance - cash);
        fund(c.st, u, CASH_TRADE, -cash, "出借" + borrow.get("name") + (voucher > 0 ? "（抵用券" + voucher + "元）" : ""));
        addCoins(c.st, u, (int) (amount / 100), "出借" + borrow.get("name"), "4");
        commission(c.st, u, borrow, amount);
        return null;
    }

    private static void checkBorrowAmount(State st, User u, Map<String, Object> borrow, double amount) {
        int status = num(borrow.get("borrowStatus")).intValue();
        if (status != BORROW_COLLECT || num(borrow.get("buyFromTime")).longValue() > System.currentTimeMillis()) {
            throw ApiError.of(ApiError.BORROW_NOTIN_COLLECTION);
        }
        if (NEW_USER_BORROW.equals(String.valueOf(borrow.get("borrowType"))) && u.invested()) {
            throw ApiError.of(ApiError.OLDUSER_BUY_NEWTYPE_BORROW_ERROR);
        }
        if (num(borrow.get("enterLevel")).intValue() > vipLevel(st, u)) {
            throw new ApiError(ApiError.NO_PERMISSION, "该产品仅限VIP" + num(borrow.get("enterLevel")).intValue() + "及以上会员出借");
        }
        double left = num(borrow.get("leftAmount")).doubleValue();
        if (amount > left) {
            throw ApiError.of(ApiError.BORROW_REMAINBALANCE_UNAVAILABLE);
        }
        if (amount < num(borrow.get("entryUnit")).doubleValue() && amount < left) {
            throw ApiError.of(ApiError.USER_AMOUNT_LESSTHAN_ENTRY);
        }
        double max = num(borrow.get("maxUnit")).doubleValue();
        if (max > 0) {
            double mine = 0;
            for (Map<String, Object> o : u.orders) {
                if (borrow.get("borrowNo").equals(o.get("borrowNo"))) {
                    mine += num(o.get("investBalance")).doubleValue();
                }
            }
            if (mine + amount > max) {
                throw ApiError.of(ApiError.USER_AMOUNT_MORETHAN_MAX);
            }
        }
    }

    /** 红包选择校验，返回选中的红包（没有选为 null） */
    private static Map<String, Object> checkPackets(User u, Map<String, Object> borrow, double amount, String ids) {
        if (ids == null || ids.trim().isEmpty()) {
            return null;
        }
        String[] parts = ids.split(",");
        if (parts.length > 1) {
            throw ApiError.of(ApiError.REDPACKET_ONLY_ONE);
        }
        Map<String, Object> packet = null;
        for (Map<String, Object> p : u.packets) {
            if (String.valueOf(p.get("id")).equals(parts[0].trim())) {
                packet = p;
            }
        }
        if (packet == null) {
            throw ApiError.of(ApiError.USER_REDPACKET_USED_ERROR);
        }
        if (packetStatus(packet) != 1) {
            throw ApiError.of(ApiError.REDPACKET_NOT_UNUSED);
        }
        if (NEW_USER_BORROW.equals(String.valueOf(borrow.get("borrowType")))) {
            throw ApiError.of(ApiError.REDPACKET_NOT_AVAILABLE_FOR_BORROW);
        }
        if (amount < num(packet.get("entryAmount")).doubleValue()) {
            throw ApiError.of(ApiError.REDPACKET_ENTRYAMOUNT_GT_AMOUNT);
        }
        return packet;
    }

    private static Object checkRedPacket(Call c) {
        User u = c.user();
        Map<String, Object> borrow = c.st.borrowByNo(c.req("borrowNo"));
        if (borrow == null) {
            throw ApiError.of(ApiError.BORROW_NOT_EXIST_ERROR);
        }
        Double amount = c.d("amount");
        checkPackets(u, borrow, amount == null ? 0 : amount, c.s("redPacketIds"));
        return null;
    }

    private static Object investRedPackets(Call c) {
        User u = c.user();
        Map<String, Object> borrow = c.st.borrowByNo(c.s("borrowNo"));
        if (borrow != null && NEW_USER_BORROW.equals(String.valueOf(borrow.get("borrowType")))) {
            return new ArrayList<>();
        }
        return usablePackets(u, c.d("amount"));
    }

    // ================================================================ orders, plans

    /** 订单的持有状态（HoldingStatus）随标的状态：1 出借中，2 待还款，3 已还款，4 复审不通过 */
    static int orderStatus(State st, Map<String, Object> order) {
        Map<String, Object> b = st.borrowByNo(String.valueOf(order.get("borrowNo")));
        int s = b == null ? BORROW_COLLECT : num(b.get("borrowStatus")).intValue();
        return s == BORROW_SUCCESS ? 2 : s == BORROW_CLEARED ? 3 : s == BORROW_REVIEW_FAIL ? 4 : 1;
    }

    private static final String[] HOLDING_TEXT = {"", "出借中", "待还款", "已还款", "复审不通过"};

    private static Map<String, Object> orderView(State st, Map<String, Object> o) {
        Map<String, Object> b = st.borrowByNo(String.valueOf(o.get("borrowNo")));
        int status = orderStatus(st, o);
        double amount = num(o.get("investBalance")).doubleValue();
        List<Map<String, Object>> plan = plan(b, amount, num(o.get("rateBonus")).doubleValue());
        int repaid = 0;
        for (Map<String, Object> s : plan) {
            repaid += num(s.get("status")).intValue() == 2 ? 1 : 0;
        }
        Map<String, Object> v = m("accountBalance", amount, "assignTypeText", b.get("assignTypeText"),
                "confirmedAmount", status == 1 ? 0.0 : amount, "unconfirmedAmount", status == 1 ? amount : 0.0,
                "createdTime", o.get("createdTime"), "duration", b.get("duration"),
                "finishedProfitAmount", status == 3 ? o.get("predictProfitAmount") : 0.0,
                "holdingId", o.get("holdingId"), "id", o.get("id"), "investBalance", amount, "orderNo", o.get("orderNo"),
                "predictProfitAmount", o.get("predictProfitAmount"), "process", CatalogueApi.process(b),
                "productId", b.get("id"), "productName", b.get("name"), "repayTime", b.get("repayTime"),
                "repayedNum", repaid, "status", status, "statusText", HOLDING_TEXT[status], "totalNum", plan.size());
        v.put("buyTime", o.get("buyTime"));
        v.put("collectTime", b.get("collectTime"));
        v.put("contractNum", status == 1 ? 0 : 1);
        v.put("durationType", num(b.get("durationType")).longValue());
        v.put("durationTypeText", b.get("appDurationTypeText"));
        v.put("expirationDate", b.get("repayTime"));
        v.put("investOrderStatus", 2);
        v.put("orderId", o.get("orderId"));
        v.put("period", b.get("duration"));
        v.put("realValueStartDate", b.get("actualProfitTime"));
        v.put("valueStartDate", b.get("predictProfitTime"));
        v.put("showDetail", State.list(b, "children").isEmpty() ? 0 : 1);
        v.put("borrowNo", b.get("borrowNo"));
        return v;
    }

    private static Object orderList(Call c) {
        User u = c.user();
        Integer holding = c.i("holdingStatus");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> o : newestFirst(u.orders)) {
            if (holding == null || holding == orderStatus(c.st, o)) {
                out.add(orderView(c.st, o));
            }
        }
        return c.page(out);
    }

    private static Map<String, Object> order(Call c, User u) {
        String no = c.s("orderNo");
        Long id = c.l("orderId") != null ? c.l("orderId") : c.l("holdingId");
        for (Map<String, Object> o : u.orders) {
            if ((no != null && no.equals(o.get("orderNo"))) || (id != null && id.equals(o.get("id")))) {
                return o;
            }
        }
        throw ApiError.failed("订单不存在");
    }

    private static Object orderDetail(Call c) {
        User u = c.user();
        return orderView(c.st, order(c, u));
    }

    /** 订单匹配到的子标（借款人）：出借到子标的只有该子标，否则按子标金额比例分摊 */
    private static Object childOrders(Call c) {
        User u = c.user();
        Map<String, Object> o = order(c, u);
        Map<String, Object> b = c.st.borrowByNo(String.valueOf(o.get("borrowNo")));
        double amount = num(o.get("investBalance")).doubleValue();
        List<Map<String, Object>> children = new ArrayList<>(State.list(b, "children"));
        if (o.get("childBorrowId") != null) {
            children.removeIf(ch -> !o.get("childBorrowId").equals(ch.get("id")));
        }
        double total = 0;
        for (Map<String, Object> ch : children) {
            total += num(ch.get("totalBalance")).doubleValue();
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> ch : children) {
            double share = total > 0 ? amount * num(ch.get("totalBalance")).doubleValue() / total : amount / children.size();
            out.add(m("amount", String.format("%.2f", share), "borrowerIdNo", State.maskId(String.valueOf(ch.get("borrowerIdNo"))),
                    "borrowerName", ch.get("userName"), "borrowerPhone", State.maskPhone(String.valueOf(ch.get("mobilePhone"))),
                    "childBorrowId", ch.get("id"), "childBorrowName", ch.get("name"), "childBorrowNo", ch.get("childBorrowNo")));
        }
        return c.page(out);
    }

    /**
     * 还款计划（RepaymentOrderDataView）。带 holdingId 时为该用户这笔出借的计划（需登录），
     * 否则为标的整体的计划。
     */
    private static Object repaymentOrders(Call c) {
        Long holdingId = c.l("holdingId");
        Map<String, Object> borrow;
        double amount;
        double bonus = 0;
        if (holdingId != null) {
            Map<String, Object> o = order(c, c.user());
            borrow = c.st.borrowByNo(String.valueOf(o.get("borrowNo")));
            amount = num(o.get("investBalance")).doubleValue();
            bonus = num(o.get("rateBonus")).doubleValue();
        } else {
            borrow = c.st.borrowById(c.l("borrowId"));
            if (borrow == null) {
                throw ApiError.of(ApiError.BORROW_NOT_EXIST_ERROR);
            }
            amount = num(borrow.get("borrowAmount")).doubleValue();
        }
        return planView(c, borrow, amount, bonus);
    }

    static Map<String, Object> planView(Call c, Map<String, Object> borrow, double amount, double bonus) {
        List<Map<String, Object>> plan = plan(borrow, amount, bonus);
        double capital = 0;
        double yield = 0;
        double repaid = 0;
        for (Map<String, Object> s : plan) {
            capital += num(s.get("capitalBalance")).doubleValue();
            yield += num(s.get("yieldBalance")).doubleValue();
            repaid += num(s.get("status")).intValue() == 2 ? 1 : 0;
        }
        return m("dataList", c.page(plan), "totalCount", plan.size(),
                "dataMap", m("totalCapital", round2(capital), "totalYield", round2(yield), "repayStageNums", repaid,
                        "totalStageNums", plan.size(), "borrowName", borrow.get("name"),
                        "assignTypeText", borrow.get("assignTypeText")));
    }

    /**
     * 按标的条款算还款计划：assignType 1 一次性还本付息（按期限天数计息），2 等额本息（按月），
     * 3 按季付息到期还本（每三个月付息，末期还本）。bonusRate 为加息（百分点）。
     */
    static List<Map<String, Object>> plan(Map<String, Object> borrow, double amount, double bonusRate) {
        List<Map<String, Object>> out = new ArrayList<>();
        double yearRate = (num(borrow.get("yield")).doubleValue() + num(borrow.get("floatYield")).doubleValue() + bonusRate) / 100.0;
        String assign = String.valueOf(borrow.get("assignType"));
        long start = firstNonNull(borrow, "actualProfitTime", "predictProfitTime", "buyFromTime");
        int durationType = num(borrow.get("durationType")).intValue();
        int months = durationType == 1 ? 0
                : num(borrow.get("duration")).intValue() * (durationType == 3 ? 3 : durationType == 4 ? 6 : 1);
        int status = num(borrow.get("borrowStatus")).intValue();
        if (ASSIGN_CASH.equals(assign) || months == 0) {
            double interest = round2(amount * yearRate * days(borrow) / 365.0);
            long repay = borrow.get("repayTime") != null ? num(borrow.get("repayTime")).longValue()
                    : start + days(borrow) * 86400000L;
            out.add(stage(1, repay, amount, interest, 3, status));
            return out;
        }
        boolean instalments = ASSIGN_FIXED_PAYMENT.equals(assign);
        int step = instalments ? 1 : 3;
        double rate = yearRate / 12.0 * step;
        int stages = (months + step - 1) / step;
        double left = amount;
        double payment = instalments
                ? amount * rate * Math.pow(1 + rate, stages) / (Math.pow(1 + rate, stages) - 1) : 0;
        for (int i = 1; i <= stages; i++) {
            int monthsInStage = Math.min(step, months - (i - 1) * step);
            double interest = round2(left * yearRate / 12.0 * monthsInStage);
            double capital = i == stages ? left : instalments ? round2(payment - interest) : 0;
            left = round2(left - capital);
            long date = ZonedDateTime.ofInstant(Instant.ofEpochMilli(start), State.ZONE)
                    .plusMonths(Math.min(months, i * step)).toInstant().toEpochMilli();
            out.add(stage(i, date, round2(capital), interest, capital > 0 ? 3 : 1, status));
        }
        return out;
    }

    /** 期限天数：按天的为 duration 天，否则按月数折算（季 3 个月、半年 6 个月） */
    static int days(Map<String, Object> borrow) {
        int type = num(borrow.get("durationType")).intValue();
        int n = num(borrow.get("duration")).intValue();
        return type == 1 ? n : (int) Math.round(n * (type == 3 ? 3 : type == 4 ? 6 : 1) * 365 / 12.0);
    }

    private static long firstNonNull(Map<String, Object> b, String... keys) {
        for (String k : keys) {
            if (b.get(k) != null) {
                return num(b.get(k)).longValue();
            }
        }
        return System.currentTimeMillis();
    }

    private static Map<String, Object> stage(int no, long date, double capital, double interest, int repayType, int borrowStatus) {
        boolean repaid = borrowStatus == BORROW_CLEARED || (borrowStatus == BORROW_SUCCESS && date < System.currentTimeMillis());
        return m("stageNo", (long) no, "settlementDate", date, "capitalBalance", capital, "yieldBalance", interest,
                "repayBalance", round2(capital + interest), "repayType", repayType,
                "repayTypeText", repayType == 3 ? "本息" : "利息", "status", repaid ? 2 : 1,
                "statusText", repaid ? "已还款" : "待还款", "statusDes", repaid ? "已还款" : "待还款",
                "statusTipsText", "", "operateAble", false);
    }

    // ================================================================ red packets, redeem

    static void grantPacket(State st, User u, Map<String, Object> def, String remark) {
        long now = System.currentTimeMillis();
        int days = num(def.get("days")).intValue() <= 0 ? 30 : num(def.get("days")).intValue();
        u.packets.add(m("id", st.nextId(), "redName", def.get("name"), "amount", num(def.get("amount")).doubleValue(),
                "expiredTime", now + days * 86400000L, "status", 1, "statusText", "未使用",
                "remark", def.get("remark") != null ? def.get("remark") : remark, "createdTime", now,
                "couponType", num(def.get("couponType")).intValue(), "useTime", null,
                "entryAmount", num(def.get("entryAmount")).doubleValue()));
    }

    private static boolean expired(Map<String, Object> item) {
        return item.get("expiredTime") != null && num(item.get("expiredTime")).longValue() < System.currentTimeMillis();
    }

    /** RedPacketStatus：1 未使用，2 已使用，3 已过期 */
    private static int packetStatus(Map<String, Object> p) {
        int s = num(p.get("status")).intValue();
        if (s == 1 && expired(p)) {
            p.put("status", 3);
            p.put("statusText", "已过期");
            return 3;
        }
        return s;
    }

    static List<Map<String, Object>> usablePackets(User u, Double amount) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> p : u.packets) {
            if (packetStatus(p) == 1 && (amount == null || amount >= num(p.get("entryAmount")).doubleValue())) {
                out.add(p);
            }
        }
        return out;
    }

    private static Object redPackets(Call c) {
        User u = c.user();
        Integer status = c.i("redPacketStatus");
        Long type = c.l("couponType");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> p : newestFirst(u.packets)) {
            int s = packetStatus(p);
            if ((status == null || status == s) && (type == null || type == num(p.get("couponType")).longValue())) {
                out.add(p);
            }
        }
        out.sort(Comparator.comparingInt(p -> num(p.get("status")).intValue()));
        return c.page(out);
    }

    /**
     * 兑换码：type（RedeemType）1 抵用券、2 加息券、3 体验金（按抵用券发）、4 礼品、5 金币。
     * 每个码只能用一次，同一批次每人一次，需实名。
     */
    private static Object redeem(Call c) {
        User u = c.user();
        String code = c.req("code").toUpperCase();
        Map<String, Object> def = null;
        for (Map<String, Object> d : c.st.cat("redeemCodes")) {
            if (String.valueOf(d.get("code")).equalsIgnoreCase(code)) {
                def = d;
            }
        }
        if (def == null) {
            throw ApiError.of(ApiError.REDEEM_NON_EXISTENT_ERROR);
        }
        if (c.st.usedRedeemCodes.contains(code)) {
            throw ApiError.of(ApiError.REDEEM_ALREADYUSED_ERROR);
        }
        if (def.get("expiredTime") != null && num(def.get("expiredTime")).longValue() < System.currentTimeMillis()) {
            throw ApiError.of(ApiError.REDEEM_EXPIRE_ERROR);
        }
        if (!u.realNamed()) {
            throw ApiError.of(ApiError.USER_NOT_PERSONAUTH_ERROR);
        }
        String batch = String.valueOf(def.get("batch"));
        if (u.redeemBatches.contains(batch)) {
            throw ApiError.of(ApiError.USER_REDEEM_MAX_COUNT_ERROR);
        }
        int type = num(def.get("type")).intValue();
        double amount = num(def.get("amount")).doubleValue();
        switch (type) {
            case 1:
            case 3:
                grantPacket(c.st, u, m("name", def.get("name"), "amount", amount, "couponType", COUPON_VOUCHER,
                        "entryAmount", def.get("entryAmount"), "days", def.get("days")), "兑换码兑换");
                break;
            case 2:
                grantPacket(c.st, u, m("name", def.get("name"), "amount", amount, "couponType", COUPON_RATE,
                        "entryAmount", def.get("entryAmount"), "days", def.get("days")), "兑换码兑换");
                break;
            case 4:
                grantGift(c.st, u, String.valueOf(def.get("name")), String.valueOf(def.get("imageUrl")), 2, "兑换码兑换");
                break;
            case 5:
                addCoins(c.st, u, (int) amount, "兑换码兑换", "6");
                break;
            default:
                throw ApiError.of(ApiError.REDEEM_NON_EXISTENT_ERROR);
        }
        c.st.usedRedeemCodes.add(code);
        u.redeemBatches.add(batch);
        return m("type", type, "packetMoney", amount, "imageUrl", def.get("imageUrl"), "goodsName", def.get("name"));
    }

    static void grantGift(State st, User u, String name, String imageUrl, int source, String remark) {
        long now = System.currentTimeMillis();
        u.gifts.add(m("id", st.nextId(), "userId", u.id, "giftName", name, "expiredTime", now + 90 * 86400000L,
                "receiveTime", now, "status", 1, "source", source, "remark", remark, "imgUrl", imageUrl));
    }

    // ================================================================ gold coins

    /** 金币增减并记一条记录（creditsType 为 CreditsType 的码） */
    static void addCoins(State st, User u, int credits, String remark, String creditsType) {
        if (credits <= 0) {
            return;
        }
        u.coins += credits;
        u.coinRecords.add(m("id", st.nextId(), "credits", credits, "opType", "1", "remark", remark,
                "updateTime", System.currentTimeMillis(), "creditsType", creditsType));
    }

    private static int coinPrice(Map<String, Object> product) {
        return product.get("credits") != null ? num(product.get("credits")).intValue()
                : (int) Math.round(num(product.get("amount")).doubleValue() * 100);
    }

    /** creditsType 为 CreditsOpType：1 增加，2 减少（兑换记录也在此） */
    private static Object coinRecords(Call c) {
        User u = c.user();
        String op = c.s("creditsType");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : newestFirst(u.coinRecords)) {
            if (op == null || op.equals(r.get("opType"))) {
                out.add(r);
            }
        }
        return c.page(out);
    }

    /** 金币兑换抵用券：redPacketIds 为商品 id，exchangeCounts 为对应数量 */
    private static Object exchangeCoins(Call c) {
        User u = c.user();
        String[] ids = c.req("redPacketIds").split(",");
        String[] counts = c.req("exchangeCounts").split(",");
        if (ids.length != counts.length) {
            throw new ApiError(ApiError.PARAMETER_ERROR, "参数错误: exchangeCounts");
        }
        int total = 0;
        List<Object[]> items = new ArrayList<>();
        for (int i = 0; i < ids.length; i++) {
            int n = Integer.parseInt(counts[i].trim());
            if (n <= 0) {
                continue;
            }
            Map<String, Object> product = null;
            for (Map<String, Object> p : c.st.cat("goldCoinProducts")) {
                if (String.valueOf(p.get("id")).equals(ids[i].trim())) {
                    product = p;
                }
            }
            if (product == null) {
                throw new ApiError(ApiError.PARAMETER_ERROR, "兑换商品不存在");
            }
            total += coinPrice(product) * n;
            items.add(new Object[]{product, n});
        }
        if (items.isEmpty()) {
            throw new ApiError(ApiError.PARAMETER_ERROR, "请选择需要兑换的红包数量");
        }
        if (total > u.coins) {
            throw ApiError.of(ApiError.USER_CREDIT_UNAVAILABLE);
        }
        for (Object[] item : items) {
            @SuppressWarnings("unchecked")
            Map<String, Object> p = (Map<String, Object>) item[0];
            int n = (Integer) item[1];
            double amount = num(p.get("amount")).doubleValue();
            for (int k = 0; k < n; k++) {
                grantPacket(c.st, u, m("name", amount + "元抵用券", "amount", amount, "couponType", COUPON_VOUCHER,
                        "entryAmount", p.get("entryAmount"), "days", 30), "金币兑换");
            }
            int credits = coinPrice(p) * n;
            u.coins -= credits;
            u.coinsUsed += credits;
            u.coinRecords.add(m("id", c.st.nextId(), "credits", credits, "opType", "2", "remark", "兑换" + amount + "元抵用券",
                    "updateTime", System.currentTimeMillis(), "creditsType", "5", "exchangeCount", n,
                    "money", round2(amount * n)));
        }
        return null;
    }

    // ================================================================ current product (活宝)

    private static Map<String, Object> currentView(State st) {
        Map<String, Object> v = new java.util.LinkedHashMap<>(st.current);
        v.remove("yields");
        return v;
    }

    private static List<Map<String, Object>> currentYields(State st, int days) {
        @SuppressWarnings("unchecked")
        List<Object> yields = (List<Object>) st.current.get("yields");
        List<Map<String, Object>> out = new ArrayList<>();
        long today = State.dayStart(State.today());
        int n = Math.min(days, yields.size());
        for (int i = 0; i < n; i++) {
            Object y = yields.get(yields.size() - n + i);
            out.add(m("markDate", today - (n - i) * 86400000L, "yield", num(y).doubleValue()));
        }
        return out;
    }

    /** 活期收益：今天之前最近 days 天（自第一笔转入那天起）每天日终的活期余额 × 年化 / 365 */
    static double currentYield(State st, User u, int days) {
        double yearRate = num(st.current.get("compoundYield")).doubleValue() / 100.0;
        long first = u.currentTrades.isEmpty() ? Long.MAX_VALUE
                : State.dayStart(State.day(num(u.currentTrades.get(0).get("createdTime")).longValue()));
        long today = State.dayStart(State.today());
        double sum = 0;
        for (int i = 1; i <= days && today - i * 86400000L >= first; i++) {
            for (Map<String, Object> t : u.currentTrades) {
                if (num(t.get("createdTime")).longValue() < today - (i - 1) * 86400000L) {
                    sum += ("1".equals(t.get("tradeType")) ? 1 : -1) * num(t.get("amount")).doubleValue() * yearRate / 365;
                }
            }
        }
        return sum;
    }

    private static double redeemedToday(User u) {
        double sum = 0;
        for (Map<String, Object> t : u.currentTrades) {
            if ("2".equals(t.get("tradeType")) && State.day(num(t.get("createdTime")).longValue()).equals(State.today())) {
                sum += num(t.get("amount")).doubleValue();
            }
        }
        return sum;
    }

    private static Object currentTradePower(Call c) {
        User u = c.user();
        Map<String, Object> cur = c.st.current;
        double remainInvest = Math.min(num(cur.get("userTotalLimit")).doubleValue() - u.current,
                num(cur.get("remainBalance")).doubleValue());
        double remainRedeem = Math.min(u.current, num(cur.get("dailyRedemptionLimit")).doubleValue() - redeemedToday(u));
        return m("valueTime", State.dayStart(State.today()) + 86400000L,
                "userRemainInvestBalance", round2(Math.max(0, remainInvest)),
                "userRemainRedemptionBalance", round2(Math.max(0, remainRedeem)));
    }

    /** 用户活期统计；未登录时只有产品的数字 */
    private static Object userCurrentStatistics(Call c) {
        User u = c.loggedIn;
        Map<String, Object> cur = c.st.current;
        double invested = 0;
        double redeemed = 0;
        if (u != null) {
            for (Map<String, Object> t : u.currentTrades) {
                if ("1".equals(t.get("tradeType"))) {
                    invested += num(t.get("amount")).doubleValue();
                } else {
                    redeemed += num(t.get("amount")).doubleValue();
                }
            }
        }
        double total = u == null ? 0.0 : currentYield(c.st, u, Integer.MAX_VALUE);
        List<Map<String, Object>> yieldList = new ArrayList<>();
        long today = State.dayStart(State.today());
        for (int i = 7; i >= 1; i--) {
            yieldList.add(m("recordDate", today - i * 86400000L, "assignYieldBalance", 0.0,
                    "accumulateYieldBalance", u == null ? 0.0 : round2(total - currentYield(c.st, u, i - 1))));
        }
        List<Map<String, Object>> yields = currentYields(c.st, 7);
        double seven = 0;
        for (Map<String, Object> y : yields) {
            seven += num(y.get("yield")).doubleValue();
        }
        return m("currentBalance", u == null ? 0.0 : round2(u.current), "compoundYield", cur.get("compoundYield"),
                "totalRedemptionBalance", round2(redeemed), "totalInvestBalance", round2(invested),
                "sevenYield", yields.isEmpty() ? 0.0 : round2(seven / yields.size()),
                "totalYieldBalance", round2(total), "yesterdayYieldBalance", u == null ? 0.0 : round2(currentYield(c.st, u, 1)),
                "yieldList", yieldList, "currentYieldList", yields);
    }

    private static Object investCurrent(Call c) {
        User u = c.user();
        Map<String, Object> cur = c.st.current;
        double amount = amount(c);
        UserApi.checkTradePassword(u, c.s("tradePassword"));
        if (amount < num(cur.get("entryUnit")).doubleValue()) {
            throw ApiError.of(ApiError.USER_AMOUNT_LESSTHAN_ENTRY);
        }
        if (num(cur.get("maxUnit")).doubleValue() > 0 && amount > num(cur.get("maxUnit")).doubleValue()) {
            throw ApiError.of(ApiError.USER_AMOUNT_MORETHAN_MAX);
        }
        if (u.current + amount > num(cur.get("userTotalLimit")).doubleValue()) {
            throw ApiError.of(ApiError.CURRENT_USER_INVEST_LIMIT_ERROR);
        }
        if (amount > num(cur.get("remainBalance")).doubleValue()) {
            throw ApiError.of(ApiError.USER_CURRENT_REMAINBALANCE_UNAVAILABLE);
        }
        if (amount > u.balance) {
            throw ApiError.of(ApiError.USER_BALANCE_UNAVAILABLE);
        }
        u.balance = round2(u.balance - amount);
        u.current = round2(u.current + amount);
        cur.put("remainBalance", round2(num(cur.get("remainBalance")).doubleValue() - amount));
        cur.put("accumulateInvestTotalBalance", round2(num(cur.get("accumulateInvestTotalBalance")).doubleValue() + amount));
        currentTrade(c, u, "1", amount);
        fund(c.st, u, CASH_INVEST_CURRENT, -amount, "转入" + cur.get("name"));
        return null;
    }

    private static Object redeemCurrent(Call c) {
        User u = c.user();
        Map<String, Object> cur = c.st.current;
        double amount = amount(c);
        UserApi.checkTradePassword(u, c.s("tradePassword"));
        if (amount > u.current) {
            throw ApiError.of(ApiError.NO_ENOUGH_BALANCE_FOR_REDEMPTION);
        }
        if (redeemedToday(u) + amount > num(cur.get("dailyRedemptionLimit")).doubleValue()) {
            throw ApiError.of(ApiError.CURRENT_USER_REDEMPTION_LIMIT_ERROR);
        }
        u.current = round2(u.current - amount);
        u.balance = round2(u.balance + amount);
        cur.put("remainBalance", round2(num(cur.get("remainBalance")).doubleValue() + amount));
        currentTrade(c, u, "2", amount);
        fund(c.st, u, CASH_REDEEM_CURRENT, amount, "从" + cur.get("name") + "转出");
        return null;
    }

    private static void currentTrade(Call c, User u, String type, double amount) {
        u.currentTrades.add(m("orderNo", c.st.nextNo("CT"), "amount", amount, "tradeType", type,
                "createdTime", System.currentTimeMillis(), "currentNo", c.st.current.get("currentNo"),
                "currentName", c.st.current.get("name"), "currentBalance", round2(u.current)));
    }

    // ================================================================ VIP

    /** 会员等级：按总资产落在 data.json vipLevels 的区间，0 至 6（会员中心的翻页从 VIP1 起，表中第 0 级不占页） */
    static int vipLevel(State st, User u) {
        int level = 0;
        double total = u.totalAssets();
        for (Map<String, Object> l : st.cat("vipLevels")) {
            if (total >= num(l.get("minAmount")).doubleValue()) {
                level = Math.max(level, num(l.get("level")).intValue());
            }
        }
        return level;
    }

    private static Map<String, Object> vipDef(State st, int level) {
        for (Map<String, Object> l : st.cat("vipLevels")) {
            if (num(l.get("level")).intValue() == level) {
                return l;
            }
        }
        return m();
    }

    /** 会员加息（小数，0.001 即 0.1%） */
    static double vipRate(State st, User u) {
        return num(vipDef(st, vipLevel(st, u)).get("investRate")).doubleValue();
    }

    private static Object vipLevelInfo(Call c) {
        User u = c.user();
        int level = vipLevel(c.st, u);
        Map<String, Object> def = vipDef(c.st, level);
        return m("level", level, "specialLevel", 0, "expectBalance", u.totalAssets(),
                "detailMap", m("pictureUrl", c.st.base + "/img/vip" + level + ".png",
                        "minAmount", String.valueOf(def.get("minAmount")), "maxAmount", String.valueOf(def.get("maxAmount"))),
                "levelText", "VIP" + level);
    }

    /** 各等级及其礼品；礼品 status：1 可领取，2 已领取，3 未达到 */
    @SuppressWarnings("unchecked")
    private static Object vipLevels(Call c) {
        User u = c.user();
        int level = vipLevel(c.st, u);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> l : c.st.cat("vipLevels")) {
            int lv = num(l.get("level")).intValue();
            int status = lv > level ? 3 : u.vipPrizesClaimed.contains(lv) ? 2 : 1;
            List<Map<String, Object>> prizes = new ArrayList<>();
            for (Map<String, Object> p : (List<Map<String, Object>>) l.getOrDefault("prizes", new ArrayList<>())) {
                Map<String, Object> v = new java.util.LinkedHashMap<>(p);
                v.put("level", lv);
                v.put("status", status);
                prizes.add(v);
            }
            out.add(m("level", lv, "minAmount", l.get("minAmount"), "maxAmount", l.get("maxAmount"),
                    "vipLevelPrizeViewList", prizes));
        }
        return out;
    }

    /**
     * 等级变动提醒：与上次告知的等级相比升级为 status 2（查看权益），降级为 status 1（出借升级），
     * 没有变动时不带 status。告知一次后记下当前等级。
     */
    private static Object vipChange(Call c) {
        User u = c.user();
        int level = vipLevel(c.st, u);
        Map<String, Object> v = m("level", level, "picUrl", c.st.base + "/img/vip" + level + ".png");
        if (level > u.vipLevelSeen) {
            v.put("status", 2);
            v.put("levelDescribe", "恭喜您升级为VIP" + level + "，快去看看专属权益吧");
        } else if (level < u.vipLevelSeen) {
            v.put("status", 1);
            v.put("levelDescribe", "您的会员等级已降为VIP" + level + "，出借可提升等级");
        } else {
            v.put("levelDescribe", "您当前为VIP" + level);
        }
        u.vipLevelSeen = level;
        return v;
    }

    @SuppressWarnings("unchecked")
    private static Object claimVipPrize(Call c) {
        User u = c.user();
        int level = c.i("level") == null ? vipLevel(c.st, u) : c.i("level");
        if (level > vipLevel(c.st, u)) {
            throw new ApiError(ApiError.NO_PERMISSION, "您的会员等级未达到VIP" + level);
        }
        if (u.vipPrizesClaimed.contains(level)) {
            throw ApiError.of(ApiError.ACTIVITY_PARTAKEED);
        }
        List<Map<String, Object>> prizes = (List<Map<String, Object>>) vipDef(c.st, level).getOrDefault("prizes", new ArrayList<>());
        if (prizes.isEmpty()) {
            throw ApiError.failed("该等级没有礼品");
        }
        for (Map<String, Object> p : prizes) {
            grantGift(c.st, u, String.valueOf(p.get("name")), String.valueOf(p.get("picture")), 1, "VIP" + level + "会员礼");
        }
        u.vipPrizesClaimed.add(level);
        return null;
    }

    // ================================================================ invites, commissions

    static List<User> invitees(State st, User u) {
        List<User> out = new ArrayList<>();
        for (User x : st.users.values()) {
            if (u.phone.equals(x.inviterPhone)) {
                out.add(x);
            }
        }
        return out;
    }

    private static double commissionTotal(User u) {
        double sum = 0;
        for (Map<String, Object> r : u.commissions) {
            sum += num(r.get("money")).doubleValue();
        }
        return round2(sum);
    }

    /** 推广等级：被邀请人数和被邀请人累计出借都达到门槛 */
    private static int promotLevelIndex(State st, User u) {
        List<User> list = invitees(st, u);
        double invest = 0;
        for (User x : list) {
            for (Map<String, Object> o : x.orders) {
                invest += num(o.get("investBalance")).doubleValue();
            }
        }
        List<Map<String, Object>> levels = st.cat("promotLevels");
        int index = 0;
        for (int i = 0; i < levels.size(); i++) {
            Map<String, Object> l = levels.get(i);
            if (list.size() >= num(l.get("levelMinUserCount")).intValue()
                    && invest >= num(l.get("levelMinInvestMoney")).doubleValue()) {
                index = i;
            }
        }
        return index;
    }

    /** 被邀请人出借时，邀请人按推广等级的年化佣金率得佣金，记入余额 */
    private static void commission(State st, User investor, Map<String, Object> borrow, double amount) {
        User inviter = st.userByPhone(investor.inviterPhone);
        if (inviter == null) {
            return;
        }
        Map<String, Object> level = st.cat("promotLevels").get(promotLevelIndex(st, inviter));
        double rate = num(level.get("rate")).doubleValue();
        double money = round2(amount * rate * days(borrow) / 365.0);
        inviter.commissions.add(m("id", st.nextId(), "investTime", System.currentTimeMillis(),
                "userName", State.maskPhone(investor.phone), "productName", borrow.get("name"), "money", money,
                "rate", rate, "investMoney", amount, "cycle", days(borrow), "yield", borrow.get("yield")));
        if (money > 0) {
            inviter.balance = round2(inviter.balance + money);
            fund(st, inviter, CASH_PRIZE, money, "邀请好友出借佣金");
        }
    }

    private static List<Map<String, Object>> promotRank(State st) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> seed : st.cat("promotRankSeed")) {
            rows.add(m("userName", seed.get("userName"), "profitMoneyTotal", num(seed.get("profitMoneyTotal")).doubleValue(),
                    "_phone", null));
        }
        for (User u : st.users.values()) {
            double total = commissionTotal(u);
            if (total > 0) {
                rows.add(m("userName", State.maskPhone(u.phone), "profitMoneyTotal", total, "_phone", u.phone));
            }
        }
        rows.sort(Comparator.comparingDouble(r -> -num(r.get("profitMoneyTotal")).doubleValue()));
        List<Map<String, Object>> out = new ArrayList<>();
        for (int i = 0; i < rows.size() && i < 10; i++) {
            Map<String, Object> r = rows.get(i);
            out.add(m("index", i + 1, "userName", r.get("userName"), "profitMoneyTotal", r.get("profitMoneyTotal")));
        }
        return out;
    }

    private static Object myPromotRank(Call c) {
        User u = c.user();
        double mine = commissionTotal(u);
        int rank = 1;
        double above = -1;
        for (Map<String, Object> seed : c.st.cat("promotRankSeed")) {
            double v = num(seed.get("profitMoneyTotal")).doubleValue();
            if (v > mine) {
                rank++;
                above = above < 0 ? v : Math.min(above, v);
            }
        }
        for (User x : c.st.users.values()) {
            double v = commissionTotal(x);
            if (x != u && v > mine) {
                rank++;
                above = above < 0 ? v : Math.min(above, v);
            }
        }
        return m("currentRank", mine > 0 ? rank : 0, "diffMoney", above < 0 ? 0.0 : round2(above - mine), "rankAble", mine > 0);
    }

    private static Object promotLevel(Call c) {
        User u = c.user();
        List<Map<String, Object>> levels = c.st.cat("promotLevels");
        int index = promotLevelIndex(c.st, u);
        Map<String, Object> cur = levels.get(index);
        Map<String, Object> next = index + 1 < levels.size() ? levels.get(index + 1) : null;
        double invest = 0;
        for (User x : invitees(c.st, u)) {
            for (Map<String, Object> o : x.orders) {
                invest += num(o.get("investBalance")).doubleValue();
            }
        }
        return m("currentLevelView", cur, "nextLevelView", next,
                "needUserCount", next == null ? 0 : Math.max(0, num(next.get("levelMinUserCount")).intValue() - invitees(c.st, u).size()),
                "needMoney", next == null ? 0 : round2(Math.max(0, num(next.get("levelMinInvestMoney")).doubleValue() - invest)));
    }

    private static Object inviteRecords(Call c) {
        User u = c.user();
        List<Map<String, Object>> out = new ArrayList<>();
        for (User x : invitees(c.st, u)) {
            out.add(m("id", x.id, "inviteUserName", State.maskPhone(x.phone), "registerTime", x.registerTime,
                    "investStatus", x.invested() ? 2 : 1));
        }
        Collections.reverse(out);
        return c.page(out);
    }
}
