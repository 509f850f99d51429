/*
 * Builds the warning text for a failed custom attribute add, quoting its key.
 */
package app.braze.tasks

internal class CustomAttributeAddFailureMessage(val key: String?) : Function0<String> {
  override fun invoke() = "Failed to add custom attribute with key '" + key + "'."
}
