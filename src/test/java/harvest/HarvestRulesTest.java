/*
 * Tests harvest model rules on objects parsed from JSON by one shared Gson. The tag helper builds
 * a HarvestTag whose start and expiration dates are offsets in days from now, and the config
 * helper builds a Config carrying only ShowExpiredTags. Further tests check the business-tag PIN
 * validation and how an offline map of saved answers becomes a history record.
 */
package harvest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.model2.Config;
import app.model2.FormInformation;
import app.model2.FormQuestion;
import app.model2.GetBusinessTagsResponse;
import app.model2.HarvestRecord;
import app.model2.HarvestRecordAnswer;
import app.model2.HarvestResponseConverter;
import app.model2.HarvestTag;
import app.model2.TagRecord;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules the harvest jobs rest on: which tags count as available, the business-tag PIN check, offline reports in the history. */
@RunWith(RobolectricTestRunner.class)
public class HarvestRulesTest {
    /**
     * 86,400,000 ms. The long literal keeps daysFromNow * DAY in long arithmetic, since 30 days is
     * 2,592,000,000 ms, past the int maximum.
     */
    private static final long DAY = 24L * 3600 * 1000;
    /**
     * The pattern has no zone, so dates are written and read in the default zone. at formats with
     * the same pattern, so the dates round-trip.
     */
    private static final Gson GSON = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();

    private static String at(long daysFromNow) {
        // For example, at(-10) is ten days ago at the current time of day.
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date(System.currentTimeMillis() + daysFromNow * DAY));
    }

    private static HarvestTag tag(boolean notched, long startInDays, long endInDays) {
        // Id, licence type and the invalidated and expired flags are fixed, so only Notched and
        // the two dates vary between tags.
        return GSON.fromJson("{\"Id\":1,\"LicenseTypeId\":16,\"Notched\":" + notched + ",\"IsInvalidated\":false,\"IsExpired\":false,"
                + "\"StartDate\":\"" + at(startInDays) + "\",\"ExpirationDate\":\"" + at(endInDays) + "\"}", HarvestTag.class);
    }

    private static Config config(boolean showExpiredTags) {
        return GSON.fromJson("{\"GoOutdoorsGameCheckSettings\":{\"ShowExpiredTags\":" + showExpiredTags + "}}", Config.class);
    }

    @Test
    public void tagInSeasonNotchedAndExpired() {
        HarvestTag open = tag(false, -10, 10);
        HarvestTag notYet = tag(false, 5, 30);
        HarvestTag over = tag(false, -30, -2);
        HarvestTag notched = tag(true, -10, 10);

        // In season means now lies between the dates: -10 to 10 is inside, 5 to 30 has not
        // started, and -30 to -2 has ended.
        assertTrue(open.isInSeason());
        assertFalse(notYet.isInSeason());
        assertFalse(over.isInSeason());

        // With expired tags hidden, only unnotched tags still inside their dates stay listed.
        assertTrue(open.isNotchedOrExpired(config(false)));
        assertFalse(over.isNotchedOrExpired(config(false)));
        // Only the ShowExpiredTags flag differs between this line and the one above, and it turns
        // the same ended tag's result from false to true.
        assertTrue(over.isNotchedOrExpired(config(true)));
        // A notched tag gives false even with expired tags shown and dates still in season.
        assertFalse(notched.isNotchedOrExpired(config(true)));
    }

    @Test
    public void tagWithoutStartOrExpirationDateIsNotInSeason() {
        HarvestTag noDates = GSON.fromJson("{\"Id\":2,\"LicenseTypeId\":16,\"Notched\":false}", HarvestTag.class);
        HarvestTag noEnd = GSON.fromJson("{\"Id\":3,\"LicenseTypeId\":16,\"Notched\":false,\"StartDate\":\"" + at(-10) + "\"}", HarvestTag.class);

        // A missing StartDate, or a missing ExpirationDate despite a past start, gives false
        // rather than an error.
        assertFalse(noDates.isInSeason());
        assertFalse(noEnd.isInSeason());
    }

    /**
     * The answer is set after parsing, either as a TagRecord's JSON string or as null for an
     * unanswered question.
     */
    private static FormQuestion pinQuestion(boolean required, String answer) {
        FormQuestion q = GSON.fromJson("{\"alias\":\"BusinessTag\",\"questionType\":\"HarvestTagBusinessPIN\",\"isRequired\":" + required + "}", FormQuestion.class);
        q.setAnswer(answer);
        return q;
    }

    @Test
    public void businessTagPinMustMatchAStoredTag() {
        GetBusinessTagsResponse tags = GSON.fromJson(
                "{\"businessTags\":[{\"TagNumber\":10021,\"businessPin\":4471},{\"TagNumber\":20517,\"businessPin\":9903}]}",
                GetBusinessTagsResponse.class);

        assertEquals(TagRecord.TagAnswerResult.AnsweredRight, tags.isValid(pinQuestion(true, new TagRecord(10021, 4471).toJsonString())));
        // 9903 is the PIN of the other stored tag, 20517, so a PIN only counts when it belongs to
        // the same tag number.
        assertEquals(TagRecord.TagAnswerResult.AnsweredWrong, tags.isValid(pinQuestion(true, new TagRecord(10021, 9903).toJsonString())));
        // A null answer is LeftBlank when the question is required, but AnsweredRight when it is
        // optional.
        assertEquals(TagRecord.TagAnswerResult.LeftBlank, tags.isValid(pinQuestion(true, null)));
        assertEquals(TagRecord.TagAnswerResult.AnsweredRight, tags.isValid(pinQuestion(false, null)));
    }

    @Test
    public void offlineReportShowsInHistoryAsNotSent() {
        FormInformation form = GSON.fromJson("{\"formType\":{\"formId\":101,\"SpeciesType\":\"Deer\",\"SpeciesID\":1},"
                + "\"formQuestions\":[{\"alias\":\"County\",\"label\":\"County of Harvest\"},{\"alias\":\"HarvestDate\",\"label\":\"Date of Harvest\"}]}",
                FormInformation.class);
        // Saved values are all strings. CustomerID "4100231" comes back as the int 4100231, and
        // SpeciesType is taken from the form, not from the map.
        Map<String, Object> saved = new LinkedHashMap<>();
        saved.put("CustomerID", "4100231");
        saved.put("FormId", "101");
        saved.put("SpeciesID", "1");
        saved.put("County", "Hughes");
        saved.put("HarvestDate", "11/20/2026");

        HarvestRecord record = new HarvestResponseConverter(saved).convertToHarvestHistory(form);

        // A record built from an unsent submission carries this placeholder confirmation number
        // and is marked not submitted.
        assertEquals("***Record Not Sent***", record.getConfirmationNumber());
        assertFalse(record.isSubmitted());
        assertEquals(4100231, record.getCustomerId());
        assertEquals("Deer", record.getSpeciesType());
        HarvestRecordAnswer county = record.getHarvestRecordAnswer().getAnswerList().get(0);
        // The answer pairs the form's label with the value saved under the question's alias.
        assertEquals("County of Harvest", county.getQuestion());
        assertEquals("Hughes", county.getAnswer());
        // CustomerID, FormId and SpeciesID are not form questions, so only County and HarvestDate
        // become answers.
        assertEquals(2, record.getHarvestRecordAnswer().getAnswerList().size());
    }
}
