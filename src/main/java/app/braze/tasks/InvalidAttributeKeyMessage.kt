/*
 * Supplies the fixed text logged when an invalid attribute key keeps a value out of an array.
 */
package app.braze.tasks

internal object InvalidAttributeKeyMessage : Function0<String> {
  override fun invoke() = "Custom attribute key was invalid. Not adding to attribute array."
}
