/*
 * Builds the warning text for a failed custom location attribute, with its key, latitude and
 * longitude as passed in.
 */
package app.braze.tasks

internal class CustomLocationFailureMessage(val key: String?, val latitude: Double, val longitude: Double) : Function0<String> {
  override fun invoke() = "Failed to set custom location attribute with key '" + key + "' and latitude '" + latitude + "' and longitude '" + longitude + "'"
}
