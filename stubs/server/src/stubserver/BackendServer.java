/*
 * STAND-IN FOR THE APP'S BACKEND SERVER.
 *
 * The real server behind com.ixrorix.cxql (violation lookup for Shandong cars) is not available. This is a
 * small working replacement, JDK only (com.sun.net.httpserver): it answers every endpoint the app calls from
 * the plain-text data in stubs/server/data/ (see each file's header comment), computing each reply from the
 * request. It is not part of the app; it is compiled with it only so tests can start it.
 *
 * Run:   from the project root,  java -cp <classes> stubserver.BackendServer [port]
 *        → listens on http://localhost:18765/ (the app's ServiceUrls.BASE); Ctrl-C stops it.
 * Code:  BackendServer s = BackendServer.start();  ...  s.stop();      (start() is idempotent per JVM)
 * System properties: stubserver.port (18765), stubserver.host (127.0.0.1),
 *        stubserver.data (stubs/server/data), stubserver.out (target/stubserver: sms.txt, feedback.txt,
 *        push_bindings.txt are appended there), stubserver.today (yyyy-MM-dd, fixes "today"),
 *        stubserver.quiet (true: no request log on stdout).
 *
 * Wire: POST (GET with a query string also works), form-urlencoded UTF-8, possibly an empty body; reply HTTP 200
 * with a JSON object (application/json; charset=utf-8). Success is "0" under the result key; a rejected request
 * is "1" with a text in "desc" (status endpoints) or "errmsg" (errcode endpoints); a server fault "505"/"500".
 * Unknown paths get HTTP 404. Extra parameters (IEMI, DEVICEID, USERNAME, PASSWORD, ...) are accepted and ignored.
 *
 * Endpoints (path = "/" + ServiceUrls field name; params → reply):
 *   jdcService        HPHM (with or without 鲁), HPZL (02 small / 01 large), CLSBDH (last 6 of the VIN, or all of it)
 *                     → status, car[{HPHM (no 鲁), HPZL, CLSBDH, YXQZ, BXZZRQ}]
 *   jszService        JSZH, DABH (12 digits or the last 6) → status, jsz[{JSZH, DABH, LJJF, YXQZ}]
 *   sdWzcxInfoService HPHM, HPZL, CLSBDH, WFSJ (from, yyyy-MM-dd HH:mm:ss) → status,
 *                     desc[{WFSJ, WFXW, TITLE, WFDZ, WFJFS, FKJE_MAX, CLBJ}] newest first, none past the cut-off date
 *   inDateService     → status, desc{IN_DATE (yyyy-MM-dd)}
 *   wzclHandleService key (plate letter, e.g. A) → status, city, desc[{name, address, phone}]
 *   jryjService       METHOD=youjia → status, youjia[{"-10#", "93#", "97#", "0#"}]
 *   navqAdList        position (default 1) → errcode, rs[{title, corver_img, add_url}] (this server's /img, /page)
 *   updateApkService  → status, desc[{version (int), path (this server's /apk)}], oldest first
 *   navqWeiboList     (empty body) → errcode, rs[{name, content[{id, user, content, time (yyyy-MM-dd HH:mm)}]}]
 *   navqHiways        road (e.g. G2), y (lat), x (lng), distince (km, default 30) → errcode,
 *                     rs[{pname, tollbooth, enterstatus, x, y, road, distance}] nearest first (all gates without y/x)
 *   navqHiway         same as navqHiways (the app's Shandong/Jinan variant; road G2001 = Jinan ring road)
 *   sdGslkService     lineNo → status, desc[{exceptionReason, pubTime, trafficTip, lineNo, startTime}] (in force now)
 *   gslkService       lineId1, lineId2 (parent), startTime (yyyy-MM-dd), type → status, lineNo, desc[same keys]
 *                     (events in force on or after startTime, planned ones included)
 *   gaoSuService      METHOD=ALLLINE, ORIGIN, DESTINATION (city names, 市 optional) → status,
 *                     desc[{lineNo, name, duration ("1小时12分钟"), distance ("120公里"), id}] shortest first
 *   bdsjService       MOBILE (11 digits) → status, desc[{code (fresh 6 digits), mobile}]; logged to sms.txt
 *   yjfkService       MOBILE, CONTENT, CHANNELID, USERID → status, desc ("提交成功"); appended to feedback.txt
 *   msgSelMsgs        type (1 or 2), pageSize (default 20) → status, rs[{title, time, summary, redundancy (= type)}] newest first
 *   cxqlUserService   ChannelId, UserId, BIND_TYPE (0 bind / 1 unbind), HPHM, HPZL, CLSBDH, JSZH, DABH, LJJF, mobile,
 *                     DEVICE_TYPE → status, desc; appended to push_bindings.txt
 *   wzgfService       city (市 optional), type (empty or 全部 = all) → errcode, city, type,
 *                     rs[{desc, wfdz, lat, lng, nums, type, city}] most violations first, most["全部", city's types...]
 *   wzgfFenxiangService wfdz, city (optional) → status, desc (place), rs[{type, nums, wfdz, lat, lng}]
 *   wzgfNearbyService y (lat), x (lng), distance (metres, default 5000; "3km" also), type (optional) → status,
 *                     desc (text), rs[{desc, wfdz, lat, lng, nums, type, city, distance (m)}] nearest first
 * Static: GET /img/<bannerId>.png (solid-colour PNG), /page/<bannerId>.html, /apk/cxql_<version>.apk.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

public final class BackendServer {
    public static final int DEFAULT_PORT = 18765;
    private static final Pattern IMG = Pattern.compile("img/([A-Za-z0-9_-]+)\\.png");
    private static final Pattern PAGE = Pattern.compile("page/([A-Za-z0-9_-]+)\\.html");
    private static final Pattern APK = Pattern.compile("apk/cxql_(\\d+)\\.apk");

    private static BackendServer running;

    private final HttpServer http;
    private final ExecutorService pool;
    private final Endpoints endpoints;
    private final Path outDir;
    private final int port;
    private final boolean quiet;
    private final Map<String, byte[]> cache = new ConcurrentHashMap<>();

    private BackendServer(int port, String host, Path dataDir, Path outDir) throws IOException {
        this.outDir = outDir;
        this.quiet = Boolean.getBoolean("stubserver.quiet");
        this.endpoints = new Endpoints(new DataStore(dataDir), outDir);
        this.http = HttpServer.create(new InetSocketAddress(host, port), 0);
        this.pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stubserver-worker");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::serve);
        http.start();
        this.port = http.getAddress().getPort();
    }

    /**
     * Starts the server on stubserver.port (default 18765), reading stubs/server/data relative to the working
     * directory (or stubserver.data). Returns the running instance if this JVM already started one.
     */
    public static synchronized BackendServer start() {
        if (running != null) {
            return running;
        }
        int port = Integer.getInteger("stubserver.port", DEFAULT_PORT);
        String host = System.getProperty("stubserver.host", "127.0.0.1");
        Path data = Paths.get(System.getProperty("stubserver.data", "stubs/server/data")).toAbsolutePath().normalize();
        Path out = Paths.get(System.getProperty("stubserver.out", "target/stubserver")).toAbsolutePath().normalize();
        if (!Files.isDirectory(data)) {
            throw new IllegalStateException("data folder not found: " + data
                    + " (run from the project root or set -Dstubserver.data=...)");
        }
        try {
            running = new BackendServer(port, host, data, out);
        } catch (java.net.BindException e) {
            throw new UncheckedIOException("stub server could not listen on " + host + ":" + port
                    + " (in use? set -Dstubserver.port=...): " + e.getMessage(), e);
        } catch (IOException e) {
            throw new UncheckedIOException("stub server could not start: " + e.getMessage(), e);
        }
        return running;
    }

    /** Stops this server (waits for no exchange); a later start() starts a fresh one. */
    public void stop() {
        synchronized (BackendServer.class) {
            http.stop(0);
            pool.shutdownNow();
            try {
                pool.awaitTermination(2, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            if (running == this) {
                running = null;
            }
        }
    }

    /** e.g. "http://localhost:18765" (no trailing slash). */
    public String baseUrl() {
        return "http://localhost:" + port;
    }

    /** Where sms.txt, feedback.txt and push_bindings.txt are appended. */
    public Path outDir() {
        return outDir;
    }

    public static void main(String[] args) {
        if (args.length > 0) {
            System.setProperty("stubserver.port", args[0]);
        }
        BackendServer s = start();
        System.out.println("Stub backend server (stands in for the app's server) listening on " + s.baseUrl() + "/");
        System.out.println("stored requests: " + s.outDir() + "   (Ctrl-C to stop)");
        // The HTTP dispatcher thread is not a daemon, so the JVM keeps running until it is stopped.
    }

    // ---- HTTP ----------------------------------------------------------------------------------------------

    private void serve(HttpExchange ex) throws IOException {
        try (ex) {
            String method = ex.getRequestMethod().toUpperCase();
            String path = ex.getRequestURI().getPath();
            String name = path.replaceAll("^/+", "").replaceAll("/+$", "");
            Endpoints.Def def = endpoints.find(name);
            if (def != null) {
                endpoint(ex, def);
                return;
            }
            Matcher m;
            if ((m = IMG.matcher(name)).matches() && endpoints.banner(m.group(1)) != null) {
                DataStore.Banner b = endpoints.banner(m.group(1));
                send(ex, 200, "image/png", cache.computeIfAbsent(name, k -> png(528, 203, b.rgb())));
            } else if ((m = PAGE.matcher(name)).matches() && endpoints.banner(m.group(1)) != null) {
                send(ex, 200, "text/html; charset=utf-8", page(endpoints.banner(m.group(1))));
            } else if ((m = APK.matcher(name)).matches() && endpoints.version(Integer.parseInt(m.group(1))) != null) {
                DataStore.Version v = endpoints.version(Integer.parseInt(m.group(1)));
                send(ex, 200, "application/vnd.android.package-archive", cache.computeIfAbsent(name, k -> apk(v)));
            } else {
                send(ex, 404, "text/plain; charset=utf-8", ("not found: " + path + "\n").getBytes(StandardCharsets.UTF_8));
            }
            log(method + " " + path + " -> " + ex.getResponseCode());
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    private void endpoint(HttpExchange ex, Endpoints.Def def) throws IOException {
        Json.Obj reply;
        Params params = null;
        try {
            Map<String, String> values = new LinkedHashMap<>();
            Params.parseForm(ex.getRequestURI().getRawQuery(), values);
            Params.parseForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), values);
            params = new Params(values);
        } catch (IllegalArgumentException | IOException e) {
            reply = Endpoints.fail(def.resultKey(), "请求参数格式错误");
            sendJson(ex, reply);
            log(ex.getRequestMethod() + " /" + def.name() + " (unreadable body) -> " + reply);
            return;
        }
        String host = ex.getRequestHeaders().getFirst("Host");
        String base = host == null || host.isBlank() ? baseUrl() : "http://" + host;
        try {
            reply = def.handler().handle(params, base);
        } catch (Exception e) {
            e.printStackTrace();
            reply = Json.obj().put(def.resultKey(), "status".equals(def.resultKey()) ? "505" : "500")
                    .put("status".equals(def.resultKey()) ? "desc" : "errmsg", "服务器内部错误：" + e);
        }
        sendJson(ex, reply);
        log(ex.getRequestMethod() + " /" + def.name() + " " + params + " -> " + def.resultKey() + "="
                + reply.get(def.resultKey()));
    }

    private static void sendJson(HttpExchange ex, Json.Obj reply) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private void log(String line) {
        if (!quiet) {
            System.out.println(LocalTime.now().format(DateTimeFormatter.ofPattern("HH:mm:ss")) + " " + line);
        }
    }

    // ---- generated files -----------------------------------------------------------------------------------

    /** A solid-colour PNG. */
    static byte[] png(int width, int height, int rgb) {
        BufferedImage img = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        int[] row = new int[width];
        java.util.Arrays.fill(row, rgb & 0xFFFFFF);
        for (int y = 0; y < height; y++) {
            img.setRGB(0, y, width, 1, row, 0, width);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            if (!ImageIO.write(img, "png", out)) {
                throw new IllegalStateException("no PNG writer");
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    private static String html(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static byte[] page(DataStore.Banner b) {
        String colour = String.format("#%06X", b.rgb() & 0xFFFFFF);
        String text = "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
                + "<title>" + html(b.title()) + "</title></head>\n"
                + "<body style=\"margin:0;font-family:sans-serif\">"
                + "<div style=\"background:" + colour + ";color:#fff;padding:24px 16px;font-size:20px\">"
                + html(b.title()) + "</div>\n<p style=\"padding:0 16px;line-height:1.6\">" + html(b.text()) + "</p>\n"
                + "<img src=\"/img/" + html(b.id()) + ".png\" alt=\"\" style=\"width:100%\">\n</body></html>\n";
        return text.getBytes(StandardCharsets.UTF_8);
    }

    /** A small zip named like an APK (not installable): the download path of the update works end to end. */
    private static byte[] apk(DataStore.Version v) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes, StandardCharsets.UTF_8)) {
            zip.putNextEntry(new ZipEntry("META-INF/MANIFEST.MF"));
            zip.write("Manifest-Version: 1.0\r\nCreated-By: stubserver\r\n\r\n".getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
            zip.putNextEntry(new ZipEntry("assets/version.txt"));
            zip.write(("versionCode=" + v.code() + "\nversionName=" + v.name() + "\nreleased=" + v.released()
                    + "\nnote=" + v.note() + "\nThis file stands in for the app's release APK.\n")
                    .getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return bytes.toByteArray();
    }
}
