/*
 * Converts a native unit to a public MeasurementUnit subtype. It reads the unit's reported object
 * type, casts the unit to the matching native subclass, and hands it to that subtype's factory.
 */
package com.sytenix.geometry

import com.sytenix.internal.jni.CoreAngularUnit
import com.sytenix.internal.jni.CoreAreaUnit
import com.sytenix.internal.jni.CoreLinearUnit
import com.sytenix.internal.jni.CoreUnit
import com.sytenix.internal.jni.CoreUnitType
import com.sytenix.internal.wrapping.ArcGISFactory

/**
 * Factory object to create [MeasurementUnit] object from a corresponding [CoreUnit] object
 */
internal open class MeasurementUnitFactory :
    ArcGISFactory<CoreUnit, MeasurementUnit>() {
    /**
     * Returns null for a null input or for a type other than angular, area or linear units.
     */
    override fun convertToPublic(coreObject: CoreUnit?): MeasurementUnit? {
        var measurementUnit: MeasurementUnit? = null
        coreObject?.let { obj ->
            when(obj.objectType) {
                // Each cast assumes objectType agrees with the runtime class, and !! throws if the
                // subtype factory returns null.
                CoreUnitType.ANGULARUNIT -> measurementUnit = AngularUnit.Factory.convertToPublic(obj as CoreAngularUnit)!!
                CoreUnitType.AREAUNIT -> measurementUnit = AreaUnit.Factory.convertToPublic(obj as CoreAreaUnit)!!
                CoreUnitType.LINEARUNIT -> measurementUnit = LinearUnit.Factory.convertToPublic(obj as CoreLinearUnit)!!
                else -> {}
            }
        }

        return measurementUnit
    }
}
