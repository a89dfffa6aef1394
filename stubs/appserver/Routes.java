// Part of the stand-in for the app's own server (see AppServer): the endpoints that the app's
// Retrofit interfaces (com.norbelia.total.interfacee.net) name, each answered from the server's
// state, its data files and the request.
package appserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Routes {

    static final Object NOT_FOUND = new Object();

    /** A reply that is not the JSON envelope (files, SSE). */
    static final class Raw {
        final int status;
        final String contentType;
        final byte[] bytes;

        Raw(int status, String contentType, byte[] bytes) {
            this.status = status;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    private static final Pattern PACKAGE_MAPPING = Pattern.compile("/api/v2/packageMappings/platform/([^/]+)");
    private static final Pattern THIRD_PARTY_LOGIN = Pattern.compile("/api/v2/([^/]+)/thirdParty/loginOrGetInfo");
    private static final Pattern THIRD_PARTY_BIND = Pattern.compile("/api/v2/([^/]+)/bind");
    private static final Pattern TIMBRES = Pattern.compile("/api/v1/admin/tts/timbre/([^/]+)");
    private static final Pattern FILE = Pattern.compile("/files/(.+)");
    private static final Pattern PAY = Pattern.compile("/pay/([^/]+)");
    private static final Pattern PHONE = Pattern.compile("\\d{5,15}");
    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");

    private final AppServer s;
    private final Extras extras;

    Routes(AppServer server) {
        this.s = server;
        this.extras = new Extras(server);
    }

    Object dispatch(AppServer.Request r) {
        String key = r.method + " " + r.path;
        switch (key) {
            // ---- AGApi: the app's settings held by the server ----
            case "GET /api/v1/admin/app/admin/allPackageName": return allPackageNames();
            case "GET /api/v2/admin/params": return r.app();
            case "GET /api/v2/admin/other/params": return otherParams(r);
            case "GET /api/v2/market/url": return marketUrl(r);
            case "GET /api/v2/admin/update": return update(r);

            // ---- AGBottomApi: SMS codes, login, bind phone, forgotten password ----
            case "POST /api/v2/sms/send": return sendSms(r);
            case "POST /api/v2/login/sms": return loginBySms(r);
            case "POST /api/v2/login/password": return loginByPassword(r);
            case "POST /api/v2/user/bindPhone": return bindPhone(r);
            case "POST /api/v2/password/forget": return forgetPassword(r);

            // ---- AGUserApi ----
            case "GET /api/v2/user/info": { AppServer.User u = r.user(); return s.userInfo(u, r); }
            case "POST /api/v2/email/send": return sendEmail(r);
            case "POST /api/v2/user/avatar": return changeAvatar(r);
            case "POST /api/v2/user/nickname": return changeNickname(r);
            case "POST /api/v2/user/logout": return logout(r);

            // ---- AccountAndSafeApi ----
            case "POST /api/v2/user/delete": return deleteAccount(r);
            case "POST /api/v2/user/email": return changeContact(r, true);
            case "POST /api/v2/user/phone": return changeContact(r, false);
            case "GET /api/v2/user/phone/exist": return phoneExist(r);
            case "POST /api/v2/user/password/set": return setPassword(r);
            case "POST /api/v2/user/password/change": return changePassword(r);

            // ---- AGIntegralApi: points ----
            case "GET /api/v2/integral/total": return integralTotal(r);
            case "GET /api/v2/integral/history": {
                AppServer.User u = r.user();
                return AppServer.page(u.pointsHistory, r.intParam("page", 1), 20);
            }
            case "POST /api/v2/integral/reduce": return integralReduce(r);
            case "POST /api/v2/integral/order": return integralOrder(r);

            // ---- AGVipApi ----
            case "POST /api/v2/vip/order": return vipOrder(r);
            case "GET /api/v2/vip/tryout": return tryoutState(r);
            case "POST /api/v2/vip/tryout": return tryout(r);
            case "POST /api/v2/vip/exchange": return exchangeVip(r);

            default:
                break;
        }
        Matcher m = PACKAGE_MAPPING.matcher(r.path);
        if (r.method.equals("GET") && m.matches()) return packageMapping(r, m.group(1));
        m = THIRD_PARTY_LOGIN.matcher(r.path);
        if (r.method.equals("POST") && m.matches()) return thirdPartyLogin(r, m.group(1));
        m = THIRD_PARTY_BIND.matcher(r.path);
        if (r.method.equals("POST") && m.matches()) return thirdPartyBind(r, m.group(1));
        m = TIMBRES.matcher(r.path);
        if (r.method.equals("GET") && m.matches()) return extras.timbres(m.group(1));
        m = PAY.matcher(r.path);
        if (r.method.equals("GET") && m.matches()) return extras.payPage(m.group(1));
        m = FILE.matcher(r.path);
        if (r.method.equals("GET") && m.matches()) return extras.file(m.group(1));
        return extras.dispatch(r);
    }

    // ---- settings ----

    private JsonArray allPackageNames() {
        JsonArray out = new JsonArray();
        for (JsonElement e : s.apps()) {
            JsonObject app = e.getAsJsonObject();
            JsonObject row = new JsonObject();
            row.add("name", app.get("name"));
            row.add("package_name", app.get("package_name"));
            out.add(row);
        }
        return out;
    }

    private JsonObject otherParams(AppServer.Request r) {
        String pkg = r.param("package_name");
        JsonObject app = s.findApp(pkg);
        if (app == null) throw new AppServer.Reply(AppServer.FAIL, "应用未登记：" + pkg);
        return app;
    }

    private JsonObject packageMapping(AppServer.Request r, String platform) {
        String key = s.appKeyOf(platform, r.packageName);
        if (key == null) throw new AppServer.Reply(AppServer.FAIL, "没有 " + r.packageName + " 在 " + platform + " 上的映射");
        JsonObject o = new JsonObject();
        o.addProperty("package_name", r.packageName);
        o.addProperty("app_key", key);
        return o;
    }

    private String marketUrl(AppServer.Request r) {
        r.app();
        JsonObject urls = s.data("market_urls.json").getAsJsonObject();
        if (!urls.has(r.packageName)) throw new AppServer.Reply(AppServer.FAIL, "应用市场地址未设置");
        return urls.get(r.packageName).getAsString();
    }

    /**
     * The newest version of the app named by package_name, in the form the update client reads
     * (XUpdate's: Code, UpdateStatus, VersionCode, ...): the version in its admin params, or one a
     * test published. The client offers it only when it is newer than its own.
     */
    private Raw update(AppServer.Request r) {
        String pkg = r.param("package_name");
        JsonObject app = s.publishedVersions.getOrDefault(pkg, s.findApp(pkg));
        boolean versioned = app != null && app.has("version_code");
        JsonObject o = new JsonObject();
        o.addProperty("Code", 0);
        o.addProperty("UpdateStatus", versioned ? 1 : 0);
        if (versioned) {
            o.addProperty("VersionCode", app.get("version_code").getAsLong());
            o.addProperty("VersionName", Extras.str(app, "version_name"));
            o.addProperty("ModifyContent", Extras.str(app, "update_str"));
            o.addProperty("DownloadUrl", Extras.str(app, "down_app_url"));
            o.addProperty("ApkSize", app.has("apk_file_size") ? app.get("apk_file_size").getAsLong() : 0);
        }
        return text(200, "application/json; charset=utf-8", o.toString());
    }

    // ---- codes and sign-in ----

    private static String phoneOf(AppServer.Request r) {
        String phone = r.param("phone").trim();
        if (!PHONE.matcher(phone).matches()) throw new AppServer.Reply(AppServer.FAIL, "手机号格式不正确");
        return phone;
    }

    private static String areaOf(AppServer.Request r) {
        String area = r.opt("area_code", "86").trim();
        return area.startsWith("+") ? area.substring(1) : area;
    }

    private static String smsTo(String area, String phone) {
        return "+" + area + " " + phone;
    }

    private Object sendSms(AppServer.Request r) {
        String phone = phoneOf(r);
        String area = areaOf(r);
        s.sendCode("sms", smsTo(area, phone), r.opt("channel", "login"));
        return null;
    }

    /** Signs in with an SMS code; a number with no account yet is registered by it. */
    private JsonObject loginBySms(AppServer.Request r) {
        String phone = phoneOf(r);
        String area = areaOf(r);
        s.useCode("sms", smsTo(area, phone), r.param("code"));
        AppServer.User u = s.userByPhone(area, phone);
        if (u == null) u = s.createUser(area, phone);
        return token(s.newSession(u));
    }

    private JsonObject loginByPassword(AppServer.Request r) {
        String phone = phoneOf(r);
        AppServer.User u = s.userByPhone(areaOf(r), phone);
        if (u == null) throw new AppServer.Reply(AppServer.FAIL, "账号不存在，请先用验证码登录");
        if (u.passwordHash.isEmpty()) throw new AppServer.Reply(AppServer.FAIL, "该账号未设置密码，请用验证码登录");
        if (!s.passwordMatches(u, r.param("password"))) throw new AppServer.Reply(AppServer.FAIL, "账号或密码错误");
        return token(s.newSession(u));
    }

    private Object bindPhone(AppServer.Request r) {
        AppServer.User u = r.user();
        String phone = phoneOf(r);
        String area = areaOf(r);
        AppServer.User other = s.userByPhone(area, phone);
        if (other != null && other != u) throw new AppServer.Reply(AppServer.FAIL, "该手机号已绑定其他账号");
        s.useCode("sms", smsTo(area, phone), r.param("code"));
        u.phone = phone;
        u.areaCode = area;
        return null;
    }

    private Object forgetPassword(AppServer.Request r) {
        String phone = phoneOf(r);
        String area = areaOf(r);
        AppServer.User u = s.userByPhone(area, phone);
        if (u == null) throw new AppServer.Reply(AppServer.FAIL, "账号不存在");
        s.useCode("sms", smsTo(area, phone), r.param("code"));
        s.setPassword(u, r.param("password"));
        s.endSessionsOf(u);
        return null;
    }

    /**
     * Third-party sign-in needs the provider's own server to turn the code or token into an
     * account, which can't be reached from here; so every such code or token is answered as
     * invalid, as the real server answers one the provider rejects.
     */
    private Object thirdPartyLogin(AppServer.Request r, String loginType) {
        switch (loginType) {
            case "wechat":
                if (r.opt("wechat_code", "").isEmpty()) throw new AppServer.Reply(AppServer.FAIL, "缺少微信授权码");
                throw new AppServer.Reply(AppServer.FAIL, "微信授权码无效");
            case "qq":
                if (r.opt("qq_openid", "").isEmpty() || r.opt("qq_access_token", "").isEmpty()) {
                    throw new AppServer.Reply(AppServer.FAIL, "缺少 QQ 授权信息");
                }
                throw new AppServer.Reply(AppServer.FAIL, "QQ 授权无效");
            case "phone":
                if (r.opt("phone_token", "").isEmpty()) throw new AppServer.Reply(AppServer.FAIL, "缺少一键登录凭证");
                throw new AppServer.Reply(AppServer.FAIL, "一键登录凭证无效");
            case "apple":
                throw new AppServer.Reply(AppServer.FAIL, "Apple 身份凭证无效");
            default:
                throw new AppServer.Reply(AppServer.FAIL, "不支持的登录方式：" + loginType);
        }
    }

    /**
     * Binds a third-party account that a third-party sign-in has verified. None can be verified
     * here (see thirdPartyLogin), so no openid is known and none binds.
     */
    private Object thirdPartyBind(AppServer.Request r, String loginType) {
        r.param("openid");
        throw new AppServer.Reply(AppServer.FAIL, "第三方账号未验证，请重新授权登录");
    }

    private static JsonObject token(String token) {
        JsonObject o = new JsonObject();
        o.addProperty("token", token);
        return o;
    }

    // ---- the user's account ----

    private Object sendEmail(AppServer.Request r) {
        String email = r.param("email").trim();
        if (!EMAIL.matcher(email).matches()) throw new AppServer.Reply(AppServer.FAIL, "邮箱格式不正确");
        s.sendCode("email", email, r.opt("purpose", ""));
        return null;
    }

    private Object changeAvatar(AppServer.Request r) {
        AppServer.User u = r.user();
        String key = r.param("key");
        if (!s.files.containsKey(key)) throw new AppServer.Reply(AppServer.FAIL, "头像文件不存在，请先上传");
        u.avatarKey = key;
        return null;
    }

    private Object changeNickname(AppServer.Request r) {
        AppServer.User u = r.user();
        String name = r.param("nickname").trim();
        if (name.isEmpty()) throw new AppServer.Reply(AppServer.FAIL, "昵称不能为空");
        if (name.length() > 20) throw new AppServer.Reply(AppServer.FAIL, "昵称不能超过 20 个字");
        u.nickname = name;
        return null;
    }

    private Object logout(AppServer.Request r) {
        r.user();
        String token = r.header("Authorization");
        s.sessions.remove(token.startsWith("Bearer ") ? token.substring(7) : token);
        return null;
    }

    private Object deleteAccount(AppServer.Request r) {
        AppServer.User u = r.user();
        s.endSessionsOf(u);
        s.users.remove(u.id);
        return null;
    }

    /** Moves the account to a new e-mail or phone (body: email or phone, and code), proved by the code sent there. */
    private Object changeContact(AppServer.Request r, boolean email) {
        AppServer.User u = r.user();
        JsonObject body = r.json();
        String field = email ? "email" : "phone";
        String value = body.has(field) ? body.get(field).getAsString().trim() : "";
        String code = body.has("code") ? body.get("code").getAsString() : "";
        String area = u.areaCode.isEmpty() ? "86" : u.areaCode;
        if (!(email ? EMAIL : PHONE).matcher(value).matches()) {
            throw new AppServer.Reply(AppServer.FAIL, email ? "邮箱格式不正确" : "手机号格式不正确");
        }
        AppServer.User other = email ? s.userByEmail(value) : s.userByPhone(area, value);
        if (other != null && other != u) {
            throw new AppServer.Reply(AppServer.FAIL, email ? "该邮箱已绑定其他账号" : "该手机号已绑定其他账号");
        }
        s.useCode(email ? "email" : "sms", email ? value : smsTo(area, value), code);
        if (email) {
            u.email = value;
        } else {
            u.phone = value;
            u.areaCode = area;
        }
        return null;
    }

    private JsonObject phoneExist(AppServer.Request r) {
        String phone = r.param("phone").trim();
        boolean exist = false;
        for (AppServer.User u : s.users.values()) exist |= u.phone.equals(phone);
        JsonObject o = new JsonObject();
        o.addProperty("exist", exist);
        return o;
    }

    private Object setPassword(AppServer.Request r) {
        AppServer.User u = r.user();
        if (!u.passwordHash.isEmpty()) throw new AppServer.Reply(AppServer.FAIL, "已设置过密码，请使用修改密码");
        String password = r.param("password");
        if (!password.equals(r.param("confirm_password"))) throw new AppServer.Reply(AppServer.FAIL, "两次输入的密码不一致");
        s.setPassword(u, password);
        return null;
    }

    private Object changePassword(AppServer.Request r) {
        AppServer.User u = r.user();
        s.setPassword(u, r.param("password"));
        return null;
    }

    // ---- points ----

    private JsonObject integralTotal(AppServer.Request r) {
        AppServer.User u = r.user();
        JsonObject o = new JsonObject();
        o.addProperty("total_fraction", u.points);
        return o;
    }

    private Object integralReduce(AppServer.Request r) {
        AppServer.User u = r.user();
        long points = r.longParam("integral");
        if (points <= 0) throw new AppServer.Reply(AppServer.FAIL, "积分数必须大于 0");
        s.changePoints(u, -points, r.opt("subject", "积分消费"));
        return null;
    }

    /** Creates an unpaid recharge order, priced by the server at 1000 points per yuan; only a test's own call can mark it paid. */
    private JsonObject integralOrder(AppServer.Request r) {
        long amount = r.longParam("amount");
        if (amount <= 0) throw new AppServer.Reply(AppServer.FAIL, "充值数量无效");
        AppServer.Order o = order(r, "points", amount / 1000.0, "积分充值");
        o.points = amount;
        return payDetail(r, o);
    }

    // ---- VIP ----

    /** Creates an unpaid VIP order; its amount is the app's own price for the level, not the one sent. */
    private JsonObject vipOrder(AppServer.Request r) {
        int level = r.intParam("level", 0);
        AppServer.Order o = order(r, "vip", AppServer.vipPrice(r.app(), level), "会员");
        o.vipLevel = level;
        return payDetail(r, o);
    }

    private AppServer.Order order(AppServer.Request r, String kind, double money, String subject) {
        AppServer.User u = r.user();
        r.param("money");
        AppServer.Order o = s.newOrder(u, kind);
        o.money = money;
        o.subject = r.opt("subject", subject);
        o.payType = r.param("type");
        o.method = r.opt("method", "qr");
        return o;
    }

    /** What the app needs to show a payment: a page to pay at and the order's code. */
    private static JsonObject payDetail(AppServer.Request r, AppServer.Order o) {
        JsonObject d = new JsonObject();
        d.addProperty("courseSkuCode", o.orderNo);
        d.addProperty("h5_url", r.origin() + "/pay/" + o.orderNo);
        d.addProperty("mch_id", "");
        d.addProperty("prepay_id", "");
        d.addProperty("nonce_str", "");
        d.addProperty("timestamp", "");
        d.addProperty("package_value", "");
        d.addProperty("sign", "");
        return d;
    }

    /** The one-day trial is not offered: it is answered as already claimed. */
    private JsonObject tryoutState(AppServer.Request r) {
        r.user();
        JsonObject o = new JsonObject();
        o.addProperty("has_claimed_free_vip", 1);
        return o;
    }

    private Object tryout(AppServer.Request r) {
        r.user();
        throw new AppServer.Reply(AppServer.FAIL, "免费试用活动暂不可用");
    }

    /** Buys a VIP plan with points, at the app's price for it in points (1000 per yuan). */
    private Object exchangeVip(AppServer.Request r) {
        AppServer.User u = r.user();
        int level = r.intParam("level", 0);
        long cost = AppServer.pointsForMoney(AppServer.vipPrice(r.app(), level));
        s.changePoints(u, -cost, "兑换会员");
        s.grantVip(u, level);
        return null;
    }

    static Raw text(int status, String contentType, String body) {
        return new Raw(status, contentType, body.getBytes(StandardCharsets.UTF_8));
    }

    static List<JsonElement> list(JsonArray a) {
        List<JsonElement> out = new ArrayList<>();
        a.forEach(out::add);
        return out;
    }
}
