/*
 * Builds the warning text for a failed custom attribute array set, quoting its key.
 */
package app.braze.tasks

internal class CustomAttributeArrayFailureMessage(val key: String?) : Function0<String> {
  override fun invoke() = "Failed to set custom attribute array with key: '" + key + "'."
}
