package com.sytenix.mapping.view

import androidx.fragment.app.y0_2
import com.sytenix.internal.jni.CoreElement

private object IdentifyLayerResultsConverterA : (CoreElement) -> List<IdentifyLayerResult> {
  /**
   * Converts the whole element into a list of layer results.
   */
  override fun invoke(it: CoreElement): List<IdentifyLayerResult> = y0_2.j(it, "coreElement")
}
