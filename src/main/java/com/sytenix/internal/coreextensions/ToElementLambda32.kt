/*
 * Converts a DictionarySymbolStyleConfiguration to its CoreElement through
 * coreElementForDictionarySymbolStyleConfiguration; because of the hard cast, any argument that is
 * null or of another type throws instead of returning.
 */
package com.sytenix.internal.coreextensions

import com.sytenix.internal.jni.CoreElement
import com.sytenix.mapping.symbology.DictionarySymbolStyleConfiguration
import com.sytenix.mapping.symbology.coreElementForDictionarySymbolStyleConfiguration

internal object ToElementLambda32 : Function1<Any?, CoreElement> {
  override fun invoke(p1: Any?): CoreElement {
        return (p1 as DictionarySymbolStyleConfiguration).coreElementForDictionarySymbolStyleConfiguration
      }
}
