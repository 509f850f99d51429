package com.sytenix.utilitynetworks

import com.sytenix.internal.jni.CoreUtilityAssociationType

/**
 * Specifies the utility association type.
 */
public sealed class UtilityAssociationType private constructor(internal val coreUtilityAssociationType: CoreUtilityAssociationType) {
    
    /**
     * Connectivity: usually represents connectivity between network feature terminals (e.g. connectivity between a transformer and a service point).
     */
    public object Connectivity : UtilityAssociationType(CoreUtilityAssociationType.CONNECTIVITY)
    
    /**
     * Containment: usually represents containment between two network features (e.g. a transformer that is a part of an electrical device).
     */
    public object Containment : UtilityAssociationType(CoreUtilityAssociationType.CONTAINMENT)
    
    /**
     * Attachment: usually represents attachment between network feature and its annotation feature.
     */
    public object Attachment : UtilityAssociationType(CoreUtilityAssociationType.ATTACHMENT)
    
    /**
     * Junction edge object connectivity (from side): represent association between starting JunctionObject and EdgeObject.
     */
    public object JunctionEdgeObjectConnectivityFromSide : UtilityAssociationType(CoreUtilityAssociationType.JUNCTIONEDGEOBJECTCONNECTIVITYFROMSIDE)
    
    /**
     * Junction edge object connectivity (midspan): represent mid-span association between EdgeObject and JunctionObject.
     */
    public object JunctionEdgeObjectConnectivityMidspan : UtilityAssociationType(CoreUtilityAssociationType.JUNCTIONEDGEOBJECTCONNECTIVITYMIDSPAN)
    
    /**
     * Junction edge object connectivity (to side): represent association between EdgeObject and ending JunctionObject.
     */
    public object JunctionEdgeObjectConnectivityToSide : UtilityAssociationType(CoreUtilityAssociationType.JUNCTIONEDGEOBJECTCONNECTIVITYTOSIDE)
    
    /**
     * Converts a core association type into its public object. Every result is one of six
     * singletons, so repeated calls for the same core value return the same instance.
     */
    internal object Factory {
        fun convertToPublic(coreUtilityAssociationType: CoreUtilityAssociationType): UtilityAssociationType {
            // Branches follow the core constant names in alphabetical order, not the declaration
            // order above. Order has no effect because each constant appears once. With no else
            // branch, adding a core constant breaks compilation until a branch is added here.
            return when (coreUtilityAssociationType) {
                CoreUtilityAssociationType.ATTACHMENT -> Attachment
                CoreUtilityAssociationType.CONNECTIVITY -> Connectivity
                CoreUtilityAssociationType.CONTAINMENT -> Containment
                CoreUtilityAssociationType.JUNCTIONEDGEOBJECTCONNECTIVITYFROMSIDE -> JunctionEdgeObjectConnectivityFromSide
                CoreUtilityAssociationType.JUNCTIONEDGEOBJECTCONNECTIVITYMIDSPAN -> JunctionEdgeObjectConnectivityMidspan
                CoreUtilityAssociationType.JUNCTIONEDGEOBJECTCONNECTIVITYTOSIDE -> JunctionEdgeObjectConnectivityToSide
            }
        }
    }
}
