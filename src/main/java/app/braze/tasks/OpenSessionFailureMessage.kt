/*
 * Supplies the fixed warning text used when opening a session fails.
 */
package app.braze.tasks

internal object OpenSessionFailureMessage : Function0<String> {
  override fun invoke() = "Failed to open session."
}
