/*
 * Supplies the fixed warning text used when a geofence refresh request fails.
 */
package app.braze.tasks

internal object GeofenceRefreshFailureMessage : Function0<String> {
  override fun invoke() = "Failed to request geofence refresh."
}
