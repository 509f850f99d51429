package com.sytenix.geometry

import com.sytenix.internal.jni.CoreGeodeticDistanceResult
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * Represents the results of a geodetic distance operation between two points.
 *
 * Results include the azimuth angles from P1 to P2 and P2 to P1 and the length of the path
 * between P1 and P2, respectively.
 */
public class GeodeticDistanceResult(
    internal val coreGeodeticDistanceResult: CoreGeodeticDistanceResult
) {

    /**
     * The forward azimuth from (P1) to (P2).
     */
    public val azimuth1: Double
        get() = coreGeodeticDistanceResult.azimuth1

    /**
     * The reverse azimuth from (P2) to (P1).
     */
    public val azimuth2: Double
        get() = coreGeodeticDistanceResult.azimuth2


    /**
     * Filled on the first read of azimuthUnit and reused afterwards, so later reads return the
     * same AngularUnit instance without converting the core unit again.
     */
    private lateinit var _azimuthUnit: AngularUnit

    /**
     * The geodetic azimuth unit.
     */
    public val azimuthUnit: AngularUnit
        get() {
            if (!::_azimuthUnit.isInitialized) {
                // The getter never returns null; if the core unit cannot be converted, the !!
                // throws NullPointerException.
                _azimuthUnit = AngularUnit.Factory.convertToPublic(coreGeodeticDistanceResult.azimuthUnit)!!
            }
            return _azimuthUnit
        }


    /**
     * The length of the path between P1 and P2.
     */
    public val distance: Double
        get() = coreGeodeticDistanceResult.distance


    /**
     * Cached the same way as the azimuth unit: converted once, then the same LinearUnit instance
     * is returned.
     */
    private lateinit var _distanceUnit: LinearUnit

    /**
     * The geodetic distance unit.
     */
    public val distanceUnit: LinearUnit
        get() {
            if (!::_distanceUnit.isInitialized) {
                _distanceUnit = LinearUnit.Factory.convertToPublic(coreGeodeticDistanceResult.distanceUnit)!!
            }
            return _distanceUnit
        }


    /**
     * Converts a [CoreGeodeticDistanceResult] to a public [GeodeticDistanceResult].
     */
    internal object Factory : WrappingFactory<CoreGeodeticDistanceResult, GeodeticDistanceResult>(
        ::GeodeticDistanceResult
    )
}
