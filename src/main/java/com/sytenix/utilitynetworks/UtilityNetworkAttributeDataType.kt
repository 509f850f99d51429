package com.sytenix.utilitynetworks

import com.sytenix.internal.jni.CoreUtilityNetworkAttributeDataType

/**
 * Enumerates the possible data types for a network attribute.
 */
public sealed class UtilityNetworkAttributeDataType private constructor(
  internal val coreUtilityNetworkAttributeDataType: CoreUtilityNetworkAttributeDataType,
) {

  /**
   * Integer data type for a network attribute.
   */
  public object Integer : UtilityNetworkAttributeDataType(CoreUtilityNetworkAttributeDataType.INTEGER)

  /**
   * Float data type for a network attribute.
   */
  public object Float : UtilityNetworkAttributeDataType(CoreUtilityNetworkAttributeDataType.FLOAT)

  /**
   * Double data type for a network attribute.
   */
  public object Double : UtilityNetworkAttributeDataType(CoreUtilityNetworkAttributeDataType.DOUBLE)

  /**
   * Boolean data type for a network attribute.
   */
  public object Boolean : UtilityNetworkAttributeDataType(CoreUtilityNetworkAttributeDataType.BOOLEAN)

  /**
   * Maps core enum values back to the shared singleton objects, so results can be compared by
   * identity.
   */
  public object Factory {
    public fun convertToPublic(coreUtilityNetworkAttributeDataType: CoreUtilityNetworkAttributeDataType): UtilityNetworkAttributeDataType {
      // The when has no else branch. A new core data type therefore fails compilation until an
      // object is added here.
      return when (coreUtilityNetworkAttributeDataType) {
        CoreUtilityNetworkAttributeDataType.INTEGER -> Integer
        CoreUtilityNetworkAttributeDataType.FLOAT -> Float
        CoreUtilityNetworkAttributeDataType.DOUBLE -> Double
        CoreUtilityNetworkAttributeDataType.BOOLEAN -> Boolean
      }
    }
  }
}
