/*
 * Pairs each ENC area symbolization choice with its core value: the two singleton subclasses carry
 * their core value outward, and Factory maps a core value back to the matching singleton.
 */
package com.sytenix.hydrography

import com.sytenix.internal.jni.CoreENCAreaSymbolizationType

/**
 * Describes how ENC areas are symbolized.
 */
public sealed class EncAreaSymbolizationType(
  internal val coreEncAreaSymbolizationType: CoreENCAreaSymbolizationType
) {

  /**
   * Area is not symbolized.
   */
  public object Plain : EncAreaSymbolizationType(CoreENCAreaSymbolizationType.PLAIN)

  /**
   * Area is symbolized.
   */
  public object Symbolized : EncAreaSymbolizationType(CoreENCAreaSymbolizationType.SYMBOLIZED)

  internal object Factory {

    fun convertToPublic(coreEncAreaSymbolizationType: CoreENCAreaSymbolizationType): EncAreaSymbolizationType {
      // With no else branch, this when compiles only while PLAIN and SYMBOLIZED cover every core
      // value, so any added core value needs its own branch here.
      return when (coreEncAreaSymbolizationType) {
        CoreENCAreaSymbolizationType.PLAIN -> Plain
        CoreENCAreaSymbolizationType.SYMBOLIZED -> Symbolized
      }
    }
  }
}
