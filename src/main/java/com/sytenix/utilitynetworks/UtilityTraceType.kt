package com.sytenix.utilitynetworks

import com.sytenix.internal.jni.CoreUtilityTraceType

/**
 * Represents the trace types supported when performing a trace operation in a utility network.
 */
public sealed class UtilityTraceType private constructor(internal val coreUtilityTraceType: CoreUtilityTraceType) {

    /**
     * A trace which identifies all connected point and edge elements.
     */
    public object Connected : UtilityTraceType(CoreUtilityTraceType.CONNECTED)

    /**
     * A trace which identifies all network elements contained in the loaded subnetwork (or subnetworks)
     * that starting points are located in.
     */
    public object Subnetwork : UtilityTraceType(CoreUtilityTraceType.SUBNETWORK)

    /**
     * A trace which identifies all upstream elements from the starting points of the operation by traversing
     * the network against the flow of commodities.
     */
    public object Upstream : UtilityTraceType(CoreUtilityTraceType.UPSTREAM)

    /**
     * A trace which identifies all downstream elements from the starting points of the operation by traversing
     * the network in the flow of commodities.
     */
    public object Downstream : UtilityTraceType(CoreUtilityTraceType.DOWNSTREAM)

    /**
     * An isolation trace.
     */
    public object Isolation : UtilityTraceType(CoreUtilityTraceType.ISOLATION)

    /**
     * A trace which identifies all loops.
     */
    public object Loops : UtilityTraceType(CoreUtilityTraceType.LOOPS)

    /**
     * A trace which identifies the shortest route.
     */
    public object ShortestPath : UtilityTraceType(CoreUtilityTraceType.SHORTESTPATH)

    internal object Factory {
        /**
         * The when has no else branch, so each core trace type must map to one of the seven
         * singletons above. The private constructor means no other instances exist, so the
         * returned object can be compared by identity.
         */
        fun convertToPublic(coreUtilityTraceType: CoreUtilityTraceType): UtilityTraceType = when(coreUtilityTraceType) {
            CoreUtilityTraceType.CONNECTED -> Connected
            CoreUtilityTraceType.SUBNETWORK -> Subnetwork
            CoreUtilityTraceType.UPSTREAM -> Upstream
            CoreUtilityTraceType.DOWNSTREAM -> Downstream
            CoreUtilityTraceType.ISOLATION -> Isolation
            CoreUtilityTraceType.LOOPS -> Loops
            CoreUtilityTraceType.SHORTESTPATH -> ShortestPath
        }
    }
}
