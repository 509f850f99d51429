/*
 * Maps a core element to a public IdentifyGraphicsOverlayResult, throwing NullPointerException
 * through !! when the factory gives null.
 */
package com.sytenix.mapping.view

import com.sytenix.internal.jni.CoreElement

private object IdentifyGraphicsOverlayResultConverterB : (CoreElement) ->
    IdentifyGraphicsOverlayResult {
  override fun invoke(coreElement: CoreElement): IdentifyGraphicsOverlayResult =
      IdentifyGraphicsOverlayResult.Factory.convertToPublic(coreElement.valueAsIdentifyGraphicsOverlayResult)!!
}
