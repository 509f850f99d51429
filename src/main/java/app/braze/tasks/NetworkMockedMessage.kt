/*
 * Supplies the fixed text logged when network mocking is already active.
 */
package app.braze.tasks

internal object NetworkMockedMessage : Function0<String> {
  override fun invoke() = "Braze network requests already being mocked. Note that events dispatched in this mode are dropped."
}
