/*
 * Builds the warning text naming a key whose custom boolean attribute could not be set.
 */
package app.braze.tasks

internal class BooleanAttributeFailureMessage(val key: String?) : Function0<String> {
  override fun invoke() = "Failed to set custom boolean attribute " + key + '.'
}
