// Stand-in of the app's server for local runs and tests: HTTP front end, files, H5 pages and the upload host.
package standin.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;

/**
 * Local stand-in of the parents' app backend. Binds 127.0.0.1 only; state is loaded from the seed on
 * every start and lives in memory. See stubs/server/README.md.
 */
public final class StandInServer {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final String[] LINK_PREFIXES = {"/files/", "/h5/", "/pay/", "/admin/"};

    private final HttpServer http;
    private final ExecutorService pool;
    private final Backend backend;
    private final String base;
    private final Path filesDir;
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final Map<String, ByteArrayOutputStream> blocks = new HashMap<>();
    private final SecureRandom rnd = new SecureRandom();

    private StandInServer(int port, Path seed, Path files) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort();
        filesDir = files.toAbsolutePath().normalize();
        backend = new Backend(seed, filesDir, base);
        pool = Executors.newFixedThreadPool(8, r -> {
            Thread t = new Thread(r, "stand-in-http");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::serve);
        http.start();
    }

    /** Starts on the port (0 = any free one) with the seed and files under stubs/server of the working directory. */
    public static StandInServer start(int port) {
        return start(port, Paths.get("stubs/server/seed.json"), Paths.get("stubs/server/files"));
    }

    public static StandInServer start(int port, Path seed, Path filesDir) {
        try {
            return new StandInServer(port, seed, filesDir);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String baseUrl() { return base; }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The last verification code issued for the phone (any type), or null. */
    public String captchaFor(String phone) { return backend.captchaFor(phone); }

    /** Marks the order paid (payStatus 102). Only tests call this; the server never does it by itself. */
    public void markOrderPaid(long orderId) { backend.markOrderPaid(orderId); }

    public String pushTokenOf(long personId) { return backend.pushTokenOf(personId); }

    public static void main(String[] args) throws InterruptedException {
        StandInServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("stand-in server at " + s.baseUrl());
        Thread.currentThread().join();
    }

    // ---- HTTP ----

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] body = ex.getRequestBody().readAllBytes();
            boolean post = ex.getRequestMethod().equalsIgnoreCase("POST");
            if (path.startsWith("/files/")) serveFile(ex, path.substring(7));
            else if (path.startsWith("/h5/notice/")) noticePage(ex, path);
            else if (path.equals("/admin/static/h5/about.html")) aboutPage(ex);
            else if (path.startsWith("/pay/")) payPage(ex, path);
            else if (post && path.equals("/")) formUpload(ex, body);
            else if (post && path.matches("/(mkblk|bput|mkfile)/.*")) resumable(ex, path, body);
            else api(ex, path, body);
        } catch (Exception e) {
            e.printStackTrace();
            JsonObject fail = fail(500, "服务器内部错误");
            fail.addProperty("systemTime", System.currentTimeMillis());
            send(ex, 500, "application/json; charset=utf-8", GSON.toJson(fail).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        if (data.length > 0) ex.getResponseBody().write(data);
    }

    private static JsonObject fail(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", "fail");
        o.addProperty("code", code);
        o.addProperty("message", message);
        return o;
    }

    private void api(HttpExchange ex, String path, byte[] body) throws IOException {
        Map<String, String> params = new HashMap<>();
        parseForm(ex.getRequestURI().getRawQuery(), params);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            Map<String, byte[]> parts = new HashMap<>();
            multipart(body, type, parts);
            parts.forEach((k, v) -> params.put(k, new String(v, StandardCharsets.UTF_8)));
        } else {
            parseForm(new String(body, StandardCharsets.UTF_8), params);
        }
        JsonObject resp;
        int status = 200;
        try {
            resp = backend.handle(path, params, ex.getRequestHeaders().getFirst("accesstoken"),
                    ex.getRequestHeaders().getFirst("appversion"));
        } catch (Backend.Fail f) {
            resp = fail(f.code, f.getMessage());
            status = f.code == 401 || f.code == 404 ? f.code : 200;
        }
        resp.addProperty("systemTime", System.currentTimeMillis());
        send(ex, status, "application/json; charset=utf-8",
                GSON.toJson(absolute(resp)).getBytes(StandardCharsets.UTF_8));
    }

    private static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            into.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    /** A copy in which server-relative links (/files/..., /h5/..., /pay/..., /admin/...) carry the base URL. */
    private JsonElement absolute(JsonElement e) {
        if (e.isJsonObject()) {
            JsonObject o = new JsonObject();
            e.getAsJsonObject().entrySet().forEach(en -> o.add(en.getKey(), absolute(en.getValue())));
            return o;
        }
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            e.getAsJsonArray().forEach(x -> a.add(absolute(x)));
            return a;
        }
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString())
            for (String p : LINK_PREFIXES) if (e.getAsString().startsWith(p)) return new JsonPrimitive(base + e.getAsString());
        return e;
    }

    // ---- files and pages ----

    private void serveFile(HttpExchange ex, String name) throws IOException {
        byte[] data;
        synchronized (uploads) {
            data = uploads.get(name);
        }
        Path f = filesDir.resolve(name).normalize();
        if (data == null && f.startsWith(filesDir) && Files.isRegularFile(f)) data = Files.readAllBytes(f);
        if (data == null) send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
        else send(ex, 200, contentType(name), data);
    }

    static String contentType(String name) {
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
        switch (ext) {
            case "png": return "image/png";
            case "jpg": case "jpeg": return "image/jpeg";
            case "gif": return "image/gif";
            case "webp": return "image/webp";
            case "mp4": return "video/mp4";
            case "mp3": return "audio/mpeg";
            case "amr": return "audio/amr";
            case "pdf": return "application/pdf";
            case "txt": return "text/plain; charset=utf-8";
            case "doc": return "application/msword";
            case "apk": return "application/vnd.android.package-archive";
            case "html": return "text/html; charset=utf-8";
            default: return "application/octet-stream";
        }
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private void html(HttpExchange ex, int status, String title, String body) throws IOException {
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" "
                + "content=\"width=device-width,initial-scale=1\"><title>" + esc(title) + "</title></head><body>"
                + body + "</body></html>";
        send(ex, status, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    private void noticePage(HttpExchange ex, String path) throws IOException {
        Matcher m = Pattern.compile("/h5/notice/(\\d+)\\.html").matcher(path);
        JsonObject n = m.matches() ? backend.notice(Long.parseLong(m.group(1))) : null;
        if (n == null) {
            html(ex, 404, "通知不存在", "<p>通知不存在</p>");
            return;
        }
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(Backend.l(n, "publishTime")));
        html(ex, 200, Backend.s(n, "title"), "<h2>" + esc(Backend.s(n, "title")) + "</h2><p><small>" + time
                + "</small></p><div>" + esc(Backend.s(n, "content")).replace("\n", "<br>") + "</div>");
    }

    private void aboutPage(HttpExchange ex) throws IOException {
        Map<String, String> q = new HashMap<>();
        parseForm(ex.getRequestURI().getRawQuery(), q);
        html(ex, 200, "关于我们", "<h2>关于我们</h2><p>家长端 版本 " + esc(q.getOrDefault("version", "")) + "（应用类型 "
                + esc(q.getOrDefault("apptype", "")) + "）</p><p>本页面由本地替身服务器提供，仅用于开发和测试。</p>");
    }

    /** A stand-in payment page: it shows the order and changes nothing. */
    private void payPage(HttpExchange ex, String path) throws IOException {
        Matcher m = Pattern.compile("/pay/(wx|alipay)/(\\d+)").matcher(path);
        JsonObject bill = m.matches() ? backend.billForPage(Long.parseLong(m.group(2))) : null;
        if (bill == null) {
            html(ex, 404, "订单不存在", "<p>订单不存在</p>");
            return;
        }
        String event = bill.get("event").isJsonObject() ? Backend.s(bill.getAsJsonObject("event"), "name") : "";
        html(ex, 200, "支付", "<h2>" + (m.group(1).equals("wx") ? "微信" : "支付宝") + "支付（替身页面）</h2>"
                + "<p>订单号：" + esc(Backend.s(bill, "number")) + "</p><p>活动：" + esc(event) + "</p>"
                + String.format("<p>金额：%.2f 元</p>", Backend.l(bill, "total") / 100.0)
                + "<p>这是本地替身服务器的支付页面，不会发生任何支付，订单状态不会改变。</p>");
    }

    // ---- upload host (form upload and resumable blocks, as the cloud-storage SDK sends them) ----

    private void qiniu(HttpExchange ex, int status, JsonObject body) throws IOException {
        ex.getResponseHeaders().set("X-Reqid", UUID.randomUUID().toString().replace("-", ""));
        send(ex, status, "application/json", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static JsonObject qiniuError(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("error", message);
        return o;
    }

    private JsonObject stored(String key, byte[] data) {
        // The hash is the URL-safe Base64 of a plain SHA-1 over the whole content. Qiniu's etag is
        // different: it puts a leading byte before the SHA-1, and for content over 4 MB it hashes
        // the SHA-1s of each 4 MB block. So a hash from here never matches the one the real
        // service gives for the same bytes.
        String hash = etag(data);
        if (key == null) key = hash;
        synchronized (uploads) {
            // Uploaded content lives only in this map. It is lost when the server stops, and it is
            // served back under /files/<key> of this server rather than from a storage domain,
            // unlike the real service, which keeps the files.
            uploads.put(key, data);
        }
        // The reply always carries key, hash and fsize. A returnBody or callback set in the upload
        // token's policy is not applied, although the real service uses it to shape the reply.
        JsonObject o = new JsonObject();
        o.addProperty("key", key);
        o.addProperty("hash", hash);
        o.addProperty("fsize", data.length);
        return o;
    }

    private static String etag(byte[] data) {
        try {
            return Base64.getUrlEncoder().withoutPadding().encodeToString(MessageDigest.getInstance("SHA-1").digest(data));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static long crc32(byte[] data) {
        CRC32 c = new CRC32();
        c.update(data);
        return c.getValue();
    }

    private void formUpload(HttpExchange ex, byte[] body) throws IOException {
        Map<String, byte[]> parts = new HashMap<>();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type == null || !type.startsWith("multipart/form-data")) {
            qiniu(ex, 400, qiniuError("multipart/form-data expected"));
            return;
        }
        multipart(body, type, parts);
        String token = parts.containsKey("token") ? new String(parts.get("token"), StandardCharsets.UTF_8) : null;
        byte[] file = parts.get("file");
        String crc = parts.containsKey("crc32") ? new String(parts.get("crc32"), StandardCharsets.UTF_8).trim() : null;
        if (!backend.validUpToken(token)) qiniu(ex, 401, qiniuError("bad token"));
        else if (file == null) qiniu(ex, 400, qiniuError("file is empty"));
        else if (crc != null && !crc.equals(String.valueOf(crc32(file)))) qiniu(ex, 406, qiniuError("crc32 not match"));
        else qiniu(ex, 200, stored(parts.containsKey("key") ? new String(parts.get("key"), StandardCharsets.UTF_8) : null, file));
    }

    private void resumable(HttpExchange ex, String path, byte[] body) throws IOException {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if (auth == null || !auth.startsWith("UpToken ") || !backend.validUpToken(auth.substring(8))) {
            qiniu(ex, 401, qiniuError("bad token"));
            return;
        }
        String[] seg = path.substring(1).split("/");
        JsonObject resp = new JsonObject();
        synchronized (uploads) {
            if (seg[0].equals("mkblk")) {
                byte[] id = new byte[12];
                rnd.nextBytes(id);
                String ctx = Base64.getUrlEncoder().withoutPadding().encodeToString(id);
                ByteArrayOutputStream b = new ByteArrayOutputStream();
                b.write(body);
                blocks.put(ctx, b);
                resp.addProperty("ctx", ctx);
                resp.addProperty("offset", b.size());
            } else if (seg[0].equals("bput")) {
                ByteArrayOutputStream b = seg.length > 2 ? blocks.get(seg[1]) : null;
                if (b == null || !seg[2].equals(String.valueOf(b.size()))) {
                    qiniu(ex, 701, qiniuError("block ctx or offset invalid"));
                    return;
                }
                b.write(body);
                resp.addProperty("ctx", seg[1]);
                resp.addProperty("offset", b.size());
            } else {
                String key = null;
                // Only the key parameter of the mkfile path is read. The mimeType and custom x:
                // variables that Qiniu's mkfile accepts in the path are ignored here.
                for (int i = 2; i + 1 < seg.length; i += 2)
                    if (seg[i].equals("key")) key = new String(Base64.getUrlDecoder().decode(seg[i + 1]), StandardCharsets.UTF_8);
                ByteArrayOutputStream all = new ByteArrayOutputStream();
                for (String ctx : new String(body, StandardCharsets.UTF_8).split(",")) {
                    ByteArrayOutputStream b = blocks.remove(ctx.trim());
                    if (b == null) {
                        qiniu(ex, 701, qiniuError("block ctx invalid"));
                        return;
                    }
                    b.writeTo(all);
                }
                if (seg.length < 2 || !seg[1].equals(String.valueOf(all.size()))) {
                    qiniu(ex, 400, qiniuError("file size mismatch"));
                    return;
                }
                qiniu(ex, 200, stored(key, all.toByteArray()));
                return;
            }
        }
        resp.addProperty("checksum", etag(body));
        resp.addProperty("crc32", crc32(body));
        resp.addProperty("host", base);
        resp.addProperty("expired_at", System.currentTimeMillis() / 1000 + 86400);
        qiniu(ex, 200, resp);
    }

    /** Splits a multipart/form-data body into part name -> content bytes. */
    static void multipart(byte[] body, String contentType, Map<String, byte[]> into) {
        Matcher bm = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType);
        if (!bm.find()) return;
        byte[] delim = ("--" + bm.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            int next = indexOf(body, delim, start);
            int headEnd = indexOf(body, blank, start);
            if (next < 0 || headEnd < 0 || headEnd > next) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            Matcher nm = Pattern.compile("(?:^|[;\\s])name=\"([^\"]*)\"").matcher(head);
            int end = next - 2 >= headEnd + 4 ? next - 2 : headEnd + 4; // drop the CRLF before the delimiter
            if (nm.find()) into.put(nm.group(1), Arrays.copyOfRange(body, headEnd + 4, end));
            pos = next;
        }
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
            return i;
        }
        return -1;
    }
}
