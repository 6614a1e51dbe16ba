// Stands in for the app's backend database: users, sessions, codes, products, holdings, coupons,
// mails and notices kept in memory, with a few seed products, help entries and notices.
package com.drarilix.stubserver;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class Store {

    static final long DAY = 24L * 3600 * 1000;
    static final SecureRandom RANDOM = new SecureRandom();

    private static Store instance = new Store();

    /** Idle time after which a token is refused with StubServer.TOKEN_EXPIRED. */
    public static long tokenTtlMillis = 7 * DAY;
    /** Newest client version; start/data offers an update to older clients. */
    public static String latestVersion = "1.0.0";
    /** Oldest client version still served; start/data makes older clients update. */
    public static String minVersion = "0";

    String webUrl = "http://127.0.0.1";

    final Map<String, User> usersByPhone = new LinkedHashMap<String, User>();
    final Map<String, Session> sessions = new HashMap<String, Session>();
    final Map<String, String> captchas = new HashMap<String, String>();
    final Map<String, SmsCode> smsCodes = new HashMap<String, SmsCode>();
    final List<Plan> plans = new ArrayList<Plan>();
    final List<Borrow> borrows = new ArrayList<Borrow>();
    final List<Debt> debts = new ArrayList<Debt>();
    final List<Notice> notices = new ArrayList<Notice>();
    final Map<String, String> helpModules = new LinkedHashMap<String, String>();
    final Map<String, List<String[]>> faqs = new HashMap<String, List<String[]>>();
    final Map<String, Order> orders = new HashMap<String, Order>();
    final Map<String, Runnable> webTickets = new HashMap<String, Runnable>();
    final List<String[]> feedback = new ArrayList<String[]>();
    final Map<String, String[]> banks = new LinkedHashMap<String, String[]>();
    private int nextId = 1000;

    static synchronized Store get() {
        return instance;
    }

    /** Drops all state and seeds afresh (the web address is kept). */
    public static synchronized void reset() {
        String web = instance.webUrl;
        instance = new Store();
        instance.webUrl = web;
    }

    /** The image-captcha text last drawn for a phone (for tests; the server log prints it too). */
    public static String captchaFor(String phone) {
        Store s = get();
        synchronized (s) {
            return s.captchas.get(phone == null ? "" : phone);
        }
    }

    /** The SMS code last sent to a phone or e-mail address (for tests; the server log prints it too). */
    public static String lastSmsCode(String phoneOrEmail) {
        Store s = get();
        synchronized (s) {
            SmsCode latest = null;
            for (SmsCode c : s.smsCodes.values()) {
                if (c.target.equals(phoneOrEmail) && (latest == null || c.sentAt >= latest.sentAt)) {
                    latest = c;
                }
            }
            return latest == null ? null : latest.code;
        }
    }

    /** Test hook for the paged product lists: adds count open borrows, each with one debt on sale. */
    public static void addOpenBorrows(int count) {
        Store s = get();
        synchronized (s) {
            for (int i = 0; i < count; i++) {
                String id = String.valueOf(s.nextId++);
                s.addBorrow(id, "周转借款" + id, "2", "10.00", 6, "100000", "100000", "赵先生", "经营周转");
                Debt d = new Debt();
                d.id = String.valueOf(s.nextId++);
                d.borrowId = id;
                d.investId = "";
                d.capital = new BigDecimal("1000.00");
                d.price = new BigDecimal("990.00");
                d.basePrice = new BigDecimal("980.00");
                d.remainPeriods = 6;
                d.publishedAt = System.currentTimeMillis();
                s.debts.add(d);
            }
        }
    }

    /** Test hook: takes every debt off sale. */
    public static void endDebtSales() {
        Store s = get();
        synchronized (s) {
            for (Debt d : s.debts) {
                d.status = "3";
            }
        }
    }

    // ---- model ----

    static class User {
        String id, phone, password, nickName, userName = "", email = "", headImg = "";
        boolean nameSet;
        boolean cgtOpened;
        String realName = "", idNo = "";
        Card card;
        String cardState = "0"; // 0 none, 1 bound, 2 unbinding
        BigDecimal balance = BigDecimal.ZERO.setScale(2);
        BigDecimal withdrawing = BigDecimal.ZERO.setScale(2);
        BigDecimal currentHold = BigDecimal.ZERO.setScale(2);
        BigDecimal currentGains = BigDecimal.ZERO.setScale(2);
        int freeWithdraws = 3;
        String address = "", pName = "", cName = "";
        String directedName = "", directedRelation = "", directedTel = "";
        byte[] avatar;
        final List<Tx> txs = new ArrayList<Tx>();
        final List<Investment> invests = new ArrayList<Investment>();
        final List<Coupon> coupons = new ArrayList<Coupon>();
        final List<Mail> mails = new ArrayList<Mail>();
        final Set<Integer> readNotices = new HashSet<Integer>();
        final List<byte[]> unbindImages = new ArrayList<byte[]>();
        final List<Object[]> pendingWithdrawals = new ArrayList<Object[]>(); // BigDecimal amount, Long at
        BigDecimal yesterdayGains = BigDecimal.ZERO.setScale(2);
        long currentAccruedTo;
        long oldPhoneVerifiedAt;
        boolean unbindChecked;
        long unbindRequestedAt;
        long registeredAt;
    }

    static class Card {
        String cardNo, bankCode, bankName, phone;
    }

    static class Session {
        User user;
        long lastUsed;
    }

    static class SmsCode {
        String target, code;
        long sentAt;
    }

    static class Tx {
        String type, amount, time, balance, desc;
    }

    static class Plan {
        String id, title, templateId, questionKey;
        BigDecimal yield, min, max, unit, total, remain;
        int lockPeriod;
        boolean isDay;
        long opensAt;
        final List<String[]> joins = new ArrayList<String[]>(); // userName, joinTime, amount, deviceType

        String status() {
            if (remain.signum() <= 0) {
                return "3";
            }
            return System.currentTimeMillis() < opensAt ? "-1" : "2";
        }
    }

    static class Borrow {
        String id, title, paymentMode, questionKey, realName, purpose;
        String borrowway = "1"; // 1 a person (marital status shown), 2 a company
        BigDecimal annualRate, amount, remain, lowest, unit;
        int deadLine;
        long publishedAt;
        final List<String[]> joins = new ArrayList<String[]>(); // inverstor, investAmount, investTime

        String status() {
            return remain.signum() > 0 ? "2" : "5";
        }

        boolean isDay() {
            return "3".equals(paymentMode);
        }
    }

    static class Debt {
        String id, borrowId, investId, status = "2"; // 2 on sale, 3 sold
        User seller; // null for a debt the platform sells
        BigDecimal price, basePrice, capital;
        int remainPeriods;
        long publishedAt;
    }

    static class Investment {
        String id, type, projId, title, tempId, webStatus = "1", tdprId, iscontinue = "2";
        String paymentMode = "2", couponDesc = "";
        BigDecimal amount, paid, rate, extraRate = BigDecimal.ZERO, interest, extraInterest = BigDecimal.ZERO;
        BigDecimal earned = BigDecimal.ZERO;
        int period;
        boolean isDay, debtOut;
        long time, endTime;
        final List<String[]> transfers = new ArrayList<String[]>(); // transferTime, discountPrice, feePrice, operate
    }

    static class Coupon {
        String id, type, status = "1", title = ""; // type 1 voucher, 2 red packet, 3 rate, 4 added value; status 1 unused, 0 used, 2 expired
        BigDecimal amount = BigDecimal.ZERO, minUse = BigDecimal.ZERO, rate = BigDecimal.ZERO, used = BigDecimal.ZERO;
        long getTime, validUntil;

        String liveStatus() {
            if ("1".equals(status) && System.currentTimeMillis() > validUntil) {
                return "2";
            }
            return status;
        }
    }

    static class Mail {
        String title, content, time;
        boolean read;
    }

    static class Notice {
        int id;
        String title, content, time, url;
    }

    static class Order {
        int status;
        Object result;
    }

    // ---- helpers ----

    synchronized String newId() {
        return String.valueOf(++nextId);
    }

    static String token() {
        return Long.toHexString(RANDOM.nextLong()) + Long.toHexString(RANDOM.nextLong());
    }

    static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(millis));
    }

    static String date(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(millis));
    }

    static String money(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    static String rate(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    static String maskPhone(String phone) {
        return phone.length() == 11 ? phone.substring(0, 3) + "****" + phone.substring(7) : phone;
    }

    static String maskCard(String no) {
        return no.length() > 4 ? "**** **** **** " + no.substring(no.length() - 4) : no;
    }

    /** Interest of an amount: by days on a 360-day year, else by months. */
    static BigDecimal interest(BigDecimal amount, BigDecimal ratePercent, int period, boolean isDay) {
        BigDecimal perYear = amount.multiply(ratePercent).divide(new BigDecimal(100), 10, RoundingMode.HALF_UP);
        BigDecimal factor = isDay ? new BigDecimal(period).divide(new BigDecimal(360), 10, RoundingMode.HALF_UP)
                : new BigDecimal(period).divide(new BigDecimal(12), 10, RoundingMode.HALF_UP);
        return perYear.multiply(factor).setScale(2, RoundingMode.HALF_UP);
    }

    User userForToken(String token) throws StubServer.Fail {
        Session s = token == null ? null : sessions.get(token);
        if (s == null) {
            if (token == null || token.isEmpty()) {
                throw new StubServer.Fail(StubServer.NOT_LOGGED_IN, "请先登录");
            }
            throw new StubServer.Fail(StubServer.TOKEN_EXPIRED, "登录已失效，请重新登录");
        }
        long now = System.currentTimeMillis();
        if (now - s.lastUsed > tokenTtlMillis) {
            sessions.remove(token);
            throw new StubServer.Fail(StubServer.TOKEN_EXPIRED, "登录已失效，请重新登录");
        }
        s.lastUsed = now;
        User u = s.user;
        if (!usersByPhone.containsValue(u)) {
            throw new StubServer.Fail(StubServer.TOKEN_EXPIRED, "登录已失效，请重新登录");
        }
        return u;
    }

    String login(User u) {
        Session s = new Session();
        s.user = u;
        s.lastUsed = System.currentTimeMillis();
        String token = token();
        sessions.put(token, s);
        return token;
    }

    void addTx(User u, String type, BigDecimal amount, String desc) {
        Tx t = new Tx();
        t.type = type;
        t.amount = (amount.signum() > 0 ? "+" : "") + money(amount);
        t.time = time(System.currentTimeMillis());
        t.balance = money(u.balance);
        t.desc = desc;
        u.txs.add(0, t);
    }

    void mail(User u, String title, String content) {
        Mail m = new Mail();
        m.title = title;
        m.content = "<p>" + content + "</p>";
        m.time = time(System.currentTimeMillis());
        u.mails.add(0, m);
    }

    Coupon coupon(User u, String type, String title, BigDecimal amount, BigDecimal minUse, BigDecimal rate, int days) {
        Coupon c = new Coupon();
        c.id = newId();
        c.type = type;
        c.title = title;
        c.amount = amount;
        c.minUse = minUse;
        c.rate = rate;
        c.getTime = System.currentTimeMillis();
        c.validUntil = c.getTime + days * DAY;
        u.coupons.add(c);
        return c;
    }

    /** Gifts for a new user: a voucher pool, a red packet, a rate coupon and an added-value coupon. */
    void newUserGifts(User u) {
        coupon(u, "1", "注册代金券", new BigDecimal("20.00"), BigDecimal.ZERO, BigDecimal.ZERO, 30);
        coupon(u, "2", "新手红包", new BigDecimal("10.00"), new BigDecimal("1000.00"), BigDecimal.ZERO, 30);
        coupon(u, "2", "投资红包", new BigDecimal("50.00"), new BigDecimal("5000.00"), BigDecimal.ZERO, 30);
        coupon(u, "3", "加息券（1%）", BigDecimal.ZERO, BigDecimal.ZERO, new BigDecimal("1.00"), 30);
        coupon(u, "4", "增值券", new BigDecimal("5.00"), BigDecimal.ZERO, BigDecimal.ZERO, 30);
    }

    Plan plan(String id) throws StubServer.Fail {
        for (Plan p : plans) {
            if (p.id.equals(id)) {
                return p;
            }
        }
        throw new StubServer.Fail(1, "计划不存在");
    }

    Borrow borrow(String id) throws StubServer.Fail {
        for (Borrow b : borrows) {
            if (b.id.equals(id)) {
                return b;
            }
        }
        throw new StubServer.Fail(1, "借款项目不存在");
    }

    Debt debt(String id) throws StubServer.Fail {
        for (Debt d : debts) {
            if (d.id.equals(id)) {
                return d;
            }
        }
        throw new StubServer.Fail(1, "债权不存在");
    }

    Investment investment(User u, String id) throws StubServer.Fail {
        for (Investment i : u.invests) {
            if (i.id.equals(id)) {
                return i;
            }
        }
        throw new StubServer.Fail(1, "投资记录不存在");
    }

    // ---- seed ----

    private Store() {
        long now = System.currentTimeMillis();
        addPlan("1", "新手专享计划", "7", "1", "10.00", 7, true, "100", "10000", "100", "500000", now - DAY);
        addPlan("2", "稳盈计划3个月", "1", "1", "8.50", 3, false, "1000", "200000", "100", "1000000", now - DAY);
        addPlan("3", "稳盈计划6个月", "1", "1", "9.20", 6, false, "1000", "200000", "100", "1000000", now - DAY);
        addPlan("4", "稳盈计划12个月", "1", "1", "10.50", 12, false, "1000", "500000", "100", "2000000", now + 2 * 3600 * 1000L);

        addBorrow("101", "车辆周转借款A001", "1", "10.80", 6, "200000", "20000", "张先生", "车辆周转");
        addBorrow("102", "经营周转借款B002", "2", "12.00", 12, "500000", "500000", "李女士", "店铺经营");
        addBorrow("103", "短期周转借款C003", "3", "9.00", 30, "100000", "0", "王先生", "短期周转");
        borrows.get(1).borrowway = "2";

        Debt d = new Debt();
        d.id = "201";
        d.borrowId = "101";
        d.investId = "";
        d.capital = new BigDecimal("5000.00");
        d.price = new BigDecimal("4950.00");
        d.basePrice = new BigDecimal("4900.00");
        d.remainPeriods = 4;
        d.publishedAt = now - 3600 * 1000L;
        debts.add(d);

        helpModules.put("1", "新手指引");
        helpModules.put("2", "充值提现");
        helpModules.put("3", "投资理财");
        helpModules.put("4", "账户安全");
        faq("1", "如何注册？", "在登录页点击注册，输入手机号、图形验证码和短信验证码后设置登录密码即可。");
        faq("1", "什么是存管账户？", "存管账户由银行开立，投资前需要先开通存管账户并绑定银行卡。");
        faq("2", "充值有限额吗？", "单笔限额以所绑银行卡为准，可在充值页查看限额说明。");
        faq("2", "提现多久到账？", "提现申请成功后T+1个工作日到账，每月有免费提现次数，超出后收取0.2%手续费。");
        faq("3", "起投金额是多少？", "每个项目的起投金额与递增单位在购买页展示。");
        faq("3", "可以提前退出吗？", "计划类项目持有中可申请提前退出，借款类项目可通过债权转让退出。");
        faq("4", "忘记登录密码怎么办？", "在登录页点击忘记密码，通过短信验证码重置。");

        addNotice(1, "系统升级公告", "平台将于本周日凌晨进行系统升级，期间暂停服务。", now - 3 * DAY);
        addNotice(2, "新手专享计划上线", "新手专享计划年化10%，7天期，欢迎体验。", now - 2 * DAY);
        addNotice(3, "节假日充值提现安排", "节假日期间提现将顺延至节后首个工作日到账。", now - DAY);

        banks.put("ICBC", new String[]{"工商银行", "50000", "单笔5万，单日20万", "1"});
        banks.put("CCB", new String[]{"建设银行", "50000", "单笔5万，单日10万", "1"});
        banks.put("ABC", new String[]{"农业银行", "20000", "单笔2万，单日5万", "0"});
        banks.put("CMB", new String[]{"招商银行", "-1", "无限额", "0"});
    }

    private void addPlan(String id, String title, String templateId, String questionKey, String yield, int lock,
                         boolean isDay, String min, String max, String unit, String total, long opensAt) {
        Plan p = new Plan();
        p.id = id;
        p.title = title;
        p.templateId = templateId;
        p.questionKey = questionKey;
        p.yield = new BigDecimal(yield);
        p.lockPeriod = lock;
        p.isDay = isDay;
        p.min = new BigDecimal(min);
        p.max = new BigDecimal(max);
        p.unit = new BigDecimal(unit);
        p.total = new BigDecimal(total).setScale(2);
        p.remain = p.total;
        p.opensAt = opensAt;
        plans.add(p);
    }

    private void addBorrow(String id, String title, String mode, String rate, int deadLine, String amount,
                           String remain, String realName, String purpose) {
        Borrow b = new Borrow();
        b.id = id;
        b.title = title;
        b.paymentMode = mode;
        b.annualRate = new BigDecimal(rate);
        b.deadLine = deadLine;
        b.amount = new BigDecimal(amount).setScale(2);
        b.remain = new BigDecimal(remain).setScale(2);
        b.lowest = new BigDecimal("100");
        b.unit = new BigDecimal("100");
        b.questionKey = "3";
        b.realName = realName;
        b.purpose = purpose;
        b.publishedAt = System.currentTimeMillis() - 2 * DAY;
        borrows.add(b);
    }

    private void faq(String module, String q, String a) {
        List<String[]> list = faqs.get(module);
        if (list == null) {
            list = new ArrayList<String[]>();
            faqs.put(module, list);
        }
        list.add(new String[]{q, "<p>" + a + "</p>"});
    }

    private void addNotice(int id, String title, String content, long at) {
        Notice n = new Notice();
        n.id = id;
        n.title = title;
        n.content = "<p>" + content + "</p>";
        n.time = time(at);
        n.url = "";
        notices.add(0, n);
    }
}
