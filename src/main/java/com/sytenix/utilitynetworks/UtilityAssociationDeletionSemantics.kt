package com.sytenix.utilitynetworks

import com.sytenix.internal.jni.CoreUtilityAssociationDeletionSemantics

/**
 * Specifies an utility association deletion semantics.
 */
public sealed class UtilityAssociationDeletionSemantics private constructor(internal val coreUtilityAssociationDeletionSemantics: CoreUtilityAssociationDeletionSemantics) {
    
    /**
     * None: no effect.
     */
    public object None : UtilityAssociationDeletionSemantics(CoreUtilityAssociationDeletionSemantics.NONE)
    
    /**
     * Cascade: when deleting this feature, delete the associated features as well.
     */
    public object Cascade : UtilityAssociationDeletionSemantics(CoreUtilityAssociationDeletionSemantics.CASCADE)
    
    /**
     * Restricted: the feature cannot be deleted if there are associated features.
     */
    public object Restricted : UtilityAssociationDeletionSemantics(CoreUtilityAssociationDeletionSemantics.RESTRICTED)
    
    /**
     * Maps core values back to the public singletons. The reverse direction is the
     * coreUtilityAssociationDeletionSemantics property that each object carries.
     */
    internal object Factory {
        fun convertToPublic(coreUtilityAssociationDeletionSemantics: CoreUtilityAssociationDeletionSemantics): UtilityAssociationDeletionSemantics {
            // A `when` expression with no else branch must cover every core constant, so a new
            // core value fails to compile here until it is mapped.
            return when (coreUtilityAssociationDeletionSemantics) {
                CoreUtilityAssociationDeletionSemantics.CASCADE -> Cascade
                CoreUtilityAssociationDeletionSemantics.NONE -> None
                CoreUtilityAssociationDeletionSemantics.RESTRICTED -> Restricted
            }
        }
    }
}
