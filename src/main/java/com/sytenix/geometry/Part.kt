package com.sytenix.geometry

import com.sytenix.internal.jni.CoreImmutablePart
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * Read-only list of the part's segments. Each get wraps the core segment at that index.
 */
public class Part internal constructor(internal val coreImmutablePart: CoreImmutablePart) :
  AbstractList<Segment>() {

  /**
   * Spatial reference cache, filled on first read of spatialReference.
   */
  private var _spatialReference: SpatialReference? = null

  /**
   * Spatial reference of the part.
   */
  public val spatialReference: SpatialReference?
    get() {
      // A null spatial reference is not cached, so it is fetched again on each read.
      return _spatialReference ?: run {
        SpatialReference.Factory.convertToPublic(coreImmutablePart.spatialReference).also {
          _spatialReference = it
        }
      }
    }

  /**
   * Gets number of segments in the part.
   *
   * @return number of segments
   */
  override val size: Int
    get() = coreImmutablePart.segmentCount.toInt()

  /**
   * Gets segment at the index in the part.
   *
   * @param index an index number of the segment to be returned
   *
   * @return a [Segment] object
   */
  override fun get(index: Int): Segment {
    val wrappedReturnValue_element = this.coreImmutablePart.getSegment(index.toLong())
    // The !! turns a null wrapper into a NullPointerException instead of returning null.
    return Segment.Factory.convertToPublic(wrappedReturnValue_element)!!
  }

  /**
   * Gets a value that indicates whether the part has curve segment.
   */
  public val hasCurves: Boolean
    get() = coreImmutablePart.hasCurves

  /**
   * Gets the number of points in the part.
   *
   * @return number of points in the part
   */
  public val pointCount: Int
    get() = coreImmutablePart.pointCount.toInt()

  /**
   * Gets the number of segments in the part.
   *
   * @return number of segments in the part
   */
  public val segmentCount: Int
    get() = coreImmutablePart.segmentCount.toInt()

  /**
   * Gets the point with index specified in part.
   *
   * @param pointIndex index of the point to retrieved
   *
   * @return a [Point] object
   */
  public fun getPoint(pointIndex: Int): Point = Point.Factory.convertToPublic(coreImmutablePart.getPoint(pointIndex.toLong()))!!

  /**
   * End point cache. A null result is not stored, so it is re-read from the core on each access.
   */
  private var _endPoint: Point? = null

  /**
   * Gets the end point of the part.
   *
   * @return a [Point] object
   */
  public val endPoint: Point?
    get() {
      return _endPoint ?: run {
        Point.Factory.convertToPublic(coreImmutablePart.endPoint).also {
          _endPoint = it
        }
      }
    }

  /**
   * Gets the index of the segment that starts at the given point index.
   *
   * @param pointIndex index of the start point
   *
   * @return an index of the segment, or -1 if the index is out of range
   */
  public fun getSegmentIndexFromStartPointIndex(pointIndex: Int): Int {
    // Only IndexOutOfBoundsException is mapped to -1. Any other exception from the core propagates
    // to the caller.
    try {
      return coreImmutablePart.getSegmentIndexFromStartPointIndex(pointIndex.toLong()).toInt()
    } catch (e: IndexOutOfBoundsException) {
      return -1
    }
  }

  /**
   * Gets the index of the segment that ends at the given point index.
   *
   * @param pointIndex index of the end point
   *
   * @return an index of the segment, or -1 if the index is out of range
   */
  public fun getSegmentIndexFromEndPointIndex(pointIndex: Int): Int {
    return try {
      coreImmutablePart.getSegmentIndexFromEndPointIndex(pointIndex.toLong()).toInt()
    } catch (e: IndexOutOfBoundsException) {
      -1
    }
  }

  /**
   * Gets an index of the start point from the segment index.
   *
   * @param segmentIndex index of the segment
   *
   * @return an index of the start point, or -1 if the index is out of range
   */
  public fun getStartPointIndexFromSegmentIndex(segmentIndex: Int): Int {
    try {
      return coreImmutablePart.getStartPointIndexFromSegmentIndex(segmentIndex.toLong()).toInt()
    } catch (e: IndexOutOfBoundsException) {
      return -1
    }
  }

  /**
   * Gets an index of the end point from the segment index.
   *
   * @param segmentIndex index of the segment
   *
   * @return an index of the end point, or -1 if the index is out of range
   */
  public fun getEndPointIndexFromSegmentIndex(segmentIndex: Int): Int {
    try {
      return coreImmutablePart.getEndPointIndexFromSegmentIndex(segmentIndex.toLong()).toInt()
    } catch (e: IndexOutOfBoundsException) {
      return -1
    }
  }

  /**
   * Gets a value that indicating whether the part is empty.
   *
   * @return true if the part is empty
   */
  override fun isEmpty(): Boolean = coreImmutablePart.isEmpty

  /**
   * Start point cache with the same rule: only a non-null point is kept.
   */
  private var _startPoint: Point? = null

  /** The start point of part. */
  public val startPoint: Point?
    get() {
      return _startPoint ?: run {
        Point.Factory.convertToPublic(coreImmutablePart.startPoint).also { _startPoint = it }
      }
    }

  override fun contains(element: Segment): Boolean {
    // Inherited equality search over the segments, each one wrapped through get.
    return super.contains(element)
  }

  override fun indexOf(element: Segment): Int {
    return super.indexOf(element)
  }

  override fun lastIndexOf(element: Segment): Int {
    return super.lastIndexOf(element)
  }

  /**
   * Live view created once. Its size and get delegate to the part on every call, so nothing is
   * copied.
   */
  public val points: Iterable<Point> =
    object : AbstractList<Point>() {
      // Counts points, not segments, so this size can differ from the part's own size.
      override val size: Int get() = this@Part.pointCount
      override fun get(index: Int) = this@Part.getPoint(index)
      override fun contains(point: Point): Boolean {
        return super.contains(point)
      }

      override fun indexOf(point: Point): Int {
        return super.indexOf(point)
      }

      override fun lastIndexOf(point: Point): Int {
        return super.lastIndexOf(point)
      }
    }

  public object Factory :
    WrappingFactory<CoreImmutablePart, Part>(::Part)
}
