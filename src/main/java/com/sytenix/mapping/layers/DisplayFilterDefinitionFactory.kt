/*
 * Converts a core display filter definition into its public wrapper by reading the core object's
 * reported type and handing it to the matching subtype factory.
 */
package com.sytenix.mapping.layers

import com.sytenix.internal.jni.CoreDisplayFilterDefinition
import com.sytenix.internal.jni.CoreDisplayFilterDefinitionType
import com.sytenix.internal.jni.CoreManualDisplayFilterDefinition
import com.sytenix.internal.jni.CoreScaleDisplayFilterDefinition
import com.sytenix.internal.wrapping.ArcGISFactory

internal open class DisplayFilterDefinitionFactory :
  ArcGISFactory<CoreDisplayFilterDefinition, DisplayFilterDefinition>() {
  override fun convertToPublic(coreObject: CoreDisplayFilterDefinition?): DisplayFilterDefinition? {
    // A null core object yields null, not an error.
    if (coreObject == null) return null

    // The casts below rely on objectType matching the core object's actual class; any other type,
    // such as UNKNOWN, returns null.
    return when (coreObject.objectType) {
      CoreDisplayFilterDefinitionType.MANUALDISPLAYFILTERDEFINITION -> {
        // If the subtype factory returns null, checkNotNull throws IllegalStateException instead
        // of passing the null on.
        checkNotNull(ManualDisplayFilterDefinition.Factory.convertToPublic(coreObject as CoreManualDisplayFilterDefinition))
      }
      CoreDisplayFilterDefinitionType.SCALEDISPLAYFILTERDEFINITION -> {
        checkNotNull(ScaleDisplayFilterDefinition.Factory.convertToPublic(coreObject as CoreScaleDisplayFilterDefinition))
      }
      else -> {
        // unrecognized or missing object type
        null
      }
    }
  }
}
