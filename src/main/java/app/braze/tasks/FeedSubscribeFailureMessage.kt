/*
 * Supplies the fixed warning text used when adding a feed-update subscriber fails.
 */
package app.braze.tasks

internal object FeedSubscribeFailureMessage : Function0<String> {
  override fun invoke() = "Failed to add subscriber for feed updates."
}
