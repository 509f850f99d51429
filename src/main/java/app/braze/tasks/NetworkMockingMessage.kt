/*
 * Supplies the fixed text logged when network requests start being mocked.
 */
package app.braze.tasks

internal object NetworkMockingMessage : Function0<String> {
  override fun invoke() = "Braze network requests will be mocked. Events dispatched" + "in this mode will be dropped."
}
