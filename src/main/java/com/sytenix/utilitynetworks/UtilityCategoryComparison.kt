package com.sytenix.utilitynetworks

import com.sytenix.internal.jni.CoreUtilityCategoryComparison
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * A utility category trace condition.
 */
public class UtilityCategoryComparison internal constructor(internal val coreUtilityCategoryComparison: CoreUtilityCategoryComparison) : UtilityTraceConditionalExpression(coreUtilityCategoryComparison) {
    
    /**
     * Creates a separate utility category trace condition for evaluation during a utility network trace along with a specified comparison operator.
     */
    public constructor(category: UtilityCategory, comparisonOperator: UtilityCategoryComparisonOperator) : this(CoreUtilityCategoryComparison(category.coreUtilityCategory, comparisonOperator.coreUtilityCategoryComparisonOperator)) {
        // Keeps the caller's object so that category returns this same instance instead of a new
        // wrapper.
        _category = category
    }
    
    /**
     * Creates a separate utility category trace condition for evaluation during a utility network trace along with a specified comparison operator.
     */
    public constructor(categoryName: String, comparisonOperator: UtilityCategoryComparisonOperator) : this(CoreUtilityCategoryComparison(categoryName, comparisonOperator.coreUtilityCategoryComparisonOperator))
    
    /**
     * This is set only by the UtilityCategory constructor or on the first read of category. The
     * String and core constructors leave it uninitialized.
     */
    private lateinit var _category: UtilityCategory
    
    /**
     * The category.
     */
    public val category: UtilityCategory
        get() {
            // The isInitialized check is required because reading an unset lateinit property
            // throws.
            return if (this::_category.isInitialized) {
                _category
            } else {
                // Wrap the core category once and cache it
                UtilityCategory.Factory.convertToPublic(coreUtilityCategoryComparison.category)!!.also { _category = it }
            }
        }
    
    /**
     * The category comparison operator.
     */
    public val comparisonOperator: UtilityCategoryComparisonOperator
        get() = UtilityCategoryComparisonOperator.Factory.convertToPublic(coreUtilityCategoryComparison.comparisonOperator)
    
    internal object Factory : WrappingFactory<CoreUtilityCategoryComparison, UtilityCategoryComparison>(::UtilityCategoryComparison)
}
