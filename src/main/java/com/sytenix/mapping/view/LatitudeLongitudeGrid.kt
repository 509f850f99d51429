package com.sytenix.mapping.view

import com.sytenix.internal.jni.CoreLatitudeLongitudeGrid
import com.sytenix.internal.wrapping.WrappingFactory

/** Controls the appearance and settings for geographic latitude longitude grids
 * 
 */
public class LatitudeLongitudeGrid internal constructor(
    internal val coreLatitudeLongitudeGrid: CoreLatitudeLongitudeGrid
) : Grid(
    coreLatitudeLongitudeGrid
) {

    /** Label format for the longitude lines. Geocoordinates can be displayed in DecimalDegrees or DegreesMinutesSeconds.
     * 
     */
    public var labelFormat: LatitudeLongitudeGridLabelFormat
        get() {
            // Converted on every read and not cached. The result is the shared singleton for the
            // core value.
            return LatitudeLongitudeGridLabelFormat.Factory.convertToPublic(
                coreLatitudeLongitudeGrid.getLabelFormat()
            )
        }
        set(labelFormat) {
            // Passes on the core value held by the chosen singleton.
            coreLatitudeLongitudeGrid.setLabelFormat(
                labelFormat.coreLatitudeLongitudeGridLabelFormat
            )
        }
    

    /** Creates a latitude longitude grid
     * 
     */
    public constructor() : this(
        CoreLatitudeLongitudeGrid()
    )

    /**
     * The same core grid is also handed to Grid, so base-class properties act on this object.
     */
    internal object Factory : WrappingFactory<CoreLatitudeLongitudeGrid, LatitudeLongitudeGrid>(
        ::LatitudeLongitudeGrid
    )
}
