// Stand-in of the app's server for local runs and tests: the in-memory state and the JSON endpoints.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.*;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

/** All state and every endpoint; callers hold the lock (every public entry point is synchronized). */
final class Backend {
    /** A failure answer: envelope code and human message. */
    static final class Fail extends RuntimeException {
        final int code;
        Fail(int code, String message) { super(message); this.code = code; }
    }

    static final int LOGIN = 101, FORGET = 102, CHANGE = 103;
    static final int UNPAID = 101, PAID = 102, CANCELLED = 103;
    static final int NOT_HELD = 101, HELD = 102;
    static final long CODE_TTL = 10 * 60 * 1000L;
    static final Set<String> PUBLIC = Set.of("/person/captcha", "/person/captcha/valid", "/person/login",
            "/person/password/forget", "/version");
    private static final Pattern REL_TIME = Pattern.compile("T([+-]\\d+)d(?: (\\d{1,2}):(\\d{2}))?");

    private record Code(int type, String code, long at) {}

    private final SecureRandom rnd = new SecureRandom();
    private final Path filesDir;
    final String base;
    private final List<JsonObject> orgs, persons, students, relations, convs, records, photos, notices, events,
            households, orders;
    private final JsonObject versions;
    private final Map<String, Long> tokens = new HashMap<>();
    private final Map<Long, String> pushTokens = new HashMap<>();
    private final Map<String, List<Code>> codes = new HashMap<>();
    private final Map<String, String> lastCode = new HashMap<>();
    private final Map<String, Long> upTokens = new HashMap<>();
    private long seq = 100000;

    Backend(Path seedFile, Path filesDir, String base) throws IOException {
        this.filesDir = filesDir;
        this.base = base;
        JsonObject s = new JsonParser().parse(new String(Files.readAllBytes(seedFile), StandardCharsets.UTF_8))
                .getAsJsonObject();
        long midnight = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        s = resolveTimes(s, midnight).getAsJsonObject();
        orgs = list(s, "organizations"); persons = list(s, "persons"); students = list(s, "students");
        relations = list(s, "relations"); convs = list(s, "conversations"); records = list(s, "records");
        photos = list(s, "photos"); notices = list(s, "notices"); events = list(s, "events");
        households = list(s, "households"); orders = list(s, "orders");
        versions = s.has("versions") ? s.getAsJsonObject("versions") : new JsonObject();
        for (JsonObject o : orders) { // seed orders name household ids; keep member snapshots like new ones
            o.add("parents", snapshot(o.getAsJsonArray("parents")));
            o.add("children", snapshot(o.getAsJsonArray("children")));
            if (!o.has("number")) o.addProperty("number", orderNumber(o));
            o.addProperty("total", price(event(l(o, "eventId"))) * counted(o));
        }
    }

    /** Replaces "T-3d 09:30"-style strings anywhere in the seed with epoch millis relative to today. */
    private static JsonElement resolveTimes(JsonElement e, long midnight) {
        if (e.isJsonObject()) {
            JsonObject o = new JsonObject();
            e.getAsJsonObject().entrySet().forEach(en -> o.add(en.getKey(), resolveTimes(en.getValue(), midnight)));
            return o;
        }
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            e.getAsJsonArray().forEach(x -> a.add(resolveTimes(x, midnight)));
            return a;
        }
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            Matcher m = REL_TIME.matcher(e.getAsString());
            if (m.matches()) {
                long t = midnight + Long.parseLong(m.group(1)) * 86_400_000L;
                if (m.group(2) != null) t += (Integer.parseInt(m.group(2)) * 60L + Integer.parseInt(m.group(3))) * 60_000L;
                return new JsonPrimitive(t);
            }
        }
        return e;
    }

    private static List<JsonObject> list(JsonObject s, String key) {
        List<JsonObject> out = new ArrayList<>();
        if (s.has(key)) s.getAsJsonArray(key).forEach(e -> out.add(e.getAsJsonObject()));
        return out;
    }

    // ---- small JSON and parameter helpers ----

    static long l(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? 0 : e.getAsLong();
    }

    static String s(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** A deep copy of only the named fields. */
    static JsonObject pick(JsonObject o, String... keys) {
        JsonObject out = new JsonObject();
        for (String k : keys) if (o.has(k)) out.add(k, o.get(k).deepCopy());
        return out;
    }

    private static JsonObject find(List<JsonObject> list, String key, long id) {
        for (JsonObject o : list) if (l(o, key) == id) return o;
        return null;
    }

    private static JsonArray array(Collection<? extends JsonElement> items) {
        JsonArray a = new JsonArray();
        items.forEach(a::add);
        return a;
    }

    private static String req(Map<String, String> p, String k) {
        String v = p.get(k);
        if (v == null || v.trim().isEmpty()) throw new Fail(400, "缺少参数: " + k);
        return v.trim();
    }

    private static long num(Map<String, String> p, String k, Long dflt) {
        String v = p.get(k);
        if (v == null || v.trim().isEmpty()) {
            if (dflt == null) throw new Fail(400, "缺少参数: " + k);
            return dflt;
        }
        try {
            return Long.parseLong(v.trim());
        } catch (NumberFormatException ex) {
            throw new Fail(400, "参数格式错误: " + k);
        }
    }

    private static String phone(String v) {
        if (v == null || !v.trim().matches("1\\d{10}")) throw new Fail(400, "手机号格式不正确");
        return v.trim();
    }

    static JsonObject ok(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", "succ");
        o.addProperty("code", 0);
        o.addProperty("message", message);
        return o;
    }

    private static JsonObject data(JsonElement d) {
        JsonObject o = ok("成功");
        o.add("data", d);
        return o;
    }

    private static JsonObject results(List<JsonObject> items) {
        JsonObject o = ok("成功");
        o.add("results", array(items));
        return o;
    }

    /** One page (1-based; page < 1 counts as 1) plus page, size, totalPage, totalSize. */
    private static JsonObject paged(List<JsonObject> all, Map<String, String> p) {
        boolean whole = !p.containsKey("page") && !p.containsKey("size");
        int size = whole ? Math.max(all.size(), 1) : (int) Math.min(Math.max(num(p, "size", 10L), 1), 100);
        int page = whole ? 1 : (int) Math.max(num(p, "page", 1L), 1);
        int from = Math.min((page - 1) * size, all.size()), to = Math.min(from + size, all.size());
        JsonObject o = results(all.subList(from, to));
        o.addProperty("page", page);
        o.addProperty("size", size);
        o.addProperty("totalPage", (all.size() + size - 1) / size);
        o.addProperty("totalSize", all.size());
        return o;
    }

    private String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        rnd.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    private long nextId() { return ++seq; }

    // ---- dispatch ----

    synchronized JsonObject handle(String path, Map<String, String> p, String token, String appVersion) {
        Long me = token == null ? null : tokens.get(token);
        if (!PUBLIC.contains(path) && me == null) throw new Fail(401, "登录已失效，请重新登录");
        JsonObject u = me == null ? null : find(persons, "personId", me);
        switch (path) {
            case "/person/captcha": return sendCode(p);
            case "/person/captcha/valid":
                checkCode(phone(p.get("phone")), (int) num(p, "type", 0L), req(p, "captcha"), false);
                return ok("验证码正确");
            case "/person/login": return login(p);
            case "/person/password/forget": return forgetPassword(p);
            case "/version": return version(p, appVersion);
            case "/person/logout": tokens.remove(token); return ok("已退出登录");
            case "/person/info": return data(user(u, token));
            case "/person/password/validate":
                if (!req(p, "password").equalsIgnoreCase(s(u, "password"))) throw new Fail(1003, "密码错误");
                return ok("密码正确");
            case "/person/password/reset": u.addProperty("password", req(p, "password").toLowerCase()); return ok("密码修改成功");
            case "/person/phone/bind": return bindPhone(u, p);
            case "/person/edit": return editPerson(u, p);
            case "/student/edit": return editStudent(u, p);
            case "/getui/pushtoken": pushTokens.put(me, req(p, "pushtoken")); return ok("成功");
            case "/qiniu/uptoken": return upToken();
            case "/learn/list": return learn(u, p);
            case "/student/photo": return studentPhotos(u, p);
            case "/event/list": return paged(sorted(events, "startTime", null).stream().map(e -> eventJson(e, me))
                    .collect(Collectors.toList()), p);
            case "/event/info": return data(eventJson(requireEvent(num(p, "eventId", null)), me));
            case "/notice/person/list": return noticeList(u, p);
            case "/household/list": return results(mine(households, me).stream().map(Backend::family).collect(Collectors.toList()));
            case "/household/info": return data(family(household(me, num(p, "householdId", null))));
            case "/household/add": return saveHousehold(me, null, p);
            case "/household/edit": return saveHousehold(me, household(me, num(p, "householdId", null)), p);
            case "/household/delete": households.remove(household(me, num(p, "householdId", null))); return ok("删除成功");
            case "/order/add": return addOrder(me, p);
            case "/order/edit": return editOrder(me, p);
            case "/order/place": return placeOrder(me, p);
            case "/order/info": return data(bill(order(me, num(p, "orderId", null))));
            case "/order/cancel": return cancelOrder(me, p);
            case "/order/list": return orderList(me, p);
            case "/incrementData": return increment(me, p);
            default: throw new Fail(404, "接口不存在: " + path);
        }
    }

    // ---- accounts and codes ----

    private JsonObject account(String phone) {
        for (JsonObject o : persons) if (o.has("password") && s(o, "phone").equals(phone)) return o;
        return null;
    }

    private JsonObject sendCode(Map<String, String> p) {
        String phone = phone(p.get("phone"));
        int type = (int) num(p, "type", 0L);
        if ((type == LOGIN || type == FORGET) && account(phone) == null) throw new Fail(1002, "用户不存在");
        if (type == CHANGE && account(phone) != null) throw new Fail(1004, "该手机号已被使用");
        String code = String.format("%04d", rnd.nextInt(10_000));
        List<Code> list = codes.computeIfAbsent(phone, k -> new ArrayList<>());
        list.removeIf(c -> c.type() == type);
        list.add(new Code(type, code, System.currentTimeMillis()));
        lastCode.put(phone, code);
        // Nothing is sent to the phone: the code only goes to standard output and to lastCode,
        // where captchaFor reads it.
        System.out.println("captcha " + phone + " " + type + " " + code);
        return ok("验证码已发送");
    }

    /** type 0 accepts a code of any type; a consumed code cannot be used again. */
    private void checkCode(String phone, int type, String code, boolean consume) {
        List<Code> list = codes.getOrDefault(phone, new ArrayList<>());
        long now = System.currentTimeMillis();
        Code hit = list.stream().filter(c -> c.code().equals(code.trim()) && (type == 0 || c.type() == type)
                && now - c.at() < CODE_TTL).findFirst().orElseThrow(() -> new Fail(1001, "验证码错误"));
        if (consume) list.remove(hit);
    }

    synchronized String captchaFor(String phone) { return lastCode.get(phone); }

    private JsonObject login(Map<String, String> p) {
        String phone = req(p, "username");
        JsonObject u = account(phone);
        String captcha = p.get("captcha");
        if (captcha != null && !captcha.trim().isEmpty()) {
            if (u == null) throw new Fail(1002, "用户不存在");
            checkCode(phone, LOGIN, captcha, true);
        } else {
            String password = p.get("password");
            if (password == null || password.isEmpty()) throw new Fail(400, "请输入密码或验证码");
            if (u == null || !password.equalsIgnoreCase(s(u, "password"))) throw new Fail(1003, "账号或密码错误");
        }
        String token = randomHex(16);
        tokens.put(token, l(u, "personId"));
        JsonObject resp = data(user(u, token));
        resp.addProperty("message", "登录成功");
        return resp;
    }

    private JsonObject user(JsonObject u, String token) {
        JsonObject o = pick(u, "personId", "name", "avatar", "phone");
        o.addProperty("accessToken", token);
        o.addProperty("source", String.valueOf(l(u, "source")));
        List<JsonObject> kids = new ArrayList<>();
        for (JsonElement id : u.getAsJsonArray("studentIds")) {
            JsonObject st = find(students, "studentId", id.getAsLong());
            if (st == null) continue;
            JsonObject k = pick(st, "name", "avatar", "born", "inTime", "organizeId", "studentId", "sex");
            JsonObject org = find(orgs, "organizeId", l(st, "organizeId"));
            k.addProperty("classRoomName", org == null ? "" : s(org, "name"));
            kids.add(k);
        }
        o.add("students", array(kids));
        return o;
    }

    private JsonObject forgetPassword(Map<String, String> p) {
        String phone = req(p, "username");
        JsonObject u = account(phone);
        if (u == null) throw new Fail(1002, "用户不存在");
        String password = req(p, "password");
        checkCode(phone, FORGET, req(p, "captcha"), true);
        u.addProperty("password", password.toLowerCase());
        return ok("密码已重置，请重新登录");
    }

    private JsonObject bindPhone(JsonObject u, Map<String, String> p) {
        String phone = phone(p.get("phone"));
        JsonObject other = account(phone);
        if (other != null && other != u) throw new Fail(1004, "该手机号已被使用");
        checkCode(phone, CHANGE, req(p, "captcha"), true);
        u.addProperty("phone", phone);
        u.addProperty("updateTime", System.currentTimeMillis());
        return ok("手机号绑定成功");
    }

    private JsonObject editPerson(JsonObject u, Map<String, String> p) {
        String name = p.get("name"), avatar = p.get("avatar");
        if (name == null && avatar == null) throw new Fail(400, "缺少参数: name 或 avatar");
        if (name != null) {
            if (name.trim().isEmpty() || name.trim().length() > 20) throw new Fail(400, "昵称长度应为1-20个字");
            u.addProperty("name", name.trim());
        }
        if (avatar != null) u.addProperty("avatar", req(p, "avatar"));
        u.addProperty("updateTime", System.currentTimeMillis());
        return ok("修改成功");
    }

    private JsonObject student(JsonObject u, long studentId) {
        for (JsonElement id : u.getAsJsonArray("studentIds"))
            if (id.getAsLong() == studentId) return find(students, "studentId", studentId);
        throw new Fail(1009, "学生不存在");
    }

    private JsonObject editStudent(JsonObject u, Map<String, String> p) {
        JsonObject st = student(u, num(p, "studentId", null));
        st.addProperty("avatar", req(p, "avatar"));
        return ok("头像修改成功");
    }

    private JsonObject upToken() {
        long deadline = System.currentTimeMillis() / 1000 + 3600;
        String policy = "{\"scope\":\"standin\",\"deadline\":" + deadline + "}";
        // Shaped like a Qiniu upload token (access key, sign, encoded policy), but the key and
        // scope are fixed and the sign is random hex rather than an HMAC-SHA1 of the policy, so
        // only validUpToken here accepts it.
        String token = "standin:" + randomHex(12) + ":"
                + Base64.getUrlEncoder().encodeToString(policy.getBytes(StandardCharsets.UTF_8));
        upTokens.put(token, deadline * 1000);
        JsonObject d = new JsonObject();
        d.addProperty("uptoken", token);
        return data(d);
    }

    synchronized boolean validUpToken(String token) {
        Long until = token == null ? null : upTokens.get(token.trim());
        return until != null && until > System.currentTimeMillis();
    }

    synchronized String pushTokenOf(long personId) { return pushTokens.get(personId); }

    private JsonObject version(Map<String, String> p, String appVersion) {
        String type = req(p, "clientType");
        if (!versions.has(type)) throw new Fail(1009, "暂无该客户端的版本信息");
        JsonObject v = versions.getAsJsonObject(type);
        JsonObject o = pick(v, "version", "updateIntro", "downloadUrl");
        String current = appVersion == null ? "" : appVersion.trim();
        o.addProperty("needUpdate", compareVersions(current, s(v, "version")) < 0 ? 1 : 0);
        o.addProperty("isForcedUpdate", compareVersions(current, s(v, "minVersion")) < 0 ? 1 : 0);
        return data(o);
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int c = Integer.compare(part(x, i), part(y, i));
            if (c != 0) return c;
        }
        return 0;
    }

    private static int part(String[] v, int i) {
        try {
            return i < v.length ? Integer.parseInt(v[i].replaceAll("\\D", "")) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // ---- records, photos, notices ----

    private JsonObject learn(JsonObject u, Map<String, String> p) {
        long studentId = l(student(u, num(p, "studentId", null)), "studentId");
        long before = num(p, "day", 0L);
        TreeMap<Long, List<JsonObject>> byDay = new TreeMap<>(Comparator.reverseOrder());
        for (JsonObject r : records)
            if (l(r, "studentId") == studentId && (before <= 0 || l(r, "day") < before))
                byDay.computeIfAbsent(l(r, "day"), d -> new ArrayList<>()).add(r);
        List<JsonObject> days = new ArrayList<>();
        for (Map.Entry<Long, List<JsonObject>> e : byDay.entrySet()) {
            if (days.size() == 3) break;
            JsonObject d = new JsonObject();
            d.addProperty("day", e.getKey());
            d.add("records", array(e.getValue().stream().map(this::record).collect(Collectors.toList())));
            days.add(d);
        }
        return results(days);
    }

    private JsonObject record(JsonObject r) {
        JsonObject o = pick(r, "day", "type", "performances", "lifies", "subject", "matters", "lifeContent", "attaches");
        if (r.has("photoIds")) {
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement id : r.getAsJsonArray("photoIds")) {
                JsonObject ph = find(photos, "photoId", id.getAsLong());
                if (ph == null) continue;
                JsonObject x = photo(ph);
                x.add("url", ph.get("photoUrl"));
                list.add(x);
            }
            o.add("photos", array(list));
        }
        if (o.has("attaches")) for (JsonElement a : o.getAsJsonArray("attaches")) { // real sizes of served files
            JsonObject att = a.getAsJsonObject();
            String url = s(att, "url");
            Path f = url.startsWith("/files/") ? filesDir.resolve(url.substring(7)) : null;
            try {
                if (f != null && Files.isRegularFile(f)) att.addProperty("fileSize", Files.size(f));
            } catch (IOException ignored) { }
        }
        return o;
    }

    private static JsonObject photo(JsonObject ph) {
        return pick(ph, "photoId", "photoName", "photoUrl", "photoDescription", "photoShootTime", "photoHigh", "photoWide");
    }

    private JsonObject studentPhotos(JsonObject u, Map<String, String> p) {
        long studentId = l(student(u, num(p, "studentId", null)), "studentId");
        return paged(sorted(photos, "photoShootTime", o -> l(o, "studentId") == studentId).stream()
                .map(Backend::photo).collect(Collectors.toList()), p);
    }

    /** Newest first by the given time field. */
    private static List<JsonObject> sorted(List<JsonObject> list, String timeKey, Predicate<JsonObject> filter) {
        return list.stream().filter(filter == null ? o -> true : filter)
                .sorted(Comparator.comparingLong((JsonObject o) -> l(o, timeKey)).reversed()).collect(Collectors.toList());
    }

    private Set<Long> orgIdsOf(JsonObject u) {
        Set<Long> ids = new HashSet<>();
        ids.add(l(u, "source"));
        for (JsonElement id : u.getAsJsonArray("studentIds")) {
            JsonObject st = find(students, "studentId", id.getAsLong());
            if (st != null) ids.add(l(st, "organizeId"));
        }
        return ids;
    }

    private JsonObject noticeList(JsonObject u, Map<String, String> p) {
        Set<Long> orgIds = orgIdsOf(u);
        return paged(sorted(notices, "publishTime", n -> orgIds.contains(l(n, "organizeId"))).stream().map(n -> {
            JsonObject o = pick(n, "noticeId", "title", "publishTime");
            o.addProperty("h5url", "/h5/notice/" + l(n, "noticeId") + ".html");
            return o;
        }).collect(Collectors.toList()), p);
    }

    synchronized JsonObject notice(long id) {
        JsonObject n = find(notices, "noticeId", id);
        return n == null ? null : n.deepCopy();
    }

    // ---- events and households ----

    private JsonObject event(long id) { return find(events, "eventId", id); }

    private JsonObject requireEvent(long id) {
        JsonObject e = event(id);
        if (e == null) throw new Fail(1009, "活动不存在");
        return e;
    }

    private static boolean paidEvent(JsonObject e) { return l(e, "priceType") == 101; }

    private static boolean childPay(JsonObject e) { return l(e, "signPersonType") == 100; }

    /** The event's pay methods (PayType codes); without a list: 105 for a free event, 101 and 102 otherwise. */
    private static JsonArray payMethods(JsonObject e) {
        if (e.has("payMethods")) return e.getAsJsonArray("payMethods").deepCopy();
        JsonArray a = new JsonArray();
        if (paidEvent(e)) { a.add(101); a.add(102); } else a.add(105);
        return a;
    }

    private static long price(JsonObject e) { return e != null && paidEvent(e) ? l(e, "price") : 0; }

    /** Members charged (or counted) for an order: children for child events, adults otherwise. */
    private long counted(JsonObject o) {
        JsonObject e = event(l(o, "eventId"));
        return o.getAsJsonArray(e != null && childPay(e) ? "children" : "parents").size();
    }

    private long signAmount(JsonObject e) {
        long n = l(e, "signAmount");
        for (JsonObject o : orders) if (l(o, "eventId") == l(e, "eventId") && l(o, "payStatus") == PAID) n += counted(o);
        return n;
    }

    private boolean signClosed(JsonObject e) {
        return l(e, "isSignClose") == 1 || System.currentTimeMillis() >= l(e, "startTime");
    }

    private JsonObject eventJson(JsonObject e, Long me) {
        JsonObject o = pick(e, "eventId", "name", "image", "startTime", "endTime", "price", "amount", "address",
                "description", "signPersonType", "priceType");
        long signed = signAmount(e), amount = l(e, "amount");
        boolean mine = orders.stream().anyMatch(x -> l(x, "eventId") == l(e, "eventId")
                && me != null && l(x, "personId") == me && l(x, "payStatus") == PAID);
        int button = signClosed(e) ? 101 : mine ? 103 : amount > 0 && signed >= amount ? 102 : 100;
        o.addProperty("signAmount", signed);
        o.addProperty("isSignClose", signClosed(e) ? 1 : 0);
        o.addProperty("signButtonType", button);
        o.addProperty("signButtonName", button == 101 ? "报名已截止" : button == 103 ? "已报名" : button == 102 ? "名额已满"
                : paidEvent(e) ? "报名缴费" : "立即报名");
        return o;
    }

    private static List<JsonObject> mine(List<JsonObject> list, long me) {
        return list.stream().filter(o -> l(o, "personId") == me).collect(Collectors.toList());
    }

    private static JsonObject family(JsonObject h) {
        return pick(h, "name", "householdId", "isChild", "birthday", "relation", "phone", "sex");
    }

    private JsonObject household(long me, long id) {
        JsonObject h = find(households, "householdId", id);
        if (h == null || l(h, "personId") != me) throw new Fail(1009, "家庭成员不存在");
        return h;
    }

    private JsonObject saveHousehold(long me, JsonObject existing, Map<String, String> p) {
        JsonObject h = existing == null ? new JsonObject() : existing.deepCopy();
        if (p.containsKey("isChild")) h.addProperty("isChild", num(p, "isChild", 0L) == 1 ? 1 : 0);
        for (String k : new String[]{"name", "phone"}) if (p.containsKey(k)) h.addProperty(k, p.get(k).trim());
        for (String k : new String[]{"sex", "relation"}) if (p.containsKey(k)) h.addProperty(k, num(p, k, 0L));
        if (p.containsKey("birthday")) h.addProperty("birthday", parseDate(p.get("birthday")));
        if (s(h, "name").isEmpty()) throw new Fail(400, "请输入姓名");
        if (l(h, "isChild") == 1) {
            if (l(h, "sex") != 101 && l(h, "sex") != 102) throw new Fail(400, "请选择性别");
            if (!h.has("relation")) h.addProperty("relation", 0);
            if (!h.has("phone")) h.addProperty("phone", "");
        } else {
            h.addProperty("isChild", 0);
            phone(s(h, "phone"));
            if (l(h, "relation") < 100 || l(h, "relation") > 108) throw new Fail(400, "请选择与孩子的关系");
            long rel = l(h, "relation"); // 101 妈妈, 102 外婆, 105 奶奶, 108 阿姨 are women; 106 其他 unknown
            if (!h.has("sex")) h.addProperty("sex", Set.of(101L, 102L, 105L, 108L).contains(rel) ? 102 : rel == 106 ? 0 : 101);
        }
        if (!h.has("birthday")) h.addProperty("birthday", 0);
        if (existing == null) {
            h.addProperty("householdId", nextId());
            h.addProperty("personId", me);
            households.add(h);
        } else {
            households.set(households.indexOf(existing), h);
        }
        JsonObject resp = data(family(h));
        resp.addProperty("message", existing == null ? "添加成功" : "修改成功");
        return resp;
    }

    /** Epoch millis, or a date such as 2019-05-01, 2019/5/1 or 2019年5月1日 (local midnight). */
    private static long parseDate(String v) {
        String t = v == null ? "" : v.trim();
        if (t.isEmpty()) return 0;
        if (t.matches("\\d{9,}")) return Long.parseLong(t);
        Matcher m = Pattern.compile("(\\d{4})\\D(\\d{1,2})\\D(\\d{1,2})\\D?").matcher(t);
        if (!m.matches()) throw new Fail(400, "生日格式错误");
        return LocalDate.of(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3)))
                .atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    // ---- orders ----

    private JsonArray snapshot(JsonArray householdIds) {
        JsonArray a = new JsonArray();
        for (JsonElement id : householdIds) {
            JsonObject h = find(households, "householdId", id.getAsLong());
            if (h != null) a.add(family(h));
        }
        return a;
    }

    private static String orderNumber(JsonObject o) {
        return "HD" + new SimpleDateFormat("yyyyMMdd").format(new Date(l(o, "createTime"))) + l(o, "orderId");
    }

    private JsonObject order(long me, long id) {
        JsonObject o = find(orders, "orderId", id);
        if (o == null || l(o, "personId") != me) throw new Fail(1009, "订单不存在");
        return o;
    }

    private int eventStatus(JsonObject o) {
        JsonObject e = event(l(o, "eventId"));
        return e != null && l(e, "endTime") < System.currentTimeMillis() ? HELD : NOT_HELD;
    }

    private JsonObject bill(JsonObject o) {
        JsonObject e = event(l(o, "eventId"));
        JsonObject b = pick(o, "orderId", "number", "payMethod", "payStatus", "parents", "children", "createTime", "total");
        b.add("event", e == null ? null : eventJson(e, l(o, "personId")));
        b.add("payMethods", e == null ? new JsonArray() : payMethods(e));
        b.addProperty("price", price(e));
        b.addProperty("eventStatus", eventStatus(o));
        b.addProperty("host", base);
        // These are paths on this server, not pages of WeChat Pay or Alipay; a paid event's order
        // becomes PAID only through markOrderPaid.
        if (l(o, "payStatus") == UNPAID && l(o, "payMethod") == 101) b.addProperty("wx_mweb_url", "/pay/wx/" + l(o, "orderId"));
        if (l(o, "payStatus") == UNPAID && l(o, "payMethod") == 102) b.addProperty("alipay_h5_url", "/pay/alipay/" + l(o, "orderId"));
        return b;
    }

    private JsonObject addOrder(long me, Map<String, String> p) {
        JsonObject e = requireEvent(num(p, "productId", null));
        if (signClosed(e)) throw new Fail(1006, "活动报名已截止");
        for (JsonObject o : orders) // one pending order per parent and event: reuse it
            if (l(o, "personId") == me && l(o, "eventId") == l(e, "eventId") && l(o, "payStatus") == UNPAID)
                return data(bill(o));
        JsonObject o = new JsonObject();
        o.addProperty("orderId", nextId());
        o.addProperty("personId", me);
        o.addProperty("eventId", l(e, "eventId"));
        o.addProperty("payStatus", UNPAID);
        // The app pays an unpaid bill with the bill's own pay method: the event's first until one is placed.
        o.addProperty("payMethod", payMethods(e).get(0).getAsLong());
        o.add("parents", new JsonArray());
        o.add("children", new JsonArray());
        o.addProperty("createTime", System.currentTimeMillis());
        o.addProperty("number", orderNumber(o));
        o.addProperty("total", 0);
        orders.add(o);
        JsonObject resp = data(bill(o));
        resp.addProperty("message", "订单已创建");
        return resp;
    }

    private JsonObject pendingOrder(long me, Map<String, String> p) {
        JsonObject o = order(me, num(p, "orderId", null));
        if (l(o, "payStatus") != UNPAID) throw new Fail(1005, "订单已支付或已取消");
        return o;
    }

    /** Members from a JSON array of FamilyModel: each must be the caller's household member of the right kind. */
    private JsonArray members(long me, String json, boolean children) {
        JsonArray ids = new JsonArray();
        try {
            for (JsonElement x : new JsonParser().parse(json).getAsJsonArray()) {
                JsonObject h = household(me, l(x.getAsJsonObject(), "householdId"));
                if ((l(h, "isChild") == 1) != children) throw new Fail(400, "成员类型不符: " + s(h, "name"));
                if (!ids.contains(h.get("householdId"))) ids.add(h.get("householdId"));
            }
        } catch (RuntimeException ex) {
            if (ex instanceof Fail) throw ex;
            throw new Fail(400, "成员参数格式错误");
        }
        return snapshot(ids);
    }

    private void checkRoom(JsonObject o) {
        JsonObject e = event(l(o, "eventId"));
        if (l(e, "amount") > 0 && signAmount(e) + counted(o) > l(e, "amount")) throw new Fail(1007, "报名名额不足");
    }

    private JsonObject editOrder(long me, Map<String, String> p) {
        JsonObject o = pendingOrder(me, p);
        JsonObject next = o.deepCopy();
        if (p.containsKey("parents")) next.add("parents", members(me, p.get("parents"), false));
        if (p.containsKey("children")) next.add("children", members(me, p.get("children"), true));
        checkRoom(next);
        o.add("parents", next.get("parents"));
        o.add("children", next.get("children"));
        o.addProperty("total", price(event(l(o, "eventId"))) * counted(o));
        return data(bill(o));
    }

    private JsonObject placeOrder(long me, Map<String, String> p) {
        JsonObject o = pendingOrder(me, p);
        JsonObject e = event(l(o, "eventId"));
        long method = num(p, "payMethod", null);
        boolean allowed = false;
        for (JsonElement m : payMethods(e)) allowed |= m.getAsLong() == method;
        if (!allowed) throw new Fail(400, "该活动不支持此支付方式");
        if (counted(o) == 0) throw new Fail(1008, childPay(e) ? "请选择参加活动的儿童" : "请选择参加活动的成人");
        if (signClosed(e)) throw new Fail(1006, "活动报名已截止");
        checkRoom(o);
        o.addProperty("payMethod", method);
        if (!paidEvent(e)) o.addProperty("payStatus", PAID); // a free sign-up is complete once placed
        JsonObject resp = data(bill(o));
        resp.addProperty("message", paidEvent(e) ? "下单成功，请完成支付" : "报名成功");
        return resp;
    }

    private JsonObject cancelOrder(long me, Map<String, String> p) {
        pendingOrder(me, p).addProperty("payStatus", CANCELLED);
        return ok("订单已取消");
    }

    private JsonObject orderList(long me, Map<String, String> p) {
        long pay = num(p, "payStatus", 0L), ev = num(p, "eventStatus", 0L);
        return paged(sorted(orders, "createTime", o -> l(o, "personId") == me
                && (pay == 0 || l(o, "payStatus") == pay)
                && (ev == 0 || (ev > 0 ? eventStatus(o) == ev : eventStatus(o) != -ev)))
                .stream().map(this::bill).collect(Collectors.toList()), p);
    }

    synchronized void markOrderPaid(long orderId) {
        JsonObject o = find(orders, "orderId", orderId);
        if (o == null) throw new IllegalArgumentException("no order " + orderId);
        o.addProperty("payStatus", PAID);
    }

    synchronized JsonObject billForPage(long orderId) {
        JsonObject o = find(orders, "orderId", orderId);
        return o == null ? null : bill(o);
    }

    // ---- contacts and conversations ----

    private JsonObject increment(long me, Map<String, String> p) {
        Map<String, Long> since = new HashMap<>();
        for (String part : p.getOrDefault("param", "").split(",")) {
            String[] kv = part.split(":");
            try {
                if (kv.length == 2) since.put(kv[0].trim(), Long.parseLong(kv[1].trim()));
            } catch (NumberFormatException ignored) { } // "null" from an empty local table counts as 0
        }
        JsonObject d = new JsonObject();
        d.add("organizes", newer(orgs, since.getOrDefault("101", 0L), null,
                "organizeId", "name", "type", "parentId", "updateTime"));
        d.add("persons", newer(persons, since.getOrDefault("102", 0L), null,
                "personId", "name", "avatar", "phone", "updateTime"));
        d.add("relations", newer(relations, since.getOrDefault("103", 0L), null,
                "relationId", "organizeId", "personId", "role", "updateTime"));
        d.add("chats", newer(convs, since.getOrDefault("104", 0L), c -> l(c, "owner") == me,
                "conversationId", "chatId", "title", "type", "target", "avatar", "createTime", "updateTime", "deleted"));
        return data(d);
    }

    private static JsonArray newer(List<JsonObject> list, long since, Predicate<JsonObject> filter, String... keys) {
        return array(list.stream().filter(o -> l(o, "updateTime") > since && (filter == null || filter.test(o)))
                .map(o -> pick(o, keys)).collect(Collectors.toList()));
    }
}
