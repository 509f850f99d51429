package agencyserver;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Clock;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.ZoneOffset;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class AgencyServerTest {
    private static AgencyServer server;
    private static final CidCipher CIPHER = new CidCipher("test-pass", "test-salt-0123456");
    private static int status;

    @BeforeClass
    public static void start() throws Exception {
        AgencyServer.Settings s = new AgencyServer.Settings();
        s.port = 0;
        s.pass = "test-pass";
        s.salt = "test-salt-0123456";
        s.clock = Clock.fixed(Instant.parse("2026-12-01T15:00:00Z"), ZoneOffset.UTC);
        server = AgencyServer.start(s);
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    private static byte[] call(String method, String path, String type, byte[] body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://localhost:" + server.port() + path).openConnection();
        c.setRequestMethod(method);
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", type);
            try (OutputStream o = c.getOutputStream()) { o.write(body); }
        }
        status = c.getResponseCode();
        try (InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toByteArray();
        }
    }

    private static JsonElement post(String path, String json) throws Exception {
        return JsonParser.parseString(new String(call("POST", path, "application/json", json.replace('\'', '"').getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8));
    }

    private static JsonElement get(String path) throws Exception {
        return JsonParser.parseString(new String(call("GET", path, null, null), StandardCharsets.UTF_8));
    }

    private static String enc(Object cid) {
        return CIPHER.encrypt(String.valueOf(cid)).replace("\n", "\\n");
    }

    @Test
    public void lookupMatchesLastNameBirthDateAndDocumentWithState() throws Exception {
        String ok = "{'lastName':'avery','dateOfBirth':'1980-07-04T00:00:00.000','documentTypeId':'2','documentId':'D1234567','StateID':'SD'}";
        JsonObject hit = post("/getcustomerid", ok).getAsJsonObject();
        assertEquals(4100231, hit.getAsJsonArray("customers").get(0).getAsJsonObject().get("customerId").getAsInt());
        JsonObject otherState = post("/getcustomerid", ok.replace("'SD'", "'NE'")).getAsJsonObject();
        assertTrue(otherState.get("customers").isJsonNull());
        assertEquals("404", otherState.get("errorCode").getAsString());
        assertTrue(post("/getcustomerid", ok.replace("07-04", "07-05")).getAsJsonObject().get("customers").isJsonNull());
    }

    @Test
    public void sharedSsnLastFourAsksForFullSsnWhichThenFindsTheCustomer() throws Exception {
        String q = "{'lastName':'Brooks','dateOfBirth':'1992-03-15T00:00:00.000','documentTypeId':'1','documentId':'4321'";
        JsonObject first = post("/getcustomerid", q + "}").getAsJsonObject();
        assertTrue(first.get("FullSSNRequired").getAsBoolean());
        assertTrue(first.get("customers").isJsonNull());
        JsonObject second = post("/getcustomerid", q + ",'encryptedSSN':'" + enc("503-71-4321") + "'}").getAsJsonObject();
        assertEquals(4100488, second.getAsJsonArray("customers").get(0).getAsJsonObject().get("customerId").getAsInt());
    }

    @Test
    public void customerIdsAreReadOnlyEncrypted() throws Exception {
        JsonObject lic = post("/getcustomerlicense", "{'customerId':'" + enc(4100231) + "'}").getAsJsonObject();
        assertEquals(5, lic.getAsJsonArray("licenses").size());
        assertTrue(lic.get("HasHardCard").getAsBoolean());
        assertEquals("404", post("/getcustomerlicense", "{'customerId':'4100231'}").getAsJsonObject().get("errorCode").getAsString());
    }

    @Test
    public void submittedReportJoinsHistoryAndNotchesItsTag() throws Exception {
        String report = "{'CustomerID':'4100231','FormId':'101','HarvestTagId':'550101','HarvestDate':'2026-11-30','County':'Stanley','Sex':'Male','AntlerPoints':'4'}";
        assertEquals(400, status(() -> post("/sendharvestreport", report.replace("'County':'Stanley',", ""))));
        String confirmation = post("/sendharvestreport", report).getAsJsonObject().get("ConfirmationNumber").getAsString();
        JsonArray history = post("/customerharvestrecords", "{'customerId':'" + enc(4100231) + "'}").getAsJsonObject().getAsJsonArray("HarvestRecords");
        JsonObject newest = history.get(0).getAsJsonObject();
        assertEquals(confirmation, newest.get("ConfirmationNumber").getAsString());
        assertEquals("Stanley", newest.get("LocationName").getAsString());
        JsonArray tags = post("/customerharvesttags", "{'customerId':'" + enc(4100231) + "'}").getAsJsonObject().getAsJsonArray("HarvestTags");
        JsonObject tag = tags.get(0).getAsJsonObject();
        assertTrue(tag.get("Notched").getAsBoolean());
        assertEquals(confirmation, tag.get("ConfirmationNumber").getAsString());
        assertTrue(post("/sendharvestreport", report).getAsJsonObject().get("tagUnavailable").getAsBoolean());
    }

    private interface Call { JsonElement run() throws Exception; }

    private static int status(Call c) throws Exception {
        c.run();
        return status;
    }

    @Test
    public void checkInHoldsASeatUntilCheckOut() throws Exception {
        String now = "2026-12-01T08:00:00";
        String base = "{'EncryptedCID':'" + enc(4100487) + "','WMAEventID':9201,'FormID':201";
        JsonObject in = post("/saveCustomerWMAEvent", base + ",'CheckInDate':'" + now + "'}").getAsJsonObject();
        assertTrue(in.get("message").getAsString(), in.get("success").getAsBoolean());
        assertEquals(1, seatsOf9201());
        assertFalse(post("/saveCustomerWMAEvent", base + ",'CheckInDate':'" + now + "'}").getAsJsonObject().get("success").getAsBoolean());
        JsonObject open = post("/getCustomerWMAEvents", "{'encryptedCid':'" + enc(4100487) + "','version':1}").getAsJsonObject()
                .getAsJsonArray("events").get(0).getAsJsonObject();
        assertTrue(open.get("CheckOutDate").isJsonNull());
        int signIn = in.get("WMASignInID").getAsInt();
        assertTrue(post("/saveCustomerWMAEvent", base + ",'CheckOutDate':'" + now.replace("08:", "12:") + "','WMASignInId':" + signIn + "}")
                .getAsJsonObject().get("success").getAsBoolean());
        assertEquals(2, seatsOf9201());
    }

    private static int seatsOf9201() throws Exception {
        JsonObject farmIsland = post("/getAllWMAEvents", "{'initialParentId':12}").getAsJsonObject().getAsJsonArray("WMAEvents").get(0).getAsJsonObject();
        return farmIsland.getAsJsonArray("Events").get(0).getAsJsonObject().get("ParticipantAvailable").getAsInt();
    }

    @Test
    public void loginTokenOnlyForARegisteredDevice() throws Exception {
        String login = "{'CustomerId':4100231,'DeviceId':'device-1','RequestingUrl':'x'}";
        assertFalse(post("/getlogintoken", login).getAsJsonObject().get("isSuccess").getAsBoolean());
        assertTrue(post("/addbiometrictoken", "{'CustomerId':4100231,'DeviceId':'device-1'}").getAsJsonObject().get("isSuccess").getAsBoolean());
        assertFalse(post("/getlogintoken", login).getAsJsonObject().get("loginToken").getAsString().isEmpty());
    }

    @Test
    public void tidesAlternateHighAndLowAboutSixHoursApart() throws Exception {
        JsonArray p = get("/tides.gov/tidepredictions?begin_date=20240315&end_date=20240315&station=8443970").getAsJsonObject().getAsJsonArray("predictions");
        assertTrue(p.size() >= 3 && p.size() <= 5);
        DateTimeFormatter f = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
        for (int i = 1; i < p.size(); i++) {
            JsonObject a = p.get(i - 1).getAsJsonObject(), b = p.get(i).getAsJsonObject();
            assertFalse(a.get("type").equals(b.get("type")));
            double rise = b.get("v").getAsDouble() - a.get("v").getAsDouble();
            assertTrue(b.get("type").getAsString().equals("H") ? rise > 5 : rise < -5);
            long minutes = java.time.Duration.between(java.time.LocalDateTime.parse(a.get("t").getAsString(), f),
                    java.time.LocalDateTime.parse(b.get("t").getAsString(), f)).toMinutes();
            assertTrue(minutes > 330 && minutes < 450);
        }
    }

    @Test
    public void sunAndMoonForKnownDatesAndPlaces() throws Exception {
        JsonObject london = get("/solarlunar.com/solarlunar?year=2024&month=6&day=21&lat=51.5074&lng=-0.1278&multidays=1&tz=Europe/London")
                .getAsJsonObject().getAsJsonObject("output").getAsJsonObject("2024-06-21");
        assertNear("04:43", london.get("sunrise").getAsString());
        assertNear("21:21", london.get("sunset").getAsString());
        JsonObject month = get("/solarlunar.com/solarlunar?year=2024&month=4&day=8&lat=44.37&lng=-100.35&multidays=16&tz=America/Chicago")
                .getAsJsonObject().getAsJsonObject("output");
        assertEquals(16, month.size());
        assertEquals("New", month.getAsJsonObject("2024-04-08").get("moonPhase").getAsString());
        assertTrue(month.getAsJsonObject("2024-04-23").get("moonPhasePercentage").getAsDouble() > 98);
    }

    private static void assertNear(String expected, String clock) {
        LocalTime t = LocalTime.parse(clock, DateTimeFormatter.ofPattern("hh:mm a", Locale.US));
        assertTrue(clock, Math.abs(t.toSecondOfDay() - LocalTime.parse(expected).toSecondOfDay()) <= 180);
    }

    @Test
    public void birdSightingsAreOnlyThoseWithinTheDistance() throws Exception {
        JsonArray near = get("/v2/data/obs/geo/recent/?lat=29.31&lng=-94.79").getAsJsonArray();
        assertEquals(3, near.size());
        for (JsonElement e : near) {
            JsonObject o = e.getAsJsonObject();
            assertTrue(Agency.km(29.31, -94.79, o.get("lat").getAsDouble(), o.get("lng").getAsDouble()) <= 25);
        }
        assertEquals(1, get("/v2/data/obs/geo/recent/?lat=33.36&lng=-97.01&dist=5").getAsJsonArray().size());
    }

    @Test
    public void awardPermitPdfIsWrittenFromTheApplication() throws Exception {
        String req = "{'QuotaHuntAppID':66120,'OrderId':7001002,'CustomerId':'" + enc(4100231) + "'}";
        String pdf = new String(call("POST", "/generateCustomerAwardPermit", "application/json", req.replace('\'', '"').getBytes()), StandardCharsets.ISO_8859_1);
        assertTrue(pdf.startsWith("%PDF-") && pdf.endsWith("%%EOF\n"));
        assertTrue(pdf.contains("Black Hills Elk - Unit H2A") && pdf.contains("Application 66120, order 7001002"));
        Matcher xref = Pattern.compile("(\\d{10}) 00000 n").matcher(pdf);
        for (int i = 1; xref.find(); i++) assertTrue(pdf.startsWith(i + " 0 obj", Integer.parseInt(xref.group(1))));
        assertEquals(404, status(() -> post("/generateCustomerAwardPermit", req.replace("7001002", "7001001"))));
    }

    @Test
    public void uploadedImageIsKeptAndServedAtTheAddressAnswered() throws Exception {
        byte[] jpeg = {(byte) 0xff, (byte) 0xd8, 13, 10, 45, 45, 0, (byte) 0xff, (byte) 0xd9};
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        body.write(("--b0\r\nContent-Disposition: form-data; name=description\r\n\r\nImage\r\n--b0\r\n"
                + "Content-Disposition: form-data; name=image\r\nContent-Disposition: filename=deer_-51.jpg\r\n\r\n").getBytes());
        body.write(jpeg);
        body.write("\r\n--b0--\r\n".getBytes());
        String url = JsonParser.parseString(new String(call("POST", "/sendimage", "multipart/form-data; boundary=b0", body.toByteArray()))).getAsString();
        assertTrue(url.endsWith("_deer_-51.jpg"));
        assertArrayEquals(jpeg, call("GET", new URL(url).getPath(), null, null));
    }

    @Test
    public void keyDatesFallInTheCycleNotYetOver() {
        String[] running = Agency.window("10-17", "01-31", LocalDate.of(2027, 1, 10));
        assertEquals("October 17, 2026", running[0]);
        assertEquals("January 31, 2027", running[1]);
        assertEquals("October 17, 2027", Agency.window("10-17", "01-31", LocalDate.of(2027, 2, 1))[0]);
    }
}
