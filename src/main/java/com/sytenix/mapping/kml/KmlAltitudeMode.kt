package com.sytenix.mapping.kml

import com.sytenix.internal.jni.CoreKMLAltitudeMode

/**
 * An enumerated value that controls how KML altitude values are interpreted by a client.
 */
public sealed class KmlAltitudeMode(coreKMLAltitudeMode: CoreKMLAltitudeMode) {

    /** ClampToGround indicates that the altitude property is ignored. */
    public object ClampToGround : KmlAltitudeMode(CoreKMLAltitudeMode.CLAMPTOGROUND)

    /** RelativeToGround indicates altitude is measured relative to the local topographic elevation. */
    public object RelativeToGround : KmlAltitudeMode(CoreKMLAltitudeMode.RELATIVETOGROUND)

    /** Absolute indicates altitude is measured relative to mean sea level (geoid). */
    public object Absolute : KmlAltitudeMode(CoreKMLAltitudeMode.ABSOLUTE)

    /** Unknown indicates the value of altitude mode is not recognized. */
    public object Unknown : KmlAltitudeMode(CoreKMLAltitudeMode.UNKNOWN)

    /**
     * Kept so a public value can be handed back to the core layer without a lookup.
     */
    internal val coreKmlAltitudeMode = coreKMLAltitudeMode

    object Factory {
        /**
         * Maps each core value to its single public object, so callers can compare instances by
         * identity.
         */
        fun convertToPublic(coreKmlAltitudeMode: CoreKMLAltitudeMode): KmlAltitudeMode {
            // Used as an expression, so the when must cover every core value; a new core value
            // needs a branch here before this compiles.
            return when (coreKmlAltitudeMode) {
                CoreKMLAltitudeMode.CLAMPTOGROUND -> KmlAltitudeMode.ClampToGround
                CoreKMLAltitudeMode.RELATIVETOGROUND -> KmlAltitudeMode.RelativeToGround
                CoreKMLAltitudeMode.ABSOLUTE -> KmlAltitudeMode.Absolute
                CoreKMLAltitudeMode.UNKNOWN -> KmlAltitudeMode.Unknown
            }
        }
    }
}
