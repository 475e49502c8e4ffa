/*
 * Part of the stand-in for the app's backend server (see BackendServer for the endpoint list). JDK only.
 *
 * One method per endpoint: each computes its reply from the request parameters and the DataStore.
 * Result keys follow the app's handlers: the police-style "*Service" endpoints, msgSelMsgs, wzgfFenxiangService
 * and wzgfNearbyService answer "status"; the navq* endpoints and wzgfService answer "errcode". Success is "0";
 * a rejected request (unknown car or licence, missing or bad parameter) is "1" with a text "desc"
 * (or "errmsg" for errcode endpoints) — the app shows its "验证有误" message for that; "404" is never sent
 * because the app reads it as "no network". An unexpected server error is "505" (status) / "500" (errcode).
 */
package stubserver;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

import stubserver.DataStore.Car;
import stubserver.DataStore.Event;
import stubserver.DataStore.HotSpot;
import stubserver.DataStore.Licence;
import stubserver.DataStore.Line;
import stubserver.DataStore.TollGate;
import stubserver.DataStore.Violation;

final class Endpoints {

    /** An endpoint: its path name (the ServiceUrls field), the key its handlers read the result from, the code. */
    record Def(String name, String resultKey, Handler handler) {
    }

    interface Handler {
        Json.Obj handle(Params p, String baseUrl) throws Exception;
    }

    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    static final DateTimeFormatter SECONDS = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final DateTimeFormatter MINUTES = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    private static final Pattern MOBILE = Pattern.compile("1[3-9]\\d{9}");
    private static final String PLATE_LETTERS = "ABCDEFGHJKLMNPQRSUVY";
    private static final String[] PLATE_CITIES = {"济南", "青岛", "淄博", "枣庄", "东营", "烟台", "潍坊", "济宁", "泰安", "威海",
            "日照", "滨州", "德州", "聊城", "临沂", "菏泽", "莱芜", "青岛", "潍坊", "烟台"};

    private final DataStore data;
    private final Path outDir;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Def> defs = new LinkedHashMap<>();

    Endpoints(DataStore data, Path outDir) {
        this.data = data;
        this.outDir = outDir;
        add("jdcService", "status", this::jdcService);
        add("jszService", "status", this::jszService);
        add("sdWzcxInfoService", "status", this::sdWzcxInfoService);
        add("inDateService", "status", this::inDateService);
        add("wzclHandleService", "status", this::wzclHandleService);
        add("jryjService", "status", this::jryjService);
        add("navqAdList", "errcode", this::navqAdList);
        add("updateApkService", "status", this::updateApkService);
        add("navqWeiboList", "errcode", this::navqWeiboList);
        add("navqHiways", "errcode", this::hiways);
        add("navqHiway", "errcode", this::hiways);
        add("sdGslkService", "status", this::sdGslkService);
        add("gslkService", "status", this::gslkService);
        add("gaoSuService", "status", this::gaoSuService);
        add("bdsjService", "status", this::bdsjService);
        add("yjfkService", "status", this::yjfkService);
        add("msgSelMsgs", "status", this::msgSelMsgs);
        add("cxqlUserService", "status", this::cxqlUserService);
        add("wzgfService", "errcode", this::wzgfService);
        add("wzgfFenxiangService", "status", this::wzgfFenxiangService);
        add("wzgfNearbyService", "status", this::wzgfNearbyService);
    }

    private void add(String name, String resultKey, Handler h) {
        defs.put(name, new Def(name, resultKey, h));
    }

    Def find(String name) {
        return defs.get(name);
    }

    // ---- time ----------------------------------------------------------------------------------------------

    /** Today, or the date in system property stubserver.today (yyyy-MM-dd). */
    static LocalDate today() {
        String fixed = System.getProperty("stubserver.today");
        return fixed == null || fixed.isBlank() ? LocalDate.now() : LocalDate.parse(fixed.trim());
    }

    /** Now: the current time of day on {@link #today()}. */
    static LocalDateTime now() {
        LocalDateTime real = LocalDateTime.now();
        return today().atTime(real.toLocalTime());
    }

    // ---- replies -------------------------------------------------------------------------------------------

    static Json.Obj ok(String key) {
        return Json.obj().put(key, "0");
    }

    /** A rejected request: status "1" + desc text, or errcode "1" + errmsg text. */
    static Json.Obj fail(String key, String message) {
        Json.Obj o = Json.obj().put(key, "1");
        return "errcode".equals(key) ? o.put("errmsg", message) : o.put("desc", message);
    }

    // ---- vehicles, licences, violations --------------------------------------------------------------------

    /** Plate as stored: without a leading 鲁, upper case. */
    static String plate(String hphm) {
        String s = hphm.trim();
        if (s.startsWith("鲁")) {
            s = s.substring(1);
        }
        return s.toUpperCase(Locale.ROOT);
    }

    /** "2" → "02"; other text unchanged. */
    static String plateType(String hpzl) {
        String s = hpzl.trim();
        return s.length() == 1 && Character.isDigit(s.charAt(0)) ? "0" + s : s;
    }

    private Car findCar(Params p) {
        String hphm = plate(p.get("HPHM"));
        String hpzl = plateType(p.get("HPZL"));
        String vin = p.get("CLSBDH").toUpperCase(Locale.ROOT);
        if (hphm.isEmpty() || hpzl.isEmpty() || vin.isEmpty()) {
            return null;
        }
        for (Car c : data.cars) {
            if (c.hphm().equals(hphm) && c.hpzl().equals(hpzl) && vin.endsWith(c.clsbdh())) {
                return c;
            }
        }
        return null;
    }

    private Json.Obj jdcService(Params p, String base) {
        if (!p.has("HPHM") || !p.has("HPZL") || !p.has("CLSBDH")) {
            return fail("status", "号牌号码、号牌种类和车辆识别代号不能为空");
        }
        Car c = findCar(p);
        if (c == null) {
            return fail("status", "未查询到该车辆，请核实号牌号码、号牌种类和车辆识别代号");
        }
        Json.Obj car = Json.obj().put("HPHM", c.hphm()).put("HPZL", c.hpzl()).put("CLSBDH", c.clsbdh())
                .put("YXQZ", c.yxqz()).put("BXZZRQ", c.bxzzrq());
        return ok("status").put("car", List.of(car));
    }

    private Json.Obj jszService(Params p, String base) {
        String jszh = p.get("JSZH").toUpperCase(Locale.ROOT);
        String dabh = p.get("DABH");
        if (jszh.isEmpty() || dabh.isEmpty()) {
            return fail("status", "驾驶证号和档案编号不能为空");
        }
        for (Licence l : data.licences) {
            if (l.jszh().equals(jszh) && dabh.length() >= 6 && l.dabh().endsWith(dabh)) {
                Json.Obj jsz = Json.obj().put("JSZH", l.jszh()).put("DABH", l.dabh()).put("LJJF", l.ljjf())
                        .put("YXQZ", l.yxqz());
                return ok("status").put("jsz", List.of(jsz));
            }
        }
        return fail("status", "未查询到该驾驶证，请核实驾驶证号和档案编号");
    }

    /** The cut-off date of the violation data (indate.txt: a date or "today-N"). */
    LocalDate inDate() {
        String spec = data.inDateSpec.trim();
        if (spec.startsWith("today")) {
            String rest = spec.substring(5).trim();
            return rest.isEmpty() ? today() : today().plusDays(Integer.parseInt(rest.replace("+", "")));
        }
        return LocalDate.parse(spec);
    }

    private Json.Obj sdWzcxInfoService(Params p, String base) {
        if (!p.has("HPHM") || !p.has("HPZL") || !p.has("CLSBDH")) {
            return fail("status", "号牌号码、号牌种类和车辆识别代号不能为空");
        }
        Car c = findCar(p);
        if (c == null) {
            return fail("status", "未查询到该车辆，请核实号牌号码、号牌种类和车辆识别代号");
        }
        LocalDateTime from = LocalDateTime.MIN;
        String wfsj = p.get("WFSJ");
        if (!wfsj.isEmpty()) {
            try {
                from = wfsj.length() <= 10 ? LocalDate.parse(wfsj, DAY).atStartOfDay() : LocalDateTime.parse(wfsj, SECONDS);
            } catch (DateTimeParseException e) {
                return fail("status", "WFSJ格式应为yyyy-MM-dd HH:mm:ss");
            }
        }
        LocalDate today = today();
        LocalDateTime until = inDate().plusDays(1).atStartOfDay(); // nothing newer than the data cut-off
        List<Violation> found = new ArrayList<>();
        for (Violation v : data.violations) {
            LocalDateTime t = v.when().at(today);
            if (v.hphm().equals(c.hphm()) && v.hpzl().equals(c.hpzl()) && !t.isBefore(from) && t.isBefore(until)) {
                found.add(v);
            }
        }
        found.sort(Comparator.comparing((Violation v) -> v.when().at(today)).reversed());
        List<Object> desc = Json.arr();
        for (Violation v : found) {
            desc.add(Json.obj().put("WFSJ", v.when().at(today).format(SECONDS)).put("WFXW", v.wfxw())
                    .put("TITLE", v.title()).put("WFDZ", v.wfdz()).put("WFJFS", v.wfjfs())
                    .put("FKJE_MAX", v.fkjeMax()).put("CLBJ", v.clbj()));
        }
        return ok("status").put("desc", desc);
    }

    private Json.Obj inDateService(Params p, String base) {
        return ok("status").put("desc", Json.obj().put("IN_DATE", inDate().format(DAY)));
    }

    static String cityOfLetter(String letter) {
        int i = PLATE_LETTERS.indexOf(letter);
        return i < 0 ? "" : PLATE_CITIES[i];
    }

    private Json.Obj wzclHandleService(Params p, String base) {
        String key = plate(p.get("key"));
        if (key.isEmpty()) {
            return fail("status", "缺少参数key（号牌首字母）");
        }
        String letter = key.substring(0, 1);
        List<Object> rows = Json.arr();
        for (DataStore.Office o : data.offices) {
            if (o.letters().contains(letter)) {
                rows.add(Json.obj().put("name", o.name()).put("address", o.address()).put("phone", o.phone()));
            }
        }
        if (rows.isEmpty()) {
            return fail("status", "暂无鲁" + letter + "地区的违章处理地点");
        }
        return ok("status").put("city", cityOfLetter(letter)).put("desc", rows);
    }

    // ---- home: fuel prices, banner, version ----------------------------------------------------------------

    private Json.Obj jryjService(Params p, String base) {
        if (!"youjia".equalsIgnoreCase(p.get("METHOD"))) {
            return fail("status", "不支持的METHOD：" + p.get("METHOD"));
        }
        Json.Obj prices = Json.obj();
        for (Map.Entry<String, String> e : data.oil.entrySet()) {
            prices.put(e.getKey(), e.getValue());
        }
        return ok("status").put("youjia", List.of(prices));
    }

    private Json.Obj navqAdList(Params p, String base) {
        String position = p.get("position", "1");
        List<Object> rs = Json.arr();
        for (DataStore.Banner b : data.banners) {
            if (b.position().equals(position)) {
                rs.add(Json.obj().put("title", b.title()).put("corver_img", base + "/img/" + b.id() + ".png")
                        .put("add_url", base + "/page/" + b.id() + ".html"));
            }
        }
        if (rs.isEmpty()) {
            // errcode "0" with an empty rs would make the app divide by zero; say "none" instead.
            return fail("errcode", "该位置暂无广告");
        }
        return ok("errcode").put("rs", rs);
    }

    private Json.Obj updateApkService(Params p, String base) {
        List<Object> desc = Json.arr();
        for (DataStore.Version v : data.versions) {
            desc.add(Json.obj().put("version", v.code()).put("path", base + "/apk/cxql_" + v.code() + ".apk"));
        }
        if (desc.isEmpty()) {
            return fail("status", "暂无版本信息");
        }
        return ok("status").put("desc", desc);
    }

    DataStore.Banner banner(String id) {
        for (DataStore.Banner b : data.banners) {
            if (b.id().equals(id)) {
                return b;
            }
        }
        return null;
    }

    DataStore.Version version(int code) {
        for (DataStore.Version v : data.versions) {
            if (v.code() == code) {
                return v;
            }
        }
        return null;
    }

    // ---- microblog -----------------------------------------------------------------------------------------

    private Json.Obj navqWeiboList(Params p, String base) {
        LocalDate today = today();
        LocalDateTime now = now();
        List<Object> rs = Json.arr();
        for (String account : data.weiboAccounts) {
            List<DataStore.Post> mine = new ArrayList<>();
            for (DataStore.Post post : data.posts) {
                if (post.user().equals(account) && !post.when().at(today).isAfter(now)) {
                    mine.add(post);
                }
            }
            mine.sort(Comparator.comparing((DataStore.Post x) -> x.when().at(today)).reversed());
            List<Object> content = Json.arr();
            for (DataStore.Post post : mine) {
                content.add(Json.obj().put("id", post.id()).put("user", post.user()).put("content", post.content())
                        .put("time", post.when().at(today).format(MINUTES)));
            }
            rs.add(Json.obj().put("name", account).put("content", content));
        }
        return ok("errcode").put("rs", rs);
    }

    // ---- highways ------------------------------------------------------------------------------------------

    /** Great-circle distance in km. */
    static double km(double lat1, double lng1, double lat2, double lng2) {
        double r = 6371.0088;
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.asin(Math.min(1, Math.sqrt(a)));
    }

    private static String oneDecimal(double d) {
        return String.format(Locale.ROOT, "%.1f", d);
    }

    /** navqHiways and navqHiway: toll gates of a road, within "distince" km of (y, x) when a position is given. */
    private Json.Obj hiways(Params p, String base) {
        String road = p.get("road").toUpperCase(Locale.ROOT);
        if (road.isEmpty()) {
            return fail("errcode", "缺少参数road（线路编号）");
        }
        boolean located = p.has("y") && p.has("x");
        double lat = 0;
        double lng = 0;
        double limit;
        try {
            if (located) {
                lat = Double.parseDouble(p.get("y"));
                lng = Double.parseDouble(p.get("x"));
            }
            limit = Double.parseDouble(p.get("distince", "30"));
        } catch (NumberFormatException e) {
            return fail("errcode", "y、x、distince须为数字");
        }
        List<TollGate> gates = new ArrayList<>();
        for (TollGate g : data.tollGates) {
            if (g.road().equals(road) && (!located || km(lat, lng, g.latD(), g.lngD()) <= limit)) {
                gates.add(g);
            }
        }
        if (located) {
            final double la = lat;
            final double ln = lng;
            gates.sort(Comparator.comparingDouble(g -> km(la, ln, g.latD(), g.lngD())));
        }
        List<Object> rs = Json.arr();
        for (TollGate g : gates) {
            Json.Obj o = Json.obj().put("pname", g.pname()).put("tollbooth", g.tollbooth())
                    .put("enterstatus", g.enterstatus()).put("x", g.lng()).put("y", g.lat()).put("road", g.road());
            if (located) {
                o.put("distance", oneDecimal(km(lat, lng, g.latD(), g.lngD())));
            }
            rs.add(o);
        }
        return ok("errcode").put("rs", rs);
    }

    private static Json.Obj event(Event e, LocalDate today) {
        return Json.obj().put("exceptionReason", e.reason()).put("pubTime", e.pub().at(today).format(MINUTES))
                .put("trafficTip", e.tip()).put("lineNo", e.lineNo())
                .put("startTime", e.start().at(today).format(MINUTES));
    }

    /** Events of a line that are in force now, newest publication first. */
    private Json.Obj sdGslkService(Params p, String base) {
        String lineNo = p.get("lineNo").toUpperCase(Locale.ROOT);
        if (lineNo.isEmpty()) {
            return fail("status", "缺少参数lineNo（线路编号）");
        }
        LocalDate today = today();
        LocalDateTime now = now();
        List<Event> found = new ArrayList<>();
        for (Event e : data.events) {
            if (e.lineNo().equals(lineNo) && !e.start().at(today).isAfter(now) && e.end().at(today).isAfter(now)) {
                found.add(e);
            }
        }
        found.sort(Comparator.comparing((Event e) -> e.pub().at(today)).reversed());
        List<Object> desc = Json.arr();
        for (Event e : found) {
            desc.add(event(e, today));
        }
        return ok("status").put("desc", desc);
    }

    private Line lineById(String id) {
        for (Line l : data.lines) {
            if (l.id().equals(id)) {
                return l;
            }
        }
        return null;
    }

    /** Events of line lineId1 (or its parent lineId2) still in force on or after startTime, planned ones too. */
    private Json.Obj gslkService(Params p, String base) {
        Line line = lineById(p.get("lineId1"));
        if (line == null) {
            line = lineById(p.get("lineId2"));
        }
        if (line == null) {
            return fail("status", "未找到该线路（lineId1=" + p.get("lineId1") + "，lineId2=" + p.get("lineId2") + "）");
        }
        LocalDate today = today();
        LocalDateTime from;
        try {
            String st = p.get("startTime");
            from = st.isEmpty() ? today.atStartOfDay() : LocalDate.parse(st.length() > 10 ? st.substring(0, 10) : st, DAY).atStartOfDay();
        } catch (DateTimeParseException e) {
            return fail("status", "startTime格式应为yyyy-MM-dd");
        }
        List<Event> found = new ArrayList<>();
        for (Event e : data.events) {
            if (e.lineNo().equals(line.lineNo()) && e.end().at(today).isAfter(from)) {
                found.add(e);
            }
        }
        found.sort(Comparator.comparing((Event e) -> e.start().at(today)));
        List<Object> desc = Json.arr();
        for (Event e : found) {
            desc.add(event(e, today));
        }
        return ok("status").put("lineNo", line.lineNo()).put("desc", desc);
    }

    static String cityName(String s) {
        String t = s.trim();
        return t.endsWith("市") ? t.substring(0, t.length() - 1) : t;
    }

    static String duration(int minutes) {
        int h = minutes / 60;
        int m = minutes % 60;
        if (h == 0) {
            return m + "分钟";
        }
        return m == 0 ? h + "小时" : h + "小时" + m + "分钟";
    }

    /** Lines passing both cities, shortest first, with the distance and driving time between the two. */
    private Json.Obj gaoSuService(Params p, String base) {
        if (!"ALLLINE".equalsIgnoreCase(p.get("METHOD"))) {
            return fail("status", "不支持的METHOD：" + p.get("METHOD"));
        }
        String origin = cityName(p.get("ORIGIN"));
        String destination = cityName(p.get("DESTINATION"));
        if (origin.isEmpty() || destination.isEmpty()) {
            return fail("status", "起点和终点城市不能为空");
        }
        if (origin.equals(destination)) {
            return fail("status", "起点和终点不能是同一城市");
        }
        List<Line> found = new ArrayList<>();
        for (Line l : data.lines) {
            if (l.cityKm().containsKey(origin) && l.cityKm().containsKey(destination)) {
                found.add(l);
            }
        }
        found.sort(Comparator.comparingInt(l -> Math.abs(l.cityKm().get(origin) - l.cityKm().get(destination))));
        List<Object> desc = Json.arr();
        for (Line l : found) {
            int distance = Math.abs(l.cityKm().get(origin) - l.cityKm().get(destination));
            int minutes = (int) Math.round(distance * 60.0 / l.kmh());
            desc.add(Json.obj().put("lineNo", l.lineNo()).put("name", l.name()).put("duration", duration(minutes))
                    .put("distance", distance + "公里").put("id", l.id()));
        }
        return ok("status").put("desc", desc);
    }

    // ---- settings: SMS code, feedback, push binding --------------------------------------------------------

    private synchronized void append(String file, String line) throws IOException {
        Files.createDirectories(outDir);
        Files.writeString(outDir.resolve(file), line + System.lineSeparator(), StandardCharsets.UTF_8,
                StandardOpenOption.CREATE, StandardOpenOption.APPEND);
    }

    private static String oneLine(String s) {
        return s.replace("\\", "\\\\").replace("\r", "").replace("\n", "\\n").replace("|", "／");
    }

    private Json.Obj bdsjService(Params p, String base) throws IOException {
        String mobile = p.get("MOBILE");
        if (!MOBILE.matcher(mobile).matches()) {
            return fail("status", "手机号码格式不正确");
        }
        String code = String.valueOf(100000 + random.nextInt(900000));
        append("sms.txt", LocalDateTime.now().format(SECONDS) + "|" + mobile + "|" + code);
        return ok("status").put("desc", List.of(Json.obj().put("code", code).put("mobile", mobile)));
    }

    private Json.Obj yjfkService(Params p, String base) throws IOException {
        String content = p.get("CONTENT");
        if (content.isEmpty()) {
            return fail("status", "反馈内容不能为空");
        }
        append("feedback.txt", LocalDateTime.now().format(SECONDS) + "|" + oneLine(p.get("MOBILE")) + "|"
                + oneLine(p.get("USERID")) + "|" + oneLine(p.get("CHANNELID")) + "|" + oneLine(content));
        return ok("status").put("desc", "提交成功");
    }

    private Json.Obj cxqlUserService(Params p, String base) throws IOException {
        String userId = p.get("UserId");
        String channelId = p.get("ChannelId");
        if (userId.isEmpty() || channelId.isEmpty()) {
            return fail("status", "缺少推送UserId或ChannelId");
        }
        String bindType = p.get("BIND_TYPE", "0");
        if (!bindType.equals("0") && !bindType.equals("1")) {
            return fail("status", "BIND_TYPE应为0（绑定）或1（解绑）");
        }
        Map<String, String> binding = new LinkedHashMap<>();
        for (String k : new String[] {"ChannelId", "UserId", "DEVICE_TYPE", "HPHM", "HPZL", "CLSBDH", "JSZH", "DABH",
                "LJJF", "mobile"}) {
            binding.put(k, p.get(k));
        }
        StringBuilder line = new StringBuilder(LocalDateTime.now().format(SECONDS)).append('|')
                .append(bindType.equals("0") ? "bind" : "unbind");
        for (Map.Entry<String, String> e : binding.entrySet()) {
            line.append('|').append(e.getKey()).append('=').append(oneLine(e.getValue()));
        }
        append("push_bindings.txt", line.toString());
        return ok("status").put("desc", bindType.equals("0") ? "绑定成功" : "解绑成功");
    }

    // ---- message centre ------------------------------------------------------------------------------------

    private Json.Obj msgSelMsgs(Params p, String base) {
        String type = p.get("type");
        if (!type.equals("1") && !type.equals("2")) {
            return fail("status", "消息类型type应为1或2");
        }
        int pageSize;
        try {
            pageSize = Integer.parseInt(p.get("pageSize", "20"));
        } catch (NumberFormatException e) {
            return fail("status", "pageSize须为正整数");
        }
        if (pageSize < 1) {
            return fail("status", "pageSize须为正整数");
        }
        LocalDate today = today();
        LocalDateTime now = now();
        List<DataStore.Message> found = new ArrayList<>();
        for (DataStore.Message m : data.messages) {
            if (m.type().equals(type) && !m.when().at(today).isAfter(now)) {
                found.add(m);
            }
        }
        found.sort(Comparator.comparing((DataStore.Message m) -> m.when().at(today)).reversed());
        List<Object> rs = Json.arr();
        for (DataStore.Message m : found.subList(0, Math.min(pageSize, found.size()))) {
            rs.add(Json.obj().put("title", m.title()).put("time", m.when().at(today).format(SECONDS))
                    .put("summary", m.summary()).put("redundancy", m.type()));
        }
        return ok("status").put("rs", rs);
    }

    // ---- violation hot spots -------------------------------------------------------------------------------

    /** One place (city + wfdz) with its per-type counts, types ordered by count, most first. */
    private record Spot(HotSpot first, Map<String, Integer> byType) {
        int total() {
            return byType.values().stream().mapToInt(Integer::intValue).sum();
        }

        String topType() {
            return byType.keySet().iterator().next();
        }
    }

    private List<Spot> spots(String city) {
        Map<String, List<HotSpot>> byPlace = new LinkedHashMap<>();
        for (HotSpot h : data.hotSpots) {
            if (city == null || h.city().equals(city)) {
                byPlace.computeIfAbsent(h.city() + "|" + h.wfdz(), k -> new ArrayList<>()).add(h);
            }
        }
        List<Spot> out = new ArrayList<>();
        for (List<HotSpot> rows : byPlace.values()) {
            rows.sort(Comparator.comparingInt((HotSpot h) -> h.nums()).reversed());
            Map<String, Integer> byType = new LinkedHashMap<>();
            for (HotSpot h : rows) {
                byType.merge(h.type(), h.nums(), Integer::sum);
            }
            out.add(new Spot(rows.get(0), byType));
        }
        return out;
    }

    private static boolean allTypes(String type) {
        return type.isEmpty() || type.equals("全部");
    }

    private static Json.Obj spotJson(Spot s, String type, int nums) {
        HotSpot h = s.first();
        return Json.obj().put("desc", h.desc() + "，违章" + nums + "次").put("wfdz", h.wfdz()).put("lat", h.lat())
                .put("lng", h.lng()).put("nums", String.valueOf(nums)).put("type", type).put("city", h.city());
    }

    /** Hot spots of a city (optionally of one type), most violations first; most[] = "全部" + the city's types. */
    private Json.Obj wzgfService(Params p, String base) {
        String city = cityName(p.get("city"));
        if (city.isEmpty()) {
            return fail("errcode", "缺少参数city（城市）");
        }
        String type = p.get("type");
        List<Spot> spots = spots(city);
        Map<String, Integer> typeTotals = new LinkedHashMap<>();
        for (Spot s : spots) {
            for (Map.Entry<String, Integer> e : s.byType().entrySet()) {
                typeTotals.merge(e.getKey(), e.getValue(), Integer::sum);
            }
        }
        List<Map.Entry<String, Integer>> typeOrder = new ArrayList<>(typeTotals.entrySet());
        typeOrder.sort(Map.Entry.<String, Integer>comparingByValue().reversed());
        List<Object> most = Json.arr();
        most.add("全部");
        for (Map.Entry<String, Integer> e : typeOrder) {
            most.add(e.getKey());
        }
        List<Json.Obj> rows = new ArrayList<>();
        for (Spot s : spots) {
            if (allTypes(type)) {
                rows.add(spotJson(s, s.topType(), s.total()));
            } else if (s.byType().containsKey(type)) {
                rows.add(spotJson(s, type, s.byType().get(type)));
            }
        }
        rows.sort(Comparator.comparingInt((Json.Obj o) -> Integer.parseInt((String) o.get("nums"))).reversed());
        return ok("errcode").put("city", city).put("type", allTypes(type) ? "全部" : type)
                .put("rs", new ArrayList<Object>(rows)).put("most", most);
    }

    /** Per-type breakdown of one place. */
    private Json.Obj wzgfFenxiangService(Params p, String base) {
        String wfdz = p.get("wfdz");
        if (wfdz.isEmpty()) {
            return fail("status", "缺少参数wfdz（违法地点）");
        }
        String city = p.has("city") ? cityName(p.get("city")) : null;
        Spot found = null;
        for (Spot s : spots(city)) {
            if (s.first().wfdz().equals(wfdz)) {
                found = s;
                break;
            }
        }
        if (found == null) {
            return fail("status", "未找到该地点的违章记录：" + wfdz);
        }
        HotSpot h = found.first();
        List<Object> rs = Json.arr();
        for (Map.Entry<String, Integer> e : found.byType().entrySet()) {
            rs.add(Json.obj().put("type", e.getKey()).put("nums", String.valueOf(e.getValue())).put("wfdz", h.wfdz())
                    .put("lat", h.lat()).put("lng", h.lng()));
        }
        return ok("status").put("desc", h.desc()).put("rs", rs);
    }

    /** Hot spots within "distance" (metres; "3km" also accepted, default 5000) of (y, x), nearest first. */
    private Json.Obj wzgfNearbyService(Params p, String base) {
        double lat;
        double lng;
        double metres;
        try {
            lat = Double.parseDouble(p.get("y"));
            lng = Double.parseDouble(p.get("x"));
        } catch (NumberFormatException e) {
            return fail("status", "无法获取您的位置，请稍后重试");
        }
        try {
            String d = p.get("distance", "5000").toLowerCase(Locale.ROOT);
            metres = d.endsWith("km") ? Double.parseDouble(d.substring(0, d.length() - 2).trim()) * 1000
                    : Double.parseDouble(d.endsWith("m") ? d.substring(0, d.length() - 1).trim() : d);
        } catch (NumberFormatException e) {
            return fail("status", "distance须为米数，如5000");
        }
        if (metres <= 0) {
            return fail("status", "distance须大于0");
        }
        String type = p.get("type");
        List<Spot> near = new ArrayList<>();
        for (Spot s : spots(null)) {
            HotSpot h = s.first();
            if (km(lat, lng, h.latD(), h.lngD()) * 1000 <= metres && (allTypes(type) || s.byType().containsKey(type))) {
                near.add(s);
            }
        }
        near.sort(Comparator.comparingDouble(s -> km(lat, lng, s.first().latD(), s.first().lngD())));
        List<Object> rs = Json.arr();
        for (Spot s : near) {
            Json.Obj o = allTypes(type) ? spotJson(s, s.topType(), s.total()) : spotJson(s, type, s.byType().get(type));
            o.put("distance", String.valueOf(Math.round(km(lat, lng, s.first().latD(), s.first().lngD()) * 1000)));
            rs.add(o);
        }
        String range = metres >= 1000 ? oneDecimal(metres / 1000).replace(".0", "") + "公里" : Math.round(metres) + "米";
        String desc = near.isEmpty() ? "您附近" + range + "内暂无违章高发地点"
                : "您附近" + range + "内有" + near.size() + "处违章高发地点";
        return ok("status").put("desc", desc).put("rs", rs);
    }
}
