// Stand-in backend server for the app (stubs/backend): see the class comment below.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.YearMonth;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in backend (stubs/backend): what the cars' devices would report, read from the one data
 * file it ships (/backend/device-data.json), and the replies computed from it for a request:
 * positions and state, one day's trips, GPS points of a time range, month and year statistics,
 * carbon figures, health checks and driving scores. Dates in the file are relative to the day the
 * server runs ("today-2", "month-1"), so the replies fit whatever day it is.
 */
final class DeviceData {

    static final String RESOURCE = "/backend/device-data.json";
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    private static final DateTimeFormatter HM = DateTimeFormatter.ofPattern("HH:mm");
    private static final DateTimeFormatter DAY_HM = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    private static final DateTimeFormatter YM = DateTimeFormatter.ofPattern("yyyy-MM");

    static final class Trip {
        int dayOffset;
        LocalTime start;
        LocalTime end;
        double travel;
        int acc;
        int dec;
        int turn;
        int over;
        final List<double[]> points = new ArrayList<>();

        int minutes() {
            long m = ChronoUnit.MINUTES.between(start, end);
            return (int) (m < 0 ? m + 24 * 60 : m);
        }
    }

    static final class Car {
        String id;
        String plate;
        String brand;
        String model;
        String style;
        String emission;
        String serial;
        String initialMileage;
        double mileage;
        double consumption;
        int joinedDaysAgo;
        String position;
        String state;
        int speed;
        int rpm;
        String oil;
        int reportedMinAgo;
        JsonObject health;
        /** "today-N HH:mm type" entries. */
        final List<String> alarms = new ArrayList<>();
        /** Day offset (0 = today) to that day's trips. */
        final Map<Integer, List<Trip>> trips = new LinkedHashMap<>();
        /** Month offset (0 = this month) to km per day of that month. */
        final Map<Integer, double[]> daily = new LinkedHashMap<>();
        /** Trace recording: "1" on, "2" off (act=come / act=switchs). */
        String traceMark = "1";
    }

    final JsonObject root;
    final String notice;
    final double fuelPrice;
    final double baseConsumption;
    final double carbonPerLitre;
    final Map<String, Car> cars = new LinkedHashMap<>();
    /** Catalogue id (brand, model or style) to name, and to its parent id ("0" for a brand). */
    final Map<String, String> names = new LinkedHashMap<>();
    final Map<String, String> parents = new LinkedHashMap<>();

    DeviceData() {
        InputStream in = DeviceData.class.getResourceAsStream(RESOURCE);
        if (in == null) {
            throw new IllegalStateException("data file " + RESOURCE + " is not on the class path");
        }
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            root = new JsonParser().parse(reader).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        notice = root.get("notice").getAsString();
        fuelPrice = root.get("fuel_price").getAsDouble();
        baseConsumption = root.get("base_consumption").getAsDouble();
        carbonPerLitre = root.get("carbon_per_litre").getAsDouble();
        for (JsonElement b : root.getAsJsonArray("catalogue")) {
            JsonObject brand = b.getAsJsonObject();
            String brandId = brand.get("id").getAsString();
            names.put(brandId, brand.get("name").getAsString());
            parents.put(brandId, "0");
            for (JsonElement m : brand.getAsJsonArray("models")) {
                JsonObject model = m.getAsJsonObject();
                String modelId = model.get("id").getAsString();
                names.put(modelId, model.get("name").getAsString());
                parents.put(modelId, brandId);
                for (JsonElement s : model.getAsJsonArray("styles")) {
                    JsonArray style = s.getAsJsonArray();
                    names.put(style.get(0).getAsString(), style.get(1).getAsString());
                    parents.put(style.get(0).getAsString(), modelId);
                }
            }
        }
        for (JsonElement e : root.getAsJsonArray("cars")) {
            Car car = readCar(e.getAsJsonObject());
            cars.put(car.id, car);
        }
    }

    private static Car readCar(JsonObject o) {
        Car c = new Car();
        c.id = o.get("car_id").getAsString();
        c.plate = o.get("plate").getAsString();
        c.brand = o.get("brand").getAsString();
        c.model = o.get("model").getAsString();
        c.style = o.get("style").getAsString();
        c.emission = o.get("emission").getAsString();
        c.serial = o.get("serial_id").getAsString();
        c.initialMileage = o.get("initial_mileage").getAsString();
        c.mileage = o.get("mileage").getAsDouble();
        c.consumption = o.get("consumption").getAsDouble();
        c.joinedDaysAgo = offset(o.get("joined").getAsString(), "today");
        c.position = o.get("position").getAsString();
        c.state = o.get("state").getAsString();
        c.speed = o.get("speed").getAsInt();
        c.rpm = o.get("rpm").getAsInt();
        c.oil = o.get("oil").getAsString();
        c.reportedMinAgo = o.get("reported_min_ago").getAsInt();
        c.health = o.getAsJsonObject("health");
        for (JsonElement a : o.getAsJsonArray("alarms")) {
            c.alarms.add(a.getAsString());
        }
        for (Map.Entry<String, JsonElement> day : o.getAsJsonObject("trips").entrySet()) {
            List<Trip> list = new ArrayList<>();
            for (JsonElement t : day.getValue().getAsJsonArray()) {
                JsonObject to = t.getAsJsonObject();
                Trip trip = new Trip();
                trip.dayOffset = offset(day.getKey(), "today");
                trip.start = LocalTime.parse(to.get("start").getAsString(), HM);
                trip.end = LocalTime.parse(to.get("end").getAsString(), HM);
                trip.travel = to.get("travel").getAsDouble();
                trip.acc = to.get("acc").getAsInt();
                trip.dec = to.get("dec").getAsInt();
                trip.turn = to.get("turn").getAsInt();
                trip.over = to.get("over").getAsInt();
                for (JsonElement p : to.getAsJsonArray("points")) {
                    JsonArray pa = p.getAsJsonArray();
                    trip.points.add(new double[]{pa.get(0).getAsDouble(), pa.get(1).getAsDouble(), pa.get(2).getAsDouble()});
                }
                list.add(trip);
            }
            c.trips.put(offset(day.getKey(), "today"), list);
        }
        for (Map.Entry<String, JsonElement> month : o.getAsJsonObject("daily").entrySet()) {
            JsonArray a = month.getValue().getAsJsonArray();
            double[] km = new double[a.size()];
            for (int i = 0; i < km.length; i++) {
                km[i] = a.get(i).getAsDouble();
            }
            c.daily.put(offset(month.getKey(), "month"), km);
        }
        return c;
    }

    /** "today" -> 0, "today-3" -> 3 (likewise "month", "month-2"). */
    static int offset(String key, String base) {
        key = key.trim();
        if (key.equals(base)) {
            return 0;
        }
        if (key.startsWith(base + "-")) {
            return Integer.parseInt(key.substring(base.length() + 1).trim());
        }
        throw new IllegalArgumentException("expected " + base + " or " + base + "-N, got " + key);
    }

    static LocalDate today() {
        return LocalDate.now();
    }

    // ---------------------------------------------------------------- parsing request values

    private static final Pattern YMD = Pattern.compile("(\\d{4})\\D(\\d{1,2})\\D(\\d{1,2})");
    private static final Pattern YM_P = Pattern.compile("(\\d{4})\\D(\\d{1,2})");
    private static final Pattern Y_P = Pattern.compile("(\\d{4})");
    private static final Pattern YMD_HM = Pattern.compile("(\\d{4})\\D(\\d{1,2})\\D(\\d{1,2})\\D+(\\d{1,2}):(\\d{2})");

    /** A day from "yyyy-MM-dd" (any separators, time after it ignored) or epoch millis/seconds. */
    static LocalDate parseDay(String s) {
        if (s == null || s.trim().isEmpty()) {
            return null;
        }
        s = s.trim();
        if (s.matches("\\d{9,}")) {
            return fromEpoch(s).toLocalDate();
        }
        Matcher m = YMD.matcher(s);
        return m.find() ? LocalDate.of(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3))) : null;
    }

    static YearMonth parseMonth(String s) {
        if (s == null) {
            return null;
        }
        Matcher m = YM_P.matcher(s);
        return m.find() ? YearMonth.of(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2))) : null;
    }

    static Integer parseYear(String s) {
        if (s == null) {
            return null;
        }
        Matcher m = Y_P.matcher(s);
        return m.find() ? Integer.valueOf(m.group(1)) : null;
    }

    /** A moment from epoch millis (or seconds, when small) or "yyyy-MM-dd HH:mm". */
    static LocalDateTime parseMoment(String s) {
        if (s == null || s.trim().isEmpty()) {
            return null;
        }
        s = s.trim();
        if (s.matches("-?\\d+")) {
            return fromEpoch(s);
        }
        Matcher m = YMD_HM.matcher(s);
        if (m.find()) {
            return LocalDateTime.of(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3)),
                    Integer.parseInt(m.group(4)), Integer.parseInt(m.group(5)));
        }
        LocalDate d = parseDay(s);
        return d == null ? null : d.atStartOfDay();
    }

    private static LocalDateTime fromEpoch(String digits) {
        long v = Long.parseLong(digits);
        if (Math.abs(v) < 100_000_000_000L) {
            v *= 1000; // seconds
        }
        return java.time.Instant.ofEpochMilli(v).atZone(ZoneId.systemDefault()).toLocalDateTime();
    }

    // ---------------------------------------------------------------- per day figures

    List<Trip> trips(Car car, LocalDate day) {
        List<Trip> list = car.trips.get((int) ChronoUnit.DAYS.between(day, today()));
        return list == null ? new ArrayList<Trip>() : list;
    }

    /** Km driven that day: its trips when it has some, else the file's daily figure; 0 after today. */
    double km(Car car, LocalDate day) {
        LocalDate today = today();
        if (day.isAfter(today)) {
            return 0;
        }
        List<Trip> trips = trips(car, day);
        if (!trips.isEmpty()) {
            double sum = 0;
            for (Trip t : trips) {
                sum += t.travel;
            }
            return sum;
        }
        int months = (int) ChronoUnit.MONTHS.between(YearMonth.from(day), YearMonth.from(today));
        double[] km = car.daily.get(months);
        return km != null && day.getDayOfMonth() <= km.length ? km[day.getDayOfMonth() - 1] : 0;
    }

    double litres(Car car, LocalDate day) {
        return km(car, day) * car.consumption / 100;
    }

    /** Fuel saved against the base consumption, in litres. */
    double savedLitres(Car car, LocalDate day) {
        return km(car, day) * Math.max(0, baseConsumption - car.consumption) / 100;
    }

    // ---------------------------------------------------------------- replies

    JsonObject overview(Car car, List<Car> ownCars, String host) {
        JsonObject travel = new JsonObject();
        travel.addProperty("total_mileage", round(car.mileage, 1));
        travel.addProperty("avg_consume", round(car.consumption, 1));
        JsonObject d = new JsonObject();
        d.addProperty("address", car.position);
        d.addProperty("car_id", car.id);
        d.addProperty("car_brand_id", car.brand);
        d.addProperty("car_model_id", car.model);
        d.addProperty("car_style_id", car.style);
        d.addProperty("car_brand_name", names.get(car.brand));
        d.addProperty("car_model_name", names.get(car.model));
        d.addProperty("car_style_name", names.get(car.style));
        d.addProperty("emission", car.emission);
        d.addProperty("car_plate", car.plate);
        d.addProperty("initial_mileage", car.initialMileage);
        d.addProperty("logo", logoUrl(car, host));
        d.addProperty("serial_id", car.serial);
        d.add("travel", travel);
        d.addProperty("times", reportedAt(car));
        JsonArray ids = new JsonArray();
        for (Car c : ownCars) {
            JsonObject o = new JsonObject();
            o.addProperty("car_id", c.id);
            o.addProperty("car_plate", c.plate);
            ids.add(o);
        }
        JsonObject reply = new JsonObject();
        reply.add("carData", d);
        reply.add("idData", ids);
        return reply;
    }

    /** An entry of the login / token-refresh "list". */
    JsonObject listEntry(Car car, String host) {
        JsonObject o = new JsonObject();
        o.addProperty("car_id", car.id);
        o.addProperty("car_plate", car.plate);
        o.addProperty("car_brand_id", car.brand);
        o.addProperty("car_model_id", car.model);
        o.addProperty("car_style_id", car.style);
        o.addProperty("logo", logoUrl(car, host));
        return o;
    }

    static String logoUrl(Car car, String host) {
        return host + "/image/car/" + car.brand + ".png";
    }

    private static String reportedAt(Car car) {
        return LocalDateTime.now().minusMinutes(car.reportedMinAgo).format(DAY_HM);
    }

    JsonObject findCar(Car car) {
        String[] lnglat = car.position.split(",");
        JsonObject o = new JsonObject();
        o.addProperty("carstate", car.state);
        o.addProperty("oilwear", car.oil);
        o.addProperty("enginespeed", String.valueOf(car.rpm));
        o.addProperty("speed", String.valueOf(car.speed));
        o.addProperty("times", reportedAt(car));
        o.addProperty("longitude", Double.parseDouble(lnglat[0].trim()));
        o.addProperty("latitude", Double.parseDouble(lnglat[1].trim()));
        return o;
    }

    JsonObject history(Car car, LocalDate day) {
        JsonArray list = new JsonArray();
        double km = 0;
        double oil = 0;
        int minutes = 0;
        for (Trip t : trips(car, day)) {
            double tripOil = t.travel * car.consumption / 100;
            JsonObject o = new JsonObject();
            o.addProperty("startTime", t.start.format(HM));
            o.addProperty("endTime", t.end.format(HM));
            o.addProperty("travel", round(t.travel, 1));
            o.addProperty("avg_speed", round(t.travel * 60 / Math.max(1, t.minutes()), 1));
            o.addProperty("oil_wear", round(tripOil, 2));
            o.addProperty("datetime", t.minutes() + "分钟");
            o.addProperty("judge", judge(t.acc + t.dec + t.turn + 2 * t.over));
            o.addProperty("acceleration", t.acc);
            o.addProperty("deceleration", t.dec);
            o.addProperty("turn", t.turn);
            o.addProperty("car_id", car.id);
            o.addProperty("start_lnglat", lnglat(t.points.get(0)));
            o.addProperty("end_lnglat", lnglat(t.points.get(t.points.size() - 1)));
            list.add(o);
            km += t.travel;
            oil += tripOil;
            minutes += t.minutes();
        }
        JsonObject total = new JsonObject();
        total.addProperty("avg_speed", minutes == 0 ? 0 : round(km * 60 / minutes, 1));
        total.addProperty("mileage", round(km, 1));
        total.addProperty("avg_oil", round(oil, 2));
        JsonObject reply = new JsonObject();
        reply.add("total", total);
        reply.add("list", list);
        return reply;
    }

    private static String judge(int events) {
        return events <= 1 ? "优秀" : events <= 3 ? "良好" : "一般";
    }

    private static String lnglat(double[] p) {
        return p[0] + "," + p[1];
    }

    /**
     * The GPS points of the car's trips that overlap [from, to], newest first (the app reverses
     * them into driving order); an empty array when none do.
     */
    JsonArray gps(Car car, LocalDateTime from, LocalDateTime to) {
        JsonArray list = new JsonArray();
        LocalDate today = today();
        java.util.TreeMap<LocalDateTime, Trip> hits = new java.util.TreeMap<>(java.util.Collections.reverseOrder());
        for (List<Trip> trips : car.trips.values()) {
            for (Trip t : trips) {
                LocalDate day = today.minusDays(t.dayOffset);
                LocalDateTime start = day.atTime(t.start);
                LocalDateTime end = t.end.isBefore(t.start) ? day.plusDays(1).atTime(t.end) : day.atTime(t.end);
                if (start.isAfter(to) || end.isBefore(from)) {
                    continue;
                }
                hits.put(start, t);
            }
        }
        for (Trip t : hits.values()) {
            for (int i = t.points.size() - 1; i >= 0; i--) {
                double[] p = t.points.get(i);
                JsonObject o = new JsonObject();
                o.addProperty("lonlat", lnglat(p));
                o.addProperty("speed", p[2]);
                list.add(o);
            }
        }
        return list;
    }

    /** One entry per day of the month: mileage and consume as strings. */
    JsonArray monthStatistics(Car car, YearMonth month) {
        JsonArray list = new JsonArray();
        for (int d = 1; d <= month.lengthOfMonth(); d++) {
            LocalDate day = month.atDay(d);
            JsonObject o = new JsonObject();
            o.addProperty("day", String.valueOf(d));
            o.addProperty("mileage", fmt(km(car, day), 1));
            o.addProperty("consume", fmt(litres(car, day), 2));
            list.add(o);
        }
        return list;
    }

    /** One entry per month of the year, each the sum of its days. */
    JsonArray yearStatistics(Car car, int year) {
        JsonArray list = new JsonArray();
        for (int m = 1; m <= 12; m++) {
            YearMonth month = YearMonth.of(year, m);
            double km = 0;
            double oil = 0;
            for (int d = 1; d <= month.lengthOfMonth(); d++) {
                km += km(car, month.atDay(d));
                oil += litres(car, month.atDay(d));
            }
            JsonObject o = new JsonObject();
            o.addProperty("month", String.valueOf(m));
            o.addProperty("mileage", fmt(km, 1));
            o.addProperty("consume", fmt(oil, 2));
            list.add(o);
        }
        return list;
    }

    /** Carbon figures over [first, last] (clipped to today): the CarbonBean_month fields. */
    JsonObject carbonStatistic(Car car, LocalDate first, LocalDate last) {
        LocalDate today = today();
        if (last.isAfter(today)) {
            last = today;
        }
        double oil = 0;
        double saved = 0;
        int days = 0;
        int travelDays = 0;
        for (LocalDate d = first; !d.isAfter(last); d = d.plusDays(1)) {
            days++;
            if (km(car, d) > 0) {
                travelDays++;
            }
            oil += litres(car, d);
            saved += savedLitres(car, d);
        }
        JsonObject o = new JsonObject();
        o.addProperty("carbon", fmt(oil * carbonPerLitre, 2));
        o.addProperty("reduce_oil", fmt(saved, 2));
        o.addProperty("reduce_carbon", fmt(saved * carbonPerLitre, 2));
        o.addProperty("oil", fmt(oil, 2));
        o.addProperty("travel_days", String.valueOf(travelDays));
        o.addProperty("no_travel_days", String.valueOf(days - travelDays));
        return o;
    }

    /** The year summary (history_data) and this year's 12 months (lately_month_data). */
    JsonObject carbonAccount(Car car) {
        LocalDate today = today();
        LocalDate first = today.withDayOfYear(1);
        JsonObject year = carbonStatistic(car, first, today);
        double reduceCarbon = Double.parseDouble(year.get("reduce_carbon").getAsString());
        JsonObject history = new JsonObject();
        history.addProperty("days", String.valueOf(car.joinedDaysAgo + 1));
        history.addProperty("no_travel_days", year.get("no_travel_days").getAsString());
        history.addProperty("travel_days", year.get("travel_days").getAsString());
        history.addProperty("carbon_level", reduceCarbon < 20 ? "1" : reduceCarbon < 60 ? "2" : reduceCarbon < 120 ? "3" : "4");
        history.addProperty("reduce_oil", year.get("reduce_oil").getAsString());
        JsonArray carbon = new JsonArray();
        JsonArray reduce = new JsonArray();
        for (int m = 1; m <= 12; m++) {
            YearMonth month = YearMonth.of(today.getYear(), m);
            JsonObject figures = carbonStatistic(car, month.atDay(1), month.atEndOfMonth());
            JsonObject c = new JsonObject();
            c.addProperty("date", month.format(YM));
            c.addProperty("carbon", figures.get("carbon").getAsString());
            carbon.add(c);
            JsonObject r = new JsonObject();
            r.addProperty("date", month.format(YM));
            r.addProperty("carbon_reduce", Double.parseDouble(figures.get("reduce_carbon").getAsString()));
            reduce.add(r);
        }
        JsonObject lately = new JsonObject();
        lately.add("carbon_chart_data", carbon);
        lately.add("carbon_reduce_chart_data", reduce);
        JsonObject data = new JsonObject();
        data.addProperty("car_id", car.id);
        data.add("history_data", history);
        data.add("lately_month_data", lately);
        return data;
    }

    /** The health check: the file's codes ("y" normal, "n" abnormal, "z" no data), checked now. */
    JsonObject testing(Car car) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"fault", "discharge", "voltage", "idie", "brake"}) {
            o.addProperty(k, car.health.get(k).getAsString());
        }
        o.addProperty("times", LocalDateTime.now().format(DAY_HM));
        o.addProperty("car_plate", car.plate);
        return o;
    }

    /**
     * The driving score of a day, from its trips: 100 less points for harsh acceleration, braking,
     * turns, speeding, fatigue (a trip over 4 h) and night hours (22:00-06:00). "0" on a day with
     * no trips.
     */
    JsonObject plan(Car car, LocalDate day) {
        int acc = 0, dec = 0, turn = 0, over = 0, fatigue = 0, minutes = 0, nightMinutes = 0;
        double km = 0;
        List<Trip> trips = trips(car, day);
        for (Trip t : trips) {
            acc += t.acc;
            dec += t.dec;
            turn += t.turn;
            over += t.over;
            km += t.travel;
            minutes += t.minutes();
            if (t.minutes() > 240) {
                fatigue++;
            }
            LocalTime m = t.start;
            for (int i = 0; i < t.minutes(); i++, m = m.plusMinutes(1)) {
                if (m.getHour() >= 22 || m.getHour() < 6) {
                    nightMinutes++;
                }
            }
        }
        double nights = nightMinutes / 60.0;
        int score = trips.isEmpty() ? 0
                : (int) Math.max(0, Math.round(100 - 3 * acc - 3 * dec - 2 * turn - 5 * over - 10 * fatigue - 4 * nights));
        JsonObject o = new JsonObject();
        o.addProperty("score", String.valueOf(score));
        o.addProperty("mileage", fmt(km, 1));
        o.addProperty("consume", fmt(km * car.consumption / 100, 2));
        o.addProperty("avg_speed", fmt(minutes == 0 ? 0 : km * 60 / minutes, 1));
        o.addProperty("acceleration", String.valueOf(acc));
        o.addProperty("deceleration", String.valueOf(dec));
        o.addProperty("turn", String.valueOf(turn));
        o.addProperty("atigue", String.valueOf(fatigue));
        o.addProperty("overspeed", String.valueOf(over));
        o.addProperty("nights", fmt(nights, 1));
        o.addProperty("time", String.valueOf(minutes));
        return o;
    }

    /** Average score of the days with trips in the last 30 days; 0 when there are none. */
    double averageScore(Car car) {
        double sum = 0;
        int n = 0;
        for (int i = 0; i < 30; i++) {
            LocalDate d = today().minusDays(i);
            if (!trips(car, d).isEmpty()) {
                sum += Double.parseDouble(plan(car, d).get("score").getAsString());
                n++;
            }
        }
        return n == 0 ? 0 : sum / n;
    }

    /** Fuel saved this year, in litres. */
    double yearSavedLitres(Car car) {
        LocalDate today = today();
        return Double.parseDouble(carbonStatistic(car, today.withDayOfYear(1), today).get("reduce_oil").getAsString());
    }

    /** "today-N HH:mm" -> "yyyy-MM-dd HH:mm" of that day. */
    static String resolveMoment(String relative) {
        String[] parts = relative.trim().split("\\s+");
        LocalDate day = today().minusDays(offset(parts[0], "today"));
        return day.format(DAY) + " " + parts[1];
    }

    /** Whole days between a resolved "yyyy-MM-dd HH:mm" and today. */
    static long daysAgo(String moment) {
        return ChronoUnit.DAYS.between(LocalDate.parse(moment.substring(0, 10), DAY), today());
    }

    static String now() {
        return LocalDateTime.now().format(DAY_HM);
    }

    static double round(double v, int places) {
        double f = Math.pow(10, places);
        return Math.round(v * f) / f;
    }

    static String fmt(double v, int places) {
        return String.format(Locale.ROOT, "%." + places + "f", v);
    }
}
