package com.sytenix.mapping.kml

import com.sytenix.geometry.Point
import com.sytenix.internal.jni.CoreKMLViewpoint
import com.sytenix.internal.wrapping.WrappingFactory
import com.sytenix.mapping.Viewpoint

/**
 * A Kml viewpoint.
 */
public class KmlViewpoint(internal val coreKmlViewpoint: CoreKMLViewpoint) {

    /**
     * These factories return null only when the core call throws IllegalStateException. A location
     * without a spatial reference is rejected earlier by require with IllegalArgumentException,
     * before any core call.
     */
    public companion object {

        /**
         * Creates a camera viewpoint (a point location, a heading, a pitch and a roll).
         *
         * @param cameraLocation The location of the camera with non-null spatial reference.
         * @param heading The heading of the camera in degrees.
         * @param pitch The pitch or tilt of the camera in degrees.
         * @param roll The roll of the camera in degrees.
         * @param altitudeMode The altitude mode.
         * @see [createWithLookAtViewpoint]
         */
        public fun createWithCameraViewpoint(
            cameraLocation: Point,
            heading: Double,
            pitch: Double,
            roll: Double,
            altitudeMode: KmlAltitudeMode
        ): KmlViewpoint? {
            // A missing spatial reference therefore surfaces as an exception with a message, never
            // as a null result.
            require(cameraLocation.spatialReference != null) {
                "Camera location must have a non-null spatial reference."
            }
            // Only IllegalStateException is turned into null. Any other exception, including a
            // NullPointerException from !! when the conversion yields null, reaches the caller.
            return try {
                Factory.convertToPublic(
                    CoreKMLViewpoint.createCameraViewpoint(
                        cameraLocation.corePoint,
                        heading,
                        pitch,
                        roll,
                        altitudeMode.coreKmlAltitudeMode
                    )
                )!!
            } catch (e: IllegalStateException) {
                null
            }
        }

        /**
         * Creates a viewpoint (a look at point location, a range, a heading, and a pitch).
         *
         * @param lookAtLocation The location of the lookAt with non-null spatial reference.
         * @param heading The heading of the camera in degrees.
         * @param pitch The pitch or tilt of the camera in degrees.
         * @param range The range to the look at point in meters.
         * @param altitudeMode The altitude mode.
         * @see [createWithCameraViewpoint]
         */
        public fun createWithLookAtViewpoint(
            lookAtLocation: Point,
            heading: Double,
            pitch: Double,
            range: Double,
            altitudeMode: KmlAltitudeMode
        ): KmlViewpoint? {
            require(lookAtLocation.spatialReference != null) {
                "Look at location must have a non-null spatial reference."
            }
            return try {
                Factory.convertToPublic(
                    CoreKMLViewpoint.createLookAtViewpoint(
                        lookAtLocation.corePoint,
                        heading,
                        pitch,
                        range,
                        altitudeMode.coreKmlAltitudeMode
                    )
                )!!
            } catch (e: IllegalStateException) {
                null
            }
        }

        /**
         * Creates a [KmlViewpoint] from a [Viewpoint].
         *
         * @param viewpoint The viewpoint.
         * @see com.sytenix.mapping.Viewpoint
         */
        public fun createWithViewpoint(viewpoint: Viewpoint): KmlViewpoint? {
            // Only the target geometry's spatial reference is checked before the core call.
            require(viewpoint.targetGeometry.spatialReference != null) {
                "Viewpoint must have a non-null spatial reference."
            }
            return try {
                Factory.convertToPublic(CoreKMLViewpoint.createWithViewpoint(viewpoint.coreViewpoint))!!
            } catch (e: IllegalStateException) {
                null
            }
        }
    }

    /**
     * Wraps a core handle in a public KmlViewpoint through the primary constructor.
     */
    internal object Factory : WrappingFactory<CoreKMLViewpoint, KmlViewpoint>(::KmlViewpoint)

    /**
     * The Kml altitude mode of the viewpoint.
     */
    public val altitudeMode: KmlAltitudeMode
        get() = KmlAltitudeMode.Factory.convertToPublic(coreKmlViewpoint.getAltitudeMode())

    /**
     * The heading of the viewpoint in degrees.
     */
    public val heading: Double
        get() = coreKmlViewpoint.getHeading()

    // Cached public wrapper of the core location, created on first access.
    private lateinit var _location: Point

    /**
     * The point center of the viewpoint.
     */
    public val location: Point
        get() {
            // The first read converts the core location and later reads return that same Point
            // instance.
            if (!::_location.isInitialized) {
                // If the conversion yields null, !! throws and _location stays uninitialized, so
                // the next read tries again.
                _location = Point.Factory.convertToPublic(coreKmlViewpoint.getLocation())!!
            }
            return _location
        }

    /**
     * The pitch of the viewpoint in degrees.
     */
    public val pitch: Double
        get() = coreKmlViewpoint.getPitch()

    /**
     * The range of the viewpoint.
     *
     * Only used for views defined by a look at.
     */
    public val range: Double
        get() = coreKmlViewpoint.getRange()

    /**
     * The roll of the viewpoint in degrees.
     */
    public val roll: Double
        get() = coreKmlViewpoint.getRoll()

    /**
     * The type of Kml viewpoint.
     */
    public val type: KmlViewpointType
        get() = KmlViewpointType.Factory.convertToPublic(coreKmlViewpoint.getType())
}
