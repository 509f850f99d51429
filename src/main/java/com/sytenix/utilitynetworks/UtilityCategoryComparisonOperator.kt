/*
 * Wraps the two core category comparison operators as singleton public values, each keeping its
 * core counterpart, so conversion runs inward through that stored field and outward through
 * Factory.
 */
package com.sytenix.utilitynetworks

import com.sytenix.internal.jni.CoreUtilityCategoryComparisonOperator

/**
 * Specifies a comparison operator for a [UtilityCategoryComparison].
 */
public sealed class UtilityCategoryComparisonOperator private constructor(internal val coreUtilityCategoryComparisonOperator: CoreUtilityCategoryComparisonOperator) {
    
    /**
     * Exists.
     */
    public object Exists : UtilityCategoryComparisonOperator(CoreUtilityCategoryComparisonOperator.EXISTS)
    
    /**
     * Does not exist.
     */
    public object DoesNotExist : UtilityCategoryComparisonOperator(CoreUtilityCategoryComparisonOperator.DOESNOTEXIST)
    
    internal object Factory {
        fun convertToPublic(coreUtilityCategoryComparisonOperator: CoreUtilityCategoryComparisonOperator): UtilityCategoryComparisonOperator {
            // The when has no else branch, so each core constant must be mapped here, and every
            // conversion returns the same shared object.
            return when (coreUtilityCategoryComparisonOperator) {
                CoreUtilityCategoryComparisonOperator.DOESNOTEXIST -> DoesNotExist
                CoreUtilityCategoryComparisonOperator.EXISTS -> Exists
            }
        }
    }
}
