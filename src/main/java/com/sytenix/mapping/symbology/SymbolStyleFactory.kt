/*
 * Converts a core symbol style into its public wrapper by checking the core object's type, so
 * dictionary styles get the dictionary subclass and plain styles get the general implementation.
 */
package com.sytenix.mapping.symbology

import com.sytenix.internal.jni.CoreDictionarySymbolStyle
import com.sytenix.internal.jni.CoreSymbolStyle
import com.sytenix.internal.jni.CoreSymbolStyleType
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * The factory used to convert SymbolStyles.
 */
internal open class SymbolStyleFactory :
  WrappingFactory<CoreSymbolStyle, SymbolStyle>({ SymbolStyleImpl(it) }) {
  // A null input or any unlisted type returns null.
  override fun convertToPublic(coreObject: CoreSymbolStyle?): SymbolStyle? =
    when (coreObject?.objectType) {
      // The cast is valid because the type tag says dictionary.
      CoreSymbolStyleType.DICTIONARYSYMBOLSTYLE ->
        DictionarySymbolStyle.Factory.convertToPublic(coreObject as CoreDictionarySymbolStyle)!!

      CoreSymbolStyleType.SYMBOLSTYLE -> super.convertToPublic(coreObject)
      else -> null
    }
}
