package com.sytenix.utilitynetworks

import com.sytenix.internal.jni.CoreUtilityAssociationRole

/**
 * Specifies the role of the feature when involved in an association.
 */
public sealed class UtilityAssociationRole private constructor(internal val coreUtilityAssociationRole: CoreUtilityAssociationRole) {
    
    /**
     * None: undefined usage.
     */
    public object None : UtilityAssociationRole(CoreUtilityAssociationRole.NONE)
    
    /**
     * The feature participating in this association represents a container (e.g. an end terminator point representing equipment that contains other structures).
     */
    public object Container : UtilityAssociationRole(CoreUtilityAssociationRole.CONTAINER)
    
    /**
     * The feature participating in this association represents a structure within a container (e.g. an internal structure of a piece of equipment that is contained inside that equipment).
     */
    public object Structure : UtilityAssociationRole(CoreUtilityAssociationRole.STRUCTURE)
    
    /**
     * Turns a core role into one of the three public objects. Since each is a singleton, results
     * can be compared by identity or with `is`.
     */
    internal object Factory {
        fun convertToPublic(coreUtilityAssociationRole: CoreUtilityAssociationRole): UtilityAssociationRole {
            // There is no else branch, so the compiler requires every core constant to appear and
            // an unmapped value cannot reach run time.
            return when (coreUtilityAssociationRole) {
                CoreUtilityAssociationRole.CONTAINER -> Container
                CoreUtilityAssociationRole.NONE -> None
                CoreUtilityAssociationRole.STRUCTURE -> Structure
            }
        }
    }
}
