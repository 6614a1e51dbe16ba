// Stands in for the app's backend web side (its H5 pages): help, agreements, limits, invitation,
// notices, the depository pages the API answers carry, images, avatars and the update download.
package com.drarilix.stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.List;
import java.util.Map;

class WebPages {

    private static final String[][] PAGES = {
            {"bank", "银行存管", "资金由合作银行存管，平台不触碰用户资金。"},
            {"risk", "风控体系", "多重审核，贷前、贷中、贷后全流程风控。"},
            {"security", "安全保障", "风险保障金与第三方担保共同保障出借人权益。"},
            {"qualification", "平台资质", "平台依法合规经营，相关资质齐全。"},
            {"newcomer", "新手福利", "注册即送新手礼包：代金券、红包、加息券。"},
            {"protocol", "服务协议", "本协议约定平台与用户之间的权利义务。"},
            {"bbs", "社区", "欢迎来到用户社区。"},
            {"mall", "积分商城", "积分可兑换礼品。"},
            {"sign", "签到", "每日签到可获得积分。"},
            {"svip", "会员中心", "会员等级与权益。"}};

    static void serve(HttpExchange ex, String path, Map<String, String> q) throws IOException {
        Store s = Store.get();
        if (path.startsWith("/img/") && path.endsWith(".png")) {
            StubServer.send(ex, 200, "image/png", image(path.substring(5, path.length() - 4)));
            return;
        }
        if (path.startsWith("/avatar/")) {
            byte[] img = null;
            synchronized (s) {
                String id = path.substring(8).replace(".png", "");
                for (Store.User u : s.usersByPhone.values()) {
                    if (u.id.equals(id)) {
                        img = u.avatar;
                    }
                }
            }
            if (img == null) {
                StubServer.send(ex, 404, "text/plain", "no avatar".getBytes(StubServer.UTF8));
            } else {
                StubServer.send(ex, 200, "image/png", img);
            }
            return;
        }
        if (path.equals("/download/app.apk")) {
            // The update download is 64 KiB of fresh random bytes on every request, so unlike a
            // real release file it is not an installable package, and its content and checksum
            // change each time it is fetched.
            byte[] apk = new byte[64 * 1024];
            Store.RANDOM.nextBytes(apk);
            StubServer.send(ex, 200, "application/vnd.android.package-archive", apk);
            return;
        }
        if ("POST".equals(ex.getRequestMethod())) {
            q.putAll(StubServer.parseQuery(new String(StubServer.readAll(ex.getRequestBody()), StubServer.UTF8)));
        }
        String html;
        synchronized (s) {
            html = page(s, path, q);
        }
        if (html == null) {
            StubServer.send(ex, 404, "text/html; charset=utf-8", html("页面不存在", "<p>" + esc(path) + "</p>").getBytes(StubServer.UTF8));
        } else {
            StubServer.send(ex, 200, "text/html; charset=utf-8", html.getBytes(StubServer.UTF8));
        }
    }

    private static String page(Store s, String path, Map<String, String> q) {
        String id = q.get("id") == null ? "" : q.get("id");
        if (path.equals("/") || path.equals("/index.html")) {
            StringBuilder sb = new StringBuilder("<ul>");
            String[] links = {"/help.html", "/register_agreement.html", "/limit.html", "/register.html"};
            for (String l : links) {
                sb.append("<li><a href=\"").append(l).append("\">").append(l).append("</a></li>");
            }
            for (String[] p : PAGES) {
                sb.append("<li><a href=\"/page/").append(p[0]).append("\">").append(p[1]).append("</a></li>");
            }
            return html("服务页面", sb.append("</ul>").toString());
        }
        if (path.equals("/help.html")) {
            StringBuilder sb = new StringBuilder();
            for (Map.Entry<String, String> m : s.helpModules.entrySet()) {
                if (id.isEmpty() || id.equals(m.getKey())) {
                    sb.append("<h3>").append(esc(m.getValue())).append("</h3>");
                    List<String[]> qa = s.faqs.get(m.getKey());
                    for (String[] x : qa == null ? java.util.Collections.<String[]>emptyList() : qa) {
                        sb.append("<p><b>").append(esc(x[0])).append("</b></p>").append(x[1]);
                    }
                }
            }
            return html("帮助中心", sb.toString());
        }
        if (path.equals("/register_agreement.html")) {
            return html("注册协议", "<p>用户注册即表示同意本平台的服务条款与隐私政策。</p>"
                    + "<p>用户应妥善保管账户与密码，因用户原因造成的损失由用户自行承担。</p>");
        }
        if (path.equals("/limit.html")) {
            StringBuilder sb = new StringBuilder("<table border=\"1\"><tr><th>银行</th><th>单笔限额</th><th>说明</th></tr>");
            for (String[] b : s.banks.values()) {
                sb.append("<tr><td>").append(b[0]).append("</td><td>").append("-1".equals(b[1]) ? "无限额" : b[1] + "元")
                        .append("</td><td>").append(b[2]).append("</td></tr>");
            }
            return html("银行限额", sb.append("</table>").toString());
        }
        if (path.equals("/register.html")) {
            return html("邀请好友", "<p>您的好友" + esc(Store.maskPhone(id)) + "邀请您注册，注册即送新手礼包。</p>"
                    + "<p>注册时填写推荐人手机号：" + esc(id) + "</p>");
        }
        if (path.equals("/notice.html")) {
            for (Store.Notice n : s.notices) {
                if (String.valueOf(n.id).equals(id)) {
                    return html(n.title, "<p>" + n.time + "</p>" + n.content);
                }
            }
            return null;
        }
        if (path.startsWith("/page/")) {
            for (String[] p : PAGES) {
                if (path.equals("/page/" + p[0])) {
                    return html(p[1], "<p>" + p[2] + "</p>");
                }
            }
            return null;
        }
        if (path.equals("/cgt/confirm")) {
            Runnable action = s.webTickets.remove(q.get("ticket"));
            if (action == null) {
                return html("链接已失效", "<p>该操作已完成或链接已失效。</p>");
            }
            action.run();
            return html("操作成功", "<p>操作已完成，请返回应用查看。</p>");
        }
        if (path.equals("/current/in")) {
            try {
                Store.User u = s.userForToken(q.get("token"));
                AccountHandlers.settle(u);
                return html("转入成功", "<p>" + esc(AccountHandlers.currentIn(u, q.get("amount") == null ? "" : q.get("amount"))) + "</p>");
            } catch (StubServer.Fail f) {
                return html("转入失败", "<p>" + esc(f.getMessage()) + "</p>");
            }
        }
        return null;
    }

    /** A depository page the API answers carry (htmlData / cgtData); the step it stands for is already done. */
    static String depository(String title, String message) {
        return html(title, "<p>" + esc(message) + "</p><p><small>银行存管系统</small></p>");
    }

    /** A depository page whose step is done only when the user confirms it (the form calls back to the server). */
    static String confirmPage(String title, String message, String confirmUrl) {
        return html(title, "<p>" + esc(message) + "</p><form method=\"post\" action=\"" + esc(confirmUrl)
                + "\"><button type=\"submit\">确认</button></form>");
    }

    static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + esc(title) + "</title></head><body><h2>" + esc(title) + "</h2>" + body + "</body></html>";
    }

    static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** A plain picture for banners and icons: a gradient whose colours follow the name. */
    static byte[] image(String name) {
        int h = name.hashCode();
        BufferedImage img = new BufferedImage(720, 300, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setPaint(new GradientPaint(0, 0, new Color(h & 0xffffff), 720, 300, new Color((h >>> 8) & 0xffffff | 0x404040)));
        g.fillRect(0, 0, 720, 300);
        g.dispose();
        return UserHandlers.png(img);
    }
}
