/*
 * Converts a core element holding a vector into a public list of IdentifyGraphicsOverlayResult,
 * using the convertToPublic collection extension.
 */
package com.sytenix.mapping.view

import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreElement

private object IdentifyGraphicsOverlayResultsConverterA : (CoreElement) ->
    List<IdentifyGraphicsOverlayResult> {
  override fun invoke(it: CoreElement): List<IdentifyGraphicsOverlayResult> =
      it.getVector().convertToPublic()
}
