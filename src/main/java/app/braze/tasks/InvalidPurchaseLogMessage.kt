/*
 * Supplies the fixed text logged when purchase inputs fail validation and nothing is logged.
 */
package app.braze.tasks

internal object InvalidPurchaseLogMessage : Function0<String> {
  override fun invoke() = "Log purchase input was invalid. Not logging in-app purchase to Braze."
}
