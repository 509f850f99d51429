package com.sytenix.utilitynetworks

import com.sytenix.internal.jni.CoreUtilityTraversabilityScope

/**
 * Defines the traversability scope of a trace in a utility network.
 */
public sealed class UtilityTraversabilityScope private constructor(
    internal val coreUtilityTraversabilityScope: CoreUtilityTraversabilityScope
) {
    /**
     *  Scope used to indicate that junction and edge intersection can be considered during traversal.
     */
    public object JunctionsAndEdges : UtilityTraversabilityScope(CoreUtilityTraversabilityScope.JUNCTIONSANDEDGES)

    /**
     * Scope used to indicate that only junctions can be considered during traversal.
     */
    public object Junctions : UtilityTraversabilityScope(CoreUtilityTraversabilityScope.JUNCTIONS)

    /**
     * Scope used to indicate that only edges can be considered during traversal.
     */
    public object Edges : UtilityTraversabilityScope(CoreUtilityTraversabilityScope.EDGES)

    /**
     * Converts a core scope to its public singleton. With no else branch, every core scope
     * constant must have a case here or the when no longer compiles.
     */
    internal object Factory {
        fun convertToPublic(coreUtilityTraversabilityScope: CoreUtilityTraversabilityScope): UtilityTraversabilityScope =
            when(coreUtilityTraversabilityScope) {
                CoreUtilityTraversabilityScope.JUNCTIONSANDEDGES -> JunctionsAndEdges
                CoreUtilityTraversabilityScope.JUNCTIONS -> Junctions
                CoreUtilityTraversabilityScope.EDGES -> Edges
            }
    }
}
