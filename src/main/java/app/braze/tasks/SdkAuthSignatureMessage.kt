/*
 * Builds the log text noting an sdk auth signature set on a user change.
 */
package app.braze.tasks

internal class SdkAuthSignatureMessage(val userId: String?) : Function0<String> {
  override fun invoke() = "Set sdk auth signature on changeUser call: " + userId
}
