// Stand-in (solar-lunar web service): sunrise/sunset, moonrise/moonset, moon phase and solunar
// feeding periods for a date and place, from low-precision solar and lunar position formulas
// (about a minute for the sun, a few minutes for the moon).
package agencyserver;

import com.google.gson.JsonObject;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

final class Sky {
    private static final double RAD = Math.PI / 180;
    private static final DateTimeFormatter CLOCK = DateTimeFormatter.ofPattern("hh:mm a", Locale.US);
    /** The day as the app's feeding rows split it (weekday, month, day number, year), e.g. "Thu Dec 17 2026". */
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("EEE MMM dd yyyy", Locale.US);
    private static final String[] PHASES = {"New", "Waxing Crescent", "First Quarter", "Waxing Gibbous",
            "Full", "Waning Gibbous", "Last Quarter", "Waning Crescent"};

    /** One day's events as instants (null when the event does not happen that day). */
    static final class Day {
        LocalDate date;
        Instant sunrise, sunset, moonrise, moonset, transit, underfoot;
        double illumination;  // percent of the disc lit, at local noon
        String phase;
    }

    /** US time zones by longitude band (west edge, zone), east to west, for places from 24 to 50 degrees north. */
    private static final Object[][] ZONES = {{-85.0, "America/New_York"}, {-101.0, "America/Chicago"},
            {-114.0, "America/Denver"}, {-125.0, "America/Los_Angeles"}};

    /** The place's local time zone: its US zone band, else the zone of its longitude (15 degrees an hour). */
    static ZoneId zoneAt(double lat, double lng) {
        if (lat >= 24 && lat <= 50 && lng <= -66)
            for (Object[] z : ZONES) if (lng >= (Double) z[0]) return ZoneId.of((String) z[1]);
        return java.time.ZoneOffset.ofHours((int) Math.round(lng / 15));
    }

    private static double norm(double deg) {
        return ((deg % 360) + 360) % 360;
    }

    private static double days(long epochMillis) {
        return epochMillis / 86400000.0 - 10957.5;  // days since J2000.0
    }

    /** {right ascension, declination, ecliptic longitude} of the sun in degrees. */
    static double[] sun(double d) {
        double g = norm(357.529 + 0.98560028 * d) * RAD;
        double lon = norm(280.459 + 0.98564736 * d + 1.915 * Math.sin(g) + 0.020 * Math.sin(2 * g)) * RAD;
        double e = (23.439 - 0.00000036 * d) * RAD;
        return new double[]{norm(Math.atan2(Math.cos(e) * Math.sin(lon), Math.cos(lon)) / RAD),
                Math.asin(Math.sin(e) * Math.sin(lon)) / RAD, lon / RAD};
    }

    /** {right ascension, declination, ecliptic longitude} of the moon in degrees. */
    static double[] moon(double d) {
        double m = norm(134.963 + 13.064993 * d) * RAD;
        double lon = norm(218.316 + 13.176396 * d + 6.289 * Math.sin(m)) * RAD;
        double lat = 5.128 * Math.sin(norm(93.272 + 13.229350 * d) * RAD) * RAD;
        double e = 23.4397 * RAD;
        double ra = Math.atan2(Math.sin(lon) * Math.cos(e) - Math.tan(lat) * Math.sin(e), Math.cos(lon));
        double dec = Math.asin(Math.sin(lat) * Math.cos(e) + Math.cos(lat) * Math.sin(e) * Math.sin(lon));
        return new double[]{norm(ra / RAD), dec / RAD, lon / RAD};
    }

    /** Hour angle in (-180, 180] degrees. */
    private static double hourAngle(double[] body, double d, double lng) {
        double h = norm(280.46061837 + 360.98564736629 * d + lng - body[0]);
        return h > 180 ? h - 360 : h;
    }

    private static double altitude(double[] body, double d, double lat, double lng) {
        double h = hourAngle(body, d, lng) * RAD, dec = body[1] * RAD, phi = lat * RAD;
        return Math.asin(Math.sin(phi) * Math.sin(dec) + Math.cos(phi) * Math.cos(dec) * Math.cos(h)) / RAD;
    }

    static Day day(LocalDate date, double lat, double lng, ZoneId zone) {
        Day out = new Day();
        out.date = date;
        long start = date.atStartOfDay(zone).toInstant().toEpochMilli();
        long end = date.plusDays(1).atStartOfDay(zone).toInstant().toEpochMilli();
        long step = 5 * 60000;
        double pSun = 0, pMoon = 0, pHa = 0;
        for (long t = start; t <= end; t += step) {
            double d = days(t);
            double[] s = sun(d), m = moon(d);
            double aSun = altitude(s, d, lat, lng) + 0.833, aMoon = altitude(m, d, lat, lng) - 0.133;
            double ha = hourAngle(m, d, lng);
            if (t > start) {
                long p = t - step;
                if (pSun < 0 && aSun >= 0) out.sunrise = cross(p, step, pSun, aSun);
                if (pSun >= 0 && aSun < 0) out.sunset = cross(p, step, pSun, aSun);
                if (pMoon < 0 && aMoon >= 0) out.moonrise = cross(p, step, pMoon, aMoon);
                if (pMoon >= 0 && aMoon < 0) out.moonset = cross(p, step, pMoon, aMoon);
                if (pHa < 0 && ha >= 0 && ha - pHa < 90) out.transit = cross(p, step, pHa, ha);
                if (pHa > 90 && ha < -90) out.underfoot = cross(p, step, pHa - 180, ha + 180);
            }
            pSun = aSun;
            pMoon = aMoon;
            pHa = ha;
        }
        double noon = days((start + end) / 2);
        double elongation = norm(moon(noon)[2] - sun(noon)[2]);
        out.illumination = Math.round((1 - Math.cos(elongation * RAD)) * 500) / 10.0;
        out.phase = PHASES[(int) (norm(elongation + 22.5) / 45) % 8];
        return out;
    }

    private static Instant cross(long t0, long step, double a0, double a1) {
        return Instant.ofEpochMilli(t0 + Math.round(step * (-a0 / (a1 - a0))));
    }

    /** Local clock time of an instant, "" when absent. */
    static String clock(Instant t, ZoneId zone) {
        return t == null ? "" : CLOCK.format(t.atZone(zone));
    }

    /** "hh:mm a - hh:mm a" around an instant, "" when absent. */
    static String period(Instant t, int halfMinutes, ZoneId zone) {
        return t == null ? "" : clock(t.minusSeconds(halfMinutes * 60L), zone) + " - " + clock(t.plusSeconds(halfMinutes * 60L), zone);
    }

    /** One day of the solar-lunar answer (SolarLunarDayResponse): the majors are the two hours around
     * the moon overhead and underfoot, the minors the hour around moonrise and moonset, in order of time. */
    static JsonObject answer(Day d, ZoneId zone) {
        Instant[] major = order(d.transit, d.underfoot), minor = order(d.moonrise, d.moonset);
        JsonObject o = new JsonObject();
        o.addProperty("sunrise", clock(d.sunrise, zone));
        o.addProperty("sunset", clock(d.sunset, zone));
        o.addProperty("moonrise", clock(d.moonrise, zone));
        o.addProperty("moonset", clock(d.moonset, zone));
        o.addProperty("moonPhase", d.phase);
        o.addProperty("date", DAY.format(d.date));
        o.addProperty("moonPhasePercentage", d.illumination);
        o.addProperty("minor1period", period(minor[0], 30, zone));
        o.addProperty("minor2period", period(minor[1], 30, zone));
        o.addProperty("major1period", period(major[0], 60, zone));
        o.addProperty("major2period", period(major[1], 60, zone));
        return o;
    }

    private static Instant[] order(Instant a, Instant b) {
        if (a == null || (b != null && b.isBefore(a))) return new Instant[]{b, a};
        return new Instant[]{a, b};
    }
}
