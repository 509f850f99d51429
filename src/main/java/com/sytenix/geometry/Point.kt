package com.sytenix.geometry

import com.sytenix.internal.jni.CorePoint
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * A geometry representing a single x,y pair of coordinates, an optional z value
 * and an optional m value.
 */
public class Point internal constructor(internal val corePoint: CorePoint) : Geometry(corePoint) {
  /**
   * X coordinate of the point.
   */
  public val x: Double
    get() = corePoint.x

  /**
   * Y coordinate of the point.
   */
  public val y: Double
    get() = corePoint.y

  /**
   * Z coordinate of the point, or `null` if the point has no z value.
   */
  public val z: Double?
    get() = if (hasZ) {
      // Reads the core z only when hasZ is set. Otherwise null is returned instead of the stored
      // value.
      corePoint.z
    } else null

  /**
   * M coordinate of the point, or `null` if the point has no m value.
   */
  public val m: Double?
    get() = if (hasM) {
      corePoint.m
    } else null

  /**
   * Constructs a point at the given geographic location.
   *
   * @param x the [x] of the point
   * @param y the [y] of the point
   * @param spatialReference the [SpatialReference] for the
   * point. Defaults to `null` if not specified or `null`
   */
  public constructor(x: Double, y: Double, spatialReference: SpatialReference? = null) : this(
    CorePoint(x, y, spatialReference?.coreSpatialReference)
  ) {
    // Stores the caller's object in the inherited spatial reference cache, so reading it back
    // needs no core call.
    this._spatialReference = spatialReference
  }

  /**
   * Constructs a point at the given geographic location.
   * @param x the [x] of the point.
   * @param y the [y] of the point.
   * @param z the [z] of the point.
   * @param spatialReference the [SpatialReference] for the
   * point. Defaults to `null` if not specified or `null`
   */
  public constructor(
    x: Double,
    y: Double,
    z: Double,
    spatialReference: SpatialReference? = null
  ) : this(CorePoint(x, y, z, spatialReference?.coreSpatialReference)) {
    this._spatialReference = spatialReference
  }

  /**
   * Constructs a point having x, y, z and m coordinates with the given spatial reference.
   *
   * @param x the [x] of the point.
   * @param y the [y] of the point.
   * @param z the optional [z] of the point.
   * @param m the optional [m] of the point.
   * @param spatialReference the [SpatialReference] for the point.
   * Can be `null`.
   */
  public constructor(
    x: Double,
    y: Double,
    z: Double? = null,
    m: Double? = null,
    spatialReference: SpatialReference? = null,
  ) : this(createCorePoint(x, y, z, m, spatialReference))

  public object Factory : WrappingFactory<CorePoint, Point>(::Point)

  public companion object {
    // Picks the core factory matching which of z and m are present.
    internal fun createCorePoint(
      x: Double,
      y: Double,
      z: Double? = null,
      m: Double? = null,
      spatialReference: SpatialReference? = null
    ): CorePoint = when {
      // Check the z-and-m case first. The m-only branch below would otherwise take it and drop z.
      z != null && m != null -> CorePoint.createWithZMSpatialReference(
        x, y, z, m, spatialReference?.coreSpatialReference
      )
      // Only m is present here, so the point is created without z.
      m != null -> CorePoint.createWithMSpatialReference(x, y, m, spatialReference?.coreSpatialReference)
      // Only z is present. This uses the same core constructor as the x, y, z constructor.
      z != null -> CorePoint(x, y, z, spatialReference?.coreSpatialReference)
      else -> CorePoint(x, y, spatialReference?.coreSpatialReference)
    }
  }
}
