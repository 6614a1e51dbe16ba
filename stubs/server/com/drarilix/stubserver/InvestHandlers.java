// Stands in for the app's backend: holdings and their details, early exit, auto-reinvest, debt
// transfer, repayments, maturity payouts and the added-value coupons used on a holding.
package com.drarilix.stubserver;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;

import static com.drarilix.stubserver.StubServer.Fail;
import static com.drarilix.stubserver.StubServer.Handler;
import static com.drarilix.stubserver.StubServer.Req;
import static com.drarilix.stubserver.StubServer.obj;
import static com.drarilix.stubserver.StubServer.route;

class InvestHandlers {

    static final BigDecimal EXIT_FEE_RATE = new BigDecimal("0.005");
    static final BigDecimal TRANSFER_FEE_RATE = new BigDecimal("0.005");
    static final int MIN_DISCOUNT = 90, MAX_DISCOUNT = 100;

    static Store s() {
        return Store.get();
    }

    static void register() {
        route("assets/myInvestAll", holdings(null));
        route("assets/myInvestPlan", holdings("1"));
        route("assets/myInvestBorrow", holdings("2"));
        route("assets/userInvestDetail", new Handler() {
            public Object handle(Req r) throws Fail {
                Store.User u = r.user();
                Store.Investment i = s().investment(u, r.p("investId"));
                boolean plan = "1".equals(i.type);
                List<Object> transfers = new ArrayList<Object>();
                for (String[] t : i.transfers) {
                    transfers.add(obj("transferTime", t[0], "discountPrice", t[1], "feePrice", t[2], "operate", t[3]));
                }
                String questionKey = plan ? s().plan(i.projId).questionKey : s().borrow(i.projId).questionKey;
                return obj("activityInterest", "0.00", "debtTransferDetails", transfers, "questionKey", questionKey,
                        "isOpen", "1".equals(i.iscontinue) ? "1" : "0", "allowStatus", plan && "1".equals(i.webStatus) ? "1" : "0",
                        "annualRate", rateText(i), "btn1", "提前退出", "btn2", "债权转让", "endTime", Store.date(i.endTime),
                        "exitDesc", plan ? "提前退出收取本金" + EXIT_FEE_RATE.movePointRight(2).stripTrailingZeros().toPlainString()
                                + "%手续费" : "可通过债权转让退出",
                        "exitFlag", "1".equals(i.webStatus) ? "0" : "1", "expInterest", Store.money(i.interest),
                        "investAmount", Store.money(i.amount), "investTime", Store.time(i.time), "iscontinue", i.iscontinue,
                        "ivstInterest", Store.money(i.interest),
                        "jxqInterest", plan ? Store.money(i.extraInterest) : Store.money(i.amount.add(i.interest).add(i.extraInterest)),
                        "lockPeriod", ProductHandlers.period(i.period, i.isDay), "paymentMode", ProductHandlers.paymentModeDesc(i.paymentMode),
                        "protocolLink", s().webUrl + "/page/protocol", "tdprId", i.tdprId, "webStatus", i.webStatus);
            }
        });
        route("assets/planExitPage", new Handler() {
            public Object handle(Req r) throws Fail {
                final Store.User u = r.user();
                final Store.Investment i = s().investment(u, r.p("investId"));
                if (!"1".equals(i.type) || !"1".equals(i.webStatus)) {
                    throw new Fail(1, "该投资当前不能提前退出");
                }
                int days = (int) ((System.currentTimeMillis() - i.time) / Store.DAY);
                final BigDecimal earned = Store.interest(i.amount, i.rate, days, true);
                final BigDecimal fee = i.amount.multiply(EXIT_FEE_RATE).setScale(2, RoundingMode.HALF_UP);
                final BigDecimal back = i.amount.add(earned).subtract(fee);
                String ticket = Store.token();
                s().webTickets.put(ticket, new Runnable() {
                    public void run() {
                        if ("1".equals(i.webStatus)) {
                            i.webStatus = "4";
                            i.earned = earned.subtract(fee);
                            u.balance = u.balance.add(back);
                            s().addTx(u, "3", back, "提前退出" + i.title);
                            s().mail(u, "提前退出成功", i.title + "已退出，￥" + Store.money(back) + "已回到账户余额。");
                        }
                    }
                });
                return obj("backMoney", Store.money(back), "earnInterest", Store.money(earned),
                        "holdTime", String.valueOf(days), "tips", "提前退出将收取本金0.5%的手续费￥" + Store.money(fee),
                        "title", i.title, "url", s().webUrl + "/page/protocol",
                        "cgtData", WebPages.confirmPage("提前退出", "确认退出" + i.title + "，预计回款￥" + Store.money(back) + "。",
                                s().webUrl + "/cgt/confirm?ticket=" + ticket));
            }
        });
        route("invest/changePlanStatus", new Handler() {
            public Object handle(Req r) throws Fail {
                Store.User u = r.user();
                String type = r.p("type");
                for (Store.Investment i : u.invests) {
                    if (i.tdprId.equals(r.p("tdprId"))) {
                        if (!"1".equals(i.type) || !"1".equals(i.webStatus)) {
                            throw new Fail(1, "该投资当前不能设置续投");
                        }
                        if (!"1".equals(type) && !"2".equals(type)) {
                            throw new Fail(1, "参数错误");
                        }
                        i.iscontinue = type;
                        r.msg = "1".equals(type) ? "已开启续投" : "已关闭续投";
                        return null;
                    }
                }
                throw new Fail(1, "投资记录不存在");
            }
        });
        route("invest/clickAssignmentDebt", new Handler() {
            public Object handle(Req r) throws Fail {
                Store.User u = r.user();
                Store.Investment i = transferable(u, r.p("investId"));
                return obj("assignmentEPercent", String.valueOf(MAX_DISCOUNT), "assignmentSPercent", String.valueOf(MIN_DISCOUNT),
                        "remainBorrowLimit", remainPeriods(i) + (i.isDay ? "天" : "个月"),
                        "waitCapital", Store.money(i.amount), "waitInterest", Store.money(i.interest.add(i.extraInterest)));
            }
        });
        route("invest/assignmentDebtNext", new Handler() {
            public Object handle(Req r) throws Fail {
                Store.User u = r.user();
                Store.Investment i = transferable(u, r.p("investId"));
                BigDecimal[] p = transferPrice(i, r.p("discount"));
                return obj("assignmentPrice", Store.money(p[0]), "assignmentProtocol", s().webUrl + "/page/protocol",
                        "factMoney", Store.money(p[0].subtract(p[1])),
                        "loseMoney", Store.money(i.amount.subtract(p[0]).add(i.interest).add(i.extraInterest)),
                        "manageFee", Store.money(p[1]));
            }
        });
        route("invest/assignmentDebt", new Handler() {
            public Object handle(Req r) throws Fail {
                Store.User u = r.user();
                Store.Investment i = transferable(u, r.p("investId"));
                BigDecimal[] p = transferPrice(i, r.p("discount"));
                Store.Debt d = new Store.Debt();
                d.id = s().newId();
                d.borrowId = i.projId;
                d.investId = i.id;
                d.seller = u;
                d.capital = i.amount;
                d.price = p[0];
                d.basePrice = p[0];
                d.remainPeriods = remainPeriods(i);
                d.publishedAt = System.currentTimeMillis();
                s().debts.add(0, d);
                i.webStatus = "3";
                i.transfers.add(new String[]{Store.time(d.publishedAt), Store.money(p[0]), Store.money(p[1]), "转让中"});
                r.msg = "债权转让已发布";
                return obj("cgtData", WebPages.depository("债权转让已发布", i.title + "以￥" + Store.money(p[0])
                        + "挂牌转让，成交后资金将转入账户余额。"));
            }
        });
        route("assets/myRepayment", new Handler() {
            public Object handle(Req r) throws Fail {
                Store.User u = r.user();
                TreeMap<String, List<Store.Investment>> byMonth = dueByMonth(u);
                List<String> years = new ArrayList<String>(new TreeSet<String>(yearsOf(byMonth)));
                String first = byMonth.isEmpty() ? month(System.currentTimeMillis()) : byMonth.firstKey();
                String last = byMonth.isEmpty() ? first : byMonth.lastKey();
                return obj("firstMonth", first, "lastMonth", last, "monthRepayment", monthRepayment(byMonth, first),
                        "repaymentAmount", repaymentAmount(u, null, null), "years", years);
            }
        });
        route("assets/repaymentByMonth", new Handler() {
            public Object handle(Req r) throws Fail {
                Store.User u = r.user();
                String m = r.p("startDate").length() >= 7 ? r.p("startDate").substring(0, 7) : month(System.currentTimeMillis());
                return obj("monthRepayment", monthRepayment(dueByMonth(u), m));
            }
        });
        route("assets/filterRepayment", new Handler() {
            public Object handle(Req r) throws Fail {
                Store.User u = r.user();
                String from = r.p("startDate"), to = r.p("endDate");
                List<Object> months = new ArrayList<Object>();
                for (Map.Entry<String, List<Store.Investment>> e : dueByMonth(u).entrySet()) {
                    for (Store.Investment i : e.getValue()) {
                        String day = Store.date(i.endTime);
                        if (inRange(day, from, to)) {
                            months.add(obj("repayYear", day.substring(0, 4), "repayDate", day.substring(5),
                                    "dayRepayItems", dayItems(i)));
                        }
                    }
                }
                return obj("repaymentAmount", repaymentAmount(u, from, to), "monthRepayItems", months);
            }
        });
        route("assets/couponRed", new Handler() {
            public Object handle(Req r) throws Fail {
                // Flags, not counts: "1" while the user holds an unused coupon of the kind (the app shows a dot), else "0".
                int[] n = ProductHandlers.couponCounts(r.user());
                return obj("djqRed", n[1] > 0 ? "1" : "0", "jxqRed", n[3] > 0 ? "1" : "0", "tzhbRed", n[2] > 0 ? "1" : "0",
                        "zzqRed", n[4] > 0 ? "1" : "0");
            }
        });
        route("assets/myArticleProjectList", new Handler() {
            public Object handle(Req r) throws Fail {
                Store.User u = r.user();
                List<Store.Investment> held = new ArrayList<Store.Investment>();
                for (Store.Investment i : u.invests) {
                    if ("1".equals(i.webStatus)) {
                        held.add(i);
                    }
                }
                List<Object> list = new ArrayList<Object>();
                for (Store.Investment i : StubServer.slice(held, r.page(), 10)) {
                    long days = Math.max(0, (i.endTime - System.currentTimeMillis()) / Store.DAY);
                    list.add(obj("title", i.title, "amount", Store.money(i.amount), "leftDeadLine", days + "天",
                            "annualRate", rateText(i), "interest", Store.money(i.interest.add(i.extraInterest)),
                            "investTime", Store.date(i.time), "paymentMode", ProductHandlers.paymentModeDesc(i.paymentMode),
                            "investId", i.id, "prizeType", r.p("prizeType"), "pType", i.type, "vId", r.p("vId")));
                }
                return obj("articleProjList", list, "pageEntity", StubServer.pageEntity(held.size(), 10));
            }
        });
        route("assets/exeZzq", new Handler() {
            public Object handle(Req r) throws Fail {
                Store.User u = r.user();
                Store.Investment i = s().investment(u, r.p("investId"));
                if (!"1".equals(i.webStatus)) {
                    throw new Fail(1, "该投资当前不能使用增值券");
                }
                for (Store.Coupon c : u.coupons) {
                    if (c.id.equals(r.p("vId")) && "4".equals(c.type)) {
                        if (!"1".equals(c.liveStatus())) {
                            throw new Fail(1, "增值券已使用或已过期");
                        }
                        c.status = "0";
                        i.extraInterest = i.extraInterest.add(c.amount);
                        i.couponDesc = (i.couponDesc.isEmpty() ? "" : i.couponDesc + "，") + "增值券￥" + Store.money(c.amount);
                        r.msg = "增值券使用成功";
                        return null;
                    }
                }
                throw new Fail(1, "增值券不存在");
            }
        });
    }

    // ---- holdings ----

    static Handler holdings(final String kind) {
        return new Handler() {
            public Object handle(Req r) throws Fail {
                Store.User u = r.user();
                List<Store.Investment> list = new ArrayList<Store.Investment>();
                // Due: principal and interest still to come; received: what ended holdings paid back, as principal and gain.
                BigDecimal due = BigDecimal.ZERO, receivedPrincipal = BigDecimal.ZERO, receivedInterest = BigDecimal.ZERO;
                for (Store.Investment i : u.invests) {
                    boolean isPlan = "1".equals(i.type);
                    if (kind == null || "1".equals(kind) == isPlan) {
                        list.add(i);
                        if (!"4".equals(i.webStatus)) {
                            due = due.add(i.amount).add(i.interest).add(i.extraInterest);
                        } else {
                            receivedPrincipal = receivedPrincipal.add(i.paid);
                            receivedInterest = receivedInterest.add(i.earned);
                        }
                    }
                }
                List<Object> items = new ArrayList<Object>();
                for (Store.Investment i : StubServer.slice(list, r.page(), 10)) {
                    Map<String, Object> item = obj("annualRate", rateText(i), "endTime", Store.date(i.endTime),
                            "investAmount", Store.money(i.amount), "investId", i.id,
                            "investType", "1".equals(i.type) ? "1" : "2", "title", i.title, "webStatus", i.webStatus);
                    if ("1".equals(kind)) {
                        item.put("lockPeriod", ProductHandlers.period(i.period, i.isDay));
                    } else {
                        item.put("isDebtOut", i.debtOut ? "1" : "0");
                    }
                    item.put("projId", i.projId);
                    item.put("tempId", i.tempId);
                    items.add(item);
                }
                return obj("assetsInvestUserWaitMoneyEntity", obj("amount", Store.money(due),
                                "waitAllMoney", Store.money(receivedPrincipal), "waitInterest", Store.money(receivedInterest)),
                        "pageEntity", StubServer.pageEntity(list.size(), 10), "assetsInvestResultEntity", items);
            }
        };
    }

    static Store.Investment newInvestment(Store.User u, String type, String projId, String title, String tempId,
                                          BigDecimal amount, BigDecimal rate, int period, boolean isDay, String paymentMode) {
        Store.Investment i = new Store.Investment();
        i.id = s().newId();
        i.type = type;
        i.projId = projId;
        i.title = title;
        i.tempId = tempId;
        i.amount = amount;
        i.paid = amount;
        i.rate = rate;
        i.period = period;
        i.isDay = isDay;
        i.paymentMode = paymentMode;
        i.tdprId = "td" + i.id;
        start(i, System.currentTimeMillis());
        u.invests.add(0, i);
        return i;
    }

    /** Interest starts now and the holding ends after its period. */
    static void start(Store.Investment i, long now) {
        i.time = now;
        i.endTime = end(now, i.period, i.isDay);
        i.interest = Store.interest(i.amount, i.rate, i.period, i.isDay);
        if (i.extraRate.signum() > 0) {
            i.extraInterest = Store.interest(i.amount, i.extraRate, i.period, i.isDay);
        }
    }

    static long end(long from, int period, boolean isDay) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(from);
        c.add(isDay ? Calendar.DAY_OF_MONTH : Calendar.MONTH, period);
        return c.getTimeInMillis();
    }

    /** A full loan starts its holders' interest (they leave the "auditing" state). */
    static void borrowFull(Store.Borrow b) {
        long now = System.currentTimeMillis();
        for (Store.User u : s().usersByPhone.values()) {
            for (Store.Investment i : u.invests) {
                if ("2".equals(i.type) && b.id.equals(i.projId) && "2".equals(i.webStatus)) {
                    i.webStatus = "1";
                    start(i, now);
                    s().mail(u, "项目满标", b.title + "已满标，开始计息。");
                }
            }
        }
    }

    /** Pays the seller of a sold debt and closes its holding. */
    static void debtSold(Store.Debt d) {
        d.status = "3";
        Store.User seller = d.seller;
        if (seller == null) {
            return;
        }
        for (Store.Investment i : seller.invests) {
            if (i.id.equals(d.investId)) {
                BigDecimal fee = d.price.multiply(TRANSFER_FEE_RATE).setScale(2, RoundingMode.HALF_UP);
                BigDecimal net = d.price.subtract(fee);
                i.webStatus = "4";
                i.debtOut = true;
                i.earned = net.subtract(i.paid);
                seller.balance = seller.balance.add(net);
                s().addTx(seller, "3", net, "债权转让回款");
                i.transfers.add(new String[]{Store.time(System.currentTimeMillis()), Store.money(d.price), Store.money(fee), "转让成功"});
                s().mail(seller, "债权转让成功", i.title + "已转让成功，￥" + Store.money(net) + "已转入账户余额。");
            }
        }
    }

    /** Pays out holdings whose end date has passed (principal and interest back to the balance). */
    static void mature(Store.User u, long now) {
        for (Store.Investment i : u.invests) {
            if (("1".equals(i.webStatus) || "3".equals(i.webStatus)) && now >= i.endTime) {
                for (Store.Debt d : s().debts) {
                    if (i.id.equals(d.investId) && "2".equals(d.status)) {
                        d.status = "4";
                    }
                }
                BigDecimal interest = i.interest.add(i.extraInterest);
                BigDecimal payout = i.amount.add(interest);
                i.webStatus = "4";
                i.earned = payout.subtract(i.paid);
                u.balance = u.balance.add(payout);
                s().addTx(u, "3", payout, "回款" + i.title);
                s().mail(u, "回款到账", i.title + "已到期，本息￥" + Store.money(payout) + "已回到账户余额。");
            }
        }
    }

    static Store.Investment transferable(Store.User u, String investId) throws Fail {
        Store.Investment i = s().investment(u, investId);
        if ("1".equals(i.type)) {
            throw new Fail(1, "计划类项目请使用提前退出");
        }
        if ("2".equals(i.webStatus)) {
            throw new Fail(1, "项目满标计息后才可转让");
        }
        if (!"1".equals(i.webStatus)) {
            throw new Fail(1, "该投资当前不能转让");
        }
        return i;
    }

    /** Price = principal × discount%, and the platform's fee on it. */
    static BigDecimal[] transferPrice(Store.Investment i, String discountText) throws Fail {
        BigDecimal discount;
        try {
            discount = new BigDecimal(discountText);
        } catch (NumberFormatException e) {
            throw new Fail(1, "请输入转让比例");
        }
        if (discount.compareTo(new BigDecimal(MIN_DISCOUNT)) < 0 || discount.compareTo(new BigDecimal(MAX_DISCOUNT)) > 0) {
            throw new Fail(1, "转让比例须在" + MIN_DISCOUNT + "~" + MAX_DISCOUNT + "之间");
        }
        BigDecimal price = i.amount.multiply(discount).divide(new BigDecimal(100), 2, RoundingMode.HALF_UP);
        return new BigDecimal[]{price, price.multiply(TRANSFER_FEE_RATE).setScale(2, RoundingMode.HALF_UP)};
    }

    static int remainPeriods(Store.Investment i) {
        long left = Math.max(0, i.endTime - System.currentTimeMillis());
        return i.isDay ? (int) Math.max(1, (left + Store.DAY - 1) / Store.DAY)
                : (int) Math.max(1, Math.round(left / (30.0 * Store.DAY)));
    }

    static String rateText(Store.Investment i) {
        return Store.rate(i.rate) + "%" + (i.extraRate.signum() > 0 ? "+" + Store.rate(i.extraRate) + "%" : "");
    }

    /** Repayment plan of a loan: period number, date, principal+interest, interest, status "1" due / "2" repaid. */
    static List<Object[]> schedule(Store.Borrow b) {
        List<Object[]> rows = new ArrayList<Object[]>();
        long start = b.publishedAt + 7 * Store.DAY;
        int periods = b.isDay() ? 1 : b.deadLine;
        BigDecimal sold = b.amount.subtract(b.remain);
        BigDecimal total = Store.interest(sold, b.annualRate, b.deadLine, b.isDay());
        for (int k = 1; k <= periods; k++) {
            long date = b.isDay() ? end(start, b.deadLine, true) : end(start, k, false);
            BigDecimal interest = total.divide(new BigDecimal(periods), 2, RoundingMode.HALF_UP);
            BigDecimal principal = "1".equals(b.paymentMode) ? sold.divide(new BigDecimal(periods), 2, RoundingMode.HALF_UP)
                    : k == periods ? sold : BigDecimal.ZERO;
            rows.add(new Object[]{String.valueOf(k), Store.date(date), Store.money(principal.add(interest)),
                    Store.money(interest), date < System.currentTimeMillis() ? "2" : "1"});
        }
        return rows;
    }

    // ---- repayments (one payout per holding at its end date) ----

    static String month(long millis) {
        return Store.date(millis).substring(0, 7);
    }

    static TreeMap<String, List<Store.Investment>> dueByMonth(Store.User u) {
        TreeMap<String, List<Store.Investment>> map = new TreeMap<String, List<Store.Investment>>();
        for (Store.Investment i : u.invests) {
            if ("1".equals(i.webStatus) || "3".equals(i.webStatus)) {
                String m = month(i.endTime);
                if (!map.containsKey(m)) {
                    map.put(m, new ArrayList<Store.Investment>());
                }
                map.get(m).add(i);
            }
        }
        return map;
    }

    static List<String> yearsOf(TreeMap<String, List<Store.Investment>> byMonth) {
        List<String> years = new ArrayList<String>();
        for (String m : byMonth.keySet()) {
            years.add(m.substring(0, 4));
        }
        if (years.isEmpty()) {
            years.add(month(System.currentTimeMillis()).substring(0, 4));
        }
        return years;
    }

    static Map<String, Object> monthRepayment(TreeMap<String, List<Store.Investment>> byMonth, String month) {
        List<Object> items = new ArrayList<Object>();
        BigDecimal sum = BigDecimal.ZERO;
        List<Store.Investment> due = byMonth.get(month);
        if (due != null) {
            for (Store.Investment i : due) {
                String day = Store.date(i.endTime);
                sum = sum.add(i.amount).add(i.interest).add(i.extraInterest);
                items.add(obj("repayDate", day.substring(5), "repayYear", day.substring(0, 4), "dayRepayItems", dayItems(i)));
            }
        }
        return obj("monthRepayAmount", Store.money(sum), "monthRepayItems", items);
    }

    static List<Object> dayItems(Store.Investment i) {
        List<Object> list = new ArrayList<Object>();
        list.add(obj("repayAmount", Store.money(i.amount.add(i.interest).add(i.extraInterest)),
                "repayDesc", i.title + " 本金￥" + Store.money(i.amount) + " 利息￥" + Store.money(i.interest.add(i.extraInterest))));
        return list;
    }

    /** A yyyy-MM-dd day within from..to, each yyyy-MM or yyyy-MM-dd or empty (open). */
    static boolean inRange(String day, String from, String to) {
        return (from == null || from.isEmpty() || day.compareTo(from) >= 0)
                && (to == null || to.isEmpty() || day.substring(0, Math.min(day.length(), to.length())).compareTo(to) <= 0);
    }

    static Map<String, Object> repaymentAmount(Store.User u, String from, String to) {
        BigDecimal principal = BigDecimal.ZERO, interest = BigDecimal.ZERO;
        for (Store.Investment i : u.invests) {
            if ("1".equals(i.webStatus) || "3".equals(i.webStatus)) {
                if (inRange(Store.date(i.endTime), from, to)) {
                    principal = principal.add(i.amount);
                    interest = interest.add(i.interest).add(i.extraInterest);
                }
            }
        }
        return obj("waitPrincipal", Store.money(principal), "waitInterest", Store.money(interest),
                "waitAmount", Store.money(principal.add(interest)));
    }
}
