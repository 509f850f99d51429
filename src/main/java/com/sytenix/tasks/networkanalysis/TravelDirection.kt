package com.sytenix.tasks.networkanalysis

import com.sytenix.internal.jni.CoreTravelDirection

/**
 * Specifies the travel direction to or from the facilities.
 */
public sealed class TravelDirection(internal val coreTravelDirection: CoreTravelDirection) {
    /**
     * Indicates that travel should be from facilities to incidents.
     */
    public object FromFacility : TravelDirection(CoreTravelDirection.FROMFACILITY)

    /**
     * Indicates that travel should be from incidents to facilities.
     */
    public object ToFacility : TravelDirection(CoreTravelDirection.TOFACILITY)

    /**
     * Turns a core direction into one of the two singleton objects, so the same instance comes
     * back for equal inputs.
     */
    internal object Factory {
        fun convertToPublic(coreTravelDirection: CoreTravelDirection): TravelDirection {
            // The when has no else branch, so every core constant needs a matching branch here.
            return when (coreTravelDirection) {
                CoreTravelDirection.FROMFACILITY -> FromFacility
                CoreTravelDirection.TOFACILITY -> ToFacility
            }
        }
    }
}
