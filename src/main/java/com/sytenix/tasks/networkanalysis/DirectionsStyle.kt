package com.sytenix.tasks.networkanalysis

import com.sytenix.internal.jni.CoreDirectionsStyle

/**
 * Represents a type of network directions style.
 *
 * @see [QueryDirections]
 */
public sealed class DirectionsStyle(internal val coreDirectionsStyle: CoreDirectionsStyle) {

    /**
     * The directions style in which directions should be formatted to support a desktop experience.
     */
    public object Desktop : DirectionsStyle(CoreDirectionsStyle.DESKTOP)

    /**
     * The directions style in which directions should be formatted to support a turn-by-turn navigation experience.
     */
    public object Navigation : DirectionsStyle(CoreDirectionsStyle.NAVIGATION)

    /**
     * The directions style in which directions should be formatted to support a walking or driving experience in a campus with indoor and outdoor pathways.
     */
    public object Campus : DirectionsStyle(CoreDirectionsStyle.CAMPUS)

    internal object Factory {

        /**
         * Every core style is listed, so each one converts to its singleton. A core value added
         * without a branch stops compilation rather than failing at runtime.
         */
        fun convertToPublic(coreDirectionsStyle: CoreDirectionsStyle): DirectionsStyle {
            return when (coreDirectionsStyle) {
                CoreDirectionsStyle.DESKTOP -> Desktop
                CoreDirectionsStyle.NAVIGATION -> Navigation
                CoreDirectionsStyle.CAMPUS -> Campus
            }
        }
    }
}
