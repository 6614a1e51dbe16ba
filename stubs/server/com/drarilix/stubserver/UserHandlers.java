// Stands in for the app's backend: captcha, SMS codes, registration, login/logout, password, phone,
// e-mail and name changes, profile, mails and notices, help, feedback, share and version info.
package com.drarilix.stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import static com.drarilix.stubserver.StubServer.Fail;
import static com.drarilix.stubserver.StubServer.Handler;
import static com.drarilix.stubserver.StubServer.Req;
import static com.drarilix.stubserver.StubServer.obj;
import static com.drarilix.stubserver.StubServer.route;

class UserHandlers {

    static final long SMS_TTL = 5 * 60 * 1000L;
    private static boolean warnedNoCipher;

    static Store s() {
        return Store.get();
    }

    static void register() {
        route("img/code", new Handler() {
            public Object handle(Req r) {
                String code = randomCode(4);
                s().captchas.put(r.p("cellphone"), code);
                StubServer.log("captcha for '" + r.p("cellphone") + "': " + code);
                return drawCaptcha(code);
            }
        });
        route("sms/register", new Handler() {
            public Object handle(Req r) throws Fail {
                String phone = phone(r.p("cellphone"));
                checkCaptcha(phone, r.p("imgCode"));
                if (s().usersByPhone.containsKey(phone)) {
                    throw new Fail(1, "该手机号已注册，请直接登录");
                }
                sendSms("register", phone);
                r.msg = "验证码已发送";
                return null;
            }
        });
        route("sms/findPwd", new Handler() {
            public Object handle(Req r) throws Fail {
                String phone = phone(r.p("cellphone"));
                checkCaptcha(phone, r.p("imgCode"));
                if (!s().usersByPhone.containsKey(phone)) {
                    throw new Fail(1, "该手机号尚未注册");
                }
                sendSms("findPwd" + r.p("module"), phone);
                r.msg = "验证码已发送";
                return null;
            }
        });
        route("sms/modifyPhone", new Handler() {
            public Object handle(Req r) throws Fail {
                Store.User u = r.user();
                // The app sends the name the user logged in with: the phone, or the user name once set.
                String login = r.has("cellphone") ? r.p("cellphone") : u.phone;
                if (!u.phone.equals(login) && !(u.nameSet && u.userName.equals(login))) {
                    throw new Fail(1, "请使用当前绑定的手机号");
                }
                if (r.has("imgCode")) {
                    checkCaptcha(login, r.p("imgCode"));
                }
                sendSms("modifyPhone", u.phone);
                r.msg = "验证码已发送";
                return null;
            }
        });
        route("sms/newPhone", new Handler() {
            public Object handle(Req r) throws Fail {
                r.user();
                String phone = phone(r.p("cellphone"));
                if (r.has("imgCode")) {
                    checkCaptcha(phone, r.p("imgCode"));
                }
                if (s().usersByPhone.containsKey(phone)) {
                    throw new Fail(1, "该手机号已被使用");
                }
                sendSms("newPhone", phone);
                r.msg = "验证码已发送";
                return null;
            }
        });
        route("sms/email", new Handler() {
            public Object handle(Req r) throws Fail {
                r.user();
                String email = r.p("email");
                if (!email.matches("[^@\\s]+@[^@\\s]+\\.[A-Za-z]{2,}")) {
                    throw new Fail(1, "邮箱格式不正确");
                }
                sendSms("email", email);
                r.msg = "验证码已发送至邮箱";
                return null;
            }
        });
        route("sms/unbind", new Handler() {
            public Object handle(Req r) throws Fail {
                Store.User u = r.user();
                if (u.card == null) {
                    throw new Fail(1, "您尚未绑定银行卡");
                }
                sendSms("unbind", u.phone);
                r.msg = "验证码已发送";
                return null;
            }
        });

        route("user/register", new Handler() {
            public Object handle(Req r) throws Fail {
                JsonObject form;
                try {
                    form = new JsonParser().parse(decrypt(r.p("register"))).getAsJsonObject();
                } catch (RuntimeException e) {
                    throw new Fail(1, "注册信息有误");
                }
                String phone = phone(str(form, "cellphone"));
                String password = password(str(form, "password"));
                if (s().usersByPhone.containsKey(phone)) {
                    throw new Fail(1, "该手机号已注册，请直接登录");
                }
                checkSms("register", phone, str(form, "code"));
                Store.User u = new Store.User();
                u.id = s().newId();
                u.phone = phone;
                u.password = password;
                u.userName = "u" + u.id;
                u.nickName = Store.maskPhone(phone);
                u.registeredAt = System.currentTimeMillis();
                s().usersByPhone.put(phone, u);
                s().newUserGifts(u);
                s().mail(u, "注册成功", "欢迎注册！新手礼包（代金券、红包、加息券）已发放到您的账户。");
                StubServer.log("registered " + phone + " (referrer '" + str(form, "referrer") + "')");
                r.msg = "注册成功";
                return loginEntity(u, s().login(u));
            }
        });
        route("user/registerIndex", new Handler() {
            public Object handle(Req r) {
                Store.User u = r.userOrNull();
                return u == null ? obj("userName", "", "headImg", "", "nickName", "", "token", "",
                        "auditStatus", "0", "cgtStatus", "1") : loginEntity(u, r.token);
            }
        });
        route("user/login", new Handler() {
            public Object handle(Req r) throws Fail {
                String name = r.p("loginName");
                Store.User u = s().usersByPhone.get(name);
                if (u == null) {
                    for (Store.User x : s().usersByPhone.values()) {
                        if (x.nameSet && x.userName.equals(name)) {
                            u = x;
                        }
                    }
                }
                if (u == null) {
                    throw new Fail(1, "该账号尚未注册");
                }
                if (!u.password.equals(decrypt(r.p("password")))) {
                    throw new Fail(1, "用户名或密码错误");
                }
                r.msg = "登录成功";
                return loginEntity(u, s().login(u));
            }
        });
        route("user/logout", new Handler() {
            public Object handle(Req r) {
                if (r.token != null) {
                    s().sessions.remove(r.token);
                }
                r.msg = "已退出登录";
                return null;
            }
        });
        route("user/findPwdStepOne", new Handler() {
            public Object handle(Req r) throws Fail {
                String phone = phone(r.p("cellphone"));
                Store.User u = existing(phone);
                String pw = password(decrypt(r.p("password")));
                if (!pw.equals(decrypt(r.p("confirmPassword")))) {
                    throw new Fail(1, "两次输入的密码不一致");
                }
                checkSms("findPwd" + r.p("module"), phone, r.p("code"));
                u.password = pw;
                dropSessions(u);
                r.msg = "密码重置成功，请重新登录";
                return null;
            }
        });
        route("user/findPwd", new Handler() {
            public Object handle(Req r) throws Fail {
                String phone = phone(r.p("cellphone"));
                Store.User u = existing(phone);
                String pw = password(decrypt(r.p("password")));
                if (!pw.equals(decrypt(r.p("confirmPassword")))) {
                    throw new Fail(1, "两次输入的密码不一致");
                }
                // This step carries no code: it needs a find-password code sent to the phone shortly before.
                boolean sent = false;
                for (Iterator<Map.Entry<String, Store.SmsCode>> it = s().smsCodes.entrySet().iterator(); it.hasNext(); ) {
                    Map.Entry<String, Store.SmsCode> e = it.next();
                    if (e.getKey().startsWith("findPwd") && e.getValue().target.equals(phone)
                            && System.currentTimeMillis() - e.getValue().sentAt < SMS_TTL) {
                        it.remove();
                        sent = true;
                    }
                }
                if (!sent) {
                    throw new Fail(1, "请先获取短信验证码");
                }
                u.password = pw;
                dropSessions(u);
                r.msg = "密码重置成功，请重新登录";
                return null;
            }
        });
        route("user/modifyLoginPassword", new Handler() {
            public Object handle(Req r) throws Fail {
                Store.User u = r.user();
                if (!u.password.equals(decrypt(r.p("oldPassword")))) {
                    throw new Fail(1, "原密码不正确");
                }
                u.password = password(decrypt(r.p("newPassword")));
                r.msg = "登录密码修改成功";
                return null;
            }
        });
        route("user/modifyCellphoneOne", new Handler() {
            public Object handle(Req r) throws Fail {
                Store.User u = r.user();
                checkSms("modifyPhone", u.phone, r.p("code"));
                u.oldPhoneVerifiedAt = System.currentTimeMillis();
                r.msg = "验证成功";
                return null;
            }
        });
        route("user/modifyCellphone", new Handler() {
            public Object handle(Req r) throws Fail {
                Store.User u = r.user();
                if (System.currentTimeMillis() - u.oldPhoneVerifiedAt > 10 * 60 * 1000L) {
                    throw new Fail(1, "请先验证原手机号");
                }
                String phone = phone(r.p("newCellphone"));
                if (s().usersByPhone.containsKey(phone)) {
                    throw new Fail(1, "该手机号已被使用");
                }
                checkSms("newPhone", phone, r.p("code"));
                s().usersByPhone.remove(u.phone);
                if (u.nickName.equals(Store.maskPhone(u.phone))) {
                    u.nickName = Store.maskPhone(phone);
                }
                u.phone = phone;
                u.oldPhoneVerifiedAt = 0;
                s().usersByPhone.put(phone, u);
                r.msg = "手机号修改成功";
                return null;
            }
        });
        route("user/modifyUsername", new Handler() {
            public Object handle(Req r) throws Fail {
                Store.User u = r.user();
                String name = r.p("username");
                if (u.nameSet) {
                    throw new Fail(1, "用户名只能设置一次");
                }
                if (!name.matches("[A-Za-z][A-Za-z0-9_]{3,15}")) {
                    throw new Fail(1, "用户名需以字母开头，4-16位字母、数字或下划线");
                }
                for (Store.User x : s().usersByPhone.values()) {
                    if (x != u && x.userName.equalsIgnoreCase(name)) {
                        throw new Fail(1, "该用户名已被使用");
                    }
                }
                u.userName = name;
                u.nameSet = true;
                r.msg = "用户名设置成功";
                return name;
            }
        });
        route("user/bindEmail", new Handler() {
            public Object handle(Req r) throws Fail {
                Store.User u = r.user();
                checkSms("email", r.p("email"), r.p("code"));
                u.email = r.p("email");
                r.msg = "邮箱绑定成功";
                return null;
            }
        });
        route("user/info", new Handler() {
            public Object handle(Req r) throws Fail {
                Store.User u = r.user();
                String card = u.card == null ? "" : u.card.bankName + " " + Store.maskCard(u.card.cardNo);
                return obj("headImg", u.headImg, "userName", u.userName, "nameStatus", u.nameSet ? "0" : "1",
                        "cellphoneText", Store.maskPhone(u.phone), "phoneStatus", "1",
                        "bankCardStatus", u.cardState, "bankCard", card, "cgtStatus", cgtStatus(u),
                        "cgt", AccountHandlers.cgt(u, "开通存管账户"));
            }
        });
        route("user/index", new Handler() {
            public Object handle(Req r) throws Fail {
                // The mine tab loads it logged out too: the public fields, the user's fields empty.
                Store.User u = r.userOrNull();
                int unread = 0;
                for (Store.Mail m : u == null ? new ArrayList<Store.Mail>() : u.mails) {
                    if (!m.read) {
                        unread++;
                    }
                }
                String web = s().webUrl;
                return obj("bbsLink", web + "/page/bbs", "headImg", u == null ? "" : u.headImg, "helpLink", web + "/help.html?id=1",
                        "hotline", "400-000-0000", "mallLink", web + "/page/mall", "mallText", "积分商城",
                        "nickName", u == null ? "" : u.nickName, "signLink", web + "/page/sign", "signText", "签到",
                        "svip", "0", "wechatNo", "service_account", "svipLink", web + "/page/svip",
                        "nameStatus", u == null ? "" : u.nameSet ? "0" : "1", "userName", u == null ? "" : u.userName,
                        "smsNum", u == null ? "" : String.valueOf(unread),
                        "myFriendsLink", u == null ? "" : web + "/register.html?id=" + u.phone);
            }
        });
        route("user/toAddress", new Handler() {
            public Object handle(Req r) throws Fail {
                Store.User u = r.user();
                return obj("address", u.address, "pName", u.pName, "cName", u.cName);
            }
        });
        route("user/bindingAddress", new Handler() {
            public Object handle(Req r) throws Fail {
                Store.User u = r.user();
                if (r.p("address").isEmpty() || r.p("pregionName").isEmpty()) {
                    throw new Fail(1, "请填写完整的联系地址");
                }
                u.address = r.p("address");
                u.pName = r.p("pregionName");
                u.cName = r.p("cregionName");
                r.msg = "地址保存成功";
                return null;
            }
        });
        route("user/toRelation", new Handler() {
            public Object handle(Req r) throws Fail {
                Store.User u = r.user();
                return obj("directedName", u.directedName, "directedRelation", u.directedRelation,
                        "directedTel", u.directedTel);
            }
        });
        route("user/bindingRelation", new Handler() {
            public Object handle(Req r) throws Fail {
                Store.User u = r.user();
                if (r.p("directedName").isEmpty() || r.p("directedRelation").isEmpty()) {
                    throw new Fail(1, "请填写紧急联系人");
                }
                u.directedName = r.p("directedName");
                u.directedRelation = r.p("directedRelation");
                u.directedTel = phone(r.p("directedTel"));
                r.msg = "紧急联系人保存成功";
                return null;
            }
        });
        route("user/uploadAvatar", new Handler() {
            public Object handle(Req r) throws Fail {
                Store.User u = r.user();
                byte[] img = r.files.get("avatar");
                if (img == null || img.length == 0) {
                    throw new Fail(1, "请选择头像图片");
                }
                u.avatar = img;
                u.headImg = s().webUrl + "/avatar/" + u.id + ".png?v=" + System.currentTimeMillis();
                r.msg = "头像上传成功";
                return obj("avatarUrl", u.headImg);
            }
        });
        route("user/confirmlongin", new Handler() {
            public Object handle(Req r) throws Fail {
                Store.User u = r.user();
                if (r.p("code").isEmpty()) {
                    throw new Fail(1, "二维码无效");
                }
                StubServer.log("scan login confirmed by " + u.phone + " for code " + r.p("code"));
                r.msg = "登录确认成功";
                return null;
            }
        });
        route("user/share", new Handler() {
            public Object handle(Req r) {
                Store.User u = r.userOrNull();
                String web = s().webUrl;
                return obj("title", "邀请好友一起理财", "content", "注册即送新手礼包",
                        "url", web + "/register.html?id=" + (u == null ? "" : u.phone),
                        "imgPath", web + "/img/share.png");
            }
        });
        route("user/addFeedback", new Handler() {
            public Object handle(Req r) throws Fail {
                Store.User u = r.user();
                String content = r.p("content");
                if (content.isEmpty() || content.length() > 500) {
                    throw new Fail(1, "请输入1-500字的反馈内容");
                }
                s().feedback.add(new String[]{u.phone, r.p("modules"), content, Store.time(System.currentTimeMillis())});
                r.msg = "感谢您的反馈";
                return null;
            }
        });
        route("start/data", new Handler() {
            // updateStatus as the app reads it: "1" an update the user may put off (MainActivity's
            // forceUpdate = true keeps the dialog cancelable), "2" one that must be taken.
            public Object handle(Req r) {
                boolean older = compareVersions(r.p("clientVersion"), Store.latestVersion) < 0;
                boolean unsupported = compareVersions(r.p("clientVersion"), Store.minVersion) < 0;
                return obj("updateStatus", unsupported ? "2" : older ? "1" : "0",
                        "updateContent", older ? "新版本 " + Store.latestVersion + " 已发布" : "",
                        "downloadLink", s().webUrl + "/download/app.apk");
            }
        });
        route("help/center", new Handler() {
            public Object handle(Req r) {
                List<Object> list = new ArrayList<Object>();
                for (Map.Entry<String, String> e : s().helpModules.entrySet()) {
                    list.add(obj("moduleId", e.getKey(), "moduleName", e.getValue()));
                }
                return obj("helpCenterModules", list);
            }
        });
        Handler faq = new Handler() {
            public Object handle(Req r) {
                String key = r.has("moduleId") ? r.p("moduleId") : "3";
                List<Object> list = new ArrayList<Object>();
                List<String[]> qa = s().faqs.get(key);
                if (qa != null) {
                    for (String[] x : qa) {
                        list.add(obj("question", x[0], "answer", x[1]));
                    }
                }
                return obj("interlocutions", list);
            }
        };
        route("help/interlocution", faq);
        route("finance/planFQA", faq);
        route("index/mailList", new Handler() {
            public Object handle(Req r) throws Fail {
                Store.User u = r.user();
                List<Object> list = new ArrayList<Object>();
                for (Store.Mail m : StubServer.slice(u.mails, r.page(), 10)) {
                    list.add(obj("title", m.title, "content", m.content, "time", m.time));
                }
                return obj("mailListEntities", list);
            }
        });
        route("index/mailReadAll", new Handler() {
            public Object handle(Req r) throws Fail {
                for (Store.Mail m : r.user().mails) {
                    m.read = true;
                }
                r.msg = "已全部标记为已读";
                return null;
            }
        });
        route("index/noticeList", new Handler() {
            public Object handle(Req r) {
                Store.User u = r.userOrNull();
                List<Object> list = new ArrayList<Object>();
                for (Store.Notice n : StubServer.slice(s().notices, r.page(), 10)) {
                    list.add(obj("noticeId", String.valueOf(n.id), "time", n.time, "time1", n.time.substring(0, 10),
                            "content", n.content, "title", n.title, "url", s().webUrl + "/notice.html?id=" + n.id,
                            "isRead", u != null && u.readNotices.contains(n.id)));
                }
                return obj("mobileNoticeList", list);
            }
        });
        route("index/noticeReadAll", new Handler() {
            public Object handle(Req r) throws Fail {
                Store.User u = r.user();
                List<Integer> ids = new ArrayList<Integer>();
                for (Store.Notice n : s().notices) {
                    u.readNotices.add(n.id);
                    ids.add(n.id);
                }
                r.msg = "已全部标记为已读";
                return ids;
            }
        });
    }

    // ---- shared rules ----

    static Map<String, Object> loginEntity(Store.User u, String token) {
        return obj("userName", u.userName, "headImg", u.headImg, "nickName", u.nickName, "token", token,
                "auditStatus", u.cgtOpened ? "1" : "0", "cgtStatus", cgtStatus(u));
    }

    /** "1" no depository account, "3" account without a bank card, "2" account and card. */
    static String cgtStatus(Store.User u) {
        return !u.cgtOpened ? "1" : u.card == null ? "3" : "2";
    }

    static String phone(String phone) throws Fail {
        if (!phone.matches("1\\d{10}")) {
            throw new Fail(1, "请输入正确的手机号");
        }
        return phone;
    }

    static String password(String pw) throws Fail {
        if (pw.length() < 6 || pw.length() > 20) {
            throw new Fail(1, "密码长度为6-20位");
        }
        return pw;
    }

    static Store.User existing(String phone) throws Fail {
        Store.User u = s().usersByPhone.get(phone);
        if (u == null) {
            throw new Fail(1, "该手机号尚未注册");
        }
        return u;
    }

    static void dropSessions(Store.User u) {
        Iterator<Store.Session> it = s().sessions.values().iterator();
        while (it.hasNext()) {
            if (it.next().user == u) {
                it.remove();
            }
        }
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString().trim() : "";
    }

    static void checkCaptcha(String phone, String code) throws Fail {
        String expected = s().captchas.get(phone);
        if (expected == null) {
            throw new Fail(1, "请先获取图形验证码");
        }
        if (!expected.equalsIgnoreCase(code)) {
            throw new Fail(1, "图形验证码错误");
        }
        s().captchas.remove(phone);
    }

    static void sendSms(String purpose, String target) {
        Store.SmsCode c = new Store.SmsCode();
        c.target = target;
        c.code = randomCode(6);
        c.sentAt = System.currentTimeMillis();
        s().smsCodes.put(purpose + ":" + target, c);
        StubServer.log("SMS to " + target + " (" + purpose + "): code " + c.code);
    }

    static void checkSms(String purpose, String target, String code) throws Fail {
        Store.SmsCode c = s().smsCodes.get(purpose + ":" + target);
        if (c == null || System.currentTimeMillis() - c.sentAt > SMS_TTL || !c.code.equals(code)) {
            throw new Fail(1, "短信验证码错误或已过期");
        }
        s().smsCodes.remove(purpose + ":" + target);
    }

    static String randomCode(int digits) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < digits; i++) {
            sb.append(Store.RANDOM.nextInt(10));
        }
        return sb.toString();
    }

    /** Undoes the app's DesCipher.encrypt with its own decrypt (reached by reflection, it is an app class). */
    static String decrypt(String text) throws Fail {
        Method m;
        try {
            Class<?> c = Class.forName("com.drarilix.finance.util.DesCipher");
            m = c.getMethod("decrypt", String.class);
        } catch (ClassNotFoundException | NoSuchMethodException e) {
            if (!warnedNoCipher) {
                warnedNoCipher = true;
                StubServer.log("DesCipher.decrypt not on the class path: encrypted fields are read as plain text");
            }
            return text;
        }
        try {
            Object target = Modifier.isStatic(m.getModifiers()) ? null : m.getDeclaringClass().getDeclaredConstructor().newInstance();
            Object plain = m.invoke(target, text);
            return plain == null ? "" : plain.toString();
        } catch (Exception e) {
            throw new Fail(1, "数据解密失败");
        }
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? leadingInt(x[i]) : 0;
            int q = i < y.length ? leadingInt(y[i]) : 0;
            if (p != q) {
                return p < q ? -1 : 1;
            }
        }
        return 0;
    }

    private static int leadingInt(String s) {
        String digits = s.replaceAll("^(\\d*).*$", "$1");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    // Digits 0-9 as 5x7 bitmaps, so the captcha needs no font on the machine.
    private static final String[] GLYPHS = {
            "01110100011001110101110011000101110", "00100011000010000100001000010001110",
            "01110100010000100010001000100011111", "11111000100010000010000011000101110",
            "00010001100101010010111110001000010", "11111100001111000001000011000101110",
            "00110010001000011110100011000101110", "11111000010001000100010000100001000",
            "01110100011000101110100011000101110", "01110100011000101111000010001001100"};

    /** Draws the code on a noisy image and returns it as Base64 PNG text. */
    static String drawCaptcha(String code) {
        int scale = 4;
        BufferedImage img = new BufferedImage(30 + code.length() * 6 * scale, 44, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(235, 240, 245));
        g.fillRect(0, 0, img.getWidth(), img.getHeight());
        for (int i = 0; i < 6; i++) {
            g.setColor(new Color(Store.RANDOM.nextInt(200), Store.RANDOM.nextInt(200), Store.RANDOM.nextInt(200)));
            g.drawLine(Store.RANDOM.nextInt(img.getWidth()), Store.RANDOM.nextInt(44),
                    Store.RANDOM.nextInt(img.getWidth()), Store.RANDOM.nextInt(44));
        }
        for (int c = 0; c < code.length(); c++) {
            String glyph = GLYPHS[code.charAt(c) - '0'];
            g.setColor(new Color(20 + Store.RANDOM.nextInt(120), 20 + Store.RANDOM.nextInt(120), 20 + Store.RANDOM.nextInt(120)));
            int x0 = 15 + c * 6 * scale;
            int y0 = 4 + Store.RANDOM.nextInt(10);
            for (int i = 0; i < 35; i++) {
                if (glyph.charAt(i) == '1') {
                    g.fillRect(x0 + (i % 5) * scale, y0 + (i / 5) * scale, scale, scale);
                }
            }
        }
        for (int i = 0; i < 80; i++) {
            img.setRGB(Store.RANDOM.nextInt(img.getWidth()), Store.RANDOM.nextInt(44), Store.RANDOM.nextInt(0xffffff));
        }
        g.dispose();
        return java.util.Base64.getEncoder().encodeToString(png(img));
    }

    static byte[] png(BufferedImage img) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static BigDecimal zero() {
        return BigDecimal.ZERO.setScale(2);
    }
}
