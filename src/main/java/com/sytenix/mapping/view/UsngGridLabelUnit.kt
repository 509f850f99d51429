/*
 * Maps the two core USNG label units to singleton public objects. Each object keeps its core value
 * so setters can write it back, and Factory turns core values into the matching object.
 */
package com.sytenix.mapping.view

import com.sytenix.internal.jni.CoreUSNGGridLabelUnit

public sealed class UsngGridLabelUnit(internal val coreUsngGridLabelUnit: CoreUSNGGridLabelUnit) {
    public object KilometersMeters : UsngGridLabelUnit(CoreUSNGGridLabelUnit.KILOMETERSMETERS)
    public object Meters : UsngGridLabelUnit(CoreUSNGGridLabelUnit.METERS)

    internal object Factory {
        fun convertToPublic(coreUsngGridLabelUnit: CoreUSNGGridLabelUnit): UsngGridLabelUnit =
            when (coreUsngGridLabelUnit) {
                CoreUSNGGridLabelUnit.KILOMETERSMETERS -> KilometersMeters
                CoreUSNGGridLabelUnit.METERS -> Meters
            }
    }
}
