/*
 * Builds the text logged when a change to the same user id is ignored.
 */
package app.braze.tasks

internal class SameUserChangeMessage(private val userId: String?) : Function0<String> {
  override fun invoke() = "Received request to change current user " + userId + " to the same user id. Not changing user."
}
