/*
 * Part of the stand-in for the app's backend server (see BackendServer). JDK only.
 *
 * Reads the plain-text data files (stubs/server/data/*.txt: one record per line, fields separated by '|',
 * '#' lines and blank lines ignored) into immutable lists. Relative times ("<day offset> HH:mm[:ss]") are
 * kept relative and turned into dates against the server's "today" when a reply is built.
 */
package stubserver;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

final class DataStore {

    /** A time given as a day offset from today plus a time of day, e.g. "-35 08:12:00". */
    record Rel(int days, LocalTime time) {
        LocalDateTime at(LocalDate today) {
            return today.plusDays(days).atTime(time);
        }

        static Rel parse(String s) {
            String[] p = s.trim().split("\\s+");
            if (p.length != 2) {
                throw new IllegalArgumentException("expected '<days> HH:mm[:ss]', got '" + s + "'");
            }
            String days = p[0].startsWith("+") ? p[0].substring(1) : p[0];
            return new Rel(Integer.parseInt(days), LocalTime.parse(p[1]));
        }
    }

    record Car(String hphm, String hpzl, String clsbdh, String yxqz, String bxzzrq) {
    }

    record Violation(String hphm, String hpzl, Rel when, String wfxw, String title, String wfdz,
                     String wfjfs, String fkjeMax, String clbj) {
    }

    record Licence(String jszh, String dabh, String ljjf, String yxqz) {
    }

    record Office(Set<String> letters, String name, String address, String phone) {
    }

    record Banner(String position, String id, String title, int rgb, String text) {
    }

    record Version(int code, String name, String released, String note) {
    }

    record Post(String id, String user, Rel when, String content) {
    }

    record TollGate(String road, String pname, String tollbooth, String enterstatus, String lat, String lng) {
        double latD() {
            return Double.parseDouble(lat);
        }

        double lngD() {
            return Double.parseDouble(lng);
        }
    }

    /** cityKm: city name (no 市) → km from the line's start, in travel order. */
    record Line(String id, String lineNo, String name, Map<String, Integer> cityKm, int kmh) {
    }

    record Event(String lineNo, Rel pub, Rel start, Rel end, String reason, String tip) {
    }

    record Message(String type, Rel when, String title, String summary) {
    }

    record HotSpot(String city, String wfdz, String desc, String lat, String lng, String type, int nums) {
        double latD() {
            return Double.parseDouble(lat);
        }

        double lngD() {
            return Double.parseDouble(lng);
        }
    }

    final Path dir;
    final List<Car> cars;
    final List<Violation> violations;
    final List<Licence> licences;
    final String inDateSpec;
    final List<Office> offices;
    final Map<String, String> oil;
    final List<Banner> banners;
    final List<Version> versions;
    final List<String> weiboAccounts;
    final List<Post> posts;
    final List<TollGate> tollGates;
    final List<Line> lines;
    final List<Event> events;
    final List<Message> messages;
    final List<HotSpot> hotSpots;

    DataStore(Path dir) throws IOException {
        this.dir = dir;
        cars = load("cars.txt", 5, f -> new Car(f[0].toUpperCase(), f[1], f[2].toUpperCase(), f[3], f[4]));
        violations = load("violations.txt", 9, f -> new Violation(f[0].toUpperCase(), f[1], Rel.parse(f[2]),
                f[3], f[4], f[5], String.valueOf(Integer.parseInt(f[6])), String.valueOf(Integer.parseInt(f[7])), f[8]));
        licences = load("licences.txt", 4, f -> new Licence(f[0].toUpperCase(), f[1], f[2], f[3]));
        List<String> in = load("indate.txt", 1, f -> f[0]);
        if (in.isEmpty()) {
            throw new IOException(dir.resolve("indate.txt") + ": no cut-off date line");
        }
        inDateSpec = in.get(0);
        offices = load("offices.txt", 4, f -> {
            Set<String> letters = new LinkedHashSet<>();
            for (String l : f[0].split(",")) {
                letters.add(l.trim().toUpperCase());
            }
            return new Office(Collections.unmodifiableSet(letters), f[1], f[2], f[3]);
        });
        Map<String, String> oilMap = new LinkedHashMap<>();
        for (String[] f : load("oil.txt", 2, f -> f)) {
            oilMap.put(f[0], f[1]);
        }
        oil = Collections.unmodifiableMap(oilMap);
        banners = load("banners.txt", 5, f -> new Banner(f[0], f[1], f[2],
                Integer.parseInt(f[3].replace("#", ""), 16), f[4]));
        List<Version> vers = new ArrayList<>(load("version.txt", 4,
                f -> new Version(Integer.parseInt(f[0]), f[1], f[2], f[3])));
        vers.sort((a, b) -> Integer.compare(a.code(), b.code()));
        versions = Collections.unmodifiableList(vers);
        weiboAccounts = load("weibo_accounts.txt", 1, f -> f[0]);
        posts = load("weibo_posts.txt", 4, f -> new Post(f[0], f[1], Rel.parse(f[2]), f[3]));
        tollGates = load("tollgates.txt", 6, f -> {
            Double.parseDouble(f[4]);
            Double.parseDouble(f[5]);
            return new TollGate(f[0].toUpperCase(), f[1], f[2], f[3], f[4], f[5]);
        });
        lines = load("lines.txt", 5, f -> {
            Map<String, Integer> km = new LinkedHashMap<>();
            for (String part : f[3].trim().split("\\s+")) {
                String[] ck = part.split(":");
                if (ck.length != 2) {
                    throw new IllegalArgumentException("bad city entry '" + part + "' (want city:km)");
                }
                km.put(ck[0], Integer.parseInt(ck[1]));
            }
            return new Line(f[0], f[1].toUpperCase(), f[2], Collections.unmodifiableMap(km), Integer.parseInt(f[4]));
        });
        events = load("events.txt", 6, f -> new Event(f[0].toUpperCase(), Rel.parse(f[1]), Rel.parse(f[2]),
                Rel.parse(f[3]), f[4], f[5]));
        messages = load("messages.txt", 4, f -> new Message(f[0], Rel.parse(f[1]), f[2], f[3]));
        hotSpots = load("hotspots.txt", 7, f -> {
            Double.parseDouble(f[3]);
            Double.parseDouble(f[4]);
            return new HotSpot(f[0], f[1], f[2], f[3], f[4], f[5], Integer.parseInt(f[6]));
        });
    }

    /**
     * Non-comment lines of a data file split on '|', each checked to have exactly {@code columns} fields and
     * turned into a record by {@code mapper}; any bad line fails with its file and line number.
     */
    private <T> List<T> load(String file, int columns, Function<String[], T> mapper) throws IOException {
        Path p = dir.resolve(file);
        List<String> text = Files.readAllLines(p, StandardCharsets.UTF_8);
        List<T> out = new ArrayList<>();
        int n = 0;
        for (String line : text) {
            n++;
            if (n == 1 && line.startsWith("\uFEFF")) {
                line = line.substring(1);
            }
            String t = line.trim();
            if (t.isEmpty() || t.startsWith("#")) {
                continue;
            }
            String[] f = t.split("\\|", -1);
            if (f.length != columns) {
                throw new IOException(p + ":" + n + ": expected " + columns + " fields, found " + f.length);
            }
            for (int i = 0; i < f.length; i++) {
                f[i] = f[i].trim();
            }
            try {
                out.add(mapper.apply(f));
            } catch (RuntimeException e) {
                throw new IOException(p + ":" + n + ": " + e, e);
            }
        }
        return Collections.unmodifiableList(out);
    }
}
