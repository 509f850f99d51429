/*
 * Mirrors the core label-format enum as a sealed class whose two singleton objects each hold their
 * core value, so grid setters pass that field down and the factory maps core values back to the
 * same objects.
 */
package com.sytenix.mapping.view

import com.sytenix.internal.jni.CoreLatitudeLongitudeGridLabelFormat

/** Label format for the geocoordinates
 * 
 */
public sealed class LatitudeLongitudeGridLabelFormat constructor(
    internal val coreLatitudeLongitudeGridLabelFormat: CoreLatitudeLongitudeGridLabelFormat
) {
    /** Degree decimal format of the form: 100.00 */
    public object DecimalDegrees : LatitudeLongitudeGridLabelFormat(
        CoreLatitudeLongitudeGridLabelFormat.DECIMALDEGREES
    )
    /** Degree, minute, second format of the form: 100° 00"00' */
    public object DegreesMinutesSeconds : LatitudeLongitudeGridLabelFormat(
        CoreLatitudeLongitudeGridLabelFormat.DEGREESMINUTESSECONDS
    )
    internal object Factory {
        fun convertToPublic(coreLatitudeLongitudeGridLabelFormat: CoreLatitudeLongitudeGridLabelFormat) : LatitudeLongitudeGridLabelFormat {
            // The when expression has a branch for both core values, so adding a core value stops
            // compilation here until it gets a branch.
            return when ( coreLatitudeLongitudeGridLabelFormat) {
                CoreLatitudeLongitudeGridLabelFormat.DECIMALDEGREES -> DecimalDegrees
                CoreLatitudeLongitudeGridLabelFormat.DEGREESMINUTESSECONDS -> DegreesMinutesSeconds
            }
        }
    }
}
