/*
 * Supplies the fixed text logged when mocking is enabled after the instance already exists.
 */
package app.braze.tasks

internal object MockingAfterInitMessage : Function0<String> {
  override fun invoke() = "Attempt to enable mocking Braze network requests had no effect since getInstance() has already been called."
}
