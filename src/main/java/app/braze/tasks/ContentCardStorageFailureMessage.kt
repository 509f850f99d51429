/*
 * Builds the warning text for a failed single-card storage update, with the user id and the raw
 * card json.
 */
package app.braze.tasks

internal class ContentCardStorageFailureMessage(val userId: String?, val cardJson: String?) : Function0<String> {
  override fun invoke() = "Failed to update ContentCard storage provider with single card update. User id: " + userId + " Serialized json: " + cardJson
}
