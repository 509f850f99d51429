package com.sytenix.geometry

import com.sytenix.internal.jni.CoreCoordinateFormatter

/**
 * This class allows for the conversion between various coordinate formats.
 *
 */
public object CoordinateFormatter {

    /**
     * Produces a point from a string containing Global Area Reference System (GARS) data.
     *
     * @param coordinates a string containing the GARS coordinates
     * @param spatialReference any valid SpatialReference
     * @param garsConversionMode the conversion rule for GARS
     *
     * @return the coordinate as a Point, or null if the conversion fails
     */
    public fun fromGarsOrNull(
            coordinates: String,
            spatialReference: SpatialReference?,
            garsConversionMode: GarsConversionMode
        ): Point? =
        try {
            // Three failures all reach the catch below: the native parse throws, convertToPublic
            // yields null so !! throws NullPointerException, or the geometry is not a Point so the
            // cast throws ClassCastException.
            Point.Factory.convertToPublic(
                CoreCoordinateFormatter.fromGARS(
                    coordinates,
                    spatialReference?.coreSpatialReference,
                    garsConversionMode.coreGarsConversionMode,
                )
            )!! as Point
        } catch (e: Throwable) {
            // Every Throwable, including Errors, becomes null and the cause is dropped, so callers
            // cannot tell bad text from other failures.
            null
        }

    /**
     * Produces a point from a string containing GEOREF coordinates.
     *
     * @param coordinates a string containing the point in GEOREF format. (e.g. "EH7665529851")
     * @param spatialReference any valid SpatialReference.
     *
     * @return the coordinate as a Point, or null if the conversion fails
     */
    public fun fromGeoRefOrNull(
            coordinates: String,
            spatialReference: SpatialReference?
        ): Point? =
        try {
            // Same wrapping as fromGarsOrNull: a null or non-Point result is turned into an
            // exception and then caught.
            Point.Factory.convertToPublic(
                CoreCoordinateFormatter.fromGeoRef(
                    coordinates,
                    spatialReference?.coreSpatialReference,
                )
            )!! as Point
        } catch (e: Throwable) {
            null
        }

    /**
     * Produces a point from a string containing either decimal degrees or degrees minutes seconds data (lat, lon).
     *
     * @param coordinates a string containing the coordinates
     * @param spatialReference any valid SpatialReference
     *
     * @return the coordinate as a Point, or null if the conversion fails
     */
    public fun fromLatitudeLongitudeOrNull(
            coordinates: String,
            spatialReference: SpatialReference?
        ): Point? =
        try {
            // A null spatialReference is passed on to the core as null; no default reference is
            // substituted here.
            Point.Factory.convertToPublic(
                CoreCoordinateFormatter.fromLatitudeLongitude(
                    coordinates,
                    spatialReference?.coreSpatialReference,
                )
            )!! as Point
        } catch (e: Throwable) {
            // Null covers both text that cannot be parsed and any other error raised during
            // conversion.
            null
        }

    /**
     * Produces a point from a string containing Military Grid Reference System (MGRS) data (easting, northing).
     *
     * @param coordinates a string containing the coordinate point in MGRS format.
     * @param spatialReference any valid SpatialReference.
     * @param mgrsConversionMode the conversion rule for MGRS.
     *
     * @return the coordinate as a Point, or null if the conversion fails
     */
    public fun fromMgrsOrNull(
            coordinates: String,
            spatialReference: SpatialReference?,
            mgrsConversionMode: MgrsConversionMode
        ): Point? =
        try {
            // The !! and the cast come after the native call, so a null or non-Point result also
            // ends in the catch.
            Point.Factory.convertToPublic(
                CoreCoordinateFormatter.fromMGRS(
                    coordinates,
                    spatialReference?.coreSpatialReference,
                    mgrsConversionMode.coreMgrsConversionMode,
                )
            )!! as Point
        } catch (e: Throwable) {
            null
        }

    /**
     * Produces a point from a string containing USNG data (easting, northing).
     *
     * @param coordinates a string containing the Universal Grid USNG data
     * @param spatialReference any valid SpatialReference
     *
     * @return the coordinate as a Point, or null if the conversion fails
     */
    public fun fromUsngOrNull(
            coordinates: String,
            spatialReference: SpatialReference?
        ): Point? =
        try {
            // Same null-on-any-failure pattern as the other from functions.
            Point.Factory.convertToPublic(
                CoreCoordinateFormatter.fromUSNG(
                    coordinates,
                    spatialReference?.coreSpatialReference,
                )
            )!! as Point
        } catch (e: Throwable) {
            null
        }

    /**
     * Produces a point from a string containing Universal Transverse Mercator (UTM) data (x, y).
     *
     * @param coordinates a string containing the coordinate point in UTM format.
     * @param spatialReference any valid SpatialReference.
     * @param utmConversionMode the conversion rule for UTM.
     *
     * @return the coordinate as a Point, or null if the conversion fails
     */
    public fun fromUtmOrNull(
            coordinates: String,
            spatialReference: SpatialReference?,
            utmConversionMode: UtmConversionMode
        ): Point? =
        try {
            // utmConversionMode is forwarded unchanged; a failure under any mode still returns
            // null.
            Point.Factory.convertToPublic(
                CoreCoordinateFormatter.fromUTM(
                    coordinates,
                    spatialReference?.coreSpatialReference,
                    utmConversionMode.coreUtmConversionMode,
                )
            )!! as Point
        } catch (e: Throwable) {
            null
        }

    /**
     * Converts a coordinate into a string in GARS format.
     *
     * @param point a point
     *
     * @return the coordinate as a string, or null if the conversion fails
     */
    public fun toGarsOrNull(
        point: Point
    ): String? = try {
        // The string comes straight from the core, with no trimming or checking here.
        CoreCoordinateFormatter.toGARS(point.corePoint)
    } catch (e: Throwable) {
        // Any Throwable from the native call is reported as null instead of being rethrown.
        null
    }

    /**
     * Converts a coordinate into a string in GEOREF format.
     *
     * @param point a point
     * @param precision the requested precision of the GEOREF string
     *
     * @return the coordinate as a string, or null if the conversion fails
     */
    public fun toGeoRefOrNull(
        point: Point,
        precision: Int
    ): String? = try {
        // precision is not range-checked here; whatever the core does with an unusual value, an
        // exception it raises becomes null.
        CoreCoordinateFormatter.toGeoRef(point.corePoint, precision)
    } catch (e: Throwable) {
        null
    }

    /**
     * Converts a coordinate into a string using format.
     *
     * @param point the coordinate as a Point
     * @param format the LatitudeLongitudeFormat to use
     * @param decimalPlaces the requested decimal precision of the resulting string
     *
     * @return the coordinate as a string, or null if the conversion fails
     */
    public fun toLatitudeLongitudeOrNull(
        point: Point,
        format: LatitudeLongitudeFormat,
        decimalPlaces: Int
    ): String? = try {
        // decimalPlaces is forwarded as is, with no range check in this wrapper.
        CoreCoordinateFormatter.toLatitudeLongitude(
            point.corePoint,
            format.coreLatitudeLongitudeFormat,
            decimalPlaces
        )
    } catch (e: Throwable) {
        null
    }

    /**
     * Converts a coordinate into a string containing MGRS grid data.
     *
     * @param point a point
     * @param mgrsConversionMode the conversion rule for MGRS
     * @param precision the requested precision of the MGRS string
     * @param addSpaces indicates whether whitespace should be added into the return value; if true, whitespace is added
     *
     * @return the coordinate as a string, or null if the conversion fails
     */
    public fun toMgrsOrNull(
        point: Point,
        mgrsConversionMode: MgrsConversionMode,
        precision: Int,
        addSpaces: Boolean
    ): String? = try {
        // precision and addSpaces go to the core unchanged; only the exception handling is added
        // here.
        CoreCoordinateFormatter.toMGRS(
            point.corePoint,
            mgrsConversionMode.coreMgrsConversionMode,
            precision,
            addSpaces
        )
    } catch (e: Throwable) {
        null
    }

    /**
     * Converts a coordinate into a string containing USNG grid data.
     *
     * @param point a Point
     * @param precision the requested precision of the USNG string
     * @param addSpaces if true, whitespace is added into the return value
     *
     * @return the coordinate as a string, or null if the conversion fails
     */
    public fun toUsngOrNull(
        point: Point,
        precision: Int,
        addSpaces: Boolean
    ): String? = try {
        // Like toMgrsOrNull but with no conversion mode argument.
        CoreCoordinateFormatter.toUSNG(point.corePoint, precision, addSpaces)
    } catch (e: Throwable) {
        null
    }

    /**
     * Converts a coordinate into a string containing UTM grid data.
     *
     * @param point a Point
     * @param utmConversionMode the conversion rule for UTM
     * @param addSpaces if true, whitespace is added into the return value
     *
     * @return the coordinate as a string, or null if the conversion fails
     */
    public fun toUtmOrNull(
        point: Point,
        utmConversionMode: UtmConversionMode,
        addSpaces: Boolean
    ): String? = try {
        // Unlike toMgrsOrNull and toUsngOrNull, this takes no precision argument.
        CoreCoordinateFormatter.toUTM(
            point.corePoint,
            utmConversionMode.coreUtmConversionMode,
            addSpaces
        )
    } catch (e: Throwable) {
        null
    }
}
