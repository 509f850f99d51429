/*
 * Converts a core element to a public IdentifyLayerResult; !! throws NullPointerException when the
 * factory yields null.
 */
package com.sytenix.mapping.view

import com.sytenix.internal.jni.CoreElement

private object IdentifyLayerResultConverterA : (CoreElement) -> IdentifyLayerResult {
  override fun invoke(coreElement: CoreElement): IdentifyLayerResult =
      IdentifyLayerResult.Factory.convertToPublic(coreElement.valueAsIdentifyLayerResult)!!
}
