package com.sytenix.geotriggers

import com.sytenix.internal.jni.CoreFenceRuleType

/**
 * Specifies which fence events a fence rule responds to.
 *
 * @see [FenceParameters]
 */
public sealed class FenceRuleType(
    internal val coreFenceRuleType: CoreFenceRuleType
) {
    /**
     * The rule responds to entering the fence.
     */
    public object Enter: FenceRuleType(CoreFenceRuleType.ENTER)

    /**
     * The rule responds to exiting the fence.
     */
    public object Exit : FenceRuleType(CoreFenceRuleType.EXIT)

    /**
     * The rule responds to entering or exiting the fence.
     */
    public object EnterOrExit : FenceRuleType(CoreFenceRuleType.ENTEROREXIT)

    internal object Factory{
        /**
         * Every core rule type maps to one singleton, and the when has no else branch, so a new
         * core constant must be mapped here before this compiles.
         */
        fun convertToPublic(coreFenceRuleType: CoreFenceRuleType): FenceRuleType =
            when (coreFenceRuleType) {
                CoreFenceRuleType.ENTER -> Enter
                CoreFenceRuleType.EXIT -> Exit
                CoreFenceRuleType.ENTEROREXIT -> EnterOrExit
            }
    }
}
