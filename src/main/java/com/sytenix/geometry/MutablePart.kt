package com.sytenix.geometry

import com.sytenix.internal.jni.CoreMutablePart
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * A mutable part made of segments. The segments of a mutable part can be modified and added to.
 */
public class MutablePart internal constructor(internal val coreMutablePart: CoreMutablePart) :
  AbstractMutableList<Segment>() {

  /**
   * Construct a mutable part with the given [spatialReference].
   */
  public constructor(spatialReference: SpatialReference? = null) : this(
    CoreMutablePart(
      spatialReference?.coreSpatialReference
    )
  ) {
    // Caching the given spatial reference lets the getter skip a core lookup.
    this._spatialReference = spatialReference
  }

  /**
   * Number of segments.
   */
  override val size: Int get() = segmentCount

  /**
   * Insert a segment at [index] position in the part.
   */
  override fun add(index: Int, element: Segment) {
    // The inherited add(element) calls this with index = size, which is segmentCount, so a plain
    // add appends a segment.
    coreMutablePart.insertSegment(index.toLong(), element.coreSegment)
  }

  /**
   * Add a point.
   */
  public fun addPoint(x: Double, y: Double) {
    coreMutablePart.addPointXY(x, y)
  }

  /**
   * Add a point.
   */
  public fun addPoint(x: Double, y: Double, z: Double) {
    coreMutablePart.addPointXYZ(x, y, z)
  }

  /**
   * Insert a point at [index] position in the mutable part.
   */
  public fun addPoint(index: Int, x: Double, y: Double) {
    coreMutablePart.insertPointXY(index.toLong(), x, y)
  }

  /**
   * Insert a point at [index] position in the mutable part.
   */
  public fun addPoint(index: Int, x: Double, y: Double, z: Double) {
    coreMutablePart.insertPointXYZ(index.toLong(), x, y, z)
  }

  /**
   * Insert a point at [index] position in the mutable part.
   */
  public fun addPoint(index: Int, point: Point) {
    coreMutablePart.insertPoint(index.toLong(), point.corePoint)
  }

  /**
   * Add a [point].
   */
  public fun addPoint(point: Point) {
    coreMutablePart.addPoint(point.corePoint)
  }

  /**
   * Insert multiple [points] at the given [index].
   */
  public fun addPoints(index: Int, points: Iterable<Point>) {
    // The index advances after each insert, so the points keep their order. For example, inserting
    // A, B, C at index 2 puts them at 2, 3 and 4.
    var idx = index
    points.forEach { addPoint(idx++, it) }
  }

  /**
   * Append multiple [points].
   */
  public fun addPoints(points: Iterable<Point>) {
    // Inserting at pointCount appends after the last existing point.
    addPoints(pointCount, points)
  }

  /**
   * Remove all the segments from the part.
   */
  override fun clear() {
    coreMutablePart.removeAll()
  }

  /**
   * The points of the part.
   */
  public val points: Iterable<Point> = object : AbstractList<Point>() {
    // This view keeps no copy. Size and items are read from the part on every access, so it
    // reflects later edits.
    override val size: Int
      get() = pointCount

    override fun get(index: Int) = getPoint(index)
  }

  /**
   * Returns the segment at the specified [index] in the part.
   */
  override fun get(index: Int): Segment {
    return Segment.Factory.convertToPublic(coreMutablePart.getSegment(index.toLong()))!!
  }

  /**
   * The end point of the last segment in the part.
   */
  public val endPoint: Point?
    get() = Point.Factory.convertToPublic(coreMutablePart.endPoint)

  /**
   * Get the end point index for a given segment index, or -1 if the index is out of bounds.
   */
  public fun getEndPointIndexFromSegmentIndex(segmentIndex: Int): Int {
    // The Int index is widened to Long for the core call and the result is narrowed back to Int.
    // An out-of-range index returns -1 instead of throwing.
    return try {
      coreMutablePart.getEndPointIndexFromSegmentIndex(segmentIndex.toLong()).toInt()
    } catch (e: IndexOutOfBoundsException) {
      -1
    }
  }

  /**
   * Returns true if this part has curve segments.
   */
  public val hasCurves: Boolean get() = coreMutablePart.hasCurves

  /**
   * Returns the point at the specified index in the part.
   */
  public fun getPoint(pointIndex: Int): Point {
    return Point.Factory.convertToPublic(coreMutablePart.getPoint(pointIndex.toLong()))!!
  }

  /**
   * The number of points in the part.
   */
  public val pointCount: Int get() = coreMutablePart.pointCount.toInt()

  /**
   * The number of segments in the part.
   */
  public val segmentCount: Int get() = coreMutablePart.segmentCount.toInt()

  /**
   * Get the segment index for a given end point index, or -1 if the index is out of bounds.
   */
  public fun getSegmentIndexFromEndPointIndex(pointIndex: Int): Int {
    // Same conversion and -1 rule as the other index lookups.
    return try {
      coreMutablePart.getSegmentIndexFromEndPointIndex(pointIndex.toLong()).toInt()
    } catch (e: IndexOutOfBoundsException) {
      -1
    }
  }

  /**
   * Get the segment index for a given start point index, or -1 if the index is out of bounds.
   */
  public fun getSegmentIndexFromStartPointIndex(pointIndex: Int): Int {
    return try {
      coreMutablePart.getSegmentIndexFromStartPointIndex(pointIndex.toLong()).toInt()
    } catch (e: IndexOutOfBoundsException) {
      -1
    }
  }

  /**
   * The spatial reference of the part.
   */
  public val spatialReference: SpatialReference?
    get() = _spatialReference
      ?: SpatialReference.Factory.convertToPublic(coreMutablePart.spatialReference).also { _spatialReference = it }
  private var _spatialReference: SpatialReference? = null

  /**
   * The start point of the first segment in the part.
   */
  public val startPoint: Point?
    get() = Point.Factory.convertToPublic(coreMutablePart.startPoint)

  /**
   * Get the start point index for a given segment index, or -1 if the index is out of bounds.
   */
  public fun getStartPointIndexFromSegmentIndex(segmentIndex: Int): Int {
    return try {
      coreMutablePart.getStartPointIndexFromSegmentIndex(segmentIndex.toLong()).toInt()
    } catch (e: IndexOutOfBoundsException) {
      -1
    }
  }

  /**
   * Returns true if the part is empty.
   */
  override fun isEmpty(): Boolean = coreMutablePart.isEmpty

  /**
   * Remove the segment at the specified [index] from the part.
   */
  @JvmName("removeAtIndex")
  public fun remove(index: Int): Segment {
    // Delegates to removeAt, so both names behave the same.
    return removeAt(index)
  }

  /**
   * Removes the segment at the specified [index] from the part.
   */
  override fun removeAt(index: Int): Segment {
    // The segment is read before removal because afterwards this index points at the next segment
    // or is out of range.
    val element = get(index)
    coreMutablePart.removeSegment(index.toLong())
    return element
  }

  /**
   * Removes the point at the specified index in the part.
   *
   * @return the point removed from the part.
   */
  public fun removePoint(pointIndex: Int): Point {
    // The point is read first so it can still be returned after the core removes it.
    val element = getPoint(pointIndex)
    coreMutablePart.removePoint(pointIndex.toLong())
    return element
  }

  /**
   * Sets the segment at the specified [index] to the specified [element] value.
   */
  override fun set(index: Int, element: Segment): Segment {
    // The old segment is captured before it is overwritten, as the MutableList contract requires
    // set to return it.
    val segment = get(index)
    coreMutablePart.setSegment(index.toLong(), element.coreSegment)
    return segment
  }

  /**
   * Replaces the point at the specified index in the part.
   *
   * @return the replaced point.
   */
  public fun setPoint(pointIndex: Int, point: Point): Point {
    // The old point is captured before it is overwritten so it can be returned.
    val element = getPoint(pointIndex)
    coreMutablePart.setPoint(pointIndex.toLong(), point.corePoint)
    return element
  }

  /**
   * Wraps core mutable parts in [MutablePart] instances.
   */
  public object Factory : WrappingFactory<CoreMutablePart, MutablePart>(::MutablePart)

  /**
   * Both factories use the first element's spatial reference when none is given. With an empty
   * input and no spatial reference, the part has none. Elements are appended in iteration order.
   */
  public companion object {

    /**
     * Create a [MutablePart] with points.
     */
    public fun createWithPoints(points: Iterable<Point>, spatialReference: SpatialReference? = null): MutablePart =
      MutablePart(spatialReference ?: points.firstOrNull()?.spatialReference).apply { points.forEach { addPoint(it) } }

    /**
     * Create a [MutablePart] with segments.
     */
    public fun createWithSegments(segments: Iterable<Segment>, spatialReference: SpatialReference? = null): MutablePart =
      MutablePart(spatialReference ?: segments.firstOrNull()?.spatialReference).apply { segments.forEach { add(it) } }

  }

}
