package com.sytenix.geometry

import com.sytenix.internal.jni.CoreMGRSConversionMode

/**
 * An enumeration of coordinate syntax options for Military Grid Reference System (MGRS).
 */
public sealed class MgrsConversionMode(
    internal val coreMgrsConversionMode: CoreMGRSConversionMode
) {

    /**
     * The coordinate representation syntax is chosen automatically.
     */
    public object Automatic : MgrsConversionMode(CoreMGRSConversionMode.AUTOMATIC)

    /**
     * The representation used is the newer syntax with a 180° offset in zone 01.
     */
    public object New180InZone01 : MgrsConversionMode(CoreMGRSConversionMode.NEW180INZONE01)

    /**
     * The representation used is the newer syntax with a 180° offset in zone 60.
     */
    public object New180InZone60 : MgrsConversionMode(CoreMGRSConversionMode.NEW180INZONE60)

    /**
     * The representation used is the older syntax with a 180° offset in zone 01.
     */
    public object Old180InZone01 : MgrsConversionMode(CoreMGRSConversionMode.OLD180INZONE01)

    /**
     * The representation used is the older syntax with a 180° offset in zone 60.
     */
    public object Old180InZone60 : MgrsConversionMode(CoreMGRSConversionMode.OLD180INZONE60)

    /**
     * Factory object to create [MgrsConversionMode] from a corresponding [CoreMGRSConversionMode].
     */
    public object Factory {

        /**
         * Converts a CoreMGRSConversionMode value to the corresponding public MgrsConversionMode instance.
         *
         * @param coreMgrsConversionMode The CoreMGRSConversionMode value to convert.
         * @return The converted MgrsConversionMode instance.
         */
        fun convertToPublic(coreMgrsConversionMode: CoreMGRSConversionMode): MgrsConversionMode {
            // Unlike the unit factories, this always returns a value. The when has no else branch,
            // so every CoreMGRSConversionMode value needs a branch here, and a new core value will
            // not compile until it is mapped.
            return when (coreMgrsConversionMode) {
                // Each core value maps to the singleton of the same name, so the mapping is
                // one-to-one in both directions.
                CoreMGRSConversionMode.AUTOMATIC -> Automatic
                CoreMGRSConversionMode.NEW180INZONE01 -> New180InZone01
                CoreMGRSConversionMode.NEW180INZONE60 -> New180InZone60
                CoreMGRSConversionMode.OLD180INZONE01 -> Old180InZone01
                CoreMGRSConversionMode.OLD180INZONE60 -> Old180InZone60
            }
        }
    }
}
