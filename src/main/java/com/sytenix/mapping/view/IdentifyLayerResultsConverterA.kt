/*
 * Converts a core element's vector into a public list of IdentifyLayerResult via the
 * convertToPublic collection extension.
 */
package com.sytenix.mapping.view

import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreElement

private object IdentifyLayerResultsConverterA : (CoreElement) -> List<IdentifyLayerResult> {
  override fun invoke(it: CoreElement): List<IdentifyLayerResult> = it.getVector().convertToPublic()
}
