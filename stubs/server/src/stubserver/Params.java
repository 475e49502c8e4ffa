/*
 * Part of the stand-in for the app's backend server (see BackendServer). JDK only.
 *
 * Request parameters: the query string and the form-urlencoded (UTF-8) body merged, the body winning.
 */
package stubserver;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

final class Params {
    private final Map<String, String> values;

    Params(Map<String, String> values) {
        this.values = Collections.unmodifiableMap(new LinkedHashMap<>(values));
    }

    /** Parses "a=1&b=%E9%B2%81" into {@code into}; '+' is a space; a name without '=' gets "". */
    static void parseForm(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    /** The trimmed value, or "" when absent. */
    String get(String name) {
        String v = values.get(name);
        return v == null ? "" : v.trim();
    }

    /** The trimmed value, or {@code fallback} when absent or blank. */
    String get(String name, String fallback) {
        String v = get(name);
        return v.isEmpty() ? fallback : v;
    }

    boolean has(String name) {
        return !get(name).isEmpty();
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
