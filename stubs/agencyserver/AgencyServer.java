// Stand-in for the remote servers the app calls: the agency's web API, the tide prediction
// service, the solar-lunar service, the recent bird sightings service and the app-version check.
// One HTTP server on loopback (JDK com.sun.net.httpserver + Gson), doing the work on the data set
// in stubs/agencyserver/data; what the app submits is kept in memory while the server runs.
//
// Paths served (the bundled config points each Urls key at http://localhost:18765/<path>):
//   POST /getcustomerid                 customer lookup (lastName, dateOfBirth, documentTypeId, documentId, StateID, encryptedSSN)
//   POST /getcustomerdem                demographics                    (encrypted customerId)
//   POST /getcustomerlicense            licences                        (encrypted customerId)
//   POST /getCustomerHardCards          hard cards                      (encrypted customerId, expirationThresholdDays)
//   POST /customerharvesttags           harvest tags                    (encrypted customerId)
//   POST /customerharvestrecords        harvest history                 (encrypted customerId)
//   POST /getWaterfowlLicense           waterfowl blinds                (encrypted customer id)
//   POST /getcustomervehicles           vessels                         (encrypted customerId, includeExpiredDaysLast)
//   POST /getCustomerAwardPermits       hunt award applications         (encrypted customerId)
//   POST /generateCustomerAwardPermit   award permit PDF                (QuotaHuntAppID, OrderId, encrypted CustomerId)
//   GET  /GetCommonTheme                common theme (HuntLabel)
//   POST /addbiometrictoken             register a device for auto-login (CustomerId, DeviceId)
//   POST /getlogintoken                 web login token                 (CustomerId, DeviceId, RequestingUrl)
//   POST /licenseoidtocid               order id to customer id         (orderId)
//   GET  /getformconfiguration/{formId} form configuration (config value .../getformconfiguration/{0})
//   GET  /getBusinessTags               business tags
//   POST /sendharvestreport             submit a harvest report (question aliases -> answers)
//   POST /sendimage                     image upload (multipart "image"); the stored image is GET /images/{name}
//   POST /getAllWMAEvents               all WMA events                  (initialParentId)
//   POST /getCustomerWMAEvents          a customer's WMA check-ins      (encrypted customer id)
//   POST /saveCustomerWMAEvent          WMA check-in / check-out
//   POST /myreservations                reservations                    (encrypted customerID)
//   POST /keydates.gov/keydates?data={category}&data2={isResident}          key dates (the app splits the URL at ".gov/")
//   GET  /appapi/getregulations/{appId}/                                     regulations list
//   GET  /userdocs/nav/{FileName or CoverImage}                              regulation PDF or cover
//   GET  /tides.gov/tidepredictions?begin_date=yyyyMMdd&end_date=yyyyMMdd&station={id}   tide predictions (split at ".gov/")
//   GET  /solarlunar.com/solarlunar?year&month&day&lat&lng&multidays[&tz]    solar-lunar days in the place's time (split at ".com/")
//   GET  /v2/data/obs/geo/recent/?lat&lng[&dist km][&back days]              recent bird sightings
//   GET  /appversion/{applicationId} (or /appversion?id=...)                 current app version (versionNumberURL)
//   GET  /cards/{hardCardTypeId}_{front|back}.png                            hard card images
//   GET  /gamecheck/passthrough.aspx?licensenumber&customerid                 hunter reporting page of a licence's tags
//   GET  /seas/{stationId}                                                   seas station page (HTML)
//   GET  /licensing/licensehome.aspx, /licensing/customerlookup.aspx          licensing home and customer lookup pages (HTML forms)
//
// Start: java -cp <class path> agencyserver.AgencyServer [--port N] [--data DIR] [--pass P --salt S | --strings strings.xml]
// (port 0 takes a free port; pass/salt are the app's encryption settings, read by default from the
// app's src/main/res/values/strings.xml string resources "pass" and "salt").
package agencyserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Clock;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class AgencyServer {

    /** Where the server listens, where its data is, and the app's encryption settings. */
    public static final class Settings {
        public String host = "localhost";
        public int port = 18765;
        public Path data = Paths.get("stubs/agencyserver/data");
        public Path strings = Paths.get("src/main/res/values/strings.xml");
        public String pass, salt;
        /** The server's "now" (tag, card and vessel expiry, key date cycles, submission stamps). */
        public Clock clock = Clock.systemDefaultZone();

        public static Settings fromArgs(String... args) {
            Settings s = new Settings();
            for (int i = 0; i + 1 < args.length; i += 2) {
                String v = args[i + 1];
                switch (args[i]) {
                    case "--port": s.port = Integer.parseInt(v); break;
                    case "--host": s.host = v; break;
                    case "--data": s.data = Paths.get(v); break;
                    case "--strings": s.strings = Paths.get(v); break;
                    case "--pass": s.pass = v; break;
                    case "--salt": s.salt = v; break;
                    default: throw new IllegalArgumentException("unknown option " + args[i]);
                }
            }
            return s;
        }

        /** The pass and salt given, else the app's string resources of those names. */
        String[] keys() throws IOException {
            if (pass != null && salt != null) return new String[]{pass, salt};
            String xml = Files.readString(strings);
            return new String[]{pass != null ? pass : resource(xml, "pass"), salt != null ? salt : resource(xml, "salt")};
        }

        private static String resource(String xml, String name) {
            Matcher m = Pattern.compile("<string name=\"" + name + "\"[^>]*>(.*?)</string>", Pattern.DOTALL).matcher(xml);
            if (!m.find()) throw new IllegalStateException("no string resource '" + name + "' in the app's strings");
            return m.group(1).replace("\\'", "'").replace("\\\"", "\"").replace("&lt;", "<").replace("&gt;", ">")
                    .replace("&quot;", "\"").replace("&apos;", "'").replace("&amp;", "&");
        }
    }

    /** One answer: status, content type and body. */
    static final class Reply {
        final int status;
        final String type;
        final byte[] body;

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        static Reply json(int status, JsonElement e) {
            return new Reply(status, "application/json; charset=utf-8", GSON.toJson(e).getBytes(StandardCharsets.UTF_8));
        }

        static Reply json(JsonElement e) {
            return json(200, e);
        }

        static Reply error(int status, String message) {
            JsonObject o = new JsonObject();
            o.addProperty("errorCode", String.valueOf(status));
            o.addProperty("errorMessage", message);
            return json(status, o);
        }
    }

    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final HttpServer http;
    private final ExecutorService pool = Executors.newFixedThreadPool(4);
    private final Agency agency;
    private final Pages pages;
    private final Path data;

    private AgencyServer(Settings s) throws IOException {
        String[] keys = s.keys();
        http = HttpServer.create(new InetSocketAddress(s.host, s.port), 0);
        data = s.data;
        agency = new Agency(s.data, new CidCipher(keys[0], keys[1]), s.clock, "http://" + s.host + ":" + http.getAddress().getPort() + "/");
        pages = new Pages(s.data, s.clock);
        http.setExecutor(pool);
        http.createContext("/", this::exchange);
        http.start();
    }

    /** Starts a server (port 0: a free port); stop it with {@link #stop()}. */
    public static AgencyServer start(Settings s) throws IOException {
        return new AgencyServer(s);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        AgencyServer s = start(Settings.fromArgs(args));
        System.out.println("agency stand-in server on http://" + s.http.getAddress().getHostString() + ":" + s.port() + "/ (data " + s.data.toAbsolutePath() + ")");
    }

    private void exchange(HttpExchange x) throws IOException {
        Reply r;
        try {
            byte[] body = x.getRequestBody().readAllBytes();
            r = route(x.getRequestMethod(), x.getRequestURI().getPath(), query(x.getRequestURI().getRawQuery()),
                    body, x.getRequestHeaders().getFirst("Content-Type"));
        } catch (RuntimeException e) {
            r = Reply.error(400, "Bad request: " + e.getMessage());
        }
        x.getResponseHeaders().set("Content-Type", r.type);
        x.sendResponseHeaders(r.status, r.body.length == 0 ? -1 : r.body.length);
        try (OutputStream out = x.getResponseBody()) {
            out.write(r.body);
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) q.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return q;
    }

    private static JsonObject object(byte[] body) {
        JsonElement e = JsonParser.parseString(body.length == 0 ? "{}" : new String(body, StandardCharsets.UTF_8));
        if (!e.isJsonObject()) throw new IllegalArgumentException("a JSON object is expected");
        return e.getAsJsonObject();
    }

    Reply route(String method, String path, Map<String, String> q, byte[] body, String contentType) throws IOException {
        boolean post = method.equals("POST");
        if (post) switch (path) {
            case "/getcustomerid": return agency.lookup(object(body));
            case "/getcustomerdem": return agency.demographics(object(body));
            case "/getcustomerlicense": return agency.licenses(object(body));
            case "/getCustomerHardCards": return agency.hardCards(object(body));
            case "/customerharvesttags": return agency.harvestTags(object(body));
            case "/customerharvestrecords": return agency.harvestRecords(object(body));
            case "/getWaterfowlLicense": return agency.blinds(object(body));
            case "/getcustomervehicles": return agency.vessels(object(body));
            case "/getCustomerAwardPermits": return agency.awards(object(body));
            case "/generateCustomerAwardPermit": return agency.awardPdf(object(body));
            case "/addbiometrictoken": return agency.addBiometricToken(object(body));
            case "/getlogintoken": return agency.loginToken(object(body));
            case "/licenseoidtocid": return agency.orderToCustomer(object(body));
            case "/sendharvestreport": return agency.submitHarvest(object(body));
            case "/sendimage": return agency.uploadImage(body, contentType);
            case "/getAllWMAEvents": return agency.wmaEvents(object(body));
            case "/getCustomerWMAEvents": return agency.customerWmaEvents(object(body));
            case "/saveCustomerWMAEvent": return agency.saveWmaEvent(object(body));
            case "/myreservations": return agency.reservations(object(body));
            case "/keydates.gov/keydates": return agency.keyDates(q);
            default: break;
        }
        else if (method.equals("GET")) {
            switch (path) {
                case "/GetCommonTheme": return agency.commonTheme();
                case "/getBusinessTags": return agency.businessTags();
                case "/tides.gov/tidepredictions": return tides(q);
                case "/solarlunar.com/solarlunar": return solarLunar(q);
                case "/v2/data/obs/geo/recent/": case "/v2/data/obs/geo/recent": return agency.birds(q);
                case "/appversion": return agency.appVersion(q.get("id"));
                case "/gamecheck/passthrough.aspx": return agency.passThrough(q.get("licensenumber"), q.get("customerid"));
                case "/licensing/licensehome.aspx": return pages.licenseHome();
                case "/licensing/customerlookup.aspx": return pages.customerLookup();
                default: break;
            }
            String tail = path.substring(path.lastIndexOf('/') + 1);
            if (path.startsWith("/getformconfiguration/")) return agency.form(tail);
            if (path.startsWith("/appversion/")) return agency.appVersion(tail);
            if (path.startsWith("/images/")) return agency.image(tail);
            if (path.startsWith("/cards/")) return agency.cardImage(tail);
            if (path.startsWith("/appapi/getregulations/")) return agency.regulations();
            if (path.startsWith("/userdocs/nav/")) return agency.regulationFile(tail);
            if (path.startsWith("/seas/")) return pages.seas(tail);
        }
        return Reply.error(404, "No such endpoint: " + method + " " + path);
    }

    private Reply tides(Map<String, String> q) {
        JsonObject station = agency.tideStation(q.get("station"));
        DateTimeFormatter f = DateTimeFormatter.ofPattern("yyyyMMdd");
        if (station == null || q.get("begin_date") == null) {
            JsonObject e = new JsonObject(), m = new JsonObject();
            m.addProperty("message", station == null ? "No Predictions data was found for station " + q.get("station") : "begin_date is required");
            e.add("error", m);
            return Reply.json(400, e);
        }
        LocalDate first = LocalDate.parse(q.get("begin_date"), f);
        LocalDate last = q.containsKey("end_date") ? LocalDate.parse(q.get("end_date"), f) : first;
        if (last.isBefore(first) || last.isAfter(first.plusDays(31))) return Reply.error(400, "end_date must be within 31 days after begin_date");
        JsonObject o = new JsonObject();
        o.add("predictions", Tides.predictions(station, first, last));
        return Reply.json(o);
    }

    private Reply solarLunar(Map<String, String> q) {
        LocalDate first;
        double lat, lng;
        try {
            first = LocalDate.of(Integer.parseInt(q.get("year")), Integer.parseInt(q.get("month")), Integer.parseInt(q.get("day")));
            lat = Double.parseDouble(q.get("lat"));
            lng = Double.parseDouble(q.get("lng"));
        } catch (RuntimeException e) {
            return Reply.error(400, "year, month, day, lat and lng are required");
        }
        if (Math.abs(lat) > 90 || Math.abs(lng) > 180) return Reply.error(400, "lat or lng out of range");
        int days = Math.max(1, Math.min(62, Integer.parseInt(q.getOrDefault("multidays", "1"))));
        String tz = q.get("tz");
        ZoneId zone = tz == null ? Sky.zoneAt(lat, lng) : tz.matches("[-+]?\\d+(\\.\\d+)?")
                ? ZoneOffset.ofTotalSeconds((int) Math.round(Double.parseDouble(tz) * 3600)) : ZoneId.of(tz);
        JsonObject out = new JsonObject(), o = new JsonObject();
        for (int i = 0; i < days; i++) {
            LocalDate d = first.plusDays(i);
            out.add(d.toString(), Sky.answer(Sky.day(d, lat, lng, zone), zone));
        }
        o.add("output", out);
        return Reply.json(o);
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }
}
