/*
 * Stand-in backend for this project (not the real service): a small local server that answers the
 * app's REST paths from data.json and an in-memory state, for tests and the start command.
 */
package backend.standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * 本地替身后台：在 127.0.0.1:18090（或系统属性 garravo.backend 指定的端口）上以表单 POST 应答
 * /api 下的接口，返回 {retCode, retMsg, data}；另有 /activity 下的维护弹窗、/page 网页、
 * /download 安装包、/pay/submit 支付网关。
 */
public final class StandInBackend {

    private static StandInBackend instance;

    private final String base;
    private final State state;
    private final Map<String, Route> routes = new HashMap<>();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    /** 一个接口的处理 */
    interface Route {
        Object handle(Call call);
    }

    // ================================================================ lifecycle

    private StandInBackend(int port) throws IOException {
        this.base = "http://127.0.0.1:" + port;
        state = new State(base);
        UserApi.register(routes);
        TradeApi.register(routes);
        CatalogueApi.register(routes);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 50);
        server.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stand-in-backend");
            t.setDaemon(true);
            return t;
        }));
        server.createContext("/", this::serve);
        // 分发线程继承启动它的线程的 daemon 属性：从 daemon 线程启动，测试结束时不拖住 JVM
        Thread starter = new Thread(server::start, "stand-in-backend-start");
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** 启动（同一 JVM 内只启动一次） */
    public static synchronized StandInBackend start() {
        if (instance != null) {
            return instance;
        }
        int port = configuredPort();
        try {
            instance = new StandInBackend(port);
        } catch (BindException e) {
            throw new IllegalStateException("port " + port + " is taken by something else", e);
        } catch (IOException e) {
            throw new IllegalStateException("stand-in backend cannot start on port " + port, e);
        }
        return instance;
    }

    /** garravo.backend 可写端口号或根地址（http://127.0.0.1:18090） */
    private static int configuredPort() {
        String value = System.getProperty("garravo.backend");
        if (value == null || value.trim().isEmpty()) {
            return 18090;
        }
        value = value.trim();
        if (value.matches("\\d+")) {
            return Integer.parseInt(value);
        }
        int p = URI.create(value).getPort();
        return p > 0 ? p : 80;
    }

    public String baseUrl() {
        return base;
    }

    /** 手工运行：启动后一直等待 */
    public static void main(String[] args) throws InterruptedException {
        System.out.println("stand-in backend on " + start().base);
        Thread.currentThread().join();
    }

    // ================================================================ test support

    /** 回到 data.json 的状态，清空用户和会话 */
    public void reset() {
        synchronized (state) {
            state.reset();
        }
    }

    /** 最近一条发往该手机号的短信验证码，没有则 null */
    public String lastSmsCode(String phone) {
        synchronized (state) {
            return state.lastSms(phone);
        }
    }

    /** 最近一次为该手机号生成的图形验证码，没有则 null */
    public String lastImageCode(String phone) {
        synchronized (state) {
            return state.imageCodes.get(phone == null ? "" : phone);
        }
    }

    /** 最近一条意见反馈的内容，没有则 null */
    public String lastFeedback() {
        synchronized (state) {
            return state.feedbacks.isEmpty() ? null : String.valueOf(state.feedbacks.get(state.feedbacks.size() - 1).get("content"));
        }
    }

    /**
     * 登记过的设备（deviceToken）绑定的用户手机号：未登记为 null，登记了但未绑定用户为 ""
     */
    public String deviceUser(String deviceToken) {
        synchronized (state) {
            for (Map<String, Object> d : state.devices) {
                if (String.valueOf(d.get("deviceToken")).equals(deviceToken)) {
                    Object id = d.get("userId");
                    for (State.User u : state.users.values()) {
                        if (id != null && id.equals(u.id)) {
                            return u.phone;
                        }
                    }
                    return "";
                }
            }
            return null;
        }
    }

    /**
     * 直接注册一个用户（不经短信），返回一个可用的访问令牌。password 按应用发送的原样保存和比较：
     * 应用发送的是规范化后的密码（StringUtils.normalize），经应用登录时须传入同样的值。
     */
    public String registerUser(String phone, String password) {
        synchronized (state) {
            return state.issueToken(UserApi.createUser(state, phone, password, null));
        }
    }

    /** 设定用户的可用余额 */
    public void setBalance(String phone, double available) {
        synchronized (state) {
            State.User u = state.userByPhone(phone);
            if (u == null) {
                throw new IllegalArgumentException("no user " + phone);
            }
            u.balance = State.round2(available);
        }
    }

    /**
     * 以该用户的身份调用一个 /api 接口（form 为表单的键、值交替），如同应用登录后发出的请求，用来备好
     * 用户的状态（实名、绑卡、交易密码、开户、出借）。返回应答的 JSON；业务错误时抛出 IllegalStateException。
     */
    public String call(String phone, String path, String... form) {
        Map<String, String> p = new LinkedHashMap<>();
        for (int i = 0; i + 1 < form.length; i += 2) {
            p.put(form[i], form[i + 1]);
        }
        String out = null;
        synchronized (state) {
            State.User u = state.userByPhone(phone);
            Route route = routes.get(path);
            if (u != null && route != null) {
                try {
                    out = gson.toJson(envelope(ApiError.SUCCESS, "执行成功", route.handle(new Call(state, p, u, null))));
                } catch (ApiError e) {
                    out = gson.toJson(envelope(e.code, e.getMessage(), null));
                }
            }
        }
        if (out == null || !out.startsWith("{\"retCode\":" + ApiError.SUCCESS + ",")) {
            throw new IllegalStateException(path + ": " + out);
        }
        return out;
    }

    /** 把标的置为某状态（BorrowStatus 的码，如 5 还款中、6 已还清），如平台复审放款或还清之后 */
    public void borrowStatus(String borrowNo, int status) {
        synchronized (state) {
            Map<String, Object> b = state.borrowByNo(borrowNo);
            if (b == null) {
                throw new IllegalArgumentException("no borrow " + borrowNo);
            }
            b.put("borrowStatus", (long) status);
        }
    }

    /** 改一个 data.json 的 settings 值（如 forceOpenAccount=false、maintenanceStatus=1） */
    public void setting(String key, String value) {
        synchronized (state) {
            Object old = state.settings.get(key);
            Object v = value;
            if (old instanceof Boolean || "true".equals(value) || "false".equals(value)) {
                v = Boolean.valueOf(value);
            } else if (value != null && value.matches("-?\\d+")) {
                v = Long.valueOf(value);
            } else if (value != null && value.matches("-?\\d+\\.\\d+")) {
                v = Double.valueOf(value);
            }
            state.settings.put(key, v);
        }
    }

    // ================================================================ HTTP

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> params = params(ex);
            if (path.startsWith("/api/")) {
                api(ex, path.substring(4), params, routes.get(path.substring(4)));
            } else if (path.equals("/activity/oper-activity/activity_dync/operate_no_session")) {
                api(ex, path, params, CatalogueApi::popupWindow);
            } else if (path.equals("/pay/submit")) {
                Map<String, Object> answer;
                synchronized (state) {
                    answer = TradeApi.paySubmit(state, params);
                }
                json(ex, 200, answer);
            } else if (path.startsWith("/page/") || path.equals("/")) {
                send(ex, 200, "text/html; charset=UTF-8", page(path, params).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/download/") && path.endsWith(".apk")) {
                send(ex, 200, "application/vnd.android.package-archive", apk(path));
            } else {
                notFound(ex, path);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            json(ex, 500, envelope(ApiError.COMMON_ERROR, "系统繁忙，请稍后在试: " + e, null));
        } finally {
            ex.close();
        }
    }

    private void api(HttpExchange ex, String path, Map<String, String> params, Route route) throws IOException {
        if (route == null) {
            notFound(ex, path);
            return;
        }
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        String token = auth != null && auth.startsWith("Bearer ") ? auth.substring(7).trim() : null;
        Map<String, Object> body;
        synchronized (state) {
            Call call = new Call(state, params, token == null ? null : state.sessions.get(token), token);
            try {
                Object data = route.handle(call);
                body = envelope(ApiError.SUCCESS, "执行成功", data);
            } catch (ApiError e) {
                body = envelope(e.code, e.getMessage(), null);
            }
        }
        json(ex, 200, body);
    }

    private void notFound(HttpExchange ex, String path) throws IOException {
        json(ex, 404, envelope(ApiError.PARAMETER_ERROR, "接口不存在: " + path, null));
    }

    private static Map<String, Object> envelope(int code, String msg, Object data) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("retCode", code);
        map.put("retMsg", msg);
        if (data != null) {
            map.put("data", data);
        }
        return map;
    }

    private void json(HttpExchange ex, int status, Object body) throws IOException {
        send(ex, status, "application/json; charset=UTF-8", gson.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    /** 查询串和 x-www-form-urlencoded 请求体（UTF-8），后者优先 */
    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> map = new LinkedHashMap<>();
        parseForm(ex.getRequestURI().getRawQuery(), map);
        byte[] body = ex.getRequestBody().readAllBytes();
        if (body.length > 0) {
            parseForm(new String(body, StandardCharsets.UTF_8), map);
        }
        return map;
    }

    private static void parseForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            into.put(k, v);
        }
    }

    // ================================================================ pages, files

    /** 配置地址、文章、帮助等网页：data.json 的 pages 里有的用其标题和正文，否则给通用页 */
    @SuppressWarnings("unchecked")
    private String page(String path, Map<String, String> params) {
        String title;
        String body;
        synchronized (state) {
            String[] parts = path.split("/");
            String name = parts.length > 2 ? parts[2] : "index";
            Map<String, Object> pages = state.obj("pages");
            Map<String, Object> pageData = pages == null ? null : (Map<String, Object>) pages.get(name);
            if (("article".equals(name) || "help".equals(name)) && parts.length > 3) {
                Map<String, Object> item = null;
                for (Map<String, Object> a : state.cat("article".equals(name) ? "articles" : "help")) {
                    if (String.valueOf(a.get("id")).equals(parts[3])) {
                        item = a;
                    }
                }
                title = item == null ? "内容不存在" : String.valueOf(item.get("article".equals(name) ? "name" : "title"));
                body = item == null ? "" : "<p>" + esc(String.valueOf(item.get("content"))) + "</p>";
            } else if (pageData != null) {
                title = String.valueOf(pageData.get("title"));
                body = String.valueOf(pageData.get("body"));
            } else {
                title = name;
                body = "<p>" + esc(path) + "</p>";
            }
        }
        StringBuilder q = new StringBuilder();
        params.forEach((k, v) -> q.append("<li>").append(esc(k)).append(" = ").append(esc(v)).append("</li>"));
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\">"
                + "<title>" + esc(title) + "</title></head><body>"
                + "<!-- stand-in backend page, not the real service -->"
                + "<h1>" + esc(title) + "</h1>" + body
                + (q.length() > 0 ? "<ul>" + q + "</ul>" : "")
                + "<script>function openBorrow(no){if(window.jsHandler&&jsHandler.showBorrow){jsHandler.showBorrow(no);}}</script>"
                + "</body></html>";
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** 升级下载用的占位安装包：一个 zip，含说明和一段填充，使下载进度可见 */
    private static byte[] apk(String path) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("META-INF/STANDIN.txt"));
            zip.write(("Placeholder package from the stand-in backend (not a real app build): " + path)
                    .getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
            ZipEntry filler = new ZipEntry("assets/filler.bin");
            filler.setMethod(ZipEntry.STORED);
            byte[] data = new byte[256 * 1024];
            for (int i = 0; i < data.length; i++) {
                data[i] = (byte) (i * 31 + (i >> 8));
            }
            CRC32 crc = new CRC32();
            crc.update(data);
            filler.setSize(data.length);
            filler.setCompressedSize(data.length);
            filler.setCrc(crc.getValue());
            zip.putNextEntry(filler);
            zip.write(data);
            zip.closeEntry();
        }
        return bytes.toByteArray();
    }

    /** 图形验证码：按 3x5 点阵画数字的灰度 PNG */
    static byte[] captchaPng(String code) {
        final String[] font = {"111101101101111", "010110010010111", "111001111100111", "111001111001111",
                "101101111001001", "111100111001111", "111100111101111", "111001001001001",
                "111101111101111", "111101111001111"};
        int scale = 6;
        int w = code.length() * 4 * scale + scale;
        int h = 7 * scale;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < h; y++) {
            raw.write(0);
            for (int x = 0; x < w; x++) {
                int gx = x / scale - 1;
                int gy = y / scale - 1;
                int ch = gx >= 0 ? gx / 4 : -1;
                int col = gx >= 0 ? gx % 4 : 3;
                boolean on = ch >= 0 && ch < code.length() && col < 3 && gy >= 0 && gy < 5
                        && font[code.charAt(ch) - '0'].charAt(gy * 3 + col) == '1';
                raw.write(on ? 0x20 : ((x * 7 + y * 13) % 40 == 0 ? 0xA0 : 0xF0));
            }
        }
        try {
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
            writeInt(ihdr, w);
            writeInt(ihdr, h);
            ihdr.write(new byte[]{8, 0, 0, 0, 0});
            chunk(png, "IHDR", ihdr.toByteArray());
            ByteArrayOutputStream idat = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(idat, new Deflater(9))) {
                z.write(raw.toByteArray());
            }
            chunk(png, "IDAT", idat.toByteArray());
            chunk(png, "IEND", new byte[0]);
            return png.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        writeInt(out, data.length);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        out.write(v >>> 24);
        out.write(v >>> 16);
        out.write(v >>> 8);
        out.write(v);
    }

    // ================================================================ request, errors

    /** 一次接口调用：参数、当前登录用户 */
    static final class Call {
        final State st;
        final Map<String, String> p;
        final State.User loggedIn;
        final String token;

        Call(State st, Map<String, String> p, State.User loggedIn, String token) {
            this.st = st;
            this.p = p;
            this.loggedIn = loggedIn;
            this.token = token;
        }

        /** 需要登录：没有有效令牌时为 NOT_LOGIN_ERROR */
        State.User user() {
            if (loggedIn == null) {
                throw ApiError.of(ApiError.NOT_LOGIN_ERROR);
            }
            return loggedIn;
        }

        String s(String key) {
            String v = p.get(key);
            return v == null || v.trim().isEmpty() || "null".equals(v) ? null : v.trim();
        }

        String req(String key) {
            String v = s(key);
            if (v == null) {
                throw new ApiError(ApiError.PARAMETER_ERROR, "参数错误: " + key);
            }
            return v;
        }

        Double d(String key) {
            String v = s(key);
            try {
                return v == null ? null : Double.valueOf(v);
            } catch (NumberFormatException e) {
                throw new ApiError(ApiError.PARAMETER_ERROR, "参数错误: " + key);
            }
        }

        Long l(String key) {
            Double v = d(key);
            return v == null ? null : v.longValue();
        }

        Integer i(String key) {
            Double v = d(key);
            return v == null ? null : v.intValue();
        }

        boolean b(String key) {
            return "true".equalsIgnoreCase(s(key)) || "1".equals(s(key));
        }

        int pageNo() {
            Integer n = i("pageNo");
            return n == null || n < 1 ? 1 : n;
        }

        int pageSize() {
            Integer n = i("pageSize");
            return n == null || n < 1 ? 10 : n;
        }

        /** 按 pageNo/pageSize 取一页；超出末页时为空表 */
        <T> List<T> page(List<T> all) {
            int from = (pageNo() - 1) * pageSize();
            if (from >= all.size()) {
                return new ArrayList<>();
            }
            return new ArrayList<>(all.subList(from, Math.min(all.size(), from + pageSize())));
        }
    }

    /** 业务错误：返回码与提示（码值与应用的 ServiceError 一致） */
    static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        static final int SUCCESS = 1;
        static final int FAILED = 2;
        static final int COMMON_ERROR = -101;
        static final int PARAMETER_ERROR = -102;
        static final int NOT_LOGIN_ERROR = -104;
        static final int VERIFYCODE_ERROR = 1003;
        static final int NO_PERMISSION = 1005;
        static final int MOBILE_EXIST_ERROR = 2001;
        static final int USERNNAME_OR_PASSWORD_ERROR = 2003;
        static final int LOGGER_ERROR_NUM_GT_FIVE = 2004;
        static final int USER_OLD_PASSWORD_ERROR = 2005;
        static final int USER_SIGNIN_ERROR = 2006;
        static final int USER_REALNAME_AUTHED_ERROR = 2007;
        static final int USER_REALNAME_NAME_NOT_MACTH_IDNO_ERROR = 2008;
        static final int USER_CARDNO_AUTHED_ERROR = 2010;
        static final int USER_IDENTITY_INFO_ERROR = 2015;
        static final int USER_PASSWORD_ERROR = 2016;
        static final int MOBILE_NOT_EXIST_ERROR = 2017;
        static final int MOBILE_NOT_EQ_CURUSER_ERROR = 2018;
        static final int USER_BANK_CARD_EXIST_ERROR = 2020;
        static final int USER_PERSONCARDNO_NOT_EXIST = 2023;
        static final int BANK_CARD_INVALID = 2024;
        static final int BANK_CARD_NOT_SUPPORT = 2025;
        static final int BANK_CARD_NOT_EXIST = 2026;
        static final int USER_IDENTIY_AUTHED_ERROR = 2028;
        static final int REDEEM_EXPIRE_ERROR = 2037;
        static final int REDEEM_ALREADYUSED_ERROR = 2038;
        static final int REDEEM_NON_EXISTENT_ERROR = 2039;
        static final int USER_NOT_PERSONAUTH_ERROR = 2042;
        static final int USER_REDEEM_MAX_COUNT_ERROR = 2043;
        static final int USER_REALNAME_ERROR_NUM_GT_SPECIFY = 2035;
        static final int USER_OLD_TRADE_PASSWORD_ERROR = 3001;
        static final int USER_BALANCE_UNAVAILABLE = 3002;
        static final int USER_TRADE_PASSWORD_ERROR = 3003;
        static final int USER_AMOUNT_LESSTHAN_ENTRY = 3004;
        static final int USER_AMOUNT_MORETHAN_MAX = 3005;
        static final int RECHARGE_ORDER_STATUS_CHANGED_ERROR = 3014;
        static final int RECHARGE_ORDER_NOT_EXSITS_ERROR = 3015;
        static final int USER_TRADE_PASSWORD_EXIST_ERROR = 3016;
        static final int USER_CREDIT_UNAVAILABLE = 3017;
        static final int BORROW_REMAINBALANCE_UNAVAILABLE = 3018;
        static final int USER_REDPACKET_USED_ERROR = 3026;
        static final int USER_WITHDRAW_NEED_BRANCHKBANKINFO = 3028;
        static final int OLDUSER_BUY_NEWTYPE_BORROW_ERROR = 3030;
        /** 存管短信验证码错误：充值、提现、开户、出借页面按此码重新弹出验证码框 */
        static final int DEPOSITORY_SMS_ERROR = 3031;
        static final int BORROW_AMOUNT_ZERO_ERROR = 3033;
        static final int COMPANY_WITHDRAW_LIMIT_ERROR = 3034;
        static final int CURRENT_USER_INVEST_LIMIT_ERROR = 3050;
        static final int CURRENT_USER_REDEMPTION_LIMIT_ERROR = 3054;
        static final int USER_CURRENT_REMAINBALANCE_UNAVAILABLE = 3055;
        static final int REDPACKET_NOT_AVAILABLE_FOR_BORROW = 3056;
        static final int REDPACKET_ENTRYAMOUNT_GT_AMOUNT = 3057;
        static final int NO_ENOUGH_BALANCE_FOR_REDEMPTION = 3058;
        static final int REDPACKET_NOT_UNUSED = 3061;
        static final int REDPACKET_ONLY_ONE = 3062;
        static final int BORROW_NOTIN_COLLECTION = 4001;
        static final int BORROW_NOT_EXIST_ERROR = 4002;
        static final int ACTIVITY_PARTAKEED = 5006;
        static final int PAY_WITHDRAW_UNAVAILABLE = 9002;

        private static final Map<Integer, String> MESSAGES = new HashMap<>();

        static {
            Object[] table = {
                FAILED, "失败", COMMON_ERROR, "系统繁忙，请稍后在试", PARAMETER_ERROR, "参数错误",
                NOT_LOGIN_ERROR, "用户未登录", VERIFYCODE_ERROR, "验证码错误", NO_PERMISSION, "您的权限不足",
                MOBILE_EXIST_ERROR, "手机号已经存在",
                USERNNAME_OR_PASSWORD_ERROR, "用户名或密码错误",
                LOGGER_ERROR_NUM_GT_FIVE, "连续登录失败次数超过5次,请30分钟后再试！",
                USER_OLD_PASSWORD_ERROR, "当前密码错误！", USER_SIGNIN_ERROR, "用户今天已经签到过",
                USER_REALNAME_AUTHED_ERROR, "该身份证已经实名认证过！",
                USER_REALNAME_NAME_NOT_MACTH_IDNO_ERROR, "身份认号码与姓名不符",
                USER_CARDNO_AUTHED_ERROR, "该卡号已认证", USER_IDENTITY_INFO_ERROR, "用户身份信息不正确",
                USER_PASSWORD_ERROR, "用户密码错误", MOBILE_NOT_EXIST_ERROR, "手机号不存在",
                MOBILE_NOT_EQ_CURUSER_ERROR, "手机号与当前用户注册的手机号不一致",
                USER_BANK_CARD_EXIST_ERROR, "您已经认证过银行卡", USER_PERSONCARDNO_NOT_EXIST, "身份证不存在",
                BANK_CARD_INVALID, "银行卡号格式错误", BANK_CARD_NOT_SUPPORT, "暂不支持此银行卡",
                BANK_CARD_NOT_EXIST, "银行卡不存在",
                USER_IDENTIY_AUTHED_ERROR, "该用户已经实名认证过！",
                REDEEM_EXPIRE_ERROR, "该兑换码已过期。", REDEEM_ALREADYUSED_ERROR, "该兑换码已被使用。",
                REDEEM_NON_EXISTENT_ERROR, "请输入正确的兑换码。", USER_NOT_PERSONAUTH_ERROR, "只有实名认证的用户才能兑换",
                USER_REDEEM_MAX_COUNT_ERROR, "兑换失败，同一批次兑换码只能兑换一次",
                USER_REALNAME_ERROR_NUM_GT_SPECIFY, "对不起，您的账户已被冻结并自动退出。详情请咨询400-0123-456",
                USER_OLD_TRADE_PASSWORD_ERROR, "当前支付密码错误", USER_BALANCE_UNAVAILABLE, "可用余额不足",
                USER_TRADE_PASSWORD_ERROR, "支付密码错误", USER_AMOUNT_LESSTHAN_ENTRY, "认购金额少于起始份额",
                USER_AMOUNT_MORETHAN_MAX, "认购金额多于上限份额",
                RECHARGE_ORDER_STATUS_CHANGED_ERROR, "充值订单状态已经发生变化！",
                RECHARGE_ORDER_NOT_EXSITS_ERROR, "充值订单不存在", USER_TRADE_PASSWORD_EXIST_ERROR, "支付密码已设置！",
                USER_CREDIT_UNAVAILABLE, "可用积分不足！", BORROW_REMAINBALANCE_UNAVAILABLE, "标的剩余金额不足",
                USER_REDPACKET_USED_ERROR, "抵用券不可使用！", USER_WITHDRAW_NEED_BRANCHKBANKINFO, "该卡需要支行信息",
                OLDUSER_BUY_NEWTYPE_BORROW_ERROR, "老用户不能购买新手标", DEPOSITORY_SMS_ERROR, "短信验证码错误",
                BORROW_AMOUNT_ZERO_ERROR, "出借金额不能为0", COMPANY_WITHDRAW_LIMIT_ERROR, "本月提现次数超过限制",
                CURRENT_USER_INVEST_LIMIT_ERROR, "超过该标允许用户申购的总额",
                CURRENT_USER_REDEMPTION_LIMIT_ERROR, "超过该标允许用户赎回的限额",
                USER_CURRENT_REMAINBALANCE_UNAVAILABLE, "用户可购买剩余额度不足",
                REDPACKET_NOT_AVAILABLE_FOR_BORROW, "此抵用券不能用于此类型产品",
                REDPACKET_ENTRYAMOUNT_GT_AMOUNT, "该抵用券不适用于出借金额低于抵用券起出借金额的交易",
                NO_ENOUGH_BALANCE_FOR_REDEMPTION, "赎回额度超过用户活期余额",
                REDPACKET_NOT_UNUSED, "此抵用券状态不是未使用", REDPACKET_ONLY_ONE, "只能使用一个红包",
                BORROW_NOTIN_COLLECTION, "产品不在募集期", BORROW_NOT_EXIST_ERROR, "产品不存在",
                ACTIVITY_PARTAKEED, "该活动只允许参加一次",
                PAY_WITHDRAW_UNAVAILABLE, "提现余额不足！",
            };
            for (int i = 0; i < table.length; i += 2) {
                MESSAGES.put((Integer) table[i], (String) table[i + 1]);
            }
        }

        final int code;

        ApiError(int code, String message) {
            super(message);
            this.code = code;
        }

        static ApiError of(int code) {
            return new ApiError(code, MESSAGES.getOrDefault(code, "失败"));
        }

        static ApiError failed(String message) {
            return new ApiError(FAILED, message);
        }

        @Override
        public synchronized Throwable fillInStackTrace() {
            return this;
        }
    }
}
