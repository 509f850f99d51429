/*
 * Pairs two public direction singletons with the core direction constants, so code can pass a
 * direction down and map a core value back.
 */
package com.sytenix

import com.sytenix.internal.jni.CoreFilePathSerializationParameterDirection

public sealed class FilePathSerializationParameterDirection(
  internal val coreFilePathSerializationParameterDirection: CoreFilePathSerializationParameterDirection
  ) {
  public object ToJson : FilePathSerializationParameterDirection(CoreFilePathSerializationParameterDirection.TOJSON)
  public object FromJson : FilePathSerializationParameterDirection(CoreFilePathSerializationParameterDirection.FROMJSON)

  public object Factory {
    /**
     * The when has no else branch, so any added core direction needs a new object and branch here
     * before this compiles.
     */
    public fun convertToPublic(coreFilePathSerializationParameterDirection: CoreFilePathSerializationParameterDirection): FilePathSerializationParameterDirection {
      return when (coreFilePathSerializationParameterDirection) {
        CoreFilePathSerializationParameterDirection.TOJSON -> ToJson
        CoreFilePathSerializationParameterDirection.FROMJSON -> FromJson
      }
    }
  }
}
