package com.sytenix.location

import com.sytenix.internal.jni.CoreLocationDisplayAutoPanMode

/**
 * Represents the current auto-pan mode.
 *
 */
public sealed class LocationDisplayAutoPanMode(internal val coreLocationDisplayAutoPanMode: CoreLocationDisplayAutoPanMode) {
    /**
     * No navigation. Pan mode is turned off.
     *
     */
    public object Off : LocationDisplayAutoPanMode(CoreLocationDisplayAutoPanMode.OFF)

    /**
     * Recenter auto-pan mode.
     *
     */
    public object Recenter : LocationDisplayAutoPanMode(CoreLocationDisplayAutoPanMode.RECENTER)

    /**
     * Navigation auto-pan mode.
     *
     */
    public object Navigation : LocationDisplayAutoPanMode(CoreLocationDisplayAutoPanMode.NAVIGATION)

    /**
     * Compass navigation auto-pan mode.
     *
     */
    public object CompassNavigation : LocationDisplayAutoPanMode(CoreLocationDisplayAutoPanMode.COMPASSNAVIGATION)

    /**
     * Each core mode maps back to the object built from it, so converting
     * coreLocationDisplayAutoPanMode here returns the same singleton.
     */
    internal object Factory {
        /**
         * Converts a [CoreLocationDisplayAutoPanMode] into a public consumable [LocationDisplayAutoPanMode]
         */
        fun convertToPublic(
            coreLocationDisplayAutoPanMode: CoreLocationDisplayAutoPanMode
        ): LocationDisplayAutoPanMode {
            // Exhaustive with no else branch: a new core auto-pan mode breaks compilation here
            // until it gets a matching object.
            return when (coreLocationDisplayAutoPanMode) {
                CoreLocationDisplayAutoPanMode.OFF -> Off
                CoreLocationDisplayAutoPanMode.RECENTER -> Recenter
                CoreLocationDisplayAutoPanMode.NAVIGATION -> Navigation
                CoreLocationDisplayAutoPanMode.COMPASSNAVIGATION -> CompassNavigation
            }
        }
    }
}
