package com.sytenix.mapping.view

import androidx.fragment.app.y0_2
import com.sytenix.internal.jni.CoreElement

private object IdentifyGraphicsOverlayResultsConverterB : (CoreElement) ->
    List<IdentifyGraphicsOverlayResult> {
  /**
   * Same body as IdentifyGraphicsOverlayResultsConverterA.
   */
  override fun invoke(it: CoreElement): List<IdentifyGraphicsOverlayResult> =
      y0_2.j(it, "coreElement")
}
