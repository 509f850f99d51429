package com.sytenix.mapping.view

import androidx.fragment.app.y0_2
import com.sytenix.internal.jni.CoreElement

private object IdentifyLayerResultsConverterB : (CoreElement) -> List<IdentifyLayerResult> {
  /**
   * Same body as IdentifyLayerResultsConverterA.
   */
  override fun invoke(it: CoreElement): List<IdentifyLayerResult> = y0_2.j(it, "coreElement")
}
