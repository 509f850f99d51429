/*
 * Turns a core element holding a vector into a public list of IdentifyLayerResult using
 * convertToPublic.
 */
package com.sytenix.mapping.view

import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreElement

private object IdentifyLayerResultsConverterB : (CoreElement) -> List<IdentifyLayerResult> {
  override fun invoke(it: CoreElement): List<IdentifyLayerResult> = it.getVector().convertToPublic()
}
