package com.sytenix.mapping.view

import com.sytenix.internal.jni.CoreMGRSGridLabelUnit

/**
 * The various types of unit for labels for the MGRS grid.
 */
public sealed class MgrsGridLabelUnit(
    /** The underlying core type  */
    internal val coreMgrsGridLabelUnit: CoreMGRSGridLabelUnit
) {
    /**
     * The MGRS grid labels have a unit of kilometers and meters for each grid level.
     */
    public object KilometersMeters : MgrsGridLabelUnit(CoreMGRSGridLabelUnit.KILOMETERSMETERS)

    /**
     * The MGRS grid labels have a unit of meters.
     */
    public object Meters : MgrsGridLabelUnit(CoreMGRSGridLabelUnit.METERS)

    public object Factory {
        /** Converts a CoreMgrsGridLabelUnit to the corresponding publicly exposed MgrsGridLabelUnit.  */
        public fun convertToPublic(coreMgrsGridLabelUnit: CoreMGRSGridLabelUnit): MgrsGridLabelUnit {
            // No else branch, so the when must cover every core constant; a new one stops this
            // compiling until mapped.
            return when (coreMgrsGridLabelUnit) {
                // Each core value maps back to the object holding it, so
                // convertToPublic(x.coreMgrsGridLabelUnit) returns x.
                CoreMGRSGridLabelUnit.KILOMETERSMETERS -> KilometersMeters
                CoreMGRSGridLabelUnit.METERS -> Meters
            }
        }
    }
}
