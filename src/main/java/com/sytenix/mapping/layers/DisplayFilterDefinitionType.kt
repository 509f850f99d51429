package com.sytenix.mapping.layers

import com.sytenix.internal.jni.CoreDisplayFilterDefinitionType

/**
 * Defines the definition type of the display filter for a layer.
 * Use each data type to determine which type of display filter definition is associated with
 * a [ManualDisplayFilterDefinition] or [ScaleDisplayFilterDefinition] object.
 */
public sealed class DisplayFilterDefinitionType(
  internal val coreDisplayFilterDefinitionType: CoreDisplayFilterDefinitionType
) {

  /**
   * The display filter definition type is unknown.
   */
  public object Unknown : DisplayFilterDefinitionType(
    coreDisplayFilterDefinitionType = CoreDisplayFilterDefinitionType.UNKNOWN
  )

  /**
   * The definition type is an instance of [ManualDisplayFilterDefinition].
   */
  public object ManualDisplayFilterDefinition : DisplayFilterDefinitionType(
    coreDisplayFilterDefinitionType = CoreDisplayFilterDefinitionType.MANUALDISPLAYFILTERDEFINITION
  )

  /**
   * The definition type is an instance of [ScaleDisplayFilterDefinition].
   */
  public object ScaleDisplayFilterDefinition : DisplayFilterDefinitionType(
    coreDisplayFilterDefinitionType = CoreDisplayFilterDefinitionType.SCALEDISPLAYFILTERDEFINITION
  )


  internal object Factory {
    /**
     * The when has no else branch, so it must cover every core enum value. Adding a core value
     * without a matching object here stops compilation. Each result is a singleton object, so
     * results can be compared by identity.
     */
    fun convertToPublic(coreDisplayFilterDefinitionType: CoreDisplayFilterDefinitionType) =
      when (coreDisplayFilterDefinitionType) {
        CoreDisplayFilterDefinitionType.UNKNOWN -> Unknown
        CoreDisplayFilterDefinitionType.MANUALDISPLAYFILTERDEFINITION -> ManualDisplayFilterDefinition
        CoreDisplayFilterDefinitionType.SCALEDISPLAYFILTERDEFINITION -> ScaleDisplayFilterDefinition
      }
  }
}
