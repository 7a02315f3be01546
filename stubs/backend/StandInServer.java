// Stand-in backend server for the app (stubs/backend): see the class comment below.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Stand-in backend (stubs/backend): a plain JDK HTTP server on 127.0.0.1 that answers the paths
 * the app calls, in place of the app's real backend, which can't be had here. The app reaches it
 * through the saved host (SpUtil.putHost(context, server.baseUrl())); a request URL is that base
 * plus the app's path, e.g. "http://127.0.0.1:PORT/?&app=member&act=regin".
 *
 * <p>Besides the API ("/?&app=..&act=.."), it serves files: "/files/NAME" (avatars uploaded with
 * set_user_info, the default avatar, the update APK), "/image/car/BRAND.png" (car logos) and
 * "/pages/declare" (the green-travel page). Tests and the start command run it in-process:
 * {@code new StandInServer().start()}, then read its state through the methods below.
 * Run alone: {@code java backend.StandInServer [port]}.
 */
public final class StandInServer {

    static final String DEFAULT_AVATAR = "/files/avatar-default.png";

    private final Object lock = new Object();
    private final int requestedPort;
    private final Api api = new Api();
    private HttpServer server;
    private ExecutorService executor;
    private static volatile boolean verbose = true;

    /** A server on a free port. */
    public StandInServer() {
        this(0);
    }

    public StandInServer(int port) {
        this.requestedPort = port;
        api.files.put(DEFAULT_AVATAR.substring("/files/".length()), new Api.Stored("image/png", Png.disc(96, 0x4CAF50)));
    }

    public static void main(String[] args) throws Exception {
        StandInServer s = new StandInServer(args.length > 0 ? Integer.parseInt(args[0]) : 0).start();
        System.out.println("Stand-in backend at " + s.baseUrl());
        new java.util.concurrent.CountDownLatch(1).await(); // its threads are daemons
    }

    public StandInServer start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), requestedPort), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-backend");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::serve);
        server.start();
        synchronized (lock) {
            api.host = "http://127.0.0.1:" + server.getAddress().getPort();
        }
        log("listening at " + baseUrl());
        return this;
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    /** "http://127.0.0.1:PORT/?": what the app saves as its host. */
    public String baseUrl() {
        return host() + "/?";
    }

    /** "http://127.0.0.1:PORT". */
    public String host() {
        synchronized (lock) {
            return api.host;
        }
    }

    /** Whether each request is logged to stdout (default on). SMS codes are always logged. */
    public static void setVerbose(boolean on) {
        verbose = on;
    }

    static void log(String line) {
        System.out.println("[stand-in backend] " + line);
    }

    // ---------------------------------------------------------------- HTTP

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.equals("/") || path.isEmpty()) {
                Form form = Form.read(ex);
                String body;
                synchronized (lock) {
                    body = api.handle(form).toString();
                }
                if (verbose) {
                    log(ex.getRequestMethod() + " " + (form.get("app") == null ? "" : form.get("app")) + "/" + form.get("act")
                            + " -> " + shorten(body));
                }
                send(ex, 200, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/files/")) {
                serveFile(ex, path.substring("/files/".length()));
            } else if (path.startsWith("/image/car/") && path.endsWith(".png")) {
                String brand = path.substring("/image/car/".length(), path.length() - 4);
                send(ex, 200, "image/png", Png.disc(64, 0x1E88E5 ^ (brand.hashCode() * 0x9E3779 & 0x7F7F7F)));
            } else if (path.equals("/pages/declare")) {
                String query = ex.getRequestURI().getRawQuery();
                String token = query == null ? null : Form.parseUrlEncoded(query).get("token");
                String page;
                synchronized (lock) {
                    page = api.declarePage(token);
                }
                send(ex, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            log("error: " + e);
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void serveFile(HttpExchange ex, String name) throws IOException {
        Api.Stored f;
        synchronized (lock) {
            f = api.files.get(name);
            if (f == null && name.equals(api.apkName())) {
                f = new Api.Stored("application/vnd.android.package-archive", apk(api.latestVersion, api.latestMsg));
                api.files.put(name, f);
            }
            if (f != null) {
                api.requests.add("/files/" + name);
            }
        }
        if (f == null) {
            send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 200, f.type, f.data);
        }
    }

    /** The update file: a small zip holding a note, standing in for an APK. */
    private static byte[] apk(int version, String msg) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(out)) {
                zip.putNextEntry(new ZipEntry("stand-in.txt"));
                zip.write(("stand-in update, version code " + version + "\n" + msg + "\n").getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private static String shorten(String s) {
        return s.length() > 160 ? s.substring(0, 160) + "..." : s;
    }

    // ---------------------------------------------------------------- state for tests

    /** The last SMS code sent to that phone (fp_send_sms), or null. */
    public String smsCode(String phone) {
        synchronized (lock) {
            return api.lastSms.get(phone);
        }
    }

    /** The device token saved for that account (save_device_token), or null. */
    public String deviceToken(String phone) {
        synchronized (lock) {
            Api.Account a = api.accounts.get(phone);
            return a == null ? null : a.deviceToken;
        }
    }

    /** Feedback texts (user_option), oldest first. */
    public List<String> feedback() {
        synchronized (lock) {
            List<String> list = new ArrayList<>();
            for (String[] f : api.feedback) {
                list.add(f[1]);
            }
            return list;
        }
    }

    /** Every request so far, as "app/act" ("/update" for the token refresh, "/files/NAME" for files). */
    public List<String> requests() {
        synchronized (lock) {
            return new ArrayList<>(api.requests);
        }
    }

    public boolean hasAccount(String phone) {
        synchronized (lock) {
            return api.accounts.containsKey(phone);
        }
    }

    /** Whether the plain password is the account's password now. */
    public boolean checkPassword(String phone, String password) {
        synchronized (lock) {
            Api.Account a = api.accounts.get(phone);
            return a != null && a.md5.equalsIgnoreCase(Api.md5(password));
        }
    }

    /** A new live token for that account, as a login would give (for tests that start logged in). */
    public String issueToken(String phone) {
        synchronized (lock) {
            if (!api.accounts.containsKey(phone)) {
                throw new IllegalArgumentException("no account " + phone);
            }
            return api.newSession(phone);
        }
    }

    public boolean isTokenValid(String token) {
        synchronized (lock) {
            Api.Session s = api.sessions.get(token);
            return s != null && s.expires >= System.currentTimeMillis();
        }
    }

    /** Makes the token expired: requests with it are refused with "登录已过期，请重新登录". */
    public void expireToken(String token) {
        synchronized (lock) {
            Api.Session s = api.sessions.get(token);
            if (s != null) {
                s.expires = 0;
            }
        }
    }

    /** A profile value: realname, nickname, email, sex ("0"/"1") or image (its full URL). */
    public String profile(String phone, String key) {
        synchronized (lock) {
            Api.Account a = api.accounts.get(phone);
            return a == null ? null : api.userInfo(a).getAsJsonObject("user_info").get(key).getAsString();
        }
    }

    /** The bytes of the avatar last uploaded by that account, or null. */
    public byte[] avatar(String phone) {
        synchronized (lock) {
            Api.Account a = api.accounts.get(phone);
            if (a == null || a.image.equals(DEFAULT_AVATAR)) {
                return null;
            }
            return api.files.get(a.image.substring("/files/".length())).data;
        }
    }

    /** An alarm setting (engine_on, tow, pullout_obd, low_voltage: "0"/"1"; vibrate: "0".."5"). */
    public String alarm(String phone, String type) {
        synchronized (lock) {
            return api.accounts.get(phone).alarm.get(type);
        }
    }

    public boolean smartCarStatus(String phone) {
        synchronized (lock) {
            return api.accounts.get(phone).smartCar;
        }
    }

    /** A car's trace recording mark: "1" on, "2" off. */
    public String traceMark(String carId) {
        synchronized (lock) {
            return api.data.cars.get(carId).traceMark;
        }
    }

    /** A car's editable field: car_brand_id, car_model_id, car_style_id or emission. */
    public String carField(String carId, String key) {
        synchronized (lock) {
            DeviceData.Car c = api.data.cars.get(carId);
            switch (key) {
                case "car_brand_id":
                    return c.brand;
                case "car_model_id":
                    return c.model;
                case "car_style_id":
                    return c.style;
                case "emission":
                    return c.emission;
                default:
                    throw new IllegalArgumentException(key);
            }
        }
    }

    /** The ids of that account's messages of a type ("sys", "news", "alarm"), newest first. */
    public List<String> messageIds(String phone, String type) {
        synchronized (lock) {
            List<String> ids = new ArrayList<>();
            for (Api.Msg m : api.accounts.get(phone).msgs) {
                if (m.type.equals(type)) {
                    ids.add(String.valueOf(m.id));
                }
            }
            return ids;
        }
    }

    /** Adds an unread message of a type ("sys", "news", "alarm") to that account; returns its id. */
    public String addMessage(String phone, String type, String title, String content) {
        synchronized (lock) {
            if (!Api.MSG_TYPES.contains(type)) {
                throw new IllegalArgumentException(type);
            }
            Api.Account a = api.accounts.get(phone);
            Api.Msg m = api.addMsg(a, type, DeviceData.now(), title, content);
            Api.sortMsgs(a);
            return String.valueOf(m.id);
        }
    }

    /** The version get_lasted_version offers: newer than the app's only when code is greater. */
    public void setLatestVersion(int code, String msg) {
        synchronized (lock) {
            api.latestVersion = code;
            api.latestMsg = msg == null ? "" : msg;
        }
    }

    /** The APK URL get_lasted_version hands out for the current latest version. */
    public String apkUrl() {
        synchronized (lock) {
            return api.host + "/files/" + api.apkName();
        }
    }

    /** The home notice; null leaves the msg field out of the reply. */
    public void setNotice(String notice) {
        synchronized (lock) {
            api.notice = notice;
        }
    }

    /** Counts of requests by "app/act" key, for quick checks. */
    public int count(String key) {
        synchronized (lock) {
            int n = 0;
            for (String r : api.requests) {
                if (r.equals(key)) {
                    n++;
                }
            }
            return n;
        }
    }

    /** The plain map of live tokens to phones (copy). */
    public Map<String, String> tokens() {
        synchronized (lock) {
            Map<String, String> m = new java.util.LinkedHashMap<>();
            for (Map.Entry<String, Api.Session> e : api.sessions.entrySet()) {
                if (e.getValue().expires >= System.currentTimeMillis()) {
                    m.put(e.getKey(), e.getValue().phone);
                }
            }
            return m;
        }
    }
}
