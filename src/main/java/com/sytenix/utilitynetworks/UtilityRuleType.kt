package com.sytenix.utilitynetworks

import com.sytenix.internal.jni.CoreUtilityRuleType

/**
 * An enum that represents the type of a `UtilityRule`.
 */
public sealed class UtilityRuleType(internal val coreUtilityRuleType: CoreUtilityRuleType) {

    /**
     * The connectivity between two junctions (point features) in the topology.
     */
    public object JunctionJunctionConnectivity :
        UtilityRuleType(CoreUtilityRuleType.JUNCTIONJUNCTIONCONNECTIVITY)

    /**
     * A containment association between two junctions (point features) in the topology.
     */
    public object Containment : UtilityRuleType(CoreUtilityRuleType.CONTAINMENT)

    /**
     * An attachment association between two junctions (point features) in the topology.
     */
    public object Attachment : UtilityRuleType(CoreUtilityRuleType.ATTACHMENT)

    /**
     * The connectivity between a junction (point feature) and an edge (line feature).
     */
    public object JunctionEdgeConnectivity :
        UtilityRuleType(CoreUtilityRuleType.JUNCTIONEDGECONNECTIVITY)

    /**
     * The connectivity from an edge (line feature) through a via to either another edge
     * (line feature) and/or a via. An optional via is determined by the type of junction
     * (point feature) it represents. The `fromElement` and `toElement` are (line features) and the
     * `viaElement` is a (point feature).
     */
    public object EdgeJunctionEdgeConnectivity :
        UtilityRuleType(CoreUtilityRuleType.EDGEJUNCTIONEDGECONNECTIVITY)

    /**
     * Each core constant maps to one singleton object, so types can be compared by identity or
     * matched in a `when`.
     */
    internal object Factory {
        /**
         * The `when` is an expression with no else branch. A new core constant stops compilation
         * until a branch is added here.
         */
        fun convertToPublic(coreUtilityRuleType: CoreUtilityRuleType): UtilityRuleType =
            when (coreUtilityRuleType) {
                // The order of branches does not matter, because each core constant appears
                // exactly once.
                CoreUtilityRuleType.JUNCTIONJUNCTIONCONNECTIVITY -> JunctionJunctionConnectivity
                CoreUtilityRuleType.CONTAINMENT -> Containment
                CoreUtilityRuleType.ATTACHMENT -> Attachment
                CoreUtilityRuleType.JUNCTIONEDGECONNECTIVITY -> JunctionEdgeConnectivity
                CoreUtilityRuleType.EDGEJUNCTIONEDGECONNECTIVITY -> EdgeJunctionEdgeConnectivity
            }
    }
}
