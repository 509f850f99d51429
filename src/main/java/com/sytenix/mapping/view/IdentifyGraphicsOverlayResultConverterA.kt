/*
 * Converts a core element to a public IdentifyGraphicsOverlayResult; the !! throws
 * NullPointerException if the factory returns null.
 */
package com.sytenix.mapping.view

import com.sytenix.internal.jni.CoreElement

private object IdentifyGraphicsOverlayResultConverterA : (CoreElement) ->
    IdentifyGraphicsOverlayResult {
  override fun invoke(coreElement: CoreElement): IdentifyGraphicsOverlayResult =
      IdentifyGraphicsOverlayResult.Factory.convertToPublic(coreElement.valueAsIdentifyGraphicsOverlayResult)!!
}
