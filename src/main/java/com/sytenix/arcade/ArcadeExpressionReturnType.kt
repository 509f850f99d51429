/*
 * Wraps each core Arcade return-type value in a public singleton object of a sealed class, and
 * each object keeps its matching core value in a module-internal field. Factory.convertToPublic
 * goes the other way, returning the one shared object for a given core value, so results can be
 * compared by identity.
 */
package com.sytenix.arcade

import com.sytenix.internal.jni.CoreArcadeExpressionReturnType

/**
 * Inside this class, the names Number, String, Any and Boolean resolve to the nested objects, not
 * to the Kotlin built-in types of the same name.
 */
public sealed class ArcadeExpressionReturnType(
  internal val coreArcadeExpressionReturnType: CoreArcadeExpressionReturnType,
) {
  public object Automatic : ArcadeExpressionReturnType(CoreArcadeExpressionReturnType.AUTOMATIC)
  public object Number : ArcadeExpressionReturnType(CoreArcadeExpressionReturnType.NUMBER)
  public object String : ArcadeExpressionReturnType(CoreArcadeExpressionReturnType.STRING)
  public object Dictionary :
    ArcadeExpressionReturnType(CoreArcadeExpressionReturnType.DICTIONARY)
  public object Any : ArcadeExpressionReturnType(CoreArcadeExpressionReturnType.ANY)
  public object Boolean : ArcadeExpressionReturnType(CoreArcadeExpressionReturnType.BOOLEAN)

  public object Factory {
    public fun convertToPublic(
      coreArcadeExpressionReturnType: CoreArcadeExpressionReturnType,
    ): ArcadeExpressionReturnType {
      return when (coreArcadeExpressionReturnType) {
        CoreArcadeExpressionReturnType.AUTOMATIC -> Automatic
        CoreArcadeExpressionReturnType.NUMBER -> Number
        CoreArcadeExpressionReturnType.STRING -> String
        CoreArcadeExpressionReturnType.DICTIONARY -> Dictionary
        CoreArcadeExpressionReturnType.ANY -> Any
        CoreArcadeExpressionReturnType.BOOLEAN -> Boolean
      }
    }
  }
}
