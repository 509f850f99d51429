package app.core

import com.braze.support.BrazeLogger
import com.braze.support.BrazeLogger.brazelog

/**
 * A utility class for reading system properties from the device.
 * It uses shell commands to retrieve properties such as the logger tag.
 */
internal object SystemPropertyReader {

    /**
     * Reads a system property using the `getprop` shell command.
     *
     * This function executes the `getprop` command with the specified property key
     * and retrieves its value from the system properties.
     *
     * @param key The key of the system property to read.
     * @return The value of the system property, or an empty string if it cannot be read.
     */
    fun readSystemProperty(key: String): String {
        return try {
            // This runs getprop as a separate process and keeps only the first line of its output.
            val process = Runtime.getRuntime()
                .exec(arrayOf("/system/bin/getprop", key))
            try {
                process.inputStream
                    .bufferedReader()
                    .use { it.readLine() }
            } finally {
                process.destroy()
            }
        } catch (exception: Exception) {
            // A failure to start the process or read its output is logged at debug level and
            // returns an empty string, so callers never see the exception.
            brazelog(BrazeLogger.Priority.D, exception, SystemPropertyReadErrorMessage)
            ""
        }
    }
}
