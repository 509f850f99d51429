/*
 * Builds the log text for switching from the current user id to a new one.
 */
package app.braze.tasks

internal class UserChangeMessage(private val currentUserId: String?, private val newUserId: String?) : Function0<String> {
  override fun invoke() = "Changing current user " + currentUserId + " to new user " + newUserId + "."
}
