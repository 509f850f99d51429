package com.sytenix.mapping.view

import com.sytenix.geometry.Point
import com.sytenix.internal.jni.CoreCamera
import com.sytenix.internal.wrapping.WrappingFactory

/** The [Camera] class represents a virtual camera within a 3D scene. Similar to a
 * physical camera, it can be positioned and rotated in 3D space within a
 * scene view.
 */
public class Camera internal constructor(
    internal val coreCamera: CoreCamera,
) {

    /**
     * The camera's look angle, i.e. rotation z axis, in degrees.
     */
    public val heading: Double
        get() = coreCamera.getHeading()

    /**
     * Returns the camera's location.
     */
    public val location: Point
        get() {
            // Read from the core object on first access and then kept. Camera has no setters, and
            // every move or rotate returns a new Camera, so the cached point cannot drift from
            // coreCamera.
            if (_location == null) {
                _location = Point.Factory.convertToPublic(coreCamera.getLocation())!!
            }
            return _location!!
        }

    /**
     * Null means the location has not been fetched yet, not that the camera has none.
     */
    private var _location: Point? = null

    /**
     * The camera's up look angle, i.e. rotation x axis, in degrees.
     */
    public val pitch: Double
        get() = coreCamera.getPitch()

    /**
     * The camera's side look angle, i.e. rotation y axis, in degrees.
     */
    public val roll: Double
        get() = coreCamera.getRoll()

    /**
     * The camera's transformation matrix.
     */
    public val transformationMatrix: TransformationMatrix
        get() {
            // Lazily cached the same way as location, and for the same reason.
            if (_transformationMatrix == null) {
                _transformationMatrix = TransformationMatrix.Factory.convertToPublic(coreCamera.getTransformationMatrix())!!
            }
            return _transformationMatrix!!
        }

    private var _transformationMatrix: TransformationMatrix? = null

    /**
     * Constructs camera with [latitude], [longitude], [altitude], [heading], [pitch], and [roll].
     *
     * @param latitude The latitude of the camera.
     * @param longitude The longitude of the camera.
     * @param altitude The altitude of the camera.
     * @param heading The look angle of the camera.
     * @param pitch The up angle of the camera.
     * @param roll The side angle of the camera.
     */
    public constructor(
        latitude: Double,
        longitude: Double,
        altitude: Double,
        heading: Double,
        pitch: Double,
        roll: Double
    ) : this(
        CoreCamera(
            latitude,
            longitude,
            altitude,
            heading,
            pitch,
            roll
        )
    )

    /**
     * Constructs camera with [locationPoint], [heading], [pitch], and [roll].
     *
     * @param locationPoint The location of the camera.
     * @param heading The look angle of the camera.
     * @param pitch The up angle of the camera.
     * @param roll The side angle of the camera.
     */
    public constructor(
        locationPoint: Point,
        heading: Double,
        pitch: Double,
        roll: Double
    ) : this(
        CoreCamera(
            locationPoint.corePoint,
            heading,
            pitch,
            roll
        )
    )

    /**
     * Constructs a camera with a [lookAtPoint], [heading], [pitch], [distance], and [roll].
     *
     * Constructs a camera looking at a specific [lookAtPoint].
     * The distance is the range to the look at point.
     *
     * @param lookAtPoint The point to look at from this camera.
     * @param distance The range to the point to look at.
     * @param heading The look angle of the camera.
     * @param pitch The up angle of the camera.
     * @param roll The side angle of the camera.
     */
    public constructor(
        lookAtPoint: Point,
        distance: Double,
        heading: Double,
        pitch: Double,
        roll: Double
    ) : this(
        CoreCamera(
            lookAtPoint.corePoint,
            distance,
            heading,
            pitch,
            roll
        )
    )

    /**
     * Constructs a camera with a [transformationMatrix].
     *
     * @param transformationMatrix the transformation matrix
     */
    public constructor(transformationMatrix: TransformationMatrix) : this(
        CoreCamera(transformationMatrix.coreTransformationMatrix)
    ) {
        // Seeds the cache with the caller's matrix, so transformationMatrix returns this same
        // instance instead of converting the core matrix again.
        _transformationMatrix = transformationMatrix
    }

    /**
     * Returns a copy of this camera elevated by the given [deltaAltitude].
     */
    public fun elevate(deltaAltitude: Double): Camera =
        Factory.convertToPublic(coreCamera.elevate(if (deltaAltitude.isNaN()) 0.0 else deltaAltitude))!!

    /**
     * Returns a copy of this camera moved forward by the given [distance].
     */
    public fun moveForward(distance: Double): Camera =
        Factory.convertToPublic(coreCamera.moveForward(if (distance.isNaN()) 0.0 else distance))!!

    /**
     * Returns a copy of this camera moved to a [location].
     */
    public fun moveTo(location: Point): Camera =
        Factory.convertToPublic(coreCamera.moveTo(location.corePoint))!!

    /**
     * Returns a copy of this camera moved toward a [targetPoint] by the given [distance].
     */
    public fun moveToward(targetPoint: Point, distance: Double): Camera =
        Factory.convertToPublic(coreCamera.moveToward(targetPoint.corePoint, if (distance.isNaN()) 0.0 else distance))!!

    /**
     * Returns a copy of this camera rotated around a [targetPoint] by the given [deltaHeading], [deltaPitch], and [deltaRoll] angles.
     */
    public fun rotateAround(targetPoint: Point, deltaHeading: Double, deltaPitch: Double, deltaRoll: Double): Camera =
        Factory.convertToPublic(coreCamera.rotateAround(
            targetPoint.corePoint,
            if (deltaHeading.isNaN()) 0.0 else deltaHeading,
            if (deltaPitch.isNaN()) 0.0 else deltaPitch,
            if (deltaRoll.isNaN()) 0.0 else deltaRoll))!!

    /**
     * Returns a copy of this camera rotated to [heading], [pitch], and [roll] angles.
     */
    public fun rotateTo(heading: Double, pitch: Double, roll: Double): Camera =
        Factory.convertToPublic(coreCamera.rotateTo(
            if (heading.isNaN()) 0.0 else heading,
            if (pitch.isNaN()) 0.0 else pitch,
            if (roll.isNaN()) 0.0 else roll))!!

    /**
     * Returns a copy of this camera zoomed toward a [targetPoint] by the given [factor].
     */
    public fun zoomToward(targetPoint: Point, factor: Double): Camera =
        Factory.convertToPublic(coreCamera.zoomToward(targetPoint.corePoint, if (factor.isNaN()) 0.0 else factor))!!

    /**
     * Wraps the core cameras returned by the copy methods above. Those methods replace any NaN
     * argument with 0.0 before calling the core. For zoomToward that means a factor of 0.0, not
     * 1.0. A null result from the core throws NullPointerException at the !!.
     */
    internal object Factory : WrappingFactory<CoreCamera, Camera>(::Camera)

}
