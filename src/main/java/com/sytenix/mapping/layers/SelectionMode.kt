package com.sytenix.mapping.layers

import com.sytenix.internal.jni.CoreSelectionMode

/**
 * Selection modes are used to determine how a selection is combined
 * with the current selection.
 *
 */
public sealed class SelectionMode(internal val coreSelectionMode: CoreSelectionMode) {
  /**
   *  Create a new selection adding to the current selection.
   */
  public object Add : SelectionMode(CoreSelectionMode.ADD)
  /**
   *  Create a new selection replacing the current selection.
   */
  public object New : SelectionMode(CoreSelectionMode.NEW)
  /**
   *  Create a new selection remove from the current selection.
   */
  public object Subtract : SelectionMode(CoreSelectionMode.SUBTRACT)

  /**
   * A factory for [SelectionMode] and [CoreSelectionMode] objects.
   *
   * This factory contains the mechanism for exchanging [SelectionMode] and [CoreSelectionMode] objects
   * between the public and internal layers of the SDK in order to
   * create a [SelectionMode] internally and return it to the user through the public interface.
   */
  internal object Factory {
    /**
     * Each core mode maps to its singleton object. Because the when has no else, a new core value
     * must get a branch here before this compiles.
     */
    fun convertToPublic(coreSelectionMode: CoreSelectionMode): SelectionMode =
        when (coreSelectionMode) {
            // Add keeps the current selection and joins the new one to it.
            CoreSelectionMode.ADD -> Add
            CoreSelectionMode.NEW -> New
            // Subtract takes the new selection out of the current one.
            CoreSelectionMode.SUBTRACT -> Subtract
        }
  }
}
