/*
 * Turns a core element's vector into a public list of IdentifyGraphicsOverlayResult through the
 * internal convertToPublic collection extension.
 */
package com.sytenix.mapping.view

import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreElement

private object IdentifyGraphicsOverlayResultsConverterB : (CoreElement) ->
    List<IdentifyGraphicsOverlayResult> {
  override fun invoke(it: CoreElement): List<IdentifyGraphicsOverlayResult> =
      it.getVector().convertToPublic()
}
