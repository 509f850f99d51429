// Stand-in (agency web API): the customer, licence, harvest, WMA, reservation, key date,
// regulation and bird sighting answers, worked out from the data set under
// stubs/agencyserver/data. Reports, check-ins/outs, images, devices and login tokens the app
// sends are kept in memory and show in later answers.
package agencyserver;

import agencyserver.AgencyServer.Reply;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Clock;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.MonthDay;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

final class Agency {
    static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
    private static final DateTimeFormatter LONG_DATE = DateTimeFormatter.ofPattern("MMMM dd, yyyy", Locale.US);

    private final Path dir;
    private final CidCipher cipher;
    private final Clock clock;
    private final String base;
    private final List<JsonObject> customers = new ArrayList<>();
    private final Map<Integer, JsonObject> forms = new HashMap<>();
    private final JsonArray wma, keyDates, regulations, tideStations, birds;
    private final JsonObject businessTags, settings;
    private final Map<Integer, Set<String>> devices = new HashMap<>();
    private final Map<String, Integer> loginTokens = new HashMap<>();
    private final Map<String, byte[]> images = new HashMap<>();
    private int nextId = 1;

    Agency(Path dir, CidCipher cipher, Clock clock, String base) throws IOException {
        this.dir = dir;
        this.cipher = cipher;
        this.clock = clock;
        this.base = base;
        for (JsonElement c : read("customers.json").getAsJsonArray()) customers.add(c.getAsJsonObject());
        for (JsonElement f : read("forms.json").getAsJsonArray())
            forms.put(f.getAsJsonObject().getAsJsonObject("formType").get("formId").getAsInt(), f.getAsJsonObject());
        wma = read("wma.json").getAsJsonArray();
        keyDates = read("keydates.json").getAsJsonArray();
        regulations = read("regulations.json").getAsJsonArray();
        tideStations = read("tidestations.json").getAsJsonArray();
        birds = read("birds.json").getAsJsonArray();
        businessTags = read("businesstags.json").getAsJsonObject();
        settings = read("settings.json").getAsJsonObject();
    }

    private JsonElement read(String name) throws IOException {
        return JsonParser.parseString(Files.readString(dir.resolve(name)));
    }

    // ---- helpers -------------------------------------------------------------------------

    private static String str(JsonObject o, String key) {
        return AgencyServer.str(o, key);
    }

    private static boolean blank(String s) {
        return s == null || s.isBlank();
    }

    private static String digits(String s) {
        return s == null ? "" : s.replaceAll("\\D", "");
    }

    private static LocalDateTime time(JsonObject o, String key) {
        String s = str(o, key);
        return blank(s) ? null : LocalDateTime.parse(s.length() == 10 ? s + "T00:00:00" : s.substring(0, 19));
    }

    private String now() {
        return LocalDateTime.now(clock).truncatedTo(ChronoUnit.SECONDS).format(STAMP);
    }

    private JsonObject customer(Integer id) {
        if (id == null) return null;
        for (JsonObject c : customers) if (c.get("CustomerID").getAsInt() == id) return c;
        return null;
    }

    /** The customer id of a request: the first field named like a customer id whose value this
     *  server's key decrypts to a number (or, where the app sends it plain, a number). */
    private Integer customerId(JsonObject body, boolean encrypted) {
        for (Map.Entry<String, JsonElement> e : body.entrySet()) {
            String k = e.getKey().toLowerCase(Locale.ROOT);
            if (!(k.contains("customerid") || k.endsWith("cid")) || !e.getValue().isJsonPrimitive()) continue;
            String v = e.getValue().getAsString().trim();
            String plain = encrypted ? cipher.decrypt(v) : v;
            if (plain != null && plain.trim().matches("\\d{1,9}")) return Integer.valueOf(plain.trim());
        }
        return null;
    }

    private static JsonArray array(JsonObject c, String key) {
        if (!c.has(key) || !c.get(key).isJsonArray()) c.add(key, new JsonArray());
        return c.getAsJsonArray(key);
    }

    private static JsonObject copyWithout(JsonObject o, String... keys) {
        JsonObject c = o.deepCopy();
        for (String k : keys) c.remove(k);
        return c;
    }

    private static Reply notFound() {
        return Reply.error(404, "Customer not found");
    }

    // ---- customer lookup and sync ----------------------------------------------------------

    synchronized Reply lookup(JsonObject b) {
        String last = str(b, "lastName"), dob = str(b, "dateOfBirth");
        JsonObject out = new JsonObject();
        out.addProperty("FullSSNRequired", false);
        out.add("customers", JsonNull.INSTANCE);
        if (blank(last) || dob == null || dob.length() < 10) {
            out.addProperty("errorCode", "400");
            out.addProperty("errorMessage", "Last name and date of birth are required");
            return Reply.json(out);
        }
        List<JsonObject> same = new ArrayList<>();
        for (JsonObject c : customers)
            if (last.trim().equalsIgnoreCase(str(c, "LastName")) && str(c, "BirthDate").startsWith(dob.substring(0, 10))) same.add(c);
        String ssn = str(b, "encryptedSSN");
        List<JsonObject> hits = new ArrayList<>();
        boolean full = !blank(ssn);
        if (full) {
            String plain = digits(cipher.decrypt(ssn));
            for (JsonObject c : same) if (!plain.isEmpty() && plain.equals(digits(str(c, "SSN")))) hits.add(c);
        } else {
            for (JsonObject c : same) if (documentMatches(c, str(b, "documentTypeId"), str(b, "documentId"), str(b, "StateID"))) hits.add(c);
            if (hits.size() > 1) {
                out.addProperty("FullSSNRequired", true);
                out.addProperty("errorCode", (String) null);
                out.addProperty("errorMessage", "More than one customer matches; the full SSN is required");
                return Reply.json(out);
            }
        }
        if (hits.isEmpty()) {
            out.addProperty("errorCode", "404");
            out.addProperty("errorMessage", "Failed to locate customer account");
            return Reply.json(out);
        }
        JsonObject c = hits.get(0), info = new JsonObject();
        info.add("customerId", c.get("CustomerID"));
        info.add("firstName", c.get("FirstName"));
        info.add("lastName", c.get("LastName"));
        info.add("isIndividual", c.get("isIndividual"));
        info.addProperty("fullSSNNeeded", full);
        JsonArray list = new JsonArray();
        list.add(info);
        out.add("customers", list);
        out.addProperty("errorCode", (String) null);
        out.addProperty("errorMessage", (String) null);
        return Reply.json(out);
    }

    /** Document type 1: last four of the SSN; 3: the customer number; other types: the customer's
     *  documents of that type (and state, where both give one). */
    private static boolean documentMatches(JsonObject c, String type, String number, String state) {
        if (blank(type) || blank(number)) return false;
        number = number.trim();
        if (type.equals("1")) {
            String ssn = digits(str(c, "SSN"));
            return digits(number).length() == 4 && ssn.endsWith(digits(number));
        }
        if (type.equals("3")) return number.equals(str(c, "CustomerID"));
        for (JsonElement e : array(c, "Documents")) {
            JsonObject d = e.getAsJsonObject();
            if (type.equals(str(d, "TypeID")) && number.equalsIgnoreCase(str(d, "Number"))
                    && (blank(state) || blank(str(d, "State")) || state.equalsIgnoreCase(str(d, "State")))) return true;
        }
        return false;
    }

    synchronized Reply demographics(JsonObject b) {
        JsonObject c = customer(customerId(b, true));
        if (c == null) return notFound();
        JsonObject o = new JsonObject();
        for (String k : new String[]{"FirstName", "LastName", "MiddleName", "BirthDate", "Gender", "Race", "EyeColor", "HairColor",
                "HeightFeet", "HeightInch", "weight", "Certifications", "BoatCertifications", "isLandOwner"}) o.add(k, c.get(k));
        o.add("errorCode", JsonNull.INSTANCE);
        o.add("errorMessage", JsonNull.INSTANCE);
        return Reply.json(o);
    }

    synchronized Reply licenses(JsonObject b) {
        JsonObject c = customer(customerId(b, true));
        if (c == null) return notFound();
        JsonObject a = c.getAsJsonObject("Address"), o = new JsonObject();
        JsonArray list = new JsonArray();
        boolean hardCard = false;
        for (JsonElement l : array(c, "licenses")) {
            hardCard |= l.getAsJsonObject().has("hardCard");
            list.add(copyWithout(l.getAsJsonObject(), "hardCard"));
        }
        o.add("customerId", c.get("CustomerID"));
        o.addProperty("address", str(a, "Address1") + (blank(str(a, "Address2")) ? "" : " " + str(a, "Address2"))
                + ", " + str(a, "City") + ", " + str(a, "State") + " " + str(a, "Zip"));
        o.add("licenses", list);
        o.addProperty("HasHardCard", hardCard && c.has("HardCardTypeID"));
        o.addProperty("HardCardTypeID", c.has("HardCardTypeID") ? c.get("HardCardTypeID").getAsInt() : 0);
        o.add("errorCode", JsonNull.INSTANCE);
        o.add("errorMessage", JsonNull.INSTANCE);
        return Reply.json(o);
    }

    /** The licence card holds the unexpired licences marked for the card; each vessel whose
     *  registration has not been expired longer than the threshold gets a card of its own. */
    synchronized Reply hardCards(JsonObject b) {
        JsonObject c = customer(customerId(b, true));
        if (c == null) return notFound();
        LocalDateTime now = LocalDateTime.now(clock);
        int threshold = b.has("expirationThresholdDays") ? b.get("expirationThresholdDays").getAsInt() : 0;
        JsonObject o = new JsonObject();
        JsonArray licenseCards = new JsonArray(), vesselCards = new JsonArray(), lic = new JsonArray();
        JsonArray all = array(c, "licenses");
        for (int i = 0; i < all.size(); i++) {
            JsonObject l = all.get(i).getAsJsonObject();
            if (!l.has("hardCard") || time(l, "expirationDate").isBefore(now)) continue;
            JsonObject h = new JsonObject();
            h.addProperty("LicenseId", c.get("CustomerID").getAsInt() * 100 + i);
            h.add("Description", l.get("description"));
            h.add("StartDate", l.get("startDate"));
            h.add("ExpireDate", l.get("expirationDate"));
            h.add("LicenseNumber", l.get("licenseNumber"));
            h.add("LicenseType", l.get("productClassID"));
            lic.add(h);
        }
        if (lic.size() > 0 && c.has("HardCardTypeID")) {
            JsonObject card = card(c.get("HardCardTypeID").getAsInt());
            card.add("Licenses", lic);
            licenseCards.add(card);
        }
        for (JsonElement e : array(c, "vessels")) {
            JsonObject v = e.getAsJsonObject();
            if (!v.has("card") || time(v, "expiration").plusDays(threshold).isBefore(now)) continue;
            JsonObject card = card(2);
            card.add("Vessel", v.get("card"));
            vesselCards.add(card);
        }
        if (licenseCards.size() + vesselCards.size() > 0) {
            JsonObject a = c.getAsJsonObject("Address"), h = new JsonObject();
            h.addProperty("Name", (str(c, "FirstName") + " " + str(c, "MiddleName") + " " + str(c, "LastName")).replaceAll(" +", " "));
            h.add("BirthDate", c.get("BirthDate"));
            h.add("CustomerId", c.get("CustomerID"));
            h.add("Gender", c.get("Gender"));
            for (String k : new String[]{"Address1", "Address2", "City", "State", "Zip"}) h.add(k, a.get(k));
            o.add("Customer", h);
        }
        o.add("LicenseHardCards", licenseCards);
        o.add("VesselHardCards", vesselCards);
        return Reply.json(o);
    }

    private JsonObject card(int type) {
        JsonObject card = new JsonObject();
        card.addProperty("HardCardTypeID", type);
        card.addProperty("FrontSideUrl", base + "cards/" + type + "_front.png");
        card.addProperty("BackSideUrl", base + "cards/" + type + "_back.png");
        return card;
    }

    Reply cardImage(String name) {
        String[] p = name.replace(".png", "").split("_");
        if (p.length != 2 || !settings.getAsJsonObject("hardCardTypes").has(p[0]) || !p[1].matches("front|back"))
            return Reply.error(404, "No such card image");
        return new Reply(200, "image/png", Documents.png("card" + p[0], p[1].equals("back")));
    }

    /** Tags read expired once the later of their expiry and deadline has passed. */
    synchronized Reply harvestTags(JsonObject b) {
        JsonObject c = customer(customerId(b, true));
        if (c == null) return notFound();
        LocalDateTime now = LocalDateTime.now(clock);
        JsonArray tags = new JsonArray();
        for (JsonElement e : array(c, "HarvestTags")) {
            JsonObject t = e.getAsJsonObject().deepCopy();
            LocalDateTime end = time(t, "ExpirationDate"), deadline = time(t, "TagDeadline");
            if (deadline != null && (end == null || deadline.isAfter(end))) end = deadline;
            t.addProperty("IsExpired", end != null && now.isAfter(end));
            tags.add(t);
        }
        JsonObject o = new JsonObject();
        o.add("CustomerId", c.get("CustomerID"));
        o.add("HarvestTags", tags);
        return Reply.json(o);
    }

    synchronized Reply harvestRecords(JsonObject b) {
        JsonObject c = customer(customerId(b, true));
        if (c == null) return notFound();
        List<JsonObject> records = new ArrayList<>();
        for (JsonElement e : array(c, "HarvestRecords")) records.add(e.getAsJsonObject());
        records.sort(Comparator.comparing((JsonObject r) -> str(r, "DateSubmitted")).reversed());
        JsonArray list = new JsonArray();
        records.forEach(list::add);
        JsonObject o = new JsonObject();
        o.add("HarvestRecords", list);
        return Reply.json(o);
    }

    synchronized Reply blinds(JsonObject b) {
        JsonObject c = customer(customerId(b, true));
        return c == null ? notFound() : Reply.json(array(c, "WaterfowlBlinds"));
    }

    synchronized Reply vessels(JsonObject b) {
        JsonObject c = customer(customerId(b, true));
        if (c == null) return notFound();
        int days = b.has("includeExpiredDaysLast") ? b.get("includeExpiredDaysLast").getAsInt() : 0;
        LocalDateTime cutoff = LocalDateTime.now(clock).minusDays(days);
        JsonArray list = new JsonArray();
        for (JsonElement e : array(c, "vessels")) {
            LocalDateTime exp = time(e.getAsJsonObject(), "expiration");
            if (exp == null || !exp.isBefore(cutoff)) list.add(copyWithout(e.getAsJsonObject(), "card"));
        }
        JsonObject o = new JsonObject();
        o.add("vessels", list);
        return Reply.json(o);
    }

    synchronized Reply awards(JsonObject b) {
        JsonObject c = customer(customerId(b, true));
        if (c == null) return notFound();
        JsonObject o = new JsonObject();
        o.add("HuntApps", array(c, "HuntApps"));
        return Reply.json(o);
    }

    /** The permit PDF of the customer's application with that application and order id. */
    synchronized Reply awardPdf(JsonObject b) {
        JsonObject c = customer(customerId(b, true));
        if (c == null) return notFound();
        for (JsonElement e : array(c, "HuntApps")) {
            JsonObject a = e.getAsJsonObject();
            if (!a.get("QuotaHuntAppID").getAsString().equals(str(b, "QuotaHuntAppID"))
                    || !a.get("OrderID").getAsString().equals(str(b, "OrderId"))) continue;
            List<String> lines = new ArrayList<>();
            lines.add("Permit holder: " + str(c, "FirstName") + " " + str(c, "LastName") + "  (customer " + str(c, "CustomerID") + ")");
            lines.add("Hunt: " + str(a, "DisplayName"));
            lines.add("Species: " + str(a, "SpeciesTypeDescription") + " - " + str(a, "CategoryDescription"));
            if (a.has("Unit")) lines.add("Unit: " + str(a, "Unit"));
            lines.add("Season: " + str(a, "Season"));
            if (a.has("ValidFrom")) lines.add("Valid from: " + str(a, "ValidFrom"));
            lines.add("Valid through: " + str(a, "EventEndDate").substring(0, 10));
            lines.add("Application " + str(a, "QuotaHuntAppID") + ", order " + str(a, "OrderID"));
            lines.add("Issued: " + now().replace('T', ' '));
            lines.add("Carry this permit with your licence while hunting.");
            return new Reply(200, "application/pdf", Documents.pdf("Hunt Award Permit", lines));
        }
        return Reply.error(404, "Hunt award application not found");
    }

    Reply commonTheme() {
        JsonObject o = new JsonObject();
        o.add("HuntLabel", settings.get("HuntLabel"));
        return Reply.json(o);
    }

    synchronized Reply addBiometricToken(JsonObject b) {
        JsonObject c = customer(customerId(b, false)), o = new JsonObject();
        String device = str(b, "DeviceId");
        boolean ok = c != null && !blank(device);
        if (ok) devices.computeIfAbsent(c.get("CustomerID").getAsInt(), k -> new HashSet<>()).add(device);
        o.addProperty("isSuccess", ok);
        o.addProperty("ErrorMessage", ok ? "" : c == null ? "Customer not found" : "DeviceId is required");
        return Reply.json(o);
    }

    /** A login token only for a device registered for the customer with addbiometrictoken. */
    synchronized Reply loginToken(JsonObject b) {
        Integer id = customerId(b, false);
        boolean ok = id != null && devices.getOrDefault(id, Set.of()).contains(str(b, "DeviceId"));
        String token = ok ? UUID.randomUUID().toString() : "";
        if (ok) loginTokens.put(token, id);
        JsonObject o = new JsonObject();
        o.addProperty("customerId", id == null ? 0 : id);
        o.addProperty("loginToken", token);
        o.addProperty("isSuccess", ok);
        o.addProperty("ErrorMessage", ok ? "" : "This device is not registered for auto-login");
        return Reply.json(o);
    }

    synchronized Reply orderToCustomer(JsonObject b) {
        String order = str(b, "orderId");
        for (JsonObject c : customers)
            for (JsonElement e : array(c, "Orders"))
                if (e.getAsString().equals(order)) {
                    JsonObject o = new JsonObject();
                    o.add("CustomerID", c.get("CustomerID"));
                    return Reply.json(o);
                }
        return Reply.error(404, "Order not found");
    }

    // ---- forms, harvest reports, images ------------------------------------------------------

    Reply form(String id) {
        JsonObject f = id.matches("\\d+") ? forms.get(Integer.valueOf(id)) : null;
        if (f == null) return Reply.error(404, "Form not found");
        JsonObject o = new JsonObject();
        o.add("FormInformation", f);
        return Reply.json(o);
    }

    Reply businessTags() {
        return Reply.json(businessTags);
    }

    /** Records a harvest report: the customer (or the customer matching the exempt hunter's credentials) and form must be
     *  known, required answers given, and a tag named must be the customer's and still open; the
     *  record joins the customer's history and the tag is notched. */
    synchronized Reply submitHarvest(JsonObject b) {
        JsonObject exempt = b.has("exemptHunterCredentials") && b.get("exemptHunterCredentials").isJsonObject()
                ? b.getAsJsonObject("exemptHunterCredentials") : null;
        JsonObject c = exempt != null ? exemptHunter(exempt) : customer(customerId(b, false));
        String formId = str(b, "FormId") != null ? str(b, "FormId") : str(b, "FormID");
        JsonObject form = formId != null && formId.matches("\\d+") ? forms.get(Integer.valueOf(formId)) : null;
        if (c == null) return notFound();
        if (form == null) return Reply.error(400, "Unknown form " + formId);
        for (JsonElement e : form.getAsJsonArray("formQuestions")) {
            JsonObject q = e.getAsJsonObject();
            boolean required = q.has("isRequired") && q.get("isRequired").getAsBoolean();
            if (required && blank(str(b, str(q, "alias"))) && !(exempt != null && "CustomerID".equals(str(q, "alias"))))
                return Reply.error(400, "An answer is required for: " + str(q, "label"));
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("CustomerID", c == null ? 0 : c.get("CustomerID").getAsInt());
        JsonObject tag = null;
        String tagId = str(b, "HarvestTagId");
        if (!blank(tagId)) {
            for (JsonElement e : c == null ? new JsonArray() : array(c, "HarvestTags"))
                if (str(e.getAsJsonObject(), "Id").equals(tagId)) tag = e.getAsJsonObject();
            LocalDateTime end = tag == null ? null : time(tag, "TagDeadline") != null ? time(tag, "TagDeadline") : time(tag, "ExpirationDate");
            if (tag == null || tag.get("Notched").getAsBoolean() || tag.get("IsInvalidated").getAsBoolean()
                    || (end != null && LocalDateTime.now(clock).isAfter(end))) {
                reply.addProperty("ConfirmationNumber", (String) null);
                reply.addProperty("tagUnavailable", true);
                return Reply.json(reply);
            }
        }
        JsonObject type = form.getAsJsonObject("formType"), record = new JsonObject(), answers = new JsonObject();
        JsonArray list = new JsonArray();
        for (JsonElement e : form.getAsJsonArray("formQuestions")) {
            JsonObject q = e.getAsJsonObject();
            String answer = str(b, str(q, "alias"));
            if (blank(answer)) continue;
            JsonObject a = new JsonObject();
            a.add("Question", q.get("label"));
            a.add("Alias", q.get("alias"));
            a.addProperty("Answer", answer);
            list.add(a);
        }
        answers.add("FormQuestionsAndResponses", list);
        int id = 920000 + nextId++;
        String confirmation = String.format("HR-%d-%06d", LocalDate.now(clock).getYear(), id);
        String harvested = str(b, "HarvestDate");
        record.addProperty("IsInvalidated", false);
        record.addProperty("HarvestRecordID", id);
        record.addProperty("CustomerID", c == null ? 0 : c.get("CustomerID").getAsInt());
        record.addProperty("ConfirmationNumber", confirmation);
        record.addProperty("DateSubmitted", now());
        record.addProperty("HarvestDate", blank(harvested) ? LocalDate.now(clock) + "T00:00:00" : harvested.matches("\\d{4}-\\d{2}-\\d{2}") ? harvested + "T00:00:00" : harvested);
        record.addProperty("LocationName", blank(str(b, "County")) ? "" : str(b, "County"));
        record.addProperty("SpeciesType", blank(str(type, "SpeciesType")) ? "" : str(type, "SpeciesType"));
        record.addProperty("SpeciesID", type.has("SpeciesID") ? type.get("SpeciesID").getAsInt() : 0);
        record.add("Answers", answers);
        record.addProperty("FormID", Integer.valueOf(formId));
        if (c != null) array(c, "HarvestRecords").add(record);
        if (tag != null) {
            tag.addProperty("Notched", true);
            tag.addProperty("NotchedDate", now());
            tag.addProperty("DateCompleted", now());
            tag.addProperty("ConfirmationNumber", confirmation);
        }
        reply.addProperty("ConfirmationNumber", confirmation);
        reply.addProperty("tagUnavailable", false);
        return Reply.json(reply);
    }

    /** The customer named by an exempt hunter's last name, birth date and SSN last four, if any. */
    private JsonObject exemptHunter(JsonObject cred) {
        String dob = str(cred, "dob"), last = str(cred, "lastName"), four = digits(str(cred, "ssnLast4"));
        for (JsonObject c : customers)
            if (dob != null && dob.length() >= 10 && str(c, "BirthDate").startsWith(dob.substring(0, 10))
                    && str(c, "LastName").equalsIgnoreCase(last) && four.length() == 4 && digits(str(c, "SSN")).endsWith(four)) return c;
        return null;
    }

    /** The hunter reporting page of a customer's licence: the customer's name and the licence's tags. */
    synchronized Reply passThrough(String licenseNumber, String customerId) {
        JsonObject c = customerId != null && customerId.trim().matches("\\d{1,9}") ? customer(Integer.valueOf(customerId.trim())) : null;
        if (c == null) return new Reply(404, "text/html; charset=utf-8", "<html><body><h1>Customer not found</h1></body></html>".getBytes(StandardCharsets.UTF_8));
        StringBuilder page = new StringBuilder("<html><head><title>Report Hunt</title></head><body><h1>")
                .append(str(c, "FirstName")).append(' ').append(str(c, "LastName")).append("</h1><p>License ").append(licenseNumber).append("</p><ul>");
        for (JsonElement e : array(c, "HarvestTags")) {
            JsonObject t = e.getAsJsonObject();
            if (!String.valueOf(licenseNumber).equals(str(t, "LicenseNumber"))) continue;
            page.append("<li>Tag ").append(str(t, "TagNumber")).append(": ").append(str(t, "LicenseDescriptionAttribute"))
                    .append(t.get("Notched").getAsBoolean() ? " (reported)" : " (to report)").append("</li>");
        }
        return new Reply(200, "text/html; charset=utf-8", page.append("</ul></body></html>").toString().getBytes(StandardCharsets.UTF_8));
    }

    /** Keeps the multipart part "image" (or the first part with a file name); the answer is the
     *  stored image's address, as a JSON string. */
    synchronized Reply uploadImage(byte[] body, String contentType) {
        int at = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (at < 0) return Reply.error(400, "multipart/form-data expected");
        String boundary = "--" + contentType.substring(at + 9).replace("\"", "").split(";")[0].trim();
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split);
            java.util.regex.Matcher file = java.util.regex.Pattern.compile("filename=\"?([^\";\r\n]+)").matcher(head);
            boolean named = file.find();
            if (!named && !head.matches("(?s).*name=\"?image\"?.*")) continue;
            String content = part.substring(split + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            String name = (nextId++) + "_" + (named ? file.group(1).replaceAll("[^A-Za-z0-9._-]", "_") : "image.jpg");
            images.put(name, content.getBytes(StandardCharsets.ISO_8859_1));
            return Reply.json(new JsonPrimitive(base + "images/" + name));
        }
        return Reply.error(400, "No image part in the upload");
    }

    synchronized Reply image(String name) {
        byte[] img = images.get(name);
        return img == null ? Reply.error(404, "No such image") : new Reply(200, "image/jpeg", img);
    }

    // ---- WMA events --------------------------------------------------------------------------

    /** The location tree under initialParentId (all of it when null); each event's seats left are
     *  its limit less the open check-ins. */
    synchronized Reply wmaEvents(JsonObject b) {
        String parent = str(b, "initialParentId");
        JsonArray roots = new JsonArray();
        int[] count = {0};
        collect(wma, parent, roots, count);
        JsonObject o = new JsonObject();
        o.addProperty("count", count[0]);
        o.add("WMAEvents", roots);
        return Reply.json(o);
    }

    private void collect(JsonArray locations, String parent, JsonArray out, int[] count) {
        for (JsonElement e : locations) {
            JsonObject l = e.getAsJsonObject();
            if (parent == null || str(l, "LocationID").equals(parent)) {
                out.add(location(l, count));
            } else {
                collect(l.getAsJsonArray("Children"), parent, out, count);
            }
        }
    }

    private JsonObject location(JsonObject l, int[] count) {
        JsonObject o = new JsonObject();
        JsonArray events = new JsonArray(), children = new JsonArray();
        int before = count[0];
        for (JsonElement e : l.getAsJsonArray("Events")) {
            JsonObject ev = e.getAsJsonObject();
            if (!ev.get("IsActive").getAsBoolean()) continue;
            JsonObject x = ev.deepCopy();
            x.add("LocationID", l.get("LocationID"));
            x.add("LocationName", l.get("LocationName"));
            x.add("ParentLocationID", l.get("LocationParentID"));
            x.addProperty("ParticipantAvailable", ev.get("ParticipantLimit").getAsInt() - openVisits(ev.get("EventID").getAsInt()));
            events.add(x);
            count[0]++;
        }
        for (JsonElement c : l.getAsJsonArray("Children")) children.add(location(c.getAsJsonObject(), count));
        o.add("Events", events);
        o.add("Children", children);
        o.add("LocationID", l.get("LocationID"));
        o.add("LocationName", l.get("LocationName"));
        o.add("LocationParentID", l.get("LocationParentID"));
        o.addProperty("EventsCount", count[0] - before);
        return o;
    }

    private JsonObject event(int id) {
        List<JsonArray> todo = new ArrayList<>(List.of(wma));
        while (!todo.isEmpty()) {
            for (JsonElement e : todo.remove(0)) {
                JsonObject l = e.getAsJsonObject();
                for (JsonElement ev : l.getAsJsonArray("Events")) if (ev.getAsJsonObject().get("EventID").getAsInt() == id) return ev.getAsJsonObject();
                todo.add(l.getAsJsonArray("Children"));
            }
        }
        return null;
    }

    private int openVisits(int eventId) {
        int n = 0;
        for (JsonObject c : customers)
            for (JsonElement v : array(c, "WMAVisits"))
                if (v.getAsJsonObject().get("EventID").getAsInt() == eventId && v.getAsJsonObject().get("CheckOutDate").isJsonNull()) n++;
        return n;
    }

    synchronized Reply customerWmaEvents(JsonObject b) {
        JsonObject c = customer(customerId(b, true));
        if (c == null) return notFound();
        JsonArray list = new JsonArray();
        for (JsonElement v : array(c, "WMAVisits")) {
            JsonObject x = v.getAsJsonObject().deepCopy();
            x.add("wmaSignInId", x.get("ID"));
            list.add(x);
        }
        JsonObject o = new JsonObject();
        o.add("events", list);
        return Reply.json(o);
    }

    /** Check-in (CheckInDate only): the event must be running, have a seat and no open check-in of
     *  the customer. Check-out (CheckOutDate only): closes the open check-in (WMASignInId, else
     *  the customer's open one for the event). Both dates: a visit that needs no check-out. */
    synchronized Reply saveWmaEvent(JsonObject b) {
        JsonObject c = customer(customerId(b, true));
        int eventId = b.has("WMAEventID") ? b.get("WMAEventID").getAsInt() : 0;
        JsonObject ev = event(eventId);
        String in = str(b, "CheckInDate"), out = str(b, "CheckOutDate");
        if (c == null) return wmaReply(false, 0, "Customer not found");
        if (ev == null) return wmaReply(false, 0, "WMA event " + eventId + " not found");
        JsonArray visits = array(c, "WMAVisits");
        JsonObject open = null;
        for (JsonElement v : visits) {
            JsonObject x = v.getAsJsonObject();
            boolean same = b.has("WMASignInId") && !b.get("WMASignInId").isJsonNull()
                    ? x.get("ID").getAsInt() == b.get("WMASignInId").getAsInt() : x.get("EventID").getAsInt() == eventId;
            if (same && x.get("CheckOutDate").isJsonNull()) open = x;
        }
        if (in == null && out != null) {
            if (open == null) return wmaReply(false, 0, "No open check-in to check out of");
            open.addProperty("CheckOutDate", out);
            return wmaReply(true, open.get("ID").getAsInt(), "Checked out of " + str(ev, "DisplayName"));
        }
        if (in == null) return wmaReply(false, 0, "CheckInDate or CheckOutDate is required");
        LocalDateTime when = LocalDateTime.parse(in.substring(0, 19));
        LocalDateTime end = time(ev, "EventEndDate");
        if (when.isBefore(time(ev, "EventStartDate")) || (end != null && when.isAfter(end)))
            return wmaReply(false, 0, str(ev, "DisplayName") + " is not open on " + in.substring(0, 10));
        if (out == null && open != null) return wmaReply(false, open.get("ID").getAsInt(), "Already checked in to " + str(ev, "DisplayName"));
        if (out == null && openVisits(eventId) >= ev.get("ParticipantLimit").getAsInt())
            return wmaReply(false, 0, str(ev, "DisplayName") + " is full");
        JsonObject visit = new JsonObject();
        int id = 730000 + nextId++;
        Integer leader = customerIdOf(str(b, "EncryptedGroupLeaderId"));
        visit.addProperty("ID", id);
        visit.addProperty("EventID", eventId);
        visit.addProperty("CheckInDate", in);
        visit.addProperty("CheckOutDate", out);
        visit.addProperty("GroupLeaderCustomerID", leader);
        visit.add("CustomerID", c.get("CustomerID"));
        visit.add("FormResponse", b.get("FormResponse"));
        visits.add(visit);
        return wmaReply(true, id, "Checked in to " + str(ev, "DisplayName"));
    }

    private Integer customerIdOf(String encrypted) {
        String plain = encrypted == null ? null : cipher.decrypt(encrypted);
        return plain != null && plain.trim().matches("\\d{1,9}") ? Integer.valueOf(plain.trim()) : null;
    }

    private static Reply wmaReply(boolean ok, int signIn, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("success", ok);
        o.addProperty("WMASignInID", signIn);
        o.addProperty("message", message);
        return Reply.json(o);
    }

    // ---- reservations, key dates, regulations, birds, app version -----------------------------

    synchronized Reply reservations(JsonObject b) {
        JsonObject c = customer(customerId(b, true));
        if (c == null) return notFound();
        JsonObject o = new JsonObject();
        o.add("CustomerReservations", array(c, "CustomerReservations"));
        o.add("errorCode", JsonNull.INSTANCE);
        o.add("errorMessage", JsonNull.INSTANCE);
        return Reply.json(o);
    }

    /** The key dates of a category for residents (data2 true) or nonresidents, each season and
     *  application window dated in its current or next cycle from {@code today}. */
    Reply keyDates(Map<String, String> q) {
        LocalDate today = LocalDate.now(clock);
        String category = q.get("data");
        if (category == null || !category.matches("\\d+")) return Reply.error(400, "data (category id) is required");
        boolean resident = Boolean.parseBoolean(q.get("data2"));
        JsonArray out = new JsonArray();
        for (JsonElement e : keyDates) {
            JsonObject k = e.getAsJsonObject();
            String who = str(k, "Residency");
            if (!str(k, "CategoryID").equals(category) || (!who.equals("all") && who.equals("resident") != resident)) continue;
            String[] season = window(str(k, "SeasonStart"), str(k, "SeasonEnd"), today);
            String[] application = window(str(k, "ApplicationStart"), str(k, "ApplicationEnd"), today);
            JsonObject o = new JsonObject();
            o.add("KeyDateID", k.get("KeyDateID"));
            o.add("SeasonType", k.get("SeasonType"));
            o.add("DateName", k.get("DateName"));
            o.addProperty("SeasonStartDate_full", season[0]);
            o.addProperty("SeasonEndDate_full", season[1]);
            o.addProperty("ApplicationStartDate_full", application[0]);
            o.addProperty("ApplicationEndDate_full", application[1]);
            o.add("SeasonTypeID", k.get("SeasonTypeID"));
            out.add(o);
        }
        return Reply.json(out);
    }

    /** Start and end ("MM-dd") as "MMMM dd, yyyy" in the first yearly cycle (last year's, this
     *  year's, next year's) that has not ended by {@code today}. */
    static String[] window(String start, String end, LocalDate today) {
        if (blank(start) || blank(end)) return new String[]{"", ""};
        MonthDay s = MonthDay.parse("--" + start), f = MonthDay.parse("--" + end);
        for (int year = today.getYear() - 1; ; year++) {
            LocalDate from = s.atYear(year), to = f.atYear(year);
            if (to.isBefore(from)) to = to.plusYears(1);
            if (!to.isBefore(today)) return new String[]{from.format(LONG_DATE), to.format(LONG_DATE)};
        }
    }

    Reply regulations() {
        JsonArray out = new JsonArray();
        for (JsonElement e : regulations)
            if (e.getAsJsonObject().get("ActiveFlag").getAsBoolean()) out.add(copyWithout(e.getAsJsonObject(), "Text"));
        return Reply.json(out);
    }

    Reply regulationFile(String name) throws IOException {
        for (JsonElement e : regulations) {
            JsonObject r = e.getAsJsonObject();
            if (name.equals(str(r, "FileName")))
                return new Reply(200, "application/pdf", Files.readAllBytes(dir.resolve("regulations").resolve(name)));
            if (name.equals(str(r, "CoverImage"))) return new Reply(200, "image/png", Documents.png(str(r, "Title"), false));
        }
        return Reply.error(404, "No such document");
    }

    JsonObject tideStation(String id) {
        for (JsonElement e : tideStations) if (str(e.getAsJsonObject(), "id").equals(id)) return e.getAsJsonObject();
        return null;
    }

    /** Sightings within dist km (default 25, at most 50) of lat/lng, newest first; with back, only
     *  those of the last back days. */
    Reply birds(Map<String, String> q) {
        double lat, lng;
        try {
            lat = Double.parseDouble(q.get("lat"));
            lng = Double.parseDouble(q.get("lng"));
        } catch (RuntimeException e) {
            JsonObject err = new JsonObject(), one = new JsonObject();
            one.addProperty("status", "400 BAD_REQUEST");
            one.addProperty("title", "lat and lng are required");
            JsonArray errs = new JsonArray();
            errs.add(one);
            err.add("errors", errs);
            return Reply.json(400, err);
        }
        double dist = Math.min(50, Double.parseDouble(q.getOrDefault("dist", "25")));
        LocalDateTime since = q.containsKey("back") ? LocalDateTime.now(clock).minusDays(Integer.parseInt(q.get("back"))) : null;
        List<JsonObject> hits = new ArrayList<>();
        for (JsonElement e : birds) {
            JsonObject o = e.getAsJsonObject();
            if (km(lat, lng, o.get("lat").getAsDouble(), o.get("lng").getAsDouble()) > dist) continue;
            if (since != null && LocalDateTime.parse(str(o, "obsDt").replace(' ', 'T')).isBefore(since)) continue;
            JsonObject x = o.deepCopy();
            x.addProperty("obsValid", true);
            x.addProperty("obsReviewed", false);
            x.addProperty("locationPrivate", false);
            hits.add(x);
        }
        hits.sort(Comparator.comparing((JsonObject o) -> str(o, "obsDt")).reversed());
        JsonArray out = new JsonArray();
        hits.forEach(out::add);
        return Reply.json(out);
    }

    static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.asin(Math.sqrt(a));
    }

    Reply appVersion(String appId) {
        JsonObject o = new JsonObject(), versions = settings.getAsJsonObject("appVersions");
        boolean known = appId != null && versions.has(appId);
        o.addProperty("version", known ? versions.get(appId).getAsString() : null);
        o.addProperty("statusCode", known ? 200 : 404);
        return Reply.json(known ? 200 : 404, o);
    }
}
