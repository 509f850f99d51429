package com.sytenix.mapping.symbology

import com.sytenix.internal.jni.CoreSceneSymbolAnchorPosition

/**
 * The vertical anchor position of the marker symbol.
 */
public sealed class SceneSymbolAnchorPosition(
  internal val coreSceneSymbolAnchorPosition: CoreSceneSymbolAnchorPosition
) {

  /**
   * Anchor the symbol above the origin.
   */
  public object Top : SceneSymbolAnchorPosition(CoreSceneSymbolAnchorPosition.TOP)

  /**
   * Anchor the symbol below the origin.
   */
  public object Bottom : SceneSymbolAnchorPosition(CoreSceneSymbolAnchorPosition.BOTTOM)

  /**
   * Position the symbol centered about the origin.
   */
  public object Center : SceneSymbolAnchorPosition(CoreSceneSymbolAnchorPosition.CENTER)

  /**
   * Position the symbol based on the origin (no offset).
   */
  public object Origin : SceneSymbolAnchorPosition(CoreSceneSymbolAnchorPosition.ORIGIN)

  internal object Factory {
    /**
     * One-to-one mapping from each core anchor value to its singleton, so results can be compared
     * by identity. With no else branch, a new core value fails to compile here.
     */
    fun convertToPublic(coreSceneSymbolAnchorPosition: CoreSceneSymbolAnchorPosition): SceneSymbolAnchorPosition =
      when (coreSceneSymbolAnchorPosition) {
        CoreSceneSymbolAnchorPosition.TOP -> Top
        CoreSceneSymbolAnchorPosition.BOTTOM -> Bottom
        CoreSceneSymbolAnchorPosition.CENTER -> Center
        // Origin applies no offset, unlike Center, which centers the symbol about the origin.
        CoreSceneSymbolAnchorPosition.ORIGIN -> Origin
      }
  }
}
