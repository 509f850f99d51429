package com.sytenix.utilitynetworks

import com.sytenix.internal.jni.CoreUtilityAttributeComparisonOperator

/**
 * Specifies a comparison operator for a utility network attribute comparison.
 */
public sealed class UtilityAttributeComparisonOperator private constructor(internal val coreUtilityAttributeComparisonOperator: CoreUtilityAttributeComparisonOperator) {
    
    /**
     * Equal.
     */
    public object Equal : UtilityAttributeComparisonOperator(CoreUtilityAttributeComparisonOperator.EQUAL)
    
    /**
     * Not equal.
     */
    public object NotEqual : UtilityAttributeComparisonOperator(CoreUtilityAttributeComparisonOperator.NOTEQUAL)
    
    /**
     * Greater than.
     */
    public object GreaterThan : UtilityAttributeComparisonOperator(CoreUtilityAttributeComparisonOperator.GREATERTHAN)
    
    /**
     * Greater than or equal to.
     */
    public object GreaterThanEqual : UtilityAttributeComparisonOperator(CoreUtilityAttributeComparisonOperator.GREATERTHANEQUAL)
    
    /**
     * Less than.
     */
    public object LessThan : UtilityAttributeComparisonOperator(CoreUtilityAttributeComparisonOperator.LESSTHAN)
    
    /**
     * Less than or equal to.
     */
    public object LessThanEqual : UtilityAttributeComparisonOperator(CoreUtilityAttributeComparisonOperator.LESSTHANEQUAL)
    
    /**
     * Evaluates to `true` if the value is in the list of values from the comparison; otherwise, evaluates to `false`.
     */
    public object IncludesTheValues : UtilityAttributeComparisonOperator(CoreUtilityAttributeComparisonOperator.INCLUDESTHEVALUES)
    
    /**
     * Evaluates to `true` if the value is not in the list of values from the comparison; otherwise, evaluates to `false`.
     */
    public object DoesNotIncludeTheValues : UtilityAttributeComparisonOperator(CoreUtilityAttributeComparisonOperator.DOESNOTINCLUDETHEVALUES)
    
    /**
     * Evaluates to `true` if the set of values has any items in the list of values from the comparison; otherwise, evaluates to `false`.
     */
    public object IncludesAny : UtilityAttributeComparisonOperator(CoreUtilityAttributeComparisonOperator.INCLUDESANY)
    
    /**
     * Evaluates to `true` if the set of values has no items in the list of values from the comparison; otherwise, evaluates to `false`.
     */
    public object DoesNotIncludeAny : UtilityAttributeComparisonOperator(CoreUtilityAttributeComparisonOperator.DOESNOTINCLUDEANY)
    
    /**
     * Maps each of the ten core operators to its public object. The class constructor is private,
     * so these objects are the only possible results.
     */
    internal object Factory {
        fun convertToPublic(coreUtilityAttributeComparisonOperator: CoreUtilityAttributeComparisonOperator): UtilityAttributeComparisonOperator {
            // The `when` is exhaustive without an else branch, so a core constant missing here is
            // a compile error rather than a runtime failure. Branches follow alphabetical core
            // names, not the declaration order above.
            return when (coreUtilityAttributeComparisonOperator) {
                CoreUtilityAttributeComparisonOperator.DOESNOTINCLUDEANY -> DoesNotIncludeAny
                CoreUtilityAttributeComparisonOperator.DOESNOTINCLUDETHEVALUES -> DoesNotIncludeTheValues
                CoreUtilityAttributeComparisonOperator.EQUAL -> Equal
                CoreUtilityAttributeComparisonOperator.GREATERTHAN -> GreaterThan
                CoreUtilityAttributeComparisonOperator.GREATERTHANEQUAL -> GreaterThanEqual
                // These two constants have similar names but map to different objects. IncludesAny
                // and IncludesTheValues each keep their own branch, so a swap here would silently
                // change which operator callers see.
                CoreUtilityAttributeComparisonOperator.INCLUDESANY -> IncludesAny
                CoreUtilityAttributeComparisonOperator.INCLUDESTHEVALUES -> IncludesTheValues
                CoreUtilityAttributeComparisonOperator.LESSTHAN -> LessThan
                CoreUtilityAttributeComparisonOperator.LESSTHANEQUAL -> LessThanEqual
                CoreUtilityAttributeComparisonOperator.NOTEQUAL -> NotEqual
            }
        }
    }
}
