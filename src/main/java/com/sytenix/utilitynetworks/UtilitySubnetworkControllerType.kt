package com.sytenix.utilitynetworks

import com.sytenix.internal.jni.CoreUtilitySubnetworkControllerType

/**
 * An enum that represents the subnetwork controller type.
 */
public sealed class UtilitySubnetworkControllerType(
    internal val coreUtilitySubnetworkControllerType: CoreUtilitySubnetworkControllerType
) {

    /**
     * No subnetwork controller.
     */
    public object None : UtilitySubnetworkControllerType(CoreUtilitySubnetworkControllerType.NONE)

    /**
     * A source indicates that the network element (that is, the feature (device or edge)
     * or structure junction object residing within a subnetwork) is covered as part of a `Trace`
     * with a `SubnetworkLocatorTraceCondition` condition.
     */
    public object Source : UtilitySubnetworkControllerType(CoreUtilitySubnetworkControllerType.SOURCE)

    /**
     * A sink indicates that the network element (that is, the feature (device or edge) or
     * structure junction object residing within a subnetwork) is covered as part of a `Trace`
     * with a `SubnetworkLocatorTraceCondition` condition.
     */
    public object Sink : UtilitySubnetworkControllerType(CoreUtilitySubnetworkControllerType.SINK)

    /**
     * Maps each core constant to its singleton, so identity comparisons between controller types
     * hold.
     */
    internal object Factory {
        /**
         * There is no else branch. A new core constant must get a branch here before this
         * compiles.
         */
        fun convertToPublic(coreUtilitySubnetworkControllerType: CoreUtilitySubnetworkControllerType): UtilitySubnetworkControllerType =
            when (coreUtilitySubnetworkControllerType) {
                // NONE becomes a real object rather than null, so callers always receive a
                // non-null controller type.
                CoreUtilitySubnetworkControllerType.NONE -> None
                CoreUtilitySubnetworkControllerType.SOURCE -> Source
                CoreUtilitySubnetworkControllerType.SINK -> Sink
            }
    }
}
