package util

/**
 * Turns an exception into text for the log: its full stack trace, causes included.
 */
object ExceptionFormatter {
    @JvmStatic
    fun format(throwable: Throwable): String = throwable.stackTraceToString()
}
