/*
 * Builds the text logged when null or blank card json is refused, with the user id.
 */
package app.braze.tasks

internal class EmptyCardJsonMessage(val userId: String?, val cardJson: String?) : Function0<String> {
  override fun invoke() = "Cannot add null or blank card json to storage. Returning. User id: " + userId + " Serialized json: " + cardJson
}
