/*
 * Maps each core NMEA fix-type constant one-to-one onto a singleton sealed subclass, which keeps
 * its core value in coreNmeaFixType for the reverse direction; Factory.convertToPublic turns core
 * values into public ones.
 */
package com.sytenix.location

import com.sytenix.internal.jni.CoreNMEAFixType

/**
 * Represents an NMEA fix type. Provides a Kotlin wrapper for the CoreNMEAFixType enum.
 *
 */
public sealed class NmeaFixType(internal val coreNmeaFixType: CoreNMEAFixType) {
    /**
     * Invalid.
     *
     */
    public object Invalid : NmeaFixType(CoreNMEAFixType.INVALID)

    /**
     * Standard.
     *
     */
    public object Standard : NmeaFixType(CoreNMEAFixType.STANDARD)

    /**
     * Dgps.
     *
     */
    public object Dgps : NmeaFixType(CoreNMEAFixType.DGPS)

    /**
     * Pps.
     *
     */
    public object Pps : NmeaFixType(CoreNMEAFixType.PPS)

    /**
     * Rtk.
     *
     */
    public object Rtk : NmeaFixType(CoreNMEAFixType.RTK)

    /**
     * Frtk.
     *
     */
    public object Frtk : NmeaFixType(CoreNMEAFixType.FRTK)

    /**
     * Estimated.
     *
     */
    public object Estimated : NmeaFixType(CoreNMEAFixType.ESTIMATED)

    /**
     * Manual.
     *
     */
    public object Manual : NmeaFixType(CoreNMEAFixType.MANUAL)

    /**
     * Simulation.
     *
     */
    public object Simulation : NmeaFixType(CoreNMEAFixType.SIMULATION)

    /**
     * Because Factory is internal, only this module turns core values into public ones.
     */
    internal object Factory {
        /**
         * Converts a [CoreNMEAFixType] into a public consumable [NmeaFixType]
         */
        fun convertToPublic(
            coreNmeaFixType: CoreNMEAFixType
        ): NmeaFixType {
            // This when has no else branch, so a new core constant stops compilation here until it
            // gets a mapping; each branch returns a shared object, so two conversions of RTK give
            // the identical Rtk.
            return when (coreNmeaFixType) {
                CoreNMEAFixType.INVALID -> Invalid
                CoreNMEAFixType.STANDARD -> Standard
                CoreNMEAFixType.DGPS -> Dgps
                CoreNMEAFixType.PPS -> Pps
                CoreNMEAFixType.RTK -> Rtk
                CoreNMEAFixType.FRTK -> Frtk
                CoreNMEAFixType.ESTIMATED -> Estimated
                CoreNMEAFixType.MANUAL -> Manual
                CoreNMEAFixType.SIMULATION -> Simulation
            }
        }
    }
}
