package com.sytenix.arcgisservices

import com.sytenix.internal.jni.CorePixelType

/** The type of pixel. `UNKNOWN` indicates that the pixel type is not defined.
 *
 * `UINT1` through `UINT32` are unsigned integers.
 * `INT8` through `INT32` are signed integers.
 * `FLOAT32` and `FLOAT64` are real numbers.
 */
sealed class PixelType(internal val corePixelType: CorePixelType) {
  internal object Unknown : PixelType(CorePixelType.UNKNOWN)

  internal object UInt1 : PixelType(CorePixelType.UINT1)

  internal object UInt2 : PixelType(CorePixelType.UINT2)

  internal object UInt4 : PixelType(CorePixelType.UINT4)

  internal object UInt8 : PixelType(CorePixelType.UINT8)

  internal object Int8 : PixelType(CorePixelType.INT8)

  internal object UInt16 : PixelType(CorePixelType.UINT16)

  internal object Int16 : PixelType(CorePixelType.INT16)

  internal object UInt32 : PixelType(CorePixelType.UINT32)

  internal object Int32 : PixelType(CorePixelType.INT32)

  internal object Float32 : PixelType(CorePixelType.FLOAT32)

  internal object Float64 : PixelType(CorePixelType.FLOAT64)

  object Factory {
    /**
     * Each core value maps to one shared object, so results compare by identity. The when has no
     * else branch, so a new CorePixelType value will not compile until it gets a case here.
     */
    fun convertToPublic(corePixelType: CorePixelType): PixelType = when (corePixelType) {
      // Unlike the relationship conversions, UNKNOWN maps to a public value instead of throwing.
      CorePixelType.UNKNOWN -> Unknown
      CorePixelType.UINT1 -> UInt1
      CorePixelType.UINT2 -> UInt2
      CorePixelType.UINT4 -> UInt4
      CorePixelType.UINT8 -> UInt8
      CorePixelType.INT8 -> Int8
      CorePixelType.UINT16 -> UInt16
      CorePixelType.INT16 -> Int16
      CorePixelType.UINT32 -> UInt32
      CorePixelType.INT32 -> Int32
      CorePixelType.FLOAT32 -> Float32
      CorePixelType.FLOAT64 -> Float64
    }
  }
}
