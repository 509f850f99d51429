package app.core

/**
 * Message used to log when Google Play Services is available on the device.
 *
 * This message is used in conjunction with the [PlayServicesChecker] class to indicate
 * that Google Play Services is available.
 */
internal val PlayServicesAvailableMessage = { "Google Play Services is available." }
