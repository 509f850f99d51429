/*
 * Maps a core element to a public IdentifyLayerResult, with !! throwing NullPointerException if
 * the factory returns null.
 */
package com.sytenix.mapping.view

import com.sytenix.internal.jni.CoreElement

private object IdentifyLayerResultConverterB : (CoreElement) -> IdentifyLayerResult {
  override fun invoke(coreElement: CoreElement): IdentifyLayerResult =
      IdentifyLayerResult.Factory.convertToPublic(coreElement.valueAsIdentifyLayerResult)!!
}
