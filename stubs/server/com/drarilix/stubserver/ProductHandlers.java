// Stands in for the app's backend: the home page, plan ("finance/*"), borrow ("borrow/*") and debt
// ("debt/*") products with paging and sorting, coupons, and buying with the gated status codes the
// app routes on (30/33/34 account and card, 42 balance short, 43 over the remaining amount).
package com.drarilix.stubserver;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static com.drarilix.stubserver.StubServer.Fail;
import static com.drarilix.stubserver.StubServer.Handler;
import static com.drarilix.stubserver.StubServer.Req;
import static com.drarilix.stubserver.StubServer.obj;
import static com.drarilix.stubserver.StubServer.route;

class ProductHandlers {

    /** One voucher yuan may be used per this many yuan invested. */
    static final BigDecimal VOUCHER_UNIT = new BigDecimal("100");

    static Store s() {
        return Store.get();
    }

    static void register() {
        Handler home = new Handler() {
            public Object handle(Req r) {
                Store.User u = r.userOrNull();
                String web = s().webUrl;
                List<Object> modules = new ArrayList<Object>();
                String[][] mods = {{"bank"}, {"risk"}, {"security"}, {"qualification"}};
                for (String[] m : mods) {
                    modules.add(obj("link", web + "/page/" + m[0]));
                }
                List<Object> icons = new ArrayList<Object>();
                icons.add(obj("link", web + "/page/newcomer"));
                icons.add(obj("link", web + "/register.html?id=" + (u == null ? "" : u.phone)));
                List<Object> banners = new ArrayList<Object>();
                banners.add(obj("imagePath", web + "/img/banner1.png", "bannerLink", web + "/page/newcomer",
                        "isLogin", "0", "isShare", "0", "shareId", "0"));
                banners.add(obj("imagePath", web + "/img/banner2.png", "bannerLink", web + "/register.html?id="
                        + (u == null ? "" : u.phone), "isLogin", "1", "isShare", "1", "shareId", "1"));
                List<Object> planList = new ArrayList<Object>();
                for (Store.Plan p : s().plans) {
                    planList.add(obj("planId", p.id, "title", p.title, "yield", Store.rate(p.yield),
                            "maxAmount", num(p.max), "lockPeriod", period(p.lockPeriod, p.isDay)));
                }
                int coupons = 0;
                boolean gifts = false;
                if (u != null) {
                    for (Store.Coupon c : u.coupons) {
                        gifts = true;
                        if ("1".equals(c.liveStatus())) {
                            coupons++;
                        }
                    }
                }
                return obj("moduleList", modules, "iconListBeen", icons, "bannerList", banners,
                        "discountsNum", String.valueOf(coupons), "isGetNewcomerGift", gifts ? 1 : 0,
                        "isNewUser", u == null || u.invests.isEmpty() ? 1 : 0, "planList", planList);
            }
        };
        route("find/index", home);
        route("find/icon", home);
        route("finance/index", new Handler() {
            public Object handle(Req r) {
                // One row a product: the novice plan on top (it opens its confirm screen), then the plan
                // series (projectId "-1": the plan list), the scattered loans (the borrow list) and the
                // debts on sale (the debt tab).
                List<Object> list = new ArrayList<Object>();
                List<Store.Plan> series = new ArrayList<Store.Plan>();
                for (Store.Plan p : s().plans) {
                    if ("7".equals(p.templateId)) {
                        list.add(0, indexRow("1", p.id, p.templateId, p.title, "新手专享", Store.rate(p.yield),
                                period(p.lockPeriod, p.isDay), "1"));
                    } else {
                        series.add(p);
                    }
                }
                if (!series.isEmpty()) {
                    Store.Plan low = series.get(0), high = series.get(0);
                    for (Store.Plan p : series) {
                        low = p.yield.compareTo(low.yield) < 0 ? p : low;
                        high = p.yield.compareTo(high.yield) > 0 ? p : high;
                    }
                    list.add(indexRow("1", "-1", "", "稳盈计划", "稳健", Store.rate(low.yield) + "~" + Store.rate(high.yield),
                            low.lockPeriod + "~" + period(high.lockPeriod, high.isDay), "1"));
                }
                if (!s().borrows.isEmpty()) {
                    BigDecimal top = BigDecimal.ZERO;
                    for (Store.Borrow b : s().borrows) {
                        top = top.max(b.annualRate);
                    }
                    list.add(indexRow("2", "-1", "", "散标", s().borrows.get(0).purpose, Store.rate(top),
                            "共" + s().borrows.size() + "个项目", "0"));
                }
                int onSale = 0;
                BigDecimal debtTop = BigDecimal.ZERO;
                for (Store.Debt d : s().debts) {
                    if ("2".equals(d.status)) {
                        onSale++;
                        debtTop = debtTop.max(borrowOf(d).annualRate);
                    }
                }
                if (onSale > 0) {
                    list.add(indexRow("3", "-1", "", "债权转让", "债权转让", Store.rate(debtTop), "共" + onSale + "笔在售", "0"));
                }
                return obj("list", list);
            }
        });

        // ---- plans ----
        route("finance/planList", new Handler() {
            public Object handle(Req r) {
                List<Object> list = new ArrayList<Object>();
                for (Store.Plan p : s().plans) {
                    String status = p.status();
                    long countDown = Math.max(0, p.opensAt - System.currentTimeMillis());
                    list.add(obj("btnBottomText", "剩余" + num(p.remain) + "元",
                            "btnMiddleText", "2".equals(status) ? "立即投资" : "-1".equals(status) ? "即将开放" : "已售罄",
                            "btnTopText", period(p.lockPeriod, p.isDay), "templateId", p.templateId,
                            "countDown", String.valueOf(countDown), "hbStatus", "1", "hbTips", "可用红包", "planId", p.id,
                            "jxStatus", "0", "jxYield", "0", "lockPeriod", period(p.lockPeriod, p.isDay),
                            "remainAmount", Store.money(p.remain), "schedules", schedules(p.total, p.remain),
                            "status", status, "title", p.title, "yield", Store.rate(p.yield), "yieldText", "预期年化"));
                }
                return obj("list", list);
            }
        });
        route("finance/planInvestDetail", new Handler() {
            public Object handle(Req r) throws Fail {
                Store.Plan p = s().plan(r.p("planId"));
                Store.User u = r.userOrNull();
                int[] counts = couponCounts(u);
                String web = s().webUrl;
                return obj("questionKey", p.questionKey, "tzhbRed", String.valueOf(counts[2]),
                        "zzqRed", String.valueOf(counts[4]), "djqRed", String.valueOf(counts[1]), "planId", p.id,
                        "additionalLabel", "7".equals(p.templateId) ? web + "/img/label.png" : "", "planType", "1",
                        "totalYield", Store.rate(p.yield),
                        "countDown", String.valueOf(Math.max(0, p.opensAt - System.currentTimeMillis())),
                        "guaranteeUrl", web + "/page/security", "isDay", p.isDay ? "1" : "0", "jxStatus", "0",
                        "jxTips", "", "jxYield", "", "lockPeriod", String.valueOf(p.lockPeriod),
                        "lockPeriodText", period(p.lockPeriod, p.isDay), "maxAmount", num(p.max), "minAmount", num(p.min),
                        "protocolLink", web + "/page/protocol", "remainAmount", num(p.remain),
                        "remainAmountText", Store.money(p.remain), "repaymentType", "到期还本付息",
                        "safetyGuarantee", "风险保障金", "status", p.status(), "templateId", p.templateId,
                        "tips", "2".equals(p.status()) ? "立即投资" : "-1".equals(p.status()) ? "即将开放" : "已售罄",
                        "title", p.title, "unit", num(p.unit),
                        "usableSum", u == null ? "0.00" : Store.money(u.balance), "yhTips", "可使用红包、加息券、代金券",
                        "yield", Store.rate(p.yield));
            }
        });
        route("finance/planDetail", new Handler() {
            public Object handle(Req r) throws Fail {
                Store.Plan p = s().plan(r.p("planId"));
                List<Object> attached = new ArrayList<Object>();
                attached.add(obj("title", "投资范围", "content", "平台优质借款项目"));
                attached.add(obj("title", "风险提示", "content", "市场有风险，投资需谨慎"));
                return obj("lockPeriod", period(p.lockPeriod, p.isDay), "guaranteeWay", "风险保障金",
                        "gainsWay", "到期还本付息", "id", p.id, "investScope", "平台优质借款项目",
                        "investTime", Store.date(p.opensAt) + "起", "joinRate", "0%", "maxAmount", num(p.max),
                        "minAmount", num(p.min), "quitRate", "0.5%", "quitTime", "锁定期满自动退出",
                        "serviceRate", "0%", "title", p.title,
                        "attachedContent", obj("attachedList", attached, "desc", p.title + "，预期年化" + Store.rate(p.yield) + "%"));
            }
        });
        route("finance/planJoinRecord", new Handler() {
            public Object handle(Req r) throws Fail {
                Store.Plan p = s().plan(r.p("planId"));
                List<Object> records = new ArrayList<Object>();
                for (String[] j : StubServer.slice(p.joins, r.page(), 10)) {
                    records.add(obj("userName", j[0], "joinTime", j[1], "amount", j[2], "deviceType", j[3]));
                }
                return obj("records", records, "pageEntity", StubServer.pageEntity(p.joins.size(), 10));
            }
        });
        route("finance/planBuy", new Handler() {
            public Object handle(Req r) throws Fail {
                Store.User u = r.user();
                Store.Plan p = s().plan(r.p("planId"));
                BigDecimal amount = AccountHandlers.amount(r.p("joinAmount"));
                if (!u.cgtOpened) {
                    throw new Fail(30, "您尚未开通存管账户，请先开户", obj("cgt", AccountHandlers.cgt(u, "")));
                }
                if ("-1".equals(p.status())) {
                    throw new Fail(1, "该计划尚未开放");
                }
                if (p.remain.signum() <= 0) {
                    throw new Fail(1, "该计划已售罄");
                }
                if ("7".equals(p.templateId) && !u.invests.isEmpty()) {
                    throw new Fail(1, "新手专享计划仅限首次投资的用户");
                }
                limits(amount, p.remain, p.min, p.max, p.unit);
                Coupon coupon = coupon(u, r.p("ticketFlag"), r.p("voucherId"), amount, true);
                shortOfBalance(u, amount);

                u.balance = u.balance.subtract(amount);
                p.remain = p.remain.subtract(amount);
                s().addTx(u, "2", amount.negate(), "投资" + p.title);
                Store.Investment i = InvestHandlers.newInvestment(u, "1", p.id, p.title, p.templateId, amount,
                        p.yield, p.lockPeriod, p.isDay, "2");
                coupon.apply(u, i);
                p.joins.add(0, new String[]{Store.maskPhone(u.phone), Store.time(i.time), Store.money(amount), "5"});
                s().mail(u, "投资成功", "您已成功投资" + p.title + " ￥" + Store.money(amount) + "。");
                r.msg = "投资成功";
                return order(obj("codeKey", null, "realName", u.realName, "remainMoney", Store.money(p.remain),
                        "rechargeMoney", "0.00"));
            }
        });
        Handler orderStatus = new Handler() {
            public Object handle(Req r) throws Fail {
                r.user();
                Store.Order o = s().orders.get(r.p("codeKey"));
                if (o == null) {
                    throw new Fail(1, "订单不存在");
                }
                if (o.status != 0) {
                    throw new Fail(o.status, "投资失败", o.result);
                }
                r.msg = "投资成功";
                return o.result;
            }
        };
        route("finance/queryBuyPlanStatus", orderStatus);
        route("borrow/borrowBuyStatus", orderStatus);

        // ---- coupons ----
        Handler couponList = new Handler() {
            public Object handle(Req r) throws Fail {
                return couponList(r.user(), r.p("cardtype"), r.p("isused"), r.page());
            }
        };
        route("assets/assetsCouponListNew", couponList);
        route("assets/assetsCouponList", new Handler() {
            public Object handle(Req r) throws Fail {
                Store.User u = r.user();
                return obj("djqUnusedValue", Store.money(voucherPool(u)), "useUnit", num(VOUCHER_UNIT));
            }
        });
        route("assets/investPreferential", new Handler() {
            public Object handle(Req r) throws Fail {
                Store.User u = r.user();
                BigDecimal amount = AccountHandlers.amount(r.p("investAmount"));
                boolean plan = !"2".equals(r.p("type"));
                List<String> offers = new ArrayList<String>();
                BigDecimal voucher = voucherPool(u).min(amount.divide(VOUCHER_UNIT, 0, RoundingMode.DOWN));
                if (voucher.signum() > 0) {
                    offers.add("￥" + Store.money(voucher) + "代金券");
                }
                if (plan) {
                    for (Store.Coupon c : u.coupons) {
                        if ("1".equals(c.liveStatus()) && "2".equals(c.type) && amount.compareTo(c.minUse) >= 0) {
                            offers.add("￥" + Store.money(c.amount) + "红包");
                        } else if ("1".equals(c.liveStatus()) && "3".equals(c.type)) {
                            offers.add(Store.rate(c.rate) + "%加息券");
                        }
                    }
                }
                return obj("investAmount", Store.money(amount), "tipsStatus", offers.isEmpty() ? "0" : "1",
                        "tips", offers.isEmpty() ? "" : "您有可用优惠：" + join(offers) + "，是否使用？");
            }
        });

        // ---- borrows ----
        route("borrow/borrowList", new Handler() {
            public Object handle(Req r) {
                boolean disperse = r.has("order") || r.has("purpose");
                List<Store.Borrow> all = new ArrayList<Store.Borrow>(s().borrows);
                sortBorrows(all, r.p("order"), r.p("purpose"));
                int open = 0;
                for (Store.Borrow b : all) {
                    if ("2".equals(b.status())) {
                        open++;
                    }
                }
                List<Object> list = new ArrayList<Object>();
                for (Store.Borrow b : StubServer.slice(all, r.page(), 10)) {
                    String schedules = disperse ? ("2".equals(b.status()) ? "立即投资" : "已满标") : schedules(b.amount, b.remain);
                    list.add(obj("schedules", schedules, "borrowTitle", b.title, "borrowAmount", num(b.amount),
                            "annualRate", Store.rate(b.annualRate) + "%", "deadLine", period(b.deadLine, b.isDay()),
                            "borrowId", b.id, "fundraisingTime", Store.date(b.publishedAt + 7 * Store.DAY),
                            "paymentMode", b.paymentMode, "borrowstatus", b.status()));
                }
                return obj("pageEntity", StubServer.pageEntity(all.size(), 10), "borrowList", list,
                        "keshouNum", String.valueOf(open),
                        "nextBorrowDate", "下一批项目将于" + Store.date(System.currentTimeMillis() + Store.DAY) + " 10:00发布");
            }
        });
        route("borrow/borrowInvestRecords", new Handler() {
            public Object handle(Req r) throws Fail {
                Store.Borrow b = s().borrow(r.p("borrowId"));
                List<Object> list = new ArrayList<Object>();
                for (String[] j : StubServer.slice(b.joins, r.page(), 10)) {
                    list.add(obj("inverstor", j[0], "investAmount", j[1], "investTime", j[2]));
                }
                return obj("borrowInvestList", list, "pageEntity", StubServer.pageEntity(b.joins.size(), 10));
            }
        });
        route("borrow/borrowInvestPage", new Handler() {
            public Object handle(Req r) throws Fail {
                Store.Borrow b = s().borrow(r.p("borrowId"));
                Store.User u = r.userOrNull();
                String web = s().webUrl;
                return obj("questionKey", b.questionKey, "actiTips", "", "annualRate", Store.rate(b.annualRate) + "%",
                        "aqbz", "风险保障金", "borrowId", b.id, "borrowProtocolUrl", web + "/page/protocol",
                        "borrowStatus", "2".equals(b.status()) ? "2" : "5", "borrowTitle", b.title,
                        "deadLine", String.valueOf(b.deadLine), "deadLineDesc", period(b.deadLine, b.isDay()),
                        "defaultUnit", "1", "fundraisingTime", Store.date(b.publishedAt + 7 * Store.DAY),
                        "guaranteeUrl", web + "/page/security", "isDay", b.isDay() ? "1" : "0",
                        "isvoucher", "1", "lowestIvstAmount", num(b.lowest), "paymentMode", b.paymentMode,
                        "paymentModeDesc", paymentModeDesc(b.paymentMode), "propsNum", String.valueOf(couponCounts(u)[3]),
                        "remainingAmount", num(b.remain), "tips", "2".equals(b.status()) ? "立即投资" : "已满标",
                        "unit", num(b.unit), "usableAmount", u == null ? "0.00" : Store.money(u.balance));
            }
        });
        route("borrow/borrowDetail", new Handler() {
            public Object handle(Req r) throws Fail {
                Store.Borrow b = s().borrow(r.p("borrowId"));
                return borrowDetail(b);
            }
        });
        route("borrow/borrowBuy", new Handler() {
            public Object handle(Req r) throws Fail {
                Store.User u = r.user();
                Store.Borrow b = s().borrow(r.p("borrowId"));
                BigDecimal amount = AccountHandlers.amount(r.p("joinAmount"));
                if (!u.cgtOpened) {
                    throw new Fail(30, "您尚未开通存管账户，请先开户", obj("cgt", AccountHandlers.cgt(u, "")));
                }
                if (!"2".equals(b.status())) {
                    throw new Fail(1, "该项目已满标");
                }
                limits(amount, b.remain, b.lowest, null, b.unit);
                Coupon coupon = coupon(u, r.p("ticketFlag"), "", amount, false);
                shortOfBalance(u, amount);

                u.balance = u.balance.subtract(amount);
                b.remain = b.remain.subtract(amount);
                s().addTx(u, "2", amount.negate(), "投资" + b.title);
                Store.Investment i = InvestHandlers.newInvestment(u, "2", b.id, b.title, "", amount, b.annualRate,
                        b.deadLine, b.isDay(), b.paymentMode);
                i.webStatus = "2";
                coupon.apply(u, i);
                b.joins.add(0, new String[]{Store.maskPhone(u.phone), Store.money(amount), Store.time(i.time)});
                if (b.remain.signum() <= 0) {
                    InvestHandlers.borrowFull(b);
                }
                s().mail(u, "投资成功", "您已成功投资" + b.title + " ￥" + Store.money(amount) + "，满标复审后开始计息。");
                r.msg = "投资成功";
                return order(obj("codeKey", null, "rechargeMoney", "0.00", "remainMoney", Store.money(b.remain),
                        "surplusValue", Store.money(voucherPool(u)), "userAmount", Store.money(u.balance)));
            }
        });

        // ---- debts ----
        route("debt/findDebtList", new Handler() {
            public Object handle(Req r) throws Fail {
                List<Store.Debt> onSale = new ArrayList<Store.Debt>();
                for (Store.Debt d : s().debts) {
                    if ("2".equals(d.status)) {
                        onSale.add(d);
                    }
                }
                final String field = r.p("filed");
                final boolean desc = "DESC".equalsIgnoreCase(r.p("purpose"));
                if (!field.isEmpty()) {
                    Collections.sort(onSale, new Comparator<Store.Debt>() {
                        public int compare(Store.Debt a, Store.Debt b) {
                            int c = "deadline".equals(field) ? Integer.compare(a.remainPeriods, b.remainPeriods)
                                    : a.price.compareTo(b.price);
                            return desc ? -c : c;
                        }
                    });
                }
                List<Store.Debt> page = StubServer.slice(onSale, r.page(), 10);
                // 8301 means no debt at all; a page past the end is an empty page (the app's last-page rule)
                if (onSale.isEmpty()) {
                    throw new Fail(8301, "暂无转让中的债权");
                }
                List<Object> list = new ArrayList<Object>();
                for (Store.Debt d : page) {
                    Store.Borrow b = borrowOf(d);
                    list.add(obj("annualrate", Store.rate(b.annualRate) + "%", "auctionhighprice", Store.money(d.price),
                            "auctionmode", "一口价", "borrowId", b.id, "borrowtitle", b.title, "debtId", d.id,
                            "debtlimit", String.valueOf(d.remainPeriods), "debtlimitDesc", d.remainPeriods + "期",
                            "debtstatus", d.status));
                }
                return obj("pageEntity", StubServer.pageEntity(onSale.size(), 10), "debtEntityList", list,
                        "forSaleCount", String.valueOf(onSale.size()),
                        "nextPublishTime", Store.date(System.currentTimeMillis() + Store.DAY) + " 10:00");
            }
        });
        route("debt/findDebtInfo", new Handler() {
            public Object handle(Req r) throws Fail {
                Store.Debt d = s().debt(r.p("id"));
                Store.Borrow b = borrowOf(d);
                Store.User u = r.userOrNull();
                String web = s().webUrl;
                return obj("borrowId", b.id, "debtId", d.id, "debtProtocolUrl", web + "/page/protocol",
                        "isDay", b.isDay() ? "1" : "0", "payment", b.paymentMode,
                        "paymentMode", paymentModeDesc(b.paymentMode), "status", d.status, "tips", "2".equals(d.status) ? "立即购买" : "已售出",
                        "usableAmount", u == null ? "0.00" : Store.money(u.balance),
                        "annualRate", Store.rate(b.annualRate) + "%", "auctionHighPrice", Store.money(d.price),
                        "borrowTitle", b.title, "debtLimit", d.remainPeriods + "期", "aqbz", "风险保障金",
                        "auctionMode", "一口价", "questionKey", b.questionKey, "guaranteeUrl", web + "/page/security");
            }
        });
        route("debt/findDebtDetail", new Handler() {
            public Object handle(Req r) throws Fail {
                Store.Debt d = s().debt(r.p("id"));
                Store.Borrow b = borrowOf(d);
                return obj("childrennum", "1", "monthlyincome", "10000-20000", "workyear", "5年以上",
                        "debtlimit", d.remainPeriods + "期", "job", "经理", "zjaq", "风险保障金",
                        "auctionmode", Store.rate(b.annualRate), "companyline", "零售", "nativeplacename", "上海",
                        "worknativeplacename", "上海", "maritalstatus", "已婚", "debtsum", Store.money(d.capital),
                        "nickname", d.seller == null ? "平台" : Store.maskPhone(d.seller.phone), "companytype", "私营企业",
                        "auctionbaseprice", Store.money(d.basePrice), "age", "35",
                        "annualrate", Store.rate(b.annualRate) + "%", "auctionhighprice", Store.money(d.price),
                        "borrowDetail", b.title + "：" + b.purpose);
            }
        });
        route("debt/findRepaymentHistory", new Handler() {
            public Object handle(Req r) throws Fail {
                Store.Borrow b = s().borrow(r.p("borrowId"));
                List<Object[]> rows = InvestHandlers.schedule(b);
                List<Object> list = new ArrayList<Object>();
                for (Object[] row : StubServer.slice(rows, r.page(), 10)) {
                    list.add(obj("repayPeriod", row[0], "repayDate", row[1], "hasPI", row[2], "interest", row[3],
                            "repayStatus", row[4]));
                }
                return obj("epaymentHistoryrList", list, "pageEntity", StubServer.pageEntity(rows.size(), 10));
            }
        });
        route("debt/buyDebt", new Handler() {
            public Object handle(Req r) throws Fail {
                Store.User u = r.user();
                Store.Debt d = s().debt(r.p("id"));
                BigDecimal price = AccountHandlers.amount(r.p("auctionHighPrice"));
                if (!u.cgtOpened) {
                    throw new Fail(30, "您尚未开通存管账户，请先开户", obj("cgt", AccountHandlers.cgt(u, "")));
                }
                if (!"2".equals(d.status)) {
                    throw new Fail(1, "该债权已售出");
                }
                if (d.seller == u) {
                    throw new Fail(1, "不能购买自己转让的债权");
                }
                if (price.compareTo(d.price) != 0) {
                    throw new Fail(1, "债权价格已变动，请刷新后重试");
                }
                shortOfBalance(u, price);
                Store.Borrow b = borrowOf(d);
                u.balance = u.balance.subtract(price);
                s().addTx(u, "2", price.negate(), "购买债权" + b.title);
                Store.Investment i = InvestHandlers.newInvestment(u, "3", b.id, b.title + "（转让）", "", d.capital,
                        b.annualRate, d.remainPeriods, false, b.paymentMode);
                i.paid = price;
                InvestHandlers.debtSold(d);
                s().mail(u, "债权购买成功", "您已成功购买" + b.title + "的转让债权，价格￥" + Store.money(price) + "。");
                r.msg = "购买成功";
                return obj("btnTips", "已售出", "debtStatus", d.status, "realName", u.realName, "rechargeMoney", "0.00",
                        "usableSum", Store.money(u.balance), "cgt", AccountHandlers.cgt(u, ""));
            }
        });
    }

    // ---- shared rules ----

    /** Amount rules of the buy screens: min (unless taking the whole remainder), max, multiple of unit, 43 over the remainder. */
    static void limits(BigDecimal amount, BigDecimal remain, BigDecimal min, BigDecimal max, BigDecimal unit) throws Fail {
        if (amount.compareTo(remain) > 0) {
            throw new Fail(43, "剩余可投金额不足，仅剩￥" + Store.money(remain), obj("remainMoney", num(remain),
                    "rechargeMoney", "0.00"));
        }
        boolean whole = amount.compareTo(remain) == 0;
        if (amount.compareTo(min) < 0 && !whole) {
            throw new Fail(1, "起投金额为￥" + num(min));
        }
        if (max != null && amount.compareTo(max) > 0) {
            throw new Fail(1, "单笔最高可投￥" + num(max));
        }
        if (!whole && amount.remainder(unit).signum() != 0) {
            throw new Fail(1, "请输入" + num(unit) + "的整数倍金额");
        }
    }

    static void shortOfBalance(Store.User u, BigDecimal amount) throws Fail {
        if (amount.compareTo(u.balance) > 0) {
            BigDecimal shortfall = amount.subtract(u.balance);
            throw new Fail(42, "可用余额不足，还需充值￥" + Store.money(shortfall),
                    obj("rechargeMoney", Store.money(shortfall), "cgt", AccountHandlers.cgt(u, "")));
        }
    }

    /** A coupon chosen for a buy: checked before any money moves, applied after. */
    static class Coupon {
        String flag = "";
        Store.Coupon coupon;
        BigDecimal voucher = BigDecimal.ZERO;

        void apply(Store.User u, Store.Investment i) {
            if ("1".equals(flag) && voucher.signum() > 0) {
                BigDecimal left = voucher;
                for (Store.Coupon c : u.coupons) {
                    if ("1".equals(c.type) && "1".equals(c.liveStatus()) && left.signum() > 0) {
                        BigDecimal take = c.amount.subtract(c.used).min(left);
                        c.used = c.used.add(take);
                        left = left.subtract(take);
                        if (c.used.compareTo(c.amount) >= 0) {
                            c.status = "0";
                        }
                    }
                }
                u.balance = u.balance.add(voucher);
                Store.get().addTx(u, "5", voucher, "代金券返现");
                i.couponDesc = "代金券￥" + Store.money(voucher);
            } else if ("2".equals(flag)) {
                coupon.status = "0";
                u.balance = u.balance.add(coupon.amount);
                Store.get().addTx(u, "5", coupon.amount, "红包返现");
                i.couponDesc = "红包￥" + Store.money(coupon.amount);
            } else if ("3".equals(flag)) {
                coupon.status = "0";
                i.extraRate = coupon.rate;
                i.extraInterest = Store.interest(i.amount, coupon.rate, i.period, i.isDay);
                i.couponDesc = "加息" + Store.rate(coupon.rate) + "%";
            }
        }
    }

    static Coupon coupon(Store.User u, String flag, String id, BigDecimal amount, boolean plan) throws Fail {
        Coupon c = new Coupon();
        c.flag = flag;
        if ("1".equals(flag)) {
            c.voucher = voucherPool(u).min(amount.divide(VOUCHER_UNIT, 0, RoundingMode.DOWN));
            if (c.voucher.signum() <= 0) {
                throw new Fail(1, "没有可用的代金券");
            }
        } else if (plan && ("2".equals(flag) || "3".equals(flag))) {
            for (Store.Coupon x : u.coupons) {
                if (x.id.equals(id) && x.type.equals(flag)) {
                    c.coupon = x;
                }
            }
            if (c.coupon == null || !"1".equals(c.coupon.liveStatus())) {
                throw new Fail(1, "优惠券不可用");
            }
            if (amount.compareTo(c.coupon.minUse) < 0) {
                throw new Fail(1, "投资满￥" + num(c.coupon.minUse) + "才可使用该红包");
            }
        } else if (!flag.isEmpty() && !"0".equals(flag)) {
            throw new Fail(1, "该项目不支持此优惠");
        }
        return c;
    }

    static BigDecimal voucherPool(Store.User u) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Store.Coupon c : u.coupons) {
            if ("1".equals(c.type) && "1".equals(c.liveStatus())) {
                sum = sum.add(c.amount.subtract(c.used));
            }
        }
        return sum;
    }

    /** Unused coupons by type index 1..4 (voucher, red packet, rate, added value). */
    static int[] couponCounts(Store.User u) {
        int[] n = new int[5];
        if (u != null) {
            for (Store.Coupon c : u.coupons) {
                if ("1".equals(c.liveStatus())) {
                    n[Integer.parseInt(c.type)]++;
                }
            }
        }
        return n;
    }

    static Map<String, Object> couponList(Store.User u, String type, String isused, int page) {
        List<Store.Coupon> list = new ArrayList<Store.Coupon>();
        BigDecimal unused = BigDecimal.ZERO, used = BigDecimal.ZERO, expired = BigDecimal.ZERO;
        for (Store.Coupon c : u.coupons) {
            if (!c.type.equals(type)) {
                continue;
            }
            String st = c.liveStatus();
            if ("1".equals(c.type)) {
                used = used.add(c.used);
                if ("1".equals(st)) {
                    unused = unused.add(c.amount.subtract(c.used));
                } else if ("2".equals(st)) {
                    expired = expired.add(c.amount.subtract(c.used));
                }
            }
            if (!"1".equals(isused) || "1".equals(st)) {
                list.add(c);
            }
        }
        List<Object> red = new ArrayList<Object>(), rate = new ArrayList<Object>(), voucher = new ArrayList<Object>(),
                added = new ArrayList<Object>();
        for (Store.Coupon c : StubServer.slice(list, page, 10)) {
            String st = c.liveStatus();
            String valid = Store.date(c.validUntil);
            if ("1".equals(c.type)) {
                voucher.add(obj("amount", Store.money(c.amount), "id", c.id, "status", st,
                        "surplusValue", Store.money(c.amount.subtract(c.used)), "usedValue", Store.money(c.used),
                        "validTime", valid, "usableRange", "元", "remark", c.title));
            } else if ("2".equals(c.type)) {
                red.add(obj("chooseDesc", num(c.amount) + "元", "useDesc", "投资" + num(c.minUse) + "元起可用",
                        "amount", num(c.amount), "minUseAmount", num(c.minUse), "useScope", "0", "useUnit", "元",
                        "enableTime", Store.date(c.getTime), "validTime", valid, "id", c.id, "status", st,
                        "usableRange", "元"));
            } else if ("3".equals(c.type)) {
                rate.add(obj("id", c.id, "title", c.title, "desc", "加息", "useScope", "0", "usableRange", "%",
                        "rate", Store.rate(c.rate), "getTime", Store.date(c.getTime), "validTime", valid, "status", st));
            } else {
                added.add(obj("prizeType", "4", "status", st, "surplusValue", Store.money(c.amount), "title", c.title,
                        "useScope", "0", "usableRange", "元", "vId", c.id, "validTime", valid));
            }
        }
        return obj("pageEntity", StubServer.pageEntity(list.size(), 10), "redpackListEntity", red,
                "jiaXiListEntity", rate, "voucherListEntity", voucher, "zzqListEntitity", added,
                "djqExpiredValue", Store.money(expired), "djqUnusedValue", Store.money(unused),
                "djqUseValue", Store.money(used), "useUnit", num(VOUCHER_UNIT));
    }

    /** Keeps a finished buy under a fresh codeKey for the status query. */
    static Object order(Map<String, Object> result) {
        String key = Store.token();
        result.put("codeKey", key);
        result.put("cgt", obj("auditStatus", "1", "htmlData", "", "protocolUrl", s().webUrl + "/page/protocol"));
        Store.Order o = new Store.Order();
        o.status = 0;
        o.result = result;
        s().orders.put(key, o);
        return result;
    }

    static Map<String, Object> borrowDetail(Store.Borrow b) {
        return obj("companyName", "某贸易有限公司", "borrowwayName", "1".equals(b.borrowway) ? "信用借款" : "企业借款",
                "borrowway", b.borrowway,
                "questionKey", b.questionKey, "paymentSouce", "经营收入", "col4", "借款用途", "col4Value", b.purpose,
                "age", "35", "assetsTitle", "", "childrenNum", "1", "col1", "借款人", "col1Value", b.realName,
                "col2", "借款金额", "col2Value", num(b.amount) + "元", "col3", "借款期限",
                "col3Value", period(b.deadLine, b.isDay()), "companyType", "私营企业", "companyline", "零售",
                "job", "经理", "maritalStatus", "已婚", "monthlyIncome", "10000-20000", "nativeplaceName", "上海",
                "realName", b.realName, "safeguardWay", "银行存管", "useOfLoan", b.purpose, "workYear", "5年以上",
                "worknativePlacename", "上海");
    }

    static Store.Borrow borrowOf(Store.Debt d) {
        try {
            return s().borrow(d.borrowId);
        } catch (Fail f) {
            throw new IllegalStateException(f);
        }
    }

    static void sortBorrows(List<Store.Borrow> list, final String order, String purpose) {
        final boolean desc = "DESC".equalsIgnoreCase(purpose);
        Collections.sort(list, new Comparator<Store.Borrow>() {
            public int compare(Store.Borrow a, Store.Borrow b) {
                int c;
                if ("schedules".equals(order)) {
                    c = progress(a).compareTo(progress(b));
                } else if ("deadline".equals(order)) {
                    c = Integer.compare(a.isDay() ? a.deadLine : a.deadLine * 30, b.isDay() ? b.deadLine : b.deadLine * 30);
                } else if ("annualrate".equals(order)) {
                    c = a.annualRate.compareTo(b.annualRate);
                } else {
                    // default: open ones first, newest first
                    c = a.status().compareTo(b.status());
                    return c != 0 ? c : Long.compare(b.publishedAt, a.publishedAt);
                }
                return desc ? -c : c;
            }
        });
    }

    static Map<String, Object> indexRow(String type, String id, String templateId, String title, String label,
                                        String yield, String lockperiod, String hb) {
        return obj("hbStatus", hb, "hbTips", "1".equals(hb) ? "可用红包" : "", "jxRate", "0", "jxStatus", "0",
                "labels", Collections.singletonList(label), "lockperiod", lockperiod, "projectId", id,
                "projectType", type, "templateId", templateId, "title", title, "yield", yield);
    }

    static BigDecimal progress(Store.Borrow b) {
        return b.amount.subtract(b.remain).multiply(new BigDecimal(100)).divide(b.amount, 1, RoundingMode.DOWN);
    }

    static String schedules(BigDecimal total, BigDecimal remain) {
        return total.subtract(remain).multiply(new BigDecimal(100)).divide(total, 1, RoundingMode.DOWN).toPlainString();
    }

    static String period(int n, boolean days) {
        return n + (days ? "天" : "个月");
    }

    static String paymentModeDesc(String mode) {
        return "1".equals(mode) ? "等额本息" : "2".equals(mode) ? "按月付息，到期还本" : "到期一次还本付息";
    }

    static String num(BigDecimal v) {
        return v.stripTrailingZeros().toPlainString();
    }

    static String join(List<String> parts) {
        StringBuilder sb = new StringBuilder();
        for (String p : parts) {
            sb.append(sb.length() == 0 ? "" : "、").append(p);
        }
        return sb.toString();
    }
}
