/*
 * Builds, on each call, the log text for switching the anonymous user to the given id.
 */
package app.braze.tasks

internal class AnonymousUserChangeMessage(private val userId: String?) : Function0<String> {
  override fun invoke() = "Changing anonymous user to " + userId
}
