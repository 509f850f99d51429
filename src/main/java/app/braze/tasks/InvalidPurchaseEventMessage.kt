/*
 * Supplies the fixed text logged when purchase properties are rejected and no event is logged.
 */
package app.braze.tasks

internal object InvalidPurchaseEventMessage : Function0<String> {
  override fun invoke() = "Purchase logged with invalid properties. Not logging custom event to Braze."
}
