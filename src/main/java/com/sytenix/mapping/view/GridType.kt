package com.sytenix.mapping.view

import com.sytenix.internal.jni.CoreGridType

/**
 * The type of Grid e.g. Latitude/longitude or US National Grid (USNG).
 */
public sealed class GridType(
    internal val coreGridType: CoreGridType
) {
    /** A latitude/longitude grid. */
    public object LatitudeLongitudeGrid : GridType(CoreGridType.LATITUDELONGITUDEGRID)

    /** A Universal Transverse Mercator (UTM) grid. */
    public object UtmGrid : GridType(CoreGridType.UTMGRID)

    /** A Military Grid Reference System (MGRS) grid. */
    public object MgrsGrid : GridType(CoreGridType.MGRSGRID)

    /** A U.S. National Grid (USNG) grid. */
    public object UsngGrid : GridType(CoreGridType.USNGGRID)

    /** Represents a grid that is not implemented or not defined in the API. */
    public object Unknown : GridType(CoreGridType.UNKNOWN)

    internal object Factory {
        fun convertToPublic(coreGridType: CoreGridType): GridType {
            // With no else branch, the when must list every CoreGridType value. UNKNOWN maps to
            // Unknown, so Grid.objectType always gets a value instead of failing.
            return when (coreGridType) {
                CoreGridType.LATITUDELONGITUDEGRID -> LatitudeLongitudeGrid
                CoreGridType.UTMGRID -> UtmGrid
                CoreGridType.MGRSGRID -> MgrsGrid
                CoreGridType.USNGGRID -> UsngGrid
                CoreGridType.UNKNOWN -> Unknown
            }
        }
    }
}
