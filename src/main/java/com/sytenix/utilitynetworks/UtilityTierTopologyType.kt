package com.sytenix.utilitynetworks

import com.sytenix.internal.jni.CoreUtilityTierTopologyType

/** Defines the topology type used by a utility tier. */
public sealed class UtilityTierTopologyType(
    internal val coreUtilityTierTopologyType: CoreUtilityTierTopologyType
) {

    /** A radial topology has one output and one or more inputs, with a logically more important terminal. For example,
     * there is only one circuit breaker output and multiple transformers inputs.
     */
    public object Radial : UtilityTierTopologyType(CoreUtilityTierTopologyType.RADIAL)

    /** A mesh topology has all terminals at the same level of precedence, such as the terminals found on a network
     * switch.
     */
    public object Mesh : UtilityTierTopologyType(CoreUtilityTierTopologyType.MESH)

    /** This class provides a factory method for [converting][convertToPublic]
     * an internal [CoreUtilityTierTopologyType] to an [UtilityTierTopologyType] instance.
     */
    public object Factory{
        /**
         * Each core value maps to one shared singleton. With no else branch, the when must name
         * every core value, and each new value needs a branch here.
         */
        public fun convertToPublic(coreUtilityTierTopologyType: CoreUtilityTierTopologyType): UtilityTierTopologyType =
            when(coreUtilityTierTopologyType){
                CoreUtilityTierTopologyType.RADIAL -> Radial
                CoreUtilityTierTopologyType.MESH -> Mesh
            }
    }
}
