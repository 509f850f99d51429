package app.core

/**
 * Message used to log when an unexpected exception occurs while checking for the Google Services Framework (GSF).
 *
 * This message is used in conjunction with the [PlayServicesChecker] class to indicate
 * that an error occurred while verifying the presence of the Google Services Framework.
 */
internal val GsfCheckFailedMessage = {
    "Unexpected exception while checking for com.google.android.gsf"
}
