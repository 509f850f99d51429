// Stand-in (the agency's web pages the app opens in its web view or the browser): a seas station's page
// (its name, position and the water level worked out now from the station's harmonic model, with the
// day's next high and low water), and the licensing site's home and customer-lookup pages as plain forms.
package agencyserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Clock;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

final class Pages {
    private static final DateTimeFormatter T = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm", Locale.US);
    private static final DateTimeFormatter SHOWN = DateTimeFormatter.ofPattern("MMM d, h:mm a", Locale.US);
    private final JsonArray seasStations;
    private final Clock clock;

    Pages(Path dir, Clock clock) throws IOException {
        seasStations = JsonParser.parseString(Files.readString(dir.resolve("seasstations.json"))).getAsJsonArray();
        this.clock = clock;
    }

    private static AgencyServer.Reply html(int status, String title, String body) {
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1>" + body + "</body></html>";
        return new AgencyServer.Reply(status, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    /** GET /seas/{id}: the station's name and position, its water level now and rising or falling, and the next high and low. */
    AgencyServer.Reply seas(String id) {
        JsonObject station = null;
        for (JsonElement e : seasStations) if (AgencyServer.str(e.getAsJsonObject(), "id").equals(id)) station = e.getAsJsonObject();
        if (station == null) return html(404, "Station not found", "<p>No seas station " + id + ".</p>");
        ZoneId zone = ZoneId.of(station.get("timeZone").getAsString());
        long now = clock.millis();
        double level = Tides.height(station, now), before = Tides.height(station, now - 600000);
        String units = AgencyServer.str(station, "units");
        StringBuilder b = new StringBuilder();
        b.append(String.format(Locale.US, "<p>%s</p><p>Position: %.3f, %.3f</p>", AgencyServer.str(station, "description"),
                station.get("lat").getAsDouble(), station.get("lng").getAsDouble()));
        b.append(String.format(Locale.US, "<p>Water level at %s: %.2f %s, %s</p>", SHOWN.format(clock.instant().atZone(zone)),
                level, units, level >= before ? "rising" : "falling"));
        LocalDate today = LocalDate.now(clock.withZone(zone));
        boolean high = false, low = false;
        for (JsonElement e : Tides.predictions(station, today, today.plusDays(1))) {
            JsonObject p = e.getAsJsonObject();
            LocalDateTime t = LocalDateTime.parse(p.get("t").getAsString(), T);
            if (t.atZone(zone).toInstant().toEpochMilli() < now) continue;
            boolean isHigh = p.get("type").getAsString().equals("H");
            if (isHigh ? high : low) continue;
            b.append(String.format(Locale.US, "<p>Next %s water: %s, %s %s</p>", isHigh ? "high" : "low", SHOWN.format(t), p.get("v").getAsString(), units));
            if (isHigh) high = true; else low = true;
            if (high && low) break;
        }
        return html(200, AgencyServer.str(station, "name"), b.toString());
    }

    /** GET /licensing/licensehome.aspx: the licensing home page, with a form that goes to the customer lookup. */
    AgencyServer.Reply licenseHome() {
        return html(200, "Licensing", "<p>Buy a licence, renew or print what you hold.</p>"
                + "<form method=\"get\" action=\"customerlookup.aspx\"><button type=\"submit\">Find My Account</button></form>");
    }

    /** GET /licensing/customerlookup.aspx: the customer lookup form (last name, date of birth, last four of the SSN). */
    AgencyServer.Reply customerLookup() {
        return html(200, "Customer Lookup", "<form method=\"get\" action=\"customerlookup.aspx\">"
                + "<p><label>Last Name <input name=\"lastName\"></label></p>"
                + "<p><label>Date of Birth <input name=\"dateOfBirth\" type=\"date\"></label></p>"
                + "<p><label>Last 4 of SSN <input name=\"ssn4\" maxlength=\"4\"></label></p>"
                + "<p><button type=\"submit\">Look Up</button></p></form>");
    }
}
