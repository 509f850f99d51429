/*
 * Supplies the fixed warning text used when the current user cannot be read.
 */
package app.braze.tasks

internal object CurrentUserFailureMessage : Function0<String> {
  override fun invoke() = "Failed to retrieve the current user."
}
