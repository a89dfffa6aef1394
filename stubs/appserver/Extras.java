// Part of the stand-in for the app's own server (see AppServer): the endpoints of the app's other
// Retrofit interfaces (banners, currencies, goods, feedback, files, addresses, parcel tracking,
// withdrawals, weather, affiliate activities, the app market, logs, TTS and AI chat). Lists come
// from the data files; AI replies and TTS audio are plain stand-ins computed from the request.
package appserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Routes each request by its method and path joined with a space to a handler, and sends any other
 * pair back as Routes.NOT_FOUND. Lists are read from the server's data files through s.data.
 * Per-user state (feedback, addresses, withdrawals, the withdrawal account) sits on
 * AppServer.User, while uploaded and generated files, logs and row ids sit on the shared
 * AppServer. Handlers report failures by throwing AppServer.Reply, charge points through
 * s.changePoints, and the AI chat wraps its errors in a one-line stream. The pay page, stored-file
 * and timbre methods are not reached through dispatch.
 */
final class Extras {

    private final AppServer s;
    private final Gson gson = new Gson();

    Extras(AppServer server) {
        this.s = server;
    }

    Object dispatch(AppServer.Request r) {
        switch (r.method + " " + r.path) {
            case "GET /api/v2/banners": return banners(r);
            case "GET /api/v2/currency/list": return s.data("currencies.json");
            case "GET /api/v2/express/query": return express(r);
            case "POST /api/v2/feedback": return feedback(r);
            case "GET /api/v2/feedback/list": {
                AppServer.User u = r.user();
                return AppServer.page(u.feedback, r.intParam("page", 1), 10);
            }
            case "POST /api/v2/feedback/delete": return deleteFeedback(r);
            case "GET /api/v2/feedback/conversation/list": return conversations(r);
            case "POST /api/v2/feedback/conversation": return reply(r);
            case "POST /api/v2/file/upload": return upload(r);
            case "POST /api/v2/file/delete": return deleteFile(r);
            case "GET /api/v2/goods/list":
                return AppServer.page(Routes.list(s.data("goods.json").getAsJsonArray()), r.intParam("page", 1), 10);
            case "GET /api/v2/goods/order/list": return AppServer.page(r.user().goodsOrders, r.intParam("page", 1), 10);
            case "GET /api/v2/jutuike/entries": return s.data("jutuike.json").getAsJsonObject().get("entries");
            case "GET /api/v2/jutuike/activities": return jutuikeActivities(r);
            case "POST /api/v2/jutuike/link": return jutuikeLink(r);
            case "POST /api/v2/log": return log(r);
            case "GET /api/v2/receipt/list": {
                AppServer.User u = r.user();
                return AppServer.page(u.receipts, r.intParam("page", 1), Math.max(r.intParam("page_size", 20), 1));
            }
            case "POST /api/v2/receipt/save": return saveReceipt(r);
            case "POST /api/v2/receipt/delete": return deleteReceipt(r);
            case "POST /tts/synthesize": return synthesize(r);
            case "GET /tts/config": return ttsConfig(r);
            case "GET /api/v2/weather/daily": return weather(r);
            case "POST /api/v2/withdraw/account": return bindWithdrawAccount(r);
            case "GET /api/v2/withdraw/check": return withdrawCheck(r);
            case "GET /api/v2/withdraw/list": {
                AppServer.User u = r.user();
                return AppServer.page(u.withdrawals, r.intParam("page", 1), 20);
            }
            case "POST /api/v2/withdraw": return withdraw(r);
            case "GET /api/v2/market/apps": return marketApps(r);
            case "GET /api/v2/ai/models": return s.data("ai_models.json");
            case "POST /api/v2/ai/chat/completions": return chat(r);
            default: return Routes.NOT_FOUND;
        }
    }

    // ---- lists from the data files ----

    private JsonArray banners(AppServer.Request r) {
        String position = r.opt("position", "home");
        String platform = r.opt("platform", "android");
        JsonArray out = new JsonArray();
        for (JsonElement e : s.data("banners.json").getAsJsonArray()) {
            JsonObject b = e.getAsJsonObject();
            if (!b.get("position").getAsString().equals(position)) continue;
            String p = b.get("platform").getAsString();
            if (!p.equals("all") && !p.equals(platform)) continue;
            JsonObject row = new JsonObject();
            row.add("id", b.get("id"));
            row.add("image", b.get("image"));
            row.add("link", b.get("link"));
            out.add(row);
        }
        return out;
    }

    TimbreList timbres(String type) {
        JsonArray out = new JsonArray();
        for (JsonElement e : s.data("timbres.json").getAsJsonArray()) {
            JsonObject t = e.getAsJsonObject();
            if (t.get("type").getAsString().equals(type)) out.add(t);
        }
        return new TimbreList(out);
    }

    /** The timbre list's data: {"data": [...]} as the app's AGTimbreBean reads it. */
    static final class TimbreList {
        final JsonArray data;

        TimbreList(JsonArray data) {
            this.data = data;
        }
    }

    private JsonObject jutuikeActivities(AppServer.Request r) {
        String code = r.param("entry_code");
        JsonObject all = s.data("jutuike.json").getAsJsonObject();
        JsonObject entry = null;
        for (JsonElement e : all.getAsJsonArray("entries")) {
            if (e.getAsJsonObject().get("code").getAsString().equals(code)) entry = e.getAsJsonObject();
        }
        if (entry == null) throw new AppServer.Reply(AppServer.FAIL, "没有这个入口：" + code);
        JsonArray list = new JsonArray();
        for (JsonElement e : all.getAsJsonArray("activities")) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("entry_code").getAsString().equals(code)) {
                JsonObject row = a.deepCopy();
                row.remove("entry_code");
                row.remove("h5");
                list.add(row);
            }
        }
        JsonObject o = new JsonObject();
        o.add("entry", entry);
        o.add("list", list);
        return o;
    }

    private JsonObject jutuikeLink(AppServer.Request r) {
        int actId = r.intParam("act_id", 0);
        String sid = r.param("sid");
        String mobile = r.opt("mobile", "");
        for (JsonElement e : s.data("jutuike.json").getAsJsonObject().getAsJsonArray("activities")) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("act_id").getAsInt() != actId) continue;
            String h5 = a.get("h5").getAsString() + "?sid=" + sid + (mobile.isEmpty() ? "" : "&mobile=" + mobile);
            JsonObject o = new JsonObject();
            o.addProperty("act_id", actId);
            o.add("act_name", a.get("act_name"));
            o.addProperty("h5", h5);
            o.addProperty("long_h5", h5);
            return o;
        }
        throw new AppServer.Reply(AppServer.FAIL, "活动不存在：" + actId);
    }

    private JsonElement marketApps(AppServer.Request r) {
        String keyword = r.opt("keyword", "");
        List<JsonElement> rows = new ArrayList<>();
        for (JsonElement e : s.apps()) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("package_name").getAsString().equals(r.packageName)) continue;
            if (!keyword.isEmpty() && !a.get("name").getAsString().contains(keyword)) continue;
            rows.add(a);
        }
        return AppServer.page(rows, r.intParam("page", 1), 10);
    }

    // ---- the user's feedback ----

    private Object feedback(AppServer.Request r) {
        AppServer.User u = r.user();
        JsonObject body = r.json();
        String content = str(body, "content").trim();
        if (content.isEmpty()) throw new AppServer.Reply(AppServer.FAIL, "反馈内容不能为空");
        JsonObject f = new JsonObject();
        f.addProperty("id", s.nextRowId++);
        f.addProperty("category", str(body, "category"));
        f.addProperty("content", content);
        f.addProperty("contact", str(body, "contact"));
        f.addProperty("created_at", AppServer.formatTime(System.currentTimeMillis()));
        JsonArray files = new JsonArray();
        if (body.has("files") && body.get("files").isJsonArray()) {
            for (JsonElement e : body.getAsJsonArray("files")) {
                JsonObject in = e.getAsJsonObject();
                JsonObject file = new JsonObject();
                file.addProperty("isVideo", in.has("is_video") ? in.get("is_video").getAsInt() : 0);
                file.addProperty("url", r.origin() + "/files/" + str(in, "key"));
                files.add(file);
            }
        }
        f.add("files", files);
        f.add("conversations", new JsonArray());
        u.feedback.add(0, f);
        return null;
    }

    private JsonObject ownFeedback(AppServer.User u, int id) {
        for (JsonObject f : u.feedback) if (f.get("id").getAsInt() == id) return f;
        throw new AppServer.Reply(AppServer.FAIL, "反馈不存在");
    }

    private Object deleteFeedback(AppServer.Request r) {
        AppServer.User u = r.user();
        u.feedback.remove(ownFeedback(u, r.intParam("id", 0)));
        return null;
    }

    private JsonObject conversations(AppServer.Request r) {
        AppServer.User u = r.user();
        JsonObject f = ownFeedback(u, r.intParam("feedback_id", 0));
        return AppServer.page(Routes.list(f.getAsJsonArray("conversations")), r.intParam("page", 1), 20);
    }

    private Object reply(AppServer.Request r) {
        AppServer.User u = r.user();
        JsonObject body = r.json();
        JsonObject f = ownFeedback(u, body.has("feedback_id") ? body.get("feedback_id").getAsInt() : 0);
        String content = str(body, "content").trim();
        if (content.isEmpty()) throw new AppServer.Reply(AppServer.FAIL, "内容不能为空");
        JsonObject c = new JsonObject();
        c.addProperty("id", s.nextRowId++);
        c.add("feedback_id", f.get("id"));
        c.addProperty("content", content);
        c.addProperty("is_admin", 0);
        c.addProperty("created_at", AppServer.formatTime(System.currentTimeMillis()));
        f.getAsJsonArray("conversations").add(c);
        return null;
    }

    // ---- files ----

    /** Stores a multipart upload's "file" part under the "key" part's value. */
    private String upload(AppServer.Request r) {
        r.user();
        String type = r.header("Content-Type");
        int b = type.indexOf("boundary=");
        if (b < 0) throw new AppServer.Reply(AppServer.FAIL, "需要 multipart 表单");
        byte[] boundary = ("--" + type.substring(b + 9).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        String key = null;
        byte[] fileBytes = null;
        String fileType = "application/octet-stream";
        int pos = indexOf(r.body, boundary, 0);
        while (pos >= 0) {
            int start = pos + boundary.length + 2;
            int next = indexOf(r.body, boundary, start);
            if (next < 0 || start >= r.body.length) break;
            int headerEnd = indexOf(r.body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String headers = new String(r.body, start, headerEnd - start, StandardCharsets.UTF_8);
            byte[] content = java.util.Arrays.copyOfRange(r.body, headerEnd + 4, next - 2);
            if (headers.contains("name=\"key\"")) {
                key = new String(content, StandardCharsets.UTF_8).trim();
            } else if (headers.contains("filename=")) {
                fileBytes = content;
                for (String line : headers.split("\r\n")) {
                    if (line.toLowerCase(Locale.ROOT).startsWith("content-type:")) fileType = line.substring(13).trim();
                }
            }
            pos = next;
        }
        if (key == null || key.isEmpty() || fileBytes == null) throw new AppServer.Reply(AppServer.FAIL, "缺少 key 或文件");
        s.files.put(key, new AppServer.StoredFile(fileType, fileBytes));
        return key;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
            return i;
        }
        return -1;
    }

    private Object deleteFile(AppServer.Request r) {
        r.user();
        if (s.files.remove(r.param("key")) == null) throw new AppServer.Reply(AppServer.FAIL, "文件不存在");
        return null;
    }

    /** The page an order's h5_url (and its QR code) opens: the order and whether it is paid. No button pays it. */
    Object payPage(String orderNo) {
        AppServer.Order o = s.orders.get(orderNo);
        if (o == null) return Routes.text(404, "text/html; charset=utf-8", "<html><body>订单不存在</body></html>");
        String state = o.paid ? "已支付" : "待支付";
        return Routes.text(200, "text/html; charset=utf-8", String.format(Locale.ROOT,
                "<html><body><h3>%s</h3><p>订单号：%s</p><p>金额：¥%.2f</p><p>%s</p></body></html>",
                o.subject, o.orderNo, o.money, state));
    }

    Object file(String key) {
        AppServer.StoredFile f = s.files.get(key);
        if (f == null) return Routes.text(404, "text/plain; charset=utf-8", "not found");
        return new Routes.Raw(200, f.contentType, f.bytes);
    }

    // ---- addresses ----

    private JsonObject saveReceipt(AppServer.Request r) {
        AppServer.User u = r.user();
        long id = r.longParam("id");
        JsonObject row = new JsonObject();
        for (String k : new String[] {"name", "phone", "address", "province_city_district"}) {
            String v = r.param(k).trim();
            if (v.isEmpty()) throw new AppServer.Reply(AppServer.FAIL, "收货信息不完整");
            row.addProperty(k, v);
        }
        boolean makeDefault = r.intParam("status", 2) == 1;
        row.addProperty("check", makeDefault ? 1 : 2);
        if (makeDefault) for (JsonObject o : u.receipts) o.addProperty("check", 2);
        if (id == -1) {
            row.addProperty("id", (long) s.nextRowId++);
        } else {
            JsonObject old = null;
            for (JsonObject o : u.receipts) if (o.get("id").getAsLong() == id) old = o;
            if (old == null) throw new AppServer.Reply(AppServer.FAIL, "地址不存在");
            row.addProperty("id", id);
            u.receipts.remove(old);
            if (!makeDefault) {
                u.receipts.add(Math.min(1, u.receipts.size()), row);
                return row;
            }
        }
        if (makeDefault || u.receipts.isEmpty()) u.receipts.add(0, row);
        else u.receipts.add(row);
        return row;
    }

    private Object deleteReceipt(AppServer.Request r) {
        AppServer.User u = r.user();
        long id = r.longParam("id");
        if (!u.receipts.removeIf(o -> o.get("id").getAsLong() == id)) throw new AppServer.Reply(AppServer.FAIL, "地址不存在");
        return null;
    }

    // ---- parcel tracking: the server ships nothing (orders stay unpaid), so no number is known ----

    private JsonObject express(AppServer.Request r) {
        r.param("com");
        String num = r.param("num");
        JsonObject o = new JsonObject();
        o.addProperty("returnCode", 500);
        o.addProperty("message", "查无此单号：" + num);
        o.add("data", new JsonArray());
        return o;
    }

    // ---- withdrawals: points paid out as money at 1000 points per yuan ----

    private Object bindWithdrawAccount(AppServer.Request r) {
        AppServer.User u = r.user();
        JsonObject body = r.json();
        String account = str(body, "account").trim();
        String name = str(body, "name").trim();
        if (account.isEmpty() || name.isEmpty()) throw new AppServer.Reply(AppServer.FAIL, "账号和姓名不能为空");
        JsonObject a = new JsonObject();
        a.addProperty("account", account);
        a.addProperty("name", name);
        u.withdrawAccount = a;
        return null;
    }

    private JsonObject withdrawCheck(AppServer.Request r) {
        AppServer.User u = r.user();
        JsonObject o = new JsonObject();
        o.add("methods", s.data("withdraw_methods.json"));
        o.add("accounts", u.withdrawAccount);
        return o;
    }

    private Object withdraw(AppServer.Request r) {
        AppServer.User u = r.user();
        JsonObject body = r.json();
        if (u.withdrawAccount == null) throw new AppServer.Reply(AppServer.FAIL, "请先绑定提现账号");
        double amount;
        try {
            amount = Double.parseDouble(str(body, "amount"));
        } catch (NumberFormatException e) {
            throw new AppServer.Reply(AppServer.FAIL, "提现金额无效");
        }
        int methodId = body.has("method_id") && !body.get("method_id").isJsonNull() ? body.get("method_id").getAsInt() : 0;
        JsonObject method = null;
        for (JsonElement e : s.data("withdraw_methods.json").getAsJsonArray()) {
            if (e.getAsJsonObject().get("id").getAsInt() == methodId) method = e.getAsJsonObject();
        }
        if (method == null) throw new AppServer.Reply(AppServer.FAIL, "提现方式不存在");
        if (amount < method.get("min_amount").getAsDouble() || amount > method.get("max_amount").getAsDouble()) {
            throw new AppServer.Reply(AppServer.FAIL, "提现金额超出范围");
        }
        long points = AppServer.pointsForMoney(amount * (1 + method.get("withdrawal_fee").getAsDouble()));
        s.changePoints(u, -points, "提现");
        JsonObject w = new JsonObject();
        w.addProperty("id", s.nextRowId++);
        w.addProperty("amount", String.format(Locale.ROOT, "%.2f", amount));
        w.addProperty("status", "pending");
        w.addProperty("replay_msg", "");
        w.addProperty("created_at", AppServer.formatTime(System.currentTimeMillis()));
        u.withdrawals.add(0, w);
        return null;
    }

    // ---- weather: the nearest city of the data file, or its default city ----

    private JsonObject weather(AppServer.Request r) {
        JsonObject all = s.data("weather.json").getAsJsonObject();
        JsonArray cities = all.getAsJsonArray("cities");
        JsonObject pick = null;
        String lat = r.opt("latitude", "");
        String lon = r.opt("longitude", "");
        if (!lat.isEmpty() && !lon.isEmpty()) {
            double la, lo;
            try {
                la = Double.parseDouble(lat);
                lo = Double.parseDouble(lon);
            } catch (NumberFormatException e) {
                throw new AppServer.Reply(AppServer.FAIL, "经纬度无效");
            }
            double best = Double.MAX_VALUE;
            for (JsonElement e : cities) {
                JsonObject c = e.getAsJsonObject();
                double d = Math.pow(c.get("latitude").getAsDouble() - la, 2) + Math.pow(c.get("longitude").getAsDouble() - lo, 2);
                if (d < best) {
                    best = d;
                    pick = c;
                }
            }
        } else {
            String def = all.get("default_city").getAsString();
            for (JsonElement e : cities) if (e.getAsJsonObject().get("city").getAsString().equals(def)) pick = e.getAsJsonObject();
        }
        if (pick == null) throw new AppServer.Reply(AppServer.FAIL, "没有该地区的天气");
        JsonObject w = pick.getAsJsonObject("weather").deepCopy();
        w.add("city", pick.get("city"));
        w.addProperty("update_time", AppServer.formatTime(System.currentTimeMillis()).substring(11, 16));
        return w;
    }

    // ---- logs ----

    private Object log(AppServer.Request r) {
        s.logs.add(r.json());
        return null;
    }

    // ---- TTS: points per block of text; the audio is silence as long as the text would take ----

    private JsonObject ttsConfig(AppServer.Request r) {
        AppServer.User u = r.user();
        JsonObject c = s.data("tts_config.json").getAsJsonObject().deepCopy();
        c.addProperty("is_vip", u.isVip(System.currentTimeMillis()));
        return c;
    }

    private JsonObject synthesize(AppServer.Request r) {
        AppServer.User u = r.user();
        JsonObject body = r.json();
        String text = str(body, "text").trim();
        if (text.isEmpty()) throw new AppServer.Reply(AppServer.FAIL, "文本不能为空");
        JsonObject c = s.data("tts_config.json").getAsJsonObject();
        boolean vip = u.isVip(System.currentTimeMillis());
        if (u.points < c.get("min_integral").getAsLong()) throw new AppServer.Reply(AppServer.FAIL, "积分不足");
        int blocks = (text.length() + c.get("block_size").getAsInt() - 1) / c.get("block_size").getAsInt();
        long cost = (long) blocks * c.get(vip ? "vip_ratio" : "user_ratio").getAsInt();
        s.changePoints(u, -cost, "文字转语音");
        String key = "tts/" + s.hex(8) + ".mp3";
        s.files.put(key, new AppServer.StoredFile("audio/mpeg", silentMp3(text.length())));
        JsonObject o = new JsonObject();
        o.addProperty("audioUrl", r.origin() + "/files/" + key);
        o.addProperty("remaining", u.points);
        return o;
    }

    /** MPEG-1 layer III frames (128 kbps, 44.1 kHz) of silence, about a fifth of a second per character. */
    static byte[] silentMp3(int characters) {
        int frames = Math.max(8, characters * 8);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < frames; i++) {
            byte[] frame = new byte[417];
            frame[0] = (byte) 0xFF;
            frame[1] = (byte) 0xFB;
            frame[2] = (byte) 0x90;
            frame[3] = (byte) 0xC4;
            out.write(frame, 0, frame.length);
        }
        return out.toByteArray();
    }

    // ---- AI chat: an SSE stream whose reply is computed from the last user message ----

    private Object chat(AppServer.Request r) {
        AppServer.User u;
        try {
            u = r.user();
        } catch (AppServer.Reply e) {
            return sseError(e.code, e.getMessage());
        }
        JsonObject body = r.json();
        String modelId = str(body, "model");
        JsonObject model = null;
        for (JsonElement e : s.data("ai_models.json").getAsJsonArray()) {
            if (e.getAsJsonObject().get("id").getAsString().equals(modelId)) model = e.getAsJsonObject();
        }
        if (model == null) return sseError(AppServer.FAIL, "模型不存在：" + modelId);
        String question = "";
        int images = 0;
        if (body.has("messages")) {
            for (JsonElement e : body.getAsJsonArray("messages")) {
                JsonObject m = e.getAsJsonObject();
                if (!"user".equals(str(m, "role"))) continue;
                JsonElement content = m.get("content");
                images = 0;
                if (content != null && content.isJsonPrimitive()) {
                    question = content.getAsString();
                } else if (content != null && content.isJsonArray()) {
                    for (JsonElement part : content.getAsJsonArray()) {
                        JsonObject p = part.getAsJsonObject();
                        if ("text".equals(str(p, "type"))) question = str(p, "text");
                        if ("image_url".equals(str(p, "type"))) images++;
                    }
                }
            }
        }
        if (images > 0 && !model.get("isVision").getAsBoolean()) return sseError(AppServer.FAIL, "该模型不支持图片");
        String answer = "（本地服务的示例回复）你的问题有 " + question.length() + " 个字"
                + (images > 0 ? "，附带 " + images + " 张图片" : "") + "：" + question;
        long cost = model.get("isFree").getAsBoolean() ? 0 : (answer.length() + question.length() + 99) / 100 * 10;
        if (cost > u.points) return sseError(AppServer.FAIL, "积分不足");
        if (cost > 0) s.changePoints(u, -cost, "AI 对话");
        StringBuilder sse = new StringBuilder();
        for (int i = 0; i < answer.length(); i += 8) {
            JsonObject delta = new JsonObject();
            delta.addProperty("content", answer.substring(i, Math.min(answer.length(), i + 8)));
            sse.append("data: ").append(gson.toJson(chunk(modelId, delta, null))).append("\n\n");
        }
        JsonObject usage = new JsonObject();
        usage.addProperty("prompt_tokens", question.length());
        usage.addProperty("completion_tokens", answer.length());
        usage.addProperty("total_integral_cost", cost);
        sse.append("data: ").append(gson.toJson(chunk(modelId, new JsonObject(), usage))).append("\n\n");
        sse.append("data: [DONE]\n\n");
        return Routes.text(200, "text/event-stream; charset=utf-8", sse.toString());
    }

    private static JsonObject chunk(String model, JsonObject delta, JsonObject usage) {
        JsonObject choice = new JsonObject();
        choice.addProperty("index", 0);
        choice.add("delta", delta);
        JsonArray choices = new JsonArray();
        choices.add(choice);
        JsonObject o = new JsonObject();
        o.addProperty("object", "chat.completion.chunk");
        o.addProperty("model", model);
        o.add("choices", choices);
        if (usage != null) o.add("usage", usage);
        return o;
    }

    /** Errors of the stream come as one bare JSON line, which the app's stream reader takes as the error. */
    private static Routes.Raw sseError(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        return Routes.text(200, "text/event-stream; charset=utf-8", o + "\n");
    }

    static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }
}
