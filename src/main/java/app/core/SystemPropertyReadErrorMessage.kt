package app.core

/**
 * Message used to log an error when reading a system property fails.
 *
 * This message is used in conjunction with the [SystemPropertyReader] class to indicate
 * that an exception occurred while attempting to read a system property, such as the logger tag.
 */
internal val SystemPropertyReadErrorMessage = {
    "Caught exception while trying to read BrazeLogger tag from system properties."
}
