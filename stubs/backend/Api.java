// Stand-in backend server for the app (stubs/backend): see the class comment below.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in backend (stubs/backend): the app's endpoints and the state behind them (accounts, SMS
 * codes, tokens, profiles, settings, alarms, feedback, device tokens, messages, the cars' editable
 * fields). A request is dispatched on its app and act parameters; the reply is a JSON object with
 * int status 1, or status 0 and a "der" message when refused. Callers hold the server's lock.
 */
final class Api {

    static final String EXPIRED = "登录已过期，请重新登录";
    static final long TOKEN_LIFE_MS = 7L * 24 * 3600 * 1000;
    static final List<String> ALARM_TYPES = Arrays.asList("engine_on", "tow", "pullout_obd", "low_voltage", "vibrate");
    static final List<String> MSG_TYPES = Arrays.asList("sys", "news", "alarm");

    /** A refusal: becomes {"status":0,"der":message}. */
    static final class Refused extends RuntimeException {
        private static final long serialVersionUID = 1L;

        Refused(String der) {
            super(der);
        }
    }

    static final class Account {
        String phone;
        String md5;
        String nickname;
        String realname;
        String email;
        String sex;
        /** Path of the avatar under this server, e.g. "/files/avatar-3.png". */
        String image = StandInServer.DEFAULT_AVATAR;
        boolean smartCar;
        final Map<String, String> alarm = new LinkedHashMap<>();
        final List<String> cars = new ArrayList<>();
        String deviceToken;
        final List<Msg> msgs = new ArrayList<>();
    }

    static final class Msg {
        int id;
        String type;
        String time;
        String title;
        String content;
        boolean unread;
    }

    static final class Session {
        String phone;
        long expires;
    }

    static final class Stored {
        final String type;
        final byte[] data;

        Stored(String type, byte[] data) {
            this.type = type;
            this.data = data;
        }
    }

    final DeviceData data = new DeviceData();
    final Map<String, Account> accounts = new LinkedHashMap<>();
    final Map<String, Session> sessions = new HashMap<>();
    final Map<String, String> lastSms = new HashMap<>();
    final Map<String, String> liveSms = new HashMap<>();
    final List<String[]> feedback = new ArrayList<>();
    final Map<String, Stored> files = new HashMap<>();
    final List<String> requests = new ArrayList<>();
    final SecureRandom random = new SecureRandom();
    String notice = data.notice;
    int latestVersion = 8;
    String latestMsg = "";
    int nextId = 1;
    /** "http://127.0.0.1:PORT", set when the server starts. */
    String host = "";

    Api() {
        for (JsonElement e : data.root.getAsJsonArray("accounts")) {
            JsonObject o = e.getAsJsonObject();
            Account a = newAccount(o.get("phone").getAsString(), md5(o.get("password").getAsString()));
            a.nickname = o.get("nickname").getAsString();
            a.realname = o.get("realname").getAsString();
            a.email = o.get("email").getAsString();
            a.sex = o.get("sex").getAsString();
            a.smartCar = o.get("smart_car_status").getAsBoolean();
            if (o.has("alarm")) {
                for (Map.Entry<String, JsonElement> al : o.getAsJsonObject("alarm").entrySet()) {
                    a.alarm.put(al.getKey(), al.getValue().getAsString());
                }
            }
            for (JsonElement c : o.getAsJsonArray("cars")) {
                String id = c.getAsString();
                if (!data.cars.containsKey(id)) {
                    throw new IllegalStateException("account " + a.phone + " has unknown car " + id);
                }
                a.cars.add(id);
                for (String alarm : data.cars.get(id).alarms) {
                    String[] p = alarm.trim().split("\\s+");
                    String type = p[2];
                    String time = DeviceData.resolveMoment(p[0] + " " + p[1]);
                    addMsg(a, "alarm", time, alarmName(type),
                            "您的爱车" + data.cars.get(id).plate + "于" + time + "触发" + alarmName(type) + "，请及时查看。");
                }
            }
            sortMsgs(a);
        }
    }

    private Account newAccount(String phone, String md5) {
        Account a = new Account();
        a.phone = phone;
        a.md5 = md5;
        a.nickname = "用户" + phone.substring(phone.length() - 4);
        a.realname = "";
        a.email = "";
        a.sex = "0";
        for (String t : ALARM_TYPES) {
            a.alarm.put(t, "0");
        }
        JsonObject seed = data.root.getAsJsonObject("messages");
        for (String type : new String[]{"sys", "news"}) {
            for (JsonElement m : seed.getAsJsonArray(type)) {
                JsonArray arr = m.getAsJsonArray();
                addMsg(a, type, DeviceData.resolveMoment(arr.get(0).getAsString()), arr.get(1).getAsString(), arr.get(2).getAsString());
            }
        }
        sortMsgs(a);
        accounts.put(phone, a);
        return a;
    }

    /** Messages from the last two days start unread. */
    Msg addMsg(Account a, String type, String time, String title, String content) {
        Msg m = new Msg();
        m.id = nextId++;
        m.type = type;
        m.time = time;
        m.title = title;
        m.content = content;
        m.unread = DeviceData.daysAgo(time) <= 1;
        a.msgs.add(m);
        return m;
    }

    static void sortMsgs(Account a) {
        a.msgs.sort((x, y) -> y.time.compareTo(x.time));
    }

    static String alarmName(String type) {
        switch (type) {
            case "vibrate":
                return "震动告警";
            case "engine_on":
                return "点火提醒";
            case "tow":
                return "拖车告警";
            case "pullout_obd":
                return "设备拔出告警";
            case "low_voltage":
                return "电瓶低电压告警";
            default:
                return "车辆告警";
        }
    }

    // ---------------------------------------------------------------- dispatch

    JsonObject handle(Form f) {
        String app = f.get("app");
        String act = f.get("act");
        String key = (app == null ? "" : app) + "/" + (act == null ? "" : act);
        requests.add(key);
        try {
            JsonObject reply = dispatch(key, f);
            JsonObject out = new JsonObject();
            out.addProperty("status", 1);
            for (Map.Entry<String, JsonElement> e : reply.entrySet()) {
                out.add(e.getKey(), e.getValue());
            }
            return out;
        } catch (Refused r) {
            JsonObject out = new JsonObject();
            out.addProperty("status", 0);
            out.addProperty("der", r.getMessage());
            return out;
        }
    }

    private JsonObject dispatch(String key, Form f) {
        switch (key) {
            case "index/get_lasted_version":
                return latestVersion(f);
            case "index/get_home_notice":
                return notice == null ? new JsonObject() : obj("msg", notice);
            case "member/fp_send_sms":
                return sendSms(f);
            case "member/register":
                return register(f);
            case "member/fp_update_pass":
                return resetPassword(f);
            case "member/regin":
                return login(f);
            case "/update":
                return refresh(f);
            case "member/login_out":
                sessions.remove(f.get("token"));
                return obj("der", "已退出登录");
            case "member/upss":
                return changePassword(f);
            case "member/get_login_info":
                return loginInfo(user(f));
            case "member/get_user_info":
                return userInfo(user(f));
            case "member/set_user_info":
                return setUserInfo(user(f), f);
            case "member/set_smart_car_status":
                return setSmartCar(user(f), f);
            case "member/save_device_token":
                return saveDeviceToken(user(f), f);
            case "msg/get_alarm":
                return getAlarm(user(f));
            case "msg/set_alarm":
                return setAlarm(user(f), f);
            case "msg/get_home_msg":
                return homeMsg(user(f));
            case "msg/get_sys_msg":
            case "msg/get_news_msg":
            case "msg/get_alarm_msg":
                return msgPage(user(f), key.substring("msg/get_".length(), key.length() - "_msg".length()), f);
            case "msg/del_sys_msg":
            case "msg/del_news_msg":
            case "msg/del_alarm_msg":
                return deleteMsgs(user(f), key.substring("msg/del_".length(), key.length() - "_msg".length()), f);
            case "feedback/user_option":
                return addFeedback(user(f), f);
            case "green_travel/get_url":
                user(f);
                return obj("url", host + "/pages/declare?token=" + f.get("token"));
            case "car/come":
                return obj("mark", car(user(f), f).traceMark);
            case "car/switchs":
                return switchTrace(car(user(f), f), f);
            case "car/car_id": {
                Account a = user(f);
                return data.overview(car(a, f), cars(a), host);
            }
            case "car/carsearch":
                return data.findCar(car(user(f), f));
            case "car/history":
                return data.history(car(user(f), f), day(f, "date"));
            case "car/gps":
                return gps(car(user(f), f), f);
            case "car/testing":
                return obj("list", data.testing(car(user(f), f)));
            case "car/car_list":
                return catalogue(user(f), f);
            case "car/update":
                return updateCar(car(user(f), f), f);
            case "statistics/mnths":
                return monthStatistics(car(user(f), f), f);
            case "statistics/year":
                return yearStatistics(car(user(f), f), f);
            case "statistics/get_benefit_ranking_list":
                user(f);
                return obj("list", ranking(true));
            case "statistics/get_travel_score_ranking_list":
                user(f);
                return obj("list", ranking(false));
            case "carbon/statistic":
                return carbonStatistic(car(user(f), f), f);
            case "carbon/account":
                return obj("data", data.carbonAccount(car(user(f), f)));
            case "plan/":
                return obj("list", data.plan(car(user(f), f), day(f, "time")));
            default:
                throw new Refused("接口不存在");
        }
    }

    // ---------------------------------------------------------------- accounts

    private JsonObject latestVersion(Form f) {
        int version;
        try {
            version = Integer.parseInt(f.get("version").trim());
        } catch (RuntimeException e) {
            version = 0;
        }
        if (latestVersion <= version) {
            throw new Refused("已是最新版本");
        }
        JsonObject o = obj("msg", latestMsg, "url", host + "/files/" + apkName());
        o.addProperty("version", latestVersion);
        return o;
    }

    String apkName() {
        return "app-" + latestVersion + ".apk";
    }

    private static String phone(Form f) {
        String phone = f.get("phone");
        if (phone == null || !phone.trim().matches("1\\d{10}")) {
            throw new Refused("手机号格式不正确");
        }
        return phone.trim();
    }

    private JsonObject sendSms(Form f) {
        String phone = phone(f);
        String code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
        lastSms.put(phone, code);
        liveSms.put(phone, code);
        StandInServer.log("SMS code for " + phone + ": " + code);
        return obj("der", "验证码已发送");
    }

    private void checkCode(String phone, Form f) {
        String code = f.get("veri_code");
        if (code == null || code.trim().isEmpty() || !code.trim().equals(liveSms.get(phone))) {
            throw new Refused("验证码错误");
        }
    }

    private static String password(Form f, String key) {
        String p = f.get(key);
        if (p == null || p.trim().isEmpty()) {
            throw new Refused("密码不能为空");
        }
        return p.trim();
    }

    private JsonObject register(Form f) {
        String phone = phone(f);
        if (accounts.containsKey(phone)) {
            throw new Refused("该手机号已注册");
        }
        String pwd = password(f, "password");
        if (!pwd.equalsIgnoreCase(password(f, "twoPassword"))) {
            throw new Refused("两次密码不一致");
        }
        checkCode(phone, f);
        liveSms.remove(phone);
        newAccount(phone, pwd);
        return obj("der", "注册成功");
    }

    private JsonObject resetPassword(Form f) {
        Account a = accounts.get(phone(f));
        if (a == null) {
            throw new Refused("该手机号未注册");
        }
        checkCode(a.phone, f);
        a.md5 = password(f, "password");
        liveSms.remove(a.phone);
        dropSessions(a.phone);
        return obj("der", "密码修改成功");
    }

    private JsonObject login(Form f) {
        Account a = accounts.get(phone(f));
        if (a == null) {
            throw new Refused("该手机号未注册");
        }
        if (!a.md5.equalsIgnoreCase(password(f, "password"))) {
            throw new Refused("密码错误");
        }
        JsonObject o = obj("token", newSession(a.phone));
        o.add("list", carList(a)); // empty for an account without a car
        o.addProperty("host", host + "/?");
        return o;
    }

    /** act=update: a live token is renewed and handed back with the user's cars. */
    private JsonObject refresh(Form f) {
        Account a = user(f);
        sessions.get(f.get("token").trim()).expires = System.currentTimeMillis() + TOKEN_LIFE_MS;
        JsonObject o = obj("token", f.get("token").trim());
        if (!a.cars.isEmpty()) {
            o.add("list", carList(a));
        }
        return o;
    }

    private JsonArray carList(Account a) {
        JsonArray list = new JsonArray();
        for (DeviceData.Car c : cars(a)) {
            list.add(data.listEntry(c, host));
        }
        return list;
    }

    String newSession(String phone) {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format(Locale.ROOT, "%02x", x));
        }
        Session s = new Session();
        s.phone = phone;
        s.expires = System.currentTimeMillis() + TOKEN_LIFE_MS;
        sessions.put(sb.toString(), s);
        return sb.toString();
    }

    void dropSessions(String phone) {
        for (Iterator<Session> it = sessions.values().iterator(); it.hasNext(); ) {
            if (it.next().phone.equals(phone)) {
                it.remove();
            }
        }
    }

    private JsonObject changePassword(Form f) {
        Account a = user(f);
        if (!a.md5.equalsIgnoreCase(password(f, "oldPassword"))) {
            throw new Refused("原密码错误");
        }
        String pwd = password(f, "password");
        if (!pwd.equalsIgnoreCase(password(f, "twoPassword"))) {
            throw new Refused("两次密码不一致");
        }
        a.md5 = pwd;
        dropSessions(a.phone);
        return obj("der", "修改成功");
    }

    /** The account of the request's token; an unknown or expired token is refused. */
    Account user(Form f) {
        String token = f.get("token");
        Session s = token == null ? null : sessions.get(token.trim());
        if (s == null || s.expires < System.currentTimeMillis()) {
            throw new Refused(EXPIRED);
        }
        return accounts.get(s.phone);
    }

    private JsonObject loginInfo(Account a) {
        JsonObject o = obj("image", host + a.image);
        boolean unread = false;
        for (Msg m : a.msgs) {
            unread |= m.unread;
        }
        o.addProperty("msg_status", unread);
        o.addProperty("smart_car_status", a.smartCar);
        return o;
    }

    JsonObject userInfo(Account a) {
        JsonObject info = obj("image", host + a.image, "nickname", a.nickname, "phone", a.phone,
                "realname", a.realname, "email", a.email, "sex", a.sex);
        JsonObject o = new JsonObject();
        o.add("user_info", info);
        return o;
    }

    private JsonObject setUserInfo(Account a, Form f) {
        String sex = f.get("sex");
        if (sex != null && !sex.equals("0") && !sex.equals("1")) {
            throw new Refused("性别参数错误");
        }
        String nickname = f.get("nickname");
        if (nickname != null && nickname.trim().isEmpty()) {
            throw new Refused("昵称不能为空");
        }
        String email = f.get("email");
        if (email != null && !email.trim().isEmpty() && !email.trim().matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw new Refused("邮箱格式不正确");
        }
        Form.Part image = f.files.get("image");
        if (image != null) {
            if (image.data.length == 0) {
                throw new Refused("图片为空");
            }
            String name = "avatar-" + (nextId++) + extension(image.fileName);
            files.put(name, new Stored(image.contentType == null ? "image/png" : image.contentType, image.data));
            a.image = "/files/" + name;
        }
        if (sex != null) {
            a.sex = sex;
        }
        if (nickname != null) {
            a.nickname = nickname.trim();
        }
        if (email != null) {
            a.email = email.trim();
        }
        if (f.get("realname") != null) {
            a.realname = f.get("realname").trim();
        }
        return userInfo(a);
    }

    private static String extension(String fileName) {
        int dot = fileName == null ? -1 : fileName.lastIndexOf('.');
        String ext = dot < 0 ? ".png" : fileName.substring(dot).toLowerCase(Locale.ROOT);
        return ext.matches("\\.[a-z0-9]{1,5}") ? ext : ".png";
    }

    private JsonObject setSmartCar(Account a, Form f) {
        String v = f.get("smart_car_status");
        if (!"1".equals(v) && !"0".equals(v)) {
            throw new Refused("参数错误");
        }
        a.smartCar = "1".equals(v);
        return obj("der", "设置成功");
    }

    private JsonObject saveDeviceToken(Account a, Form f) {
        String t = f.get("device_token");
        if (t == null || t.trim().isEmpty() || t.equals("null")) {
            throw new Refused("设备号为空");
        }
        a.deviceToken = t.trim();
        return obj("der", "保存成功");
    }

    private JsonObject addFeedback(Account a, Form f) {
        String msg = f.get("msg");
        if (msg == null || msg.trim().isEmpty()) {
            throw new Refused("内容不能为空");
        }
        feedback.add(new String[]{a.phone, msg.trim(), DeviceData.now()});
        return obj("der", "提交成功");
    }

    // ---------------------------------------------------------------- alarms and messages

    private JsonObject getAlarm(Account a) {
        JsonObject o = new JsonObject();
        for (String t : ALARM_TYPES) {
            o.add(t, obj("status", a.alarm.get(t)));
        }
        return o;
    }

    private JsonObject setAlarm(Account a, Form f) {
        if (f.get("car_id") != null && !f.get("car_id").trim().isEmpty()) {
            car(a, f);
        }
        String type = f.get("type");
        String value = f.get("value") == null ? "" : f.get("value").trim();
        if (type == null || !ALARM_TYPES.contains(type)) {
            throw new Refused("告警类型错误");
        }
        if (!(type.equals("vibrate") ? value.matches("[0-5]") : value.matches("[01]"))) {
            throw new Refused("参数错误");
        }
        a.alarm.put(type, value);
        return obj("der", "设置成功");
    }

    private JsonObject homeMsg(Account a) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < MSG_TYPES.size(); i++) {
            int unread = 0;
            for (Msg m : a.msgs) {
                if (m.type.equals(MSG_TYPES.get(i)) && m.unread) {
                    unread = 1;
                }
            }
            JsonObject s = new JsonObject();
            s.addProperty("status", unread);
            o.add(String.valueOf(i + 1), s);
        }
        return o;
    }

    /** Page "page" (1-based, 10 a page), newest first; the messages sent are then read. */
    private JsonObject msgPage(Account a, String type, Form f) {
        int page;
        try {
            page = Math.max(1, Integer.parseInt(f.get("page").trim()));
        } catch (RuntimeException e) {
            page = 1;
        }
        List<Msg> all = new ArrayList<>();
        for (Msg m : a.msgs) {
            if (m.type.equals(type)) {
                all.add(m);
            }
        }
        int from = (page - 1) * 10;
        if (from >= all.size()) {
            throw new Refused("没有更多数据");
        }
        JsonArray list = new JsonArray();
        for (Msg m : all.subList(from, Math.min(all.size(), from + 10))) {
            list.add(obj("id", String.valueOf(m.id), "title", m.title, "time", m.time, "content", m.content,
                    "status", m.unread ? "1" : "0"));
            m.unread = false;
        }
        JsonObject o = new JsonObject();
        o.add("msg", list);
        o.addProperty("page", page);
        o.addProperty("total", all.size());
        return o;
    }

    private JsonObject deleteMsgs(Account a, String type, Form f) {
        String ids = f.get("id");
        if (ids == null || ids.trim().isEmpty()) {
            throw new Refused("请选择要删除的消息");
        }
        List<String> wanted = Arrays.asList(ids.replace(" ", "").split(","));
        int n = 0;
        for (Iterator<Msg> it = a.msgs.iterator(); it.hasNext(); ) {
            Msg m = it.next();
            if (m.type.equals(type) && wanted.contains(String.valueOf(m.id))) {
                it.remove();
                n++;
            }
        }
        if (n == 0) {
            throw new Refused("消息不存在");
        }
        JsonObject o = obj("der", "删除成功");
        o.addProperty("count", n);
        return o;
    }

    // ---------------------------------------------------------------- cars

    List<DeviceData.Car> cars(Account a) {
        List<DeviceData.Car> list = new ArrayList<>();
        for (String id : a.cars) {
            list.add(data.cars.get(id));
        }
        return list;
    }

    /** The request's car_id, which must be one of the user's cars (default: the first one). */
    private DeviceData.Car car(Account a, Form f) {
        String id = f.get("car_id");
        if (id == null || id.trim().isEmpty() || id.equals("null")) {
            if (a.cars.isEmpty()) {
                throw new Refused("请先绑定车辆");
            }
            id = a.cars.get(0);
        }
        if (!a.cars.contains(id.trim())) {
            throw new Refused("车辆不存在");
        }
        return data.cars.get(id.trim());
    }

    private static LocalDate day(Form f, String key) {
        LocalDate d = DeviceData.parseDay(f.get(key));
        if (f.get(key) != null && d == null) {
            throw new Refused("日期格式错误");
        }
        return d == null ? DeviceData.today() : d;
    }

    private JsonObject switchTrace(DeviceData.Car car, Form f) {
        String mark = f.get("mark");
        if (!"1".equals(mark) && !"2".equals(mark)) {
            throw new Refused("参数错误");
        }
        car.traceMark = mark;
        return obj("mark", mark, "der", "设置成功");
    }

    private JsonObject gps(DeviceData.Car car, Form f) {
        LocalDateTime from = DeviceData.parseMoment(f.get("startTime"));
        LocalDateTime to = DeviceData.parseMoment(f.get("endTime"));
        if (from == null || to == null) {
            throw new Refused("时间参数错误");
        }
        JsonArray list = data.gps(car, from, to);
        if (list.size() == 0) {
            throw new Refused("该时段没有轨迹数据");
        }
        JsonObject o = new JsonObject();
        o.add("list", list);
        return o;
    }

    private JsonObject catalogue(Account a, Form f) {
        String level = f.get("level") == null ? "1" : f.get("level").trim();
        String parent = f.get("parent_id") == null ? "" : f.get("parent_id").trim();
        if (!level.matches("[123]")) {
            throw new Refused("参数错误");
        }
        JsonArray list = new JsonArray();
        for (Map.Entry<String, String> e : data.names.entrySet()) {
            String id = e.getKey();
            int idLevel = data.parents.get(id).equals("0") ? 1 : data.parents.get(data.parents.get(id)).equals("0") ? 2 : 3;
            if (idLevel == Integer.parseInt(level) && (level.equals("1") || data.parents.get(id).equals(parent))) {
                list.add(obj("id", id, "name", e.getValue()));
            }
        }
        if (list.size() == 0) {
            throw new Refused("没有数据");
        }
        JsonObject o = new JsonObject();
        o.add("list", list);
        return o;
    }

    /** Applies brand/model/style (all three, consistent with the catalogue) and/or emission. */
    private JsonObject updateCar(DeviceData.Car car, Form f) {
        String brand = blankToNull(f.get("car_brand_id"));
        String model = blankToNull(f.get("car_model_id"));
        String style = blankToNull(f.get("car_style_id"));
        String emission = blankToNull(f.get("emission"));
        if (brand == null && model == null && style == null && emission == null) {
            throw new Refused("信息不能为空");
        }
        if (brand != null || model != null || style != null) {
            if (brand == null || model == null || style == null
                    || !"0".equals(data.parents.get(brand)) || !brand.equals(data.parents.get(model))
                    || !model.equals(data.parents.get(style))) {
                throw new Refused("车型信息不匹配");
            }
        }
        if (emission != null && !emission.matches("\\d{1,2}(\\.\\d{1,2})?")) {
            throw new Refused("排量格式不正确");
        }
        if (style != null) {
            car.brand = brand;
            car.model = model;
            car.style = style;
        }
        if (emission != null) {
            car.emission = emission;
        }
        return obj("der", "修改成功");
    }

    private static String blankToNull(String s) {
        return s == null || s.trim().isEmpty() || s.equals("null") ? null : s.trim();
    }

    private JsonObject monthStatistics(DeviceData.Car car, Form f) {
        YearMonth month = DeviceData.parseMonth(f.get("time"));
        if (month == null) {
            throw new Refused("时间参数错误");
        }
        JsonObject o = new JsonObject();
        o.add("list", data.monthStatistics(car, month));
        return o;
    }

    private JsonObject yearStatistics(DeviceData.Car car, Form f) {
        Integer year = DeviceData.parseYear(f.get("time"));
        if (year == null) {
            throw new Refused("时间参数错误");
        }
        JsonObject o = new JsonObject();
        o.add("list", data.yearStatistics(car, year));
        return o;
    }

    /** start_time / end_time "yyyy-MM" (whole months); without them, this month. */
    private JsonObject carbonStatistic(DeviceData.Car car, Form f) {
        YearMonth start = DeviceData.parseMonth(f.get("start_time"));
        YearMonth end = DeviceData.parseMonth(f.get("end_time"));
        if (start == null) {
            start = YearMonth.now();
        }
        if (end == null || end.isBefore(start)) {
            end = start;
        }
        JsonObject o = new JsonObject();
        o.add("data", data.carbonStatistic(car, start.atDay(1), end.atEndOfMonth()));
        return o;
    }

    /** Every owned car, by fuel money saved this year (benefit) or by average driving score. */
    private JsonArray ranking(boolean benefit) {
        List<Object[]> rows = new ArrayList<>();
        for (Account a : accounts.values()) {
            for (DeviceData.Car c : cars(a)) {
                rows.add(new Object[]{a, c, data.yearSavedLitres(c) * data.fuelPrice, data.averageScore(c)});
            }
        }
        final int k = benefit ? 2 : 3;
        rows.sort((x, y) -> Double.compare((Double) y[k], (Double) x[k]));
        JsonArray list = new JsonArray();
        int rank = 1;
        for (Object[] r : rows) {
            Account a = (Account) r[0];
            DeviceData.Car c = (DeviceData.Car) r[1];
            double score = (Double) r[3];
            JsonObject o = obj("name", a.nickname, "car_plate", c.plate, "image", host + a.image,
                    "score", DeviceData.fmt(score, 0), "earn", DeviceData.fmt((Double) r[2], 2));
            o.addProperty("rank", rank++);
            o.addProperty("star", DeviceData.round(score / 20, 1));
            list.add(o);
        }
        return list;
    }

    /** The page green_travel/get_url points at. */
    String declarePage(String token) {
        Session s = token == null ? null : sessions.get(token);
        StringBuilder sb = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>绿色申报</title></head><body>");
        if (s == null) {
            sb.append("<p>").append(EXPIRED).append("</p>");
        } else {
            Account a = accounts.get(s.phone);
            sb.append("<h3>绿色出行申报</h3><p>申报人：").append(esc(a.nickname)).append("</p><ul>");
            for (DeviceData.Car c : cars(a)) {
                sb.append("<li>").append(esc(c.plate)).append("：今年节油 ")
                        .append(DeviceData.fmt(data.yearSavedLitres(c), 2)).append(" L</li>");
            }
            sb.append("</ul>");
        }
        return sb.append("</body></html>").toString();
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    // ---------------------------------------------------------------- helpers

    static JsonObject obj(String... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            o.addProperty(kv[i], kv[i + 1]);
        }
        return o;
    }

    static JsonObject obj(String k, JsonElement v) {
        JsonObject o = new JsonObject();
        o.add(k, v);
        return o;
    }

    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format(Locale.ROOT, "%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
