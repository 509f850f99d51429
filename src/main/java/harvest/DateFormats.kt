package harvest

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Date text in the app: formats dates with a given pattern and reads the dates the agency's
 * services send.
 */
class DateFormats {
    companion object DateFormatter {
        /** The forms a date from the services may take, tried in this order by parse. */
        @JvmField
        val PATTERNS: List<String> = listOf("yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd'T'HH:mm:ss.SSS", "yyyy-MM-dd'T'HH:mm", "yyyy-MM-dd")

        @JvmField
        val formats: List<String> = PATTERNS

        /** Lets callers write DateFormats.dateFormatter.format(...). */
        val dateFormatter: DateFormatter
            get() = this

        /** The date in the given pattern (US locale); "" for no date. */
        @JvmStatic
        fun format(date: Date?, pattern: String): String =
            if (date == null) "" else SimpleDateFormat(pattern, Locale.US).format(date)

        /** Same as format. */
        @JvmStatic
        fun formatDate(date: Date?, pattern: String): String = format(date, pattern)

        /** Same as format. */
        @JvmStatic
        fun dateFormat(date: Date?, pattern: String): String = format(date, pattern)

        /** The date in the first of PATTERNS that reads the whole text; null when none does. */
        @JvmStatic
        fun parse(text: String): Date? {
            for (pattern in PATTERNS) {
                val format = SimpleDateFormat(pattern, Locale.US).apply { isLenient = false }
                try {
                    val position = java.text.ParsePosition(0)
                    val date = format.parse(text, position)
                    if (date != null && position.index == text.length) return date
                } catch (_: ParseException) {
                }
            }
            return null
        }
    }
}
