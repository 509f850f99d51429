/*
 * Builds the log text noting an sdk auth signature set during a user change for the given id.
 */
package app.braze.tasks

internal class ChangeUserSdkAuthMessage(private val userId: String?) : Function0<String> {
  override fun invoke() = "Set sdk auth signature on changeUser call: " + userId
}
