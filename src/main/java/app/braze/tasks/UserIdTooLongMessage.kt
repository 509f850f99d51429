/*
 * Builds the text logged when a user id is rejected for its byte length.
 */
package app.braze.tasks

internal class UserIdTooLongMessage(private val userId: String?) : Function0<String> {
  override fun invoke() = "Rejected user id with byte length longer than 997. Not changing user. Input user id: " + userId
}
