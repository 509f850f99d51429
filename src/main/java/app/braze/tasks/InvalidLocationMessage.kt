/*
 * Builds the warning text for a custom location refused because of its latitude and longitude.
 */
package app.braze.tasks

internal class InvalidLocationMessage(val latitude: Double, val longitude: Double) : Function0<String> {
  override fun invoke() = "Cannot set custom location attribute due with invalid latitude '" + latitude + " and longitude '" + longitude + "'"
}
