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
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static backend.standin.State.m;
import static backend.standin.State.num;
import static backend.standin.State.round2;

/**
 * 目录与公共接口：标的及子标、出借记录、Banner、文章、帮助、银行与地区、配置地址、版本、启动页、
 * 开关、维护弹窗、设备登记、意见反馈、邀请内容。
 */
final class CatalogueApi {

    private CatalogueApi() {
    }

    static void register(Map<String, Route> r) {
        // 标的
        r.put("/product/getBorrowList", CatalogueApi::borrowList);
        r.put("/product/getRecommendedBorrowList", c -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> b : sorted(c.st.borrows)) {
                if (Boolean.TRUE.equals(b.get("recommended"))) {
                    out.add(borrowView(c.st, b));
                }
            }
            return out;
        });
        r.put("/product/getBorrowDetail", c -> borrowView(c.st, borrow(c.st, c.req("borrowNo"))));
        r.put("/product/getInvestRecordList", c -> {
            List<Map<String, Object>> out = new ArrayList<>(State.list(borrow(c.st, c.req("borrowNo")), "investRecords"));
            out.sort(Comparator.comparingLong(x -> -num(x.get("createdTime")).longValue()));
            return c.page(out);
        });
        r.put("/product/getPlatformInfo", CatalogueApi::platformInfo);
        r.put("/product/repayUserList", c -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> ch : State.list(borrowById(c, c.l("parentId")), "children")) {
                out.add(m("repayName", ch.get("userName"), "repayCertNo", State.maskId(String.valueOf(ch.get("borrowerIdNo"))),
                        "totalBalance", String.format("%.2f", num(ch.get("totalBalance")).doubleValue())));
            }
            return c.page(out);
        });
        r.put("/productChild/getBorrowChildList", c -> {
            Map<String, Object> parent = borrowById(c, c.l("parentId"));
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> ch : State.list(parent, "children")) {
                out.add(childView(parent, ch));
            }
            return c.page(out);
        });
        r.put("/productChild/getBorrowChildDetail", CatalogueApi::childDetail);
        r.put("/productChild/getChildBorroweRepayMentPlanList", c -> {
            Map<String, Object> ch = child(c, c.l("childBorrowId"), null);
            Map<String, Object> parent = c.st.borrowByNo(String.valueOf(ch.get("_parent")));
            return TradeApi.planView(c, childTerms(parent, ch), num(ch.get("totalBalance")).doubleValue(), 0);
        });
        r.put("/common/getServerTime", c -> m("currentTime", System.currentTimeMillis()));
        // 内容
        r.put("/common/getBannerList", CatalogueApi::banners);
        r.put("/common/queryBootPageList", c -> c.st.cat("bootPages"));
        r.put("/common/getActiveActivity", c -> c.st.cat("activeActivities"));
        r.put("/article/getArticleWebPage", CatalogueApi::articles);
        r.put("/article/getSimpleArticleList", c -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> a : c.st.cat("articles")) {
                if (Boolean.TRUE.equals(a.get("notice"))) {
                    out.add(m("id", num(a.get("id")).intValue(), "name", a.get("name"), "source", c.st.base + "/page/article/" + a.get("id")));
                }
            }
            return out;
        });
        r.put("/common/getHelpList", c -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> h : c.st.cat("help")) {
                out.add(m("id", h.get("id"), "title", h.get("title"), "url", c.st.base + "/page/help/" + h.get("id")));
            }
            return c.page(out);
        });
        r.put("/user/getInviteContent", CatalogueApi::inviteContent);
        // 配置
        r.put("/common/getConfigureUrl", c -> c.st.obj("configureUrls"));
        r.put("/common/checkVersion", CatalogueApi::checkVersion);
        r.put("/common/getAppNavigationSkin", c -> m("openStatus", Boolean.TRUE.equals(c.st.setting("navigationSkin"))));
        r.put("/common/getSwitchStatus", c -> c.st.obj("switches"));
        // 银行、地区
        r.put("/common/getBankList", c -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> b : c.st.cat("banks")) {
                out.add(bankView(b));
            }
            return out;
        });
        r.put("/common/getBankInfoByCardNo", c -> {
            Map<String, Object> bank = c.st.bankByCard(TradeApi.cardNo(c.req("cardNo")));
            if (bank == null) {
                throw ApiError.of(ApiError.BANK_CARD_NOT_SUPPORT);
            }
            return bankView(bank);
        });
        r.put("/common/getBankChannelLimit", c -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> b : c.st.cat("banks")) {
                if (c.s("bankCode") == null || c.s("bankCode").equals(String.valueOf(b.get("bankCode")))) {
                    out.add(m("bankCode", b.get("bankCode"), "bankName", b.get("name"), "type", c.i("type"),
                            "singleLimit", b.get("singleLimit"), "dayLimit", b.get("dayLimit")));
                }
            }
            return out;
        });
        r.put("/common/getProvinceList", c -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> p : c.st.cat("provinces")) {
                out.add(m("provinceName", p.get("provinceName"), "provinceCode", p.get("provinceCode")));
            }
            return out;
        });
        r.put("/common/getCityList", c -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> p : c.st.cat("provinces")) {
                if (String.valueOf(p.get("provinceName")).equals(c.s("provinceName"))) {
                    for (Map<String, Object> city : State.list(p, "cities")) {
                        out.add(m("cityName", city.get("cityName"), "cityCode", city.get("cityCode"),
                                "provinceName", p.get("provinceName"), "provinceCode", p.get("provinceCode")));
                    }
                }
            }
            return out;
        });
        r.put("/common/getBranchBankList", CatalogueApi::branches);
        // 设备、反馈、维护
        r.put("/common/registerDevice", c -> device(c, false));
        r.put("/account/loginBindDevice", c -> device(c, true));
        r.put("/common/feedback", CatalogueApi::feedback);
    }

    // ================================================================ borrows

    private static final List<Integer> STATUS_ORDER = List.of(3, 4, 2, 5, 6, 9, 7, 8, 1);

    private static List<Map<String, Object>> sorted(List<Map<String, Object>> borrows) {
        List<Map<String, Object>> out = new ArrayList<>(borrows);
        out.sort(Comparator.comparingInt(b -> STATUS_ORDER.indexOf(num(b.get("borrowStatus")).intValue())));
        return out;
    }

    private static Map<String, Object> borrow(State st, String borrowNo) {
        Map<String, Object> b = st.borrowByNo(borrowNo);
        if (b == null) {
            throw ApiError.of(ApiError.BORROW_NOT_EXIST_ERROR);
        }
        return b;
    }

    private static Map<String, Object> borrowById(Call c, Long id) {
        Map<String, Object> b = c.st.borrowById(id);
        if (b == null) {
            throw ApiError.of(ApiError.BORROW_NOT_EXIST_ERROR);
        }
        return b;
    }

    private static Map<String, Object> child(Call c, Long id, String no) {
        Map<String, Object> ch = c.st.child(id, no);
        if (ch == null) {
            throw ApiError.of(ApiError.BORROW_NOT_EXIST_ERROR);
        }
        return ch;
    }

    static double process(Map<String, Object> b) {
        double total = num(b.get("borrowAmount")).doubleValue();
        return total <= 0 ? 0 : round2((total - num(b.get("leftAmount")).doubleValue()) * 100.0 / total);
    }

    /**
     * 标的列表。filterType 为 BorrowFilterType 的码或名（data.json borrowFilters 给出码对应的名）：
     * NEW_USER 新手、PREVIEW 预告、RECOMMENDED 推荐；periodType 为 PeriodType 的码；entryUnit 为起投金额。
     */
    @SuppressWarnings("unchecked")
    private static Object borrowList(Call c) {
        String filter = c.s("filterType");
        if (filter != null) {
            Object named = c.st.obj("borrowFilters").get(filter);
            filter = named == null ? filter : String.valueOf(named);
        }
        String period = c.s("periodType");
        Double entry = c.d("entryUnit");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> b : sorted(c.st.borrows)) {
            int days = TradeApi.days(b);
            boolean ok = filter == null
                    || ("RECOMMENDED".equals(filter) && Boolean.TRUE.equals(b.get("recommended")))
                    || ("NEW_USER".equals(filter) && TradeApi.NEW_USER_BORROW.equals(String.valueOf(b.get("borrowType"))))
                    || ("PREVIEW".equals(filter) && num(b.get("borrowStatus")).intValue() == 2);
            if (period != null) {
                switch (period) {
                    case "2": ok &= days <= 30; break;
                    case "3": ok &= days > 30 && days <= 91; break;
                    case "4": ok &= days > 91 && days <= 183; break;
                    case "5": ok &= days > 183 && days <= 365; break;
                    case "6": ok &= days > 365; break;
                    default: break;
                }
            }
            if (entry != null && entry > 0) {
                ok &= num(b.get("entryUnit")).doubleValue() == entry;
            }
            if (ok) {
                out.add(borrowView(c.st, b));
            }
        }
        return c.page(out);
    }

    /** BorrowView 与 BorrowDetailView 的字段（两者共用一份） */
    @SuppressWarnings("unchecked")
    static Map<String, Object> borrowView(State st, Map<String, Object> b) {
        Map<String, Object> v = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : b.entrySet()) {
            if (!(e.getValue() instanceof List) && !(e.getValue() instanceof Map) && !e.getKey().startsWith("_")) {
                v.put(e.getKey(), e.getValue());
            }
        }
        List<Map<String, Object>> records = State.list(b, "investRecords");
        Set<Object> investors = new HashSet<>();
        records.forEach(x -> investors.add(x.get("username")));
        v.put("remainBalance", b.get("leftAmount"));
        v.put("totalBlanace", b.get("borrowAmount"));
        v.put("process", process(b));
        v.put("investCount", records.size());
        v.put("investUserCount", investors.size());
        v.put("orderNum", records.size());
        v.put("repayUserCount", State.list(b, "children").size());
        v.put("showRepayUserList", !State.list(b, "children").isEmpty());
        v.put("isChildProduct", false);
        v.put("tagsArr", b.get("tags") == null ? new ArrayList<>() : List.of(String.valueOf(b.get("tags")).split(",")));
        v.put("durationTypeText", b.get("appDurationTypeText"));
        v.put("repayType", String.valueOf(b.get("assignType")));
        v.put("introductionUrl", st.base + "/page/borrowIntro?borrowNo=" + b.get("borrowNo"));
        v.put("securityUrl", st.base + "/page/security?borrowNo=" + b.get("borrowNo"));
        v.put("seriesUrl", st.base + "/page/borrower?borrowNo=" + b.get("borrowNo"));
        return v;
    }

    /** 子标的条款：期限、利率等沿用父标，金额用子标的 */
    private static Map<String, Object> childTerms(Map<String, Object> parent, Map<String, Object> ch) {
        Map<String, Object> terms = new LinkedHashMap<>(parent);
        terms.put("name", ch.get("name"));
        terms.put("borrowAmount", ch.get("totalBalance"));
        return terms;
    }

    /** BorrowChildObjectView */
    private static Map<String, Object> childView(Map<String, Object> parent, Map<String, Object> ch) {
        double total = num(ch.get("totalBalance")).doubleValue();
        double yearRate = num(parent.get("yield")).doubleValue() / 100.0;
        return m("name", ch.get("name"), "childBorrowNo", ch.get("childBorrowNo"), "id", ch.get("id"),
                "loanTime", parent.get("actualProfitTime"), "settlementDate", parent.get("repayTime"),
                "approveTime", parent.get("buyFromTime"), "yield", parent.get("yield"), "duration", parent.get("duration"),
                "dayOrMonth", num(parent.get("durationType")).intValue() == 1 ? 1 : 2,
                "realBalance", num(ch.get("realBalance")).doubleValue(), "totalBalance", total,
                "totalRedPackAmount", 0.0, "totalInterest", round2(total * yearRate * TradeApi.days(parent) / 365),
                "fee", 0.0, "floatYield", parent.get("floatYield"), "settlementFlag", 0, "borrowCheckinStatus", 1,
                "buyFromTime", parent.get("buyFromTime"), "type", 1, "createTime", parent.get("buyFromTime"),
                "appDurationTypeText", parent.get("appDurationTypeText"), "userName", ch.get("userName"),
                "mobilePhone", State.maskPhone(String.valueOf(ch.get("mobilePhone"))),
                "status", parent.get("borrowStatus"), "remark", ch.get("purpose"), "parentId", parent.get("id"),
                "assignType", num(parent.get("assignType")).intValue(), "auditOperStatus", 1);
    }

    /** BorrowChildDetailView：子标加上父标的条款 */
    private static Object childDetail(Call c) {
        Map<String, Object> ch = child(c, c.l("childBorrowId"), c.s("childBorrowNo"));
        Map<String, Object> parent = c.st.borrowByNo(String.valueOf(ch.get("_parent")));
        Map<String, Object> v = borrowView(c.st, parent);
        double total = num(ch.get("totalBalance")).doubleValue();
        double real = num(ch.get("realBalance")).doubleValue();
        v.put("id", ch.get("id"));
        v.put("parentId", parent.get("id"));
        v.put("parentBorrowNo", parent.get("borrowNo"));
        v.put("borrowNo", ch.get("childBorrowNo"));
        v.put("name", ch.get("name"));
        v.put("description", ch.get("purpose"));
        v.put("userName", ch.get("userName"));
        v.put("borrowAmount", total);
        v.put("totalBlanace", total);
        v.put("realBalance", real);
        v.put("leftAmount", num(parent.get("leftAmount")).doubleValue());
        v.put("process", total <= 0 ? 0.0 : round2(real * 100 / total));
        v.put("dayOrMonth", num(parent.get("durationType")).intValue() == 1 ? 1 : 2);
        v.put("repayType", num(parent.get("assignType")).intValue());
        v.put("isChildProduct", true);
        v.put("createdTime", State.day(num(parent.get("buyFromTime")).longValue()));
        v.put("effectiveTime", State.day(num(parent.get("buyFromTime")).longValue()));
        return v;
    }

    private static Object platformInfo(Call c) {
        Map<String, Object> base = c.st.obj("platform");
        double invest = num(base.get("investTotal")).doubleValue();
        double personal = num(base.get("investPersonalTotal")).doubleValue();
        for (User u : c.st.users.values()) {
            for (Map<String, Object> o : u.orders) {
                invest += num(o.get("investBalance")).doubleValue();
                personal += num(o.get("investBalance")).doubleValue();
            }
        }
        return m("investTotal", round2(invest), "investPersonalTotal", round2(personal),
                "registerTotal", num(base.get("registerTotal")).doubleValue() + c.st.users.size());
    }

    // ================================================================ content

    /** bannerType 为 BannerType 的码或名（data.json bannerTypes 给出码对应的名） */
    private static Object banners(Call c) {
        String type = c.s("bannerType");
        if (type != null) {
            Object named = c.st.obj("bannerTypes").get(type);
            type = named == null ? type : String.valueOf(named);
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> b : c.st.cat("banners")) {
            if (type == null || type.equals(b.get("bannerType"))) {
                out.add(b);
            }
        }
        return out;
    }

    /** NewsArticleView：type 1 新闻动态、2 产品公告；siteId 栏目（15 理财课堂） */
    private static Object articles(Call c) {
        Integer type = c.i("type");
        Long site = c.l("siteId");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> a : c.st.cat("articles")) {
            boolean ok = (type == null || type == num(a.get("type")).intValue())
                    && (site == null || site == num(a.get("siteId")).longValue());
            if (ok) {
                out.add(m("id", a.get("id"), "name", a.get("name"), "summary", a.get("summary"), "thumbNail", a.get("thumbNail"),
                        "jumpUrl", c.st.base + "/page/article/" + a.get("id"), "type", a.get("type"), "siteId", a.get("siteId"),
                        "source", a.get("source"), "createTime", a.get("createTime")));
            }
        }
        out.sort(Comparator.comparingLong(a -> -num(a.get("createTime")).longValue()));
        return c.page(out);
    }

    private static Object inviteContent(Call c) {
        Map<String, Object> content = new LinkedHashMap<>(c.st.obj("inviteContent"));
        String code = c.loggedIn == null ? "" : c.loggedIn.phone;
        content.put("inviteUrl", String.valueOf(content.get("inviteUrl")).replace("{code}", code));
        return content;
    }

    /**
     * 版本：应用版本低于最新版时给出升级，低于 forceBelow 时为强制升级（updateType 0 无需升级，
     * AppUpdateType 1 建议、2 强制）。最新版本号是 data.json 的 version.versionCode。
     */
    private static Object checkVersion(Call c) {
        Map<String, Object> latest = c.st.obj("version");
        Integer mine = c.i("versionCode");
        int newest = num(latest.get("versionCode")).intValue();
        String type = mine == null || mine >= newest ? "0" : mine < num(latest.get("forceBelow")).intValue() ? "2" : "1";
        return m("versionName", latest.get("versionName"), "versionCode", newest, "updateType", type,
                "updateTypeText", "0".equals(type) ? "无需升级" : "1".equals(type) ? "建议升级" : "强制升级",
                "introduction", latest.get("introduction"), "downloadUrl", latest.get("downloadUrl"));
    }

    // ================================================================ banks, areas

    private static Map<String, Object> bankView(Map<String, Object> b) {
        return m("bankCode", b.get("bankCode"), "name", b.get("name"), "thumbnail", b.get("thumbnail"));
    }

    private static Object branches(Call c) {
        String bank = c.s("bankCode");
        String city = c.s("cityCode");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> p : c.st.cat("provinces")) {
            for (Map<String, Object> ct : State.list(p, "cities")) {
                if (city != null && !city.equals(String.valueOf(ct.get("cityCode")))) {
                    continue;
                }
                for (Map<String, Object> b : State.list(ct, "branches")) {
                    if (bank == null || bank.equals(String.valueOf(b.get("bankCode")))) {
                        out.add(m("id", b.get("id"), "bankCode", b.get("bankCode"), "branchBankNo", b.get("branchBankNo"),
                                "branchBankName", b.get("branchBankName")));
                    }
                }
            }
        }
        return out;
    }

    // ================================================================ devices, feedback, popup

    /** 设备登记；登录后绑定当前用户 */
    private static Object device(Call c, boolean bind) {
        String token = c.req("deviceToken");
        User u = bind ? c.user() : c.loggedIn;
        Map<String, Object> d = null;
        for (Map<String, Object> x : c.st.devices) {
            if (token.equals(x.get("deviceToken"))) {
                d = x;
            }
        }
        if (d == null) {
            d = m("deviceToken", token);
            c.st.devices.add(d);
        }
        d.putAll(c.p);
        d.remove("deviceToken");
        d.put("deviceToken", token);
        if (u != null) {
            d.put("userId", u.id);
        }
        return null;
    }

    private static Object feedback(Call c) {
        String content = c.req("content");
        if (content.length() > 500) {
            throw new ApiError(ApiError.PARAMETER_ERROR, "反馈内容不能超过500字");
        }
        c.st.feedbacks.add(m("content", content, "phone", c.loggedIn == null ? c.s("mobilePhone") : c.loggedIn.phone,
                "createdTime", System.currentTimeMillis()));
        return null;
    }

    /** 维护弹窗（活动服务）：status 1 表示系统维护中 */
    static Object popupWindow(Call c) {
        return m("status", num(c.st.setting("maintenanceStatus")).intValue(),
                "text", c.st.setting("maintenanceText"), "picture", c.st.setting("maintenancePicture"));
    }
}
