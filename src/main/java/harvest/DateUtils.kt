package harvest

import app.model2.GetFormConfigurationResponse
import app.model2.HarvestRecord
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Date helpers of the licence, tag and harvest screens.
 */
object DateUtils {
    /** The date in the given pattern (US locale); "" for no date. */
    @JvmStatic
    fun format(date: Date?, pattern: String): String = DateFormats.format(date, pattern)

    /** Same as format. */
    @JvmStatic
    fun formatDate(date: Date?, pattern: String): String = format(date, pattern)

    /** The time as 12-hour text with its AM/PM marker, e.g. "07:30 PM". */
    @JvmStatic
    fun formatTime(time: LocalTime): String = time.format(DateTimeFormatter.ofPattern("hh:mm a", Locale.US))

    /** Reads the text in the given pattern; throws ParseException when it doesn't match. */
    @JvmStatic
    fun parse(text: String, pattern: String): Date = SimpleDateFormat(pattern, Locale.US).parse(text)!!

    /** Reads the text in the given pattern; null when it doesn't match. */
    @JvmStatic
    fun parseDate(text: String, pattern: String): Date? =
        try { parse(text, pattern) } catch (e: Exception) { null }

    /** The start of that day in the device's time zone. */
    @JvmStatic
    fun toDate(date: LocalDate?): Date? = date?.let { Date.from(it.atStartOfDay(ZoneId.systemDefault()).toInstant()) }

    /** The later of the two dates; a missing one is ignored (null when both are). */
    @JvmStatic
    fun laterDate(first: Date?, second: Date?): Date? = when {
        first == null -> second
        second == null -> first
        second.after(first) -> second
        else -> first
    }

    /** The later of the two dates; a missing second one is ignored. */
    @JvmStatic
    fun latestDate(first: Date, second: Date?): Date = laterDate(first, second)!!

    /** The stored form with that form id, if any. */
    @JvmStatic
    fun findForm(forms: List<GetFormConfigurationResponse>, formId: Int?): GetFormConfigurationResponse? = forms.findFormById(formId)

    /** Same as the top-level filterByDepth. */
    @JvmStatic
    fun filterByDepth(records: List<HarvestRecord>, depthInDays: Int?): List<HarvestRecord> = harvest.filterByDepth(records, depthInDays)
}

/** The form with that form id, if any. */
fun List<GetFormConfigurationResponse>.findFormById(formId: Int?): GetFormConfigurationResponse? =
    firstOrNull { it.formInformation?.formType?.formID == formId }

/**
 * The records submitted within the last depthInDays days, and those not submitted yet. No depth
 * keeps every record.
 */
fun filterByDepth(records: List<HarvestRecord>, depthInDays: Int?): List<HarvestRecord> {
    if (depthInDays == null) return records
    val since = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, -depthInDays) }.time
    return records.filter { it.dateSubmitted?.after(since) ?: true }
}
