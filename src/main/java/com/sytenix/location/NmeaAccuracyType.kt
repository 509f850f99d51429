package com.sytenix.location

import com.sytenix.internal.jni.CoreNMEAAccuracyType

/**
 * Represents an NMEA accuracy type. Provides a Kotlin wrapper for the CoreNMEAAccuracyType enum.
 *
 */
public sealed class NmeaAccuracyType(internal val coreNmeaAccuracyType: CoreNMEAAccuracyType) {
    /**
     * Gst.
     *
     */
    public object Gst : NmeaAccuracyType(CoreNMEAAccuracyType.GST)

    /**
     * Gsa.
     *
     */
    public object Gsa : NmeaAccuracyType(CoreNMEAAccuracyType.GSA)

    /**
     * Gga.
     *
     */
    public object Gga : NmeaAccuracyType(CoreNMEAAccuracyType.GGA)

    /**
     * Inverse of the constructor arguments above, so a round trip through coreNmeaAccuracyType
     * returns the same object.
     */
    internal object Factory {
        /**
         * Converts a [CoreNMEAAccuracyType] into a public consumable [NmeaAccuracyType]
         */
        fun convertToPublic(
            coreNmeaAccuracyType: CoreNMEAAccuracyType
        ): NmeaAccuracyType {
            // Exhaustive with no else branch; a new core accuracy type fails to compile here until
            // it is mapped.
            return when (coreNmeaAccuracyType) {
                CoreNMEAAccuracyType.GST -> Gst
                CoreNMEAAccuracyType.GSA -> Gsa
                CoreNMEAAccuracyType.GGA -> Gga
            }
        }
    }
}
