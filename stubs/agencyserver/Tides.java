// Stand-in (tide prediction web service): high and low waters of a station, worked out from a
// harmonic model of a few constituents per station (mean level plus amplitude and phase of each;
// phases are taken against 2000-01-01 00:00 UTC and nodal corrections are left out).
package agencyserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.Instant;
import java.util.Locale;
import java.util.Map;

final class Tides {
    private static final long EPOCH = Instant.parse("2000-01-01T00:00:00Z").toEpochMilli();
    private static final DateTimeFormatter T = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm", Locale.US);
    /** Speeds in degrees an hour. */
    private static final Map<String, Double> SPEED = Map.of("M2", 28.9841042, "S2", 30.0, "N2", 28.4397295,
            "K2", 30.0821373, "K1", 15.0410686, "O1", 13.9430356, "P1", 14.9589314, "M4", 57.9682084);

    /** Water level in the station's units at a time. */
    static double height(JsonObject station, long epochMillis) {
        double hours = (epochMillis - EPOCH) / 3600000.0, h = station.get("meanLevel").getAsDouble();
        for (Map.Entry<String, JsonElement> c : station.getAsJsonObject("constituents").entrySet()) {
            JsonArray ap = c.getValue().getAsJsonArray();
            h += ap.get(0).getAsDouble() * Math.cos(Math.toRadians(SPEED.get(c.getKey()) * hours - ap.get(1).getAsDouble()));
        }
        return h;
    }

    /** The predictions list ({t, v, type}) for the local days first..last at the station. */
    static JsonArray predictions(JsonObject station, LocalDate first, LocalDate last) {
        ZoneId zone = ZoneId.of(station.get("timeZone").getAsString());
        long start = first.atStartOfDay(zone).toInstant().toEpochMilli();
        long end = last.plusDays(1).atStartOfDay(zone).toInstant().toEpochMilli();
        long step = 60000;
        JsonArray out = new JsonArray();
        double prev = height(station, start - step), cur = height(station, start);
        for (long t = start; t < end; t += step) {
            double next = height(station, t + step);
            boolean high = cur > prev && cur >= next, low = cur < prev && cur <= next;
            if (high || low) {
                JsonObject p = new JsonObject();
                p.addProperty("t", T.format(Instant.ofEpochMilli(t).atZone(zone)));
                p.addProperty("v", String.format(Locale.US, "%.3f", cur));
                p.addProperty("type", high ? "H" : "L");
                out.add(p);
            }
            prev = cur;
            cur = next;
        }
        return out;
    }
}
