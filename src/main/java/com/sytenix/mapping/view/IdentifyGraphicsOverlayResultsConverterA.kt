package com.sytenix.mapping.view

import androidx.fragment.app.y0_2
import com.sytenix.internal.jni.CoreElement

private object IdentifyGraphicsOverlayResultsConverterA : (CoreElement) ->
    List<IdentifyGraphicsOverlayResult> {
  /**
   * Converts the whole element into a list of results.
   */
  override fun invoke(it: CoreElement): List<IdentifyGraphicsOverlayResult> =
      y0_2.j(it, "coreElement")
}
