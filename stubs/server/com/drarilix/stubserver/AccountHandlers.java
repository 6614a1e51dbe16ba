// Stands in for the app's backend: depository account, identity, bank cards, balance, recharge,
// withdraw, transaction records, asset summaries and the make-everyday (current) product. Steps that
// would finish on the bank's web page take effect in the call itself.
package com.drarilix.stubserver;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import static com.drarilix.stubserver.StubServer.Fail;
import static com.drarilix.stubserver.StubServer.Handler;
import static com.drarilix.stubserver.StubServer.Req;
import static com.drarilix.stubserver.StubServer.obj;
import static com.drarilix.stubserver.StubServer.route;

class AccountHandlers {

    static final BigDecimal WITHDRAW_FEE_RATE = new BigDecimal("0.002");
    static final BigDecimal CURRENT_RATE = new BigDecimal("4.50");
    static final String[] TX_NAMES = {"全部", "充值", "投资", "回款", "提现", "其他"};

    static Store s() {
        return Store.get();
    }

    static void register() {
        route("cgt/register", new Handler() {
            public Object handle(Req r) throws Fail {
                Store.User u = r.user();
                if (u.cgtOpened) {
                    throw new Fail(1, "您已开通存管账户");
                }
                String realName = r.p("realName");
                String idNo = idNo(r.p("idNo"));
                if (realName.isEmpty()) {
                    throw new Fail(1, "请输入真实姓名");
                }
                if (!u.idNo.isEmpty() && !u.idNo.equalsIgnoreCase(idNo)) {
                    throw new Fail(1, "身份信息与实名认证不一致");
                }
                Store.Card card = card(r.p("cardNo"), UserHandlers.phone(r.p("cellphone")));
                u.realName = realName;
                u.idNo = idNo.toUpperCase();
                u.cgtOpened = true;
                u.card = card;
                u.cardState = "1";
                s().mail(u, "存管账户开通成功", "您的存管账户已开通，并绑定" + card.bankName + "尾号" + tail(card.cardNo) + "的银行卡。");
                r.msg = "存管账户开通成功";
                return obj("bankUrl", s().webUrl + "/page/bank", "htmlData",
                        WebPages.depository("存管账户开通成功", realName + "，您的存管账户已开通，已绑定"
                                + card.bankName + "（尾号" + tail(card.cardNo) + "）。"),
                        "protocolUrl", s().webUrl + "/page/protocol");
            }
        });
        route("user/identify", new Handler() {
            public Object handle(Req r) throws Fail {
                Store.User u = r.user();
                String idNo = idNo(r.p("idNo"));
                if (r.p("realName").isEmpty()) {
                    throw new Fail(1, "请输入真实姓名");
                }
                // The app asks this when the old phone is lost: the identity on record stands in for its code.
                if (u.idNo.isEmpty()) {
                    throw new Fail(1, "您尚未实名认证，请联系客服更换手机号");
                }
                if (!(u.idNo.equalsIgnoreCase(idNo) && u.realName.equals(r.p("realName")))) {
                    throw new Fail(1, "身份信息与实名信息不一致");
                }
                u.oldPhoneVerifiedAt = System.currentTimeMillis();
                r.msg = "身份验证成功";
                return obj("htmlData", WebPages.html("身份验证成功", "<p>" + WebPages.esc(u.realName) + "，您的身份信息已通过验证。</p>"
                        + "<button onclick=\"WebViewJavascriptBridge.callHandler('startModifyPhoneActivty')\">更换手机号</button>"));
            }
        });
        route("user/bankList", new Handler() {
            public Object handle(Req r) throws Fail {
                Store.User u = r.user();
                List<Object> list = new ArrayList<Object>();
                for (Map.Entry<String, String[]> e : s().banks.entrySet()) {
                    list.add(obj("bankCode", e.getKey(), "bankName", e.getValue()[0], "bankLimit", e.getValue()[2],
                            "isRecommend", e.getValue()[3]));
                }
                return obj("bankList", list, "realName", u.realName);
            }
        });
        route("cgt/bindBankcard", new Handler() {
            public Object handle(Req r) throws Fail {
                Store.User u = r.user();
                if (!u.cgtOpened) {
                    throw new Fail(30, "请先开通存管账户", obj("cgt", cgt(u, "开通存管账户")));
                }
                if (u.card != null) {
                    throw new Fail(1, "您已绑定银行卡，如需更换请先解绑");
                }
                u.card = card(r.p("cardNo"), UserHandlers.phone(r.p("cellphone")));
                u.cardState = "1";
                u.unbindChecked = false;
                r.msg = "银行卡绑定成功";
                return obj("htmlData", WebPages.depository("银行卡绑定成功",
                        "已绑定" + u.card.bankName + "（尾号" + tail(u.card.cardNo) + "）。"));
            }
        });
        route("user/bankcard", new Handler() {
            public Object handle(Req r) throws Fail {
                Store.User u = r.user();
                if (u.card == null) {
                    return obj("bankCode", "", "bankName", "", "cardNo", "", "cardStatus", "0", "cardType", "",
                            "limitDay", "", "limitOne", "");
                }
                String[] bank = s().banks.get(u.card.bankCode);
                return obj("bankCode", u.card.bankCode, "bankName", u.card.bankName, "cardNo", Store.maskCard(u.card.cardNo),
                        "cardStatus", u.cardState, "cardType", "储蓄卡", "limitDay", bank[2], "limitOne", bank[1]);
            }
        });
        route("user/unbindBankCard", new Handler() {
            public Object handle(Req r) throws Fail {
                Store.User u = r.user();
                Store.Card card = boundCard(u);
                if (u.balance.signum() > 0 || u.withdrawing.signum() > 0 || holdsAnything(u)) {
                    throw new Fail(1, "账户仍有余额或在投资产，暂不能解绑");
                }
                u.card = null;
                u.cardState = "0";
                r.msg = "银行卡已解绑";
                return obj("htmlData", WebPages.depository("银行卡解绑成功",
                        card.bankName + "（尾号" + tail(card.cardNo) + "）已解绑。"));
            }
        });
        route("user/unbindBankCheckCard", new Handler() {
            public Object handle(Req r) throws Fail {
                Store.User u = r.user();
                Store.Card card = boundCard(u);
                if (!card.cardNo.equals(r.p("cardNo").replace(" ", ""))) {
                    throw new Fail(1, "银行卡号不一致");
                }
                UserHandlers.checkSms("unbind", u.phone, r.p("code"));
                u.unbindChecked = true;
                r.msg = "验证成功";
                return obj();
            }
        });
        route("user/unbindBankUploadImg", new Handler() {
            public Object handle(Req r) throws Fail {
                Store.User u = r.user();
                if (r.files.isEmpty()) {
                    throw new Fail(1, "请上传证件照片");
                }
                u.unbindImages.addAll(r.files.values());
                r.msg = "上传成功";
                return null;
            }
        });
        route("user/unbindBankSubmit", new Handler() {
            public Object handle(Req r) throws Fail {
                Store.User u = r.user();
                boundCard(u);
                if (!u.unbindChecked) {
                    throw new Fail(1, "请先验证银行卡信息");
                }
                if (u.unbindImages.isEmpty()) {
                    throw new Fail(1, "请先上传证件照片");
                }
                u.cardState = "2";
                u.unbindRequestedAt = System.currentTimeMillis();
                r.msg = "解绑申请已提交";
                return obj("submitDesc", "您的解绑申请已提交，预计1-3个工作日内审核完成");
            }
        });
        Handler cgtPage = new Handler() {
            public Object handle(Req r) throws Fail {
                Store.User u = r.user();
                if (!u.cgtOpened) {
                    throw new Fail(30, "请先开通存管账户", obj("cgt", cgt(u, "开通存管账户")));
                }
                boolean phone = r.path.endsWith("modifyBankPhone");
                if (phone) {
                    boundCard(u);
                }
                return obj("htmlData", WebPages.depository(phone ? "修改银行预留手机号" : "修改交易密码",
                        phone ? "请在银行页面完成预留手机号的修改。" : "请在存管页面设置新的交易密码。"));
            }
        };
        route("cgt/modifyBankPhone", cgtPage);
        route("cgt/modifyPassword", cgtPage);

        route("assets/index", new Handler() {
            public Object handle(Req r) throws Fail {
                Store.User u = r.user();
                Map<String, Object> home = assetsHome(u);
                if (!u.cgtOpened) {
                    throw new Fail(30, "您尚未开通存管账户", home);
                }
                return home;
            }
        });
        route("assets/clickRecharge", new Handler() {
            public Object handle(Req r) throws Fail {
                Store.User u = r.user();
                gate(u);
                String[] bank = s().banks.get(u.card.bankCode);
                return obj("balance", Store.money(u.balance), "limitUrl", s().webUrl + "/limit.html",
                        "bankCard", obj("availableLimit", bank[1], "bankCode", u.card.bankCode, "bankId", u.card.bankCode,
                                "bankLimit", bank[2], "bankName", u.card.bankName, "cardNo", Store.maskCard(u.card.cardNo),
                                "cardType", "储蓄卡", "limitOne", bank[1], "rechargeTips", "充值限额：" + bank[2]),
                        "cgt", cgt(u, ""));
            }
        });
        route("assets/recharge", new Handler() {
            public Object handle(Req r) throws Fail {
                Store.User u = r.user();
                gate(u);
                BigDecimal amount = amount(r.p("amount"));
                String limit = s().banks.get(u.card.bankCode)[1];
                if (!"-1".equals(limit) && amount.compareTo(new BigDecimal(limit)) > 0) {
                    throw new Fail(1, "超出银行单笔充值限额" + limit + "元");
                }
                u.balance = u.balance.add(amount);
                s().addTx(u, "1", amount, "充值");
                r.msg = "充值成功";
                return obj("auditStatus", "1", "cgtStatus", "1", "cgtTip", "充值成功",
                        "cgtData", WebPages.depository("充值成功", "已充值￥" + Store.money(amount) + "，可用余额￥"
                                + Store.money(u.balance) + "。"));
            }
        });
        route("assets/clickWithdraw", new Handler() {
            public Object handle(Req r) throws Fail {
                Store.User u = r.user();
                gate(u);
                return obj("bankCard", obj("bankCode", u.card.bankCode, "bankName", u.card.bankName,
                                "cardNo", Store.maskCard(u.card.cardNo), "cardType", "储蓄卡"),
                        "cgt", cgt(u, ""), "usableSum", Store.money(u.balance),
                        "withdrawCount", String.valueOf(u.freeWithdraws), "withdrawLink", s().webUrl + "/help.html?id=2");
            }
        });
        route("assets/withdraw", new Handler() {
            public Object handle(Req r) throws Fail {
                Store.User u = r.user();
                gate(u);
                BigDecimal amount = amount(r.p("amount"));
                BigDecimal fee = u.freeWithdraws > 0 ? UserHandlers.zero()
                        : amount.multiply(WITHDRAW_FEE_RATE).setScale(2, RoundingMode.HALF_UP); // as the app shows it
                if (amount.add(fee).compareTo(u.balance) > 0) {
                    throw new Fail(1, "可用余额不足" + (fee.signum() > 0 ? "（含手续费￥" + Store.money(fee) + "）" : ""));
                }
                u.balance = u.balance.subtract(amount);
                s().addTx(u, "4", amount.negate(), "提现");
                if (fee.signum() > 0) {
                    u.balance = u.balance.subtract(fee);
                    s().addTx(u, "5", fee.negate(), "提现手续费");
                } else {
                    u.freeWithdraws--;
                }
                u.withdrawing = u.withdrawing.add(amount);
                u.pendingWithdrawals.add(new Object[]{amount, System.currentTimeMillis()});
                r.msg = "提现申请成功，预计T+1个工作日到账";
                return obj("cgtData", WebPages.depository("提现申请成功", "提现￥" + Store.money(amount)
                        + (fee.signum() > 0 ? "，手续费￥" + Store.money(fee) : "") + "，预计T+1个工作日到账。"));
            }
        });
        route("assets/transactionList", new Handler() {
            public Object handle(Req r) throws Fail {
                Store.User u = r.user();
                String type = r.p("type");
                List<Store.Tx> txs = new ArrayList<Store.Tx>();
                for (Store.Tx t : u.txs) {
                    if (type.isEmpty() || "0".equals(type) || type.equals(t.type)) {
                        txs.add(t);
                    }
                }
                List<Object> list = new ArrayList<Object>();
                for (Store.Tx t : StubServer.slice(txs, r.page(), 10)) {
                    list.add(obj("type", t.desc, "amount", t.amount, "time", t.time, "balance", t.balance));
                }
                return obj("list", list, "pageEntity", StubServer.pageEntity(txs.size(), 10));
            }
        });
        route("assets/detail", new Handler() {
            public Object handle(Req r) throws Fail {
                Store.User u = r.user();
                BigDecimal[] t = totals(u);
                return obj("accumulatedEarnings", obj("borrowEarnings", Store.money(t[4]), "currentEarnings",
                                Store.money(u.currentGains), "planEarnings", Store.money(t[3]),
                                "totalEarnings", Store.money(t[3].add(t[4]).add(u.currentGains))),
                        "assetsAllocation", obj("borrowAmount", Store.money(t[1]), "currentAmount", Store.money(u.currentHold),
                                "planAmount", Store.money(t[0]), "totalAmount", Store.money(total(u, t)),
                                "usableSum", Store.money(u.balance), "withdrawAmount", Store.money(u.withdrawing)));
            }
        });
        route("assets/userAssetDetail", new Handler() {
            public Object handle(Req r) throws Fail {
                Store.User u = r.user();
                BigDecimal[] t = totals(u);
                return obj("borrowAssets", Store.money(t[1]), "borrowIncome", Store.money(t[4]),
                        "income", Store.money(t[3].add(t[4]).add(u.currentGains)), "planAssets", Store.money(t[0]),
                        "planIncome", Store.money(t[3]), "totalAssets", Store.money(total(u, t)),
                        "ttzAssets", Store.money(u.currentHold), "ttzIncome", Store.money(u.currentGains),
                        "usableSum", Store.money(u.balance), "withdrawAmount", Store.money(u.withdrawing));
            }
        });
        route("assets/bankLimitsList", new Handler() {
            public Object handle(Req r) {
                List<Object> list = new ArrayList<Object>();
                for (Map.Entry<String, String[]> e : s().banks.entrySet()) {
                    list.add(obj("bankCode", e.getKey(), "bankName", e.getValue()[0], "bankLimit", e.getValue()[2],
                            "limitOne", e.getValue()[1]));
                }
                return obj("bankList", list);
            }
        });
        route("current/index", new Handler() {
            public Object handle(Req r) throws Fail {
                Store.User u = r.user();
                return obj("holdAmount", Store.money(u.currentHold), "rate", Store.rate(CURRENT_RATE),
                        "totalGains", Store.money(u.currentGains), "yesterdayGains", Store.money(u.yesterdayGains));
            }
        });
        route("current/outMoneyIndex", new Handler() {
            public Object handle(Req r) throws Fail {
                return obj("holdAmount", Store.money(r.user().currentHold));
            }
        });
        route("current/outMoney", new Handler() {
            public Object handle(Req r) throws Fail {
                Store.User u = r.user();
                BigDecimal money = amount(r.p("money"));
                if (money.compareTo(u.currentHold) > 0) {
                    throw new Fail(1, "转出金额不能超过持有金额");
                }
                u.currentHold = u.currentHold.subtract(money);
                u.balance = u.balance.add(money);
                s().addTx(u, "5", money, "活期转出");
                r.msg = "转出成功";
                return obj("outInfo", "￥" + Store.money(money) + "已转入账户余额");
            }
        });
    }

    // ---- shared rules ----

    /** The depository block every gated answer carries; auditStatus "0" sends the app to open an account. */
    static Map<String, Object> cgt(Store.User u, String title) {
        return obj("auditStatus", u.cgtOpened ? "1" : "0",
                "htmlData", u.cgtOpened ? "" : WebPages.depository(title.isEmpty() ? "开通存管账户" : title,
                        "请先开通银行存管账户并绑定银行卡。"),
                "protocolUrl", s().webUrl + "/page/protocol");
    }

    /** Status 30 without an account, 34 while the card is being unbound, 33 without a card. */
    static void gate(Store.User u) throws Fail {
        Map<String, Object> result = obj("cgt", cgt(u, ""));
        if (!u.cgtOpened) {
            throw new Fail(30, "您尚未开通存管账户，请先开户", result);
        }
        if ("2".equals(u.cardState)) {
            throw new Fail(34, "您的银行卡正在解绑中", result);
        }
        if (u.card == null) {
            throw new Fail(33, "请先绑定银行卡", result);
        }
    }

    static BigDecimal amount(String text) throws Fail {
        BigDecimal v;
        try {
            v = new BigDecimal(text.replace(",", ""));
        } catch (NumberFormatException e) {
            throw new Fail(1, "请输入正确的金额");
        }
        if (v.signum() <= 0 || v.stripTrailingZeros().scale() > 2) {
            throw new Fail(1, "请输入正确的金额");
        }
        return v.setScale(2, RoundingMode.HALF_UP);
    }

    static String idNo(String idNo) throws Fail {
        if (!idNo.matches("\\d{17}[\\dXx]")) {
            throw new Fail(1, "请输入正确的身份证号");
        }
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idNo.charAt(i) - '0') * w[i];
        }
        if ("10X98765432".charAt(sum % 11) != Character.toUpperCase(idNo.charAt(17))) {
            throw new Fail(1, "请输入正确的身份证号");
        }
        return idNo;
    }

    static Store.Card card(String cardNo, String phone) throws Fail {
        cardNo = cardNo.replace(" ", "");
        if (!cardNo.matches("\\d{12,19}")) {
            throw new Fail(1, "请输入正确的银行卡号");
        }
        Store.Card c = new Store.Card();
        c.cardNo = cardNo;
        c.phone = phone;
        List<String> codes = new ArrayList<String>(s().banks.keySet());
        // The bank is not looked up from the card number: the hash of its first six digits picks
        // an entry of the store's bank list. So the bank shown is unrelated to any real issuer,
        // although two cards with the same first six digits get the same bank as long as that list
        // is unchanged.
        c.bankCode = codes.get(Math.abs(cardNo.substring(0, 6).hashCode()) % codes.size());
        c.bankName = s().banks.get(c.bankCode)[0];
        return c;
    }

    static Store.Card boundCard(Store.User u) throws Fail {
        if (u.card == null) {
            throw new Fail(1, "您尚未绑定银行卡");
        }
        if ("2".equals(u.cardState)) {
            throw new Fail(1, "您已申请解绑，正在处理");
        }
        return u.card;
    }

    static String tail(String cardNo) {
        return cardNo.substring(cardNo.length() - 4);
    }

    static boolean holdsAnything(Store.User u) {
        if (u.currentHold.signum() > 0) {
            return true;
        }
        for (Store.Investment i : u.invests) {
            if (!"4".equals(i.webStatus)) {
                return true;
            }
        }
        return false;
    }

    /** Plan principal, borrow principal, interest due, plan earnings, borrow earnings. */
    static BigDecimal[] totals(Store.User u) {
        BigDecimal plan = BigDecimal.ZERO, borrow = BigDecimal.ZERO, due = BigDecimal.ZERO;
        BigDecimal planEarned = BigDecimal.ZERO, borrowEarned = BigDecimal.ZERO;
        for (Store.Investment i : u.invests) {
            BigDecimal interest = i.interest.add(i.extraInterest);
            if ("4".equals(i.webStatus)) {
                if ("1".equals(i.type)) {
                    planEarned = planEarned.add(i.earned);
                } else {
                    borrowEarned = borrowEarned.add(i.earned);
                }
                continue;
            }
            if ("1".equals(i.type)) {
                plan = plan.add(i.amount);
            } else {
                borrow = borrow.add(i.amount);
            }
            due = due.add(interest);
        }
        return new BigDecimal[]{plan, borrow, due, planEarned, borrowEarned};
    }

    static BigDecimal total(Store.User u, BigDecimal[] t) {
        return u.balance.add(u.withdrawing).add(u.currentHold).add(t[0]).add(t[1]).add(t[2]);
    }

    static Map<String, Object> assetsHome(Store.User u) {
        BigDecimal[] t = totals(u);
        int vouchers = 0;
        for (Store.Coupon c : u.coupons) {
            if ("1".equals(c.liveStatus())) {
                vouchers++;
            }
        }
        Store.Investment next = null;
        for (Store.Investment i : u.invests) {
            if ("1".equals(i.webStatus) || "3".equals(i.webStatus)) {
                if (next == null || i.endTime < next.endTime) {
                    next = i;
                }
            }
        }
        return obj("auditStatus", u.cgtOpened ? "1" : "3", "cgt", cgt(u, "开通存管账户"),
                "currentHoldFlag", t[0].signum() > 0 ? "1" : "0",
                "repaymentDay", next == null ? "" : Store.date(next.endTime),
                "repaymentDesc", next == null ? "暂无回款" : next.title + "预计回款￥"
                        + Store.money(next.amount.add(next.interest).add(next.extraInterest)),
                "totalAssets", Store.money(total(u, t)), "totalProceeds", Store.money(t[3].add(t[4]).add(u.currentGains)),
                "usableSum", Store.money(u.balance), "voucherCount", String.valueOf(vouchers),
                "waitInterest", Store.money(t[2]), "waitPrincipal", Store.money(t[0].add(t[1])),
                "withdrawamount", Store.money(u.withdrawing), "planWaitPrincipal", Store.money(t[0]),
                "borrowWaitPrincipal", Store.money(t[1]));
    }

    /** Lazy bookkeeping run on every call of a logged-in user: withdrawals arrive and unbinding reviews finish a day later, current gains accrue daily. */
    static void settle(Store.User u) {
        long now = System.currentTimeMillis();
        // An unbinding request is granted automatically once a day has passed since the user
        // submitted it, with nobody checking the uploaded images. It is noticed only on the user's
        // next call, since this bookkeeping runs lazily.
        if ("2".equals(u.cardState) && now - u.unbindRequestedAt >= Store.DAY) {
            u.card = null;
            u.cardState = "0";
            u.unbindChecked = false;
            u.unbindImages.clear();
            s().mail(u, "银行卡解绑成功", "您的解绑申请已审核通过，银行卡已解绑。");
        }
        for (Iterator<Object[]> it = u.pendingWithdrawals.iterator(); it.hasNext(); ) {
            Object[] w = it.next();
            // A withdrawal counts as arrived a day after it was requested, with no bank involved.
            // Its amount then simply drops out of the withdrawing total; the balance was already
            // reduced when the request was made.
            if (now - (Long) w[1] >= Store.DAY) {
                u.withdrawing = u.withdrawing.subtract((BigDecimal) w[0]);
                it.remove();
            }
        }
        if (u.currentHold.signum() <= 0) {
            u.currentAccruedTo = now;
        }
        // Gains on the current product are credited one whole day at a time, each day's gain being
        // added to the holding. Example: 10000.00 held at 4.50 gives 10000.00 × 4.50 / 36500 =
        // 1.232…, rounded down to 1.23. The next day is then computed on 10001.23.
        while (now - u.currentAccruedTo >= Store.DAY) {
            BigDecimal gain = u.currentHold.multiply(CURRENT_RATE)
                    .divide(new BigDecimal(36500), 2, RoundingMode.DOWN);
            u.currentHold = u.currentHold.add(gain);
            u.currentGains = u.currentGains.add(gain);
            u.yesterdayGains = gain;
            u.currentAccruedTo += Store.DAY;
        }
        InvestHandlers.mature(u, now);
    }

    /** Moves money from the balance into the current product (the app does this on an H5 page). */
    static String currentIn(Store.User u, String amountText) throws Fail {
        BigDecimal amount = amount(amountText);
        gate(u);
        if (amount.compareTo(u.balance) > 0) {
            throw new Fail(42, "可用余额不足", obj("rechargeMoney", Store.money(amount.subtract(u.balance))));
        }
        settle(u);
        u.balance = u.balance.subtract(amount);
        u.currentHold = u.currentHold.add(amount);
        s().addTx(u, "2", amount.negate(), "活期转入");
        return "￥" + Store.money(amount) + "已转入活期";
    }
}
