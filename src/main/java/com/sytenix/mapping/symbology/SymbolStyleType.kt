package com.sytenix.mapping.symbology

import com.sytenix.internal.jni.CoreSymbolStyleType

/**
 * Represents a symbol style type.
 */
public sealed class SymbolStyleType(internal val coreSymbolStyleType: CoreSymbolStyleType) {

  /**
   * Represents a dictionary symbol style.
   */
  public object DictionarySymbolStyle : SymbolStyleType(CoreSymbolStyleType.DICTIONARYSYMBOLSTYLE)

  /**
   * Represents a symbol style.
   */
  public object SymbolStyle : SymbolStyleType(CoreSymbolStyleType.SYMBOLSTYLE)

  /**
   * The symbol style type is unknown.
   */
  public object Unknown : SymbolStyleType(CoreSymbolStyleType.UNKNOWN)

  public object Factory {
    public fun convertToPublic(coreSymbolStyleType: CoreSymbolStyleType): SymbolStyleType {
      // An exhaustive `when` used as an expression means a new core value with no branch fails to
      // compile; each core value maps to one shared object.
      return when (coreSymbolStyleType) {
        CoreSymbolStyleType.DICTIONARYSYMBOLSTYLE -> DictionarySymbolStyle
        CoreSymbolStyleType.SYMBOLSTYLE -> SymbolStyle
        CoreSymbolStyleType.UNKNOWN -> Unknown
      }
    }
  }
}
