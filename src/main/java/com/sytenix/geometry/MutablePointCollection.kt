package com.sytenix.geometry

import com.sytenix.internal.jni.CoreMutablePointCollection
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * A mutable collection of points.
 */
public class MutablePointCollection internal constructor(internal val coreMutablePointCollection: CoreMutablePointCollection) :
  AbstractMutableList<Point>() {

  /**
   * Spatial reference cache. The constructor fills it, or getSpatialReference fills it on first
   * read.
   */
  private var _spatialReference: SpatialReference? = null

  /**
   * Creates an empty point collection with the given spatial reference.
   * To insert points into the collection, use one of the `add` methods.
   */
  public constructor(spatialReference: SpatialReference? = null) : this(
    CoreMutablePointCollection(
      spatialReference?.coreSpatialReference
    )
  ) {
    // Keeps the caller's object so getSpatialReference can return it without querying the core
    // collection.
    _spatialReference = spatialReference
  }

  /**
   * Creates a point collection with the given spatial reference and `points`.
   */
  public constructor(
    points: Iterable<Point>,
    spatialReference: SpatialReference? = null
  ) : this(spatialReference) {
    // addAll sends each point through add(index, element) at the current size, so input order is
    // kept.
    addAll(points)
  }

  override val size: Int
    get() = coreMutablePointCollection.size.toInt()

  /**
   * Appends the point to the mutable point collection with given `x` and `y` values.
   */
  public fun add(x: Double, y: Double) {
    coreMutablePointCollection.addPointXY(x, y)
  }

  /**
   * Appends the point to the mutable point collection with given `x`, `y` and `z`
   * values.
   */
  public fun add(x: Double, y: Double, z: Double) {
    coreMutablePointCollection.addPointXYZ(x, y, z)
  }

  /**
   * Insert the point to the mutable point collection in given index.
   *
   * @param index the point collection index to insert at
   * @param element the point to insert
   */
  override fun add(index: Int, element: Point) {
    coreMutablePointCollection.insertPoint(index.toLong(), element.corePoint)
  }

  /**
   * Insert the point to the mutable point collection with given `x` and `y` in given index.
   */
  public fun add(index: Int, x: Double, y: Double) {
    coreMutablePointCollection.insertPointXY(index.toLong(), x, y)
  }

  /**
   * Insert the point to the mutable point collection with given `x`, `y` and `z`
   * in given index.
   */
  public fun add(index: Int, x: Double, y: Double, z: Double) {
    coreMutablePointCollection.insertPointXYZ(index.toLong(), x, y, z)
  }

  /**
   * Adds a collection of points to the point collection, preserving order.
   *
   * @param points the points to be added
   */
  public fun add(points: MutablePointCollection) {
    coreMutablePointCollection.addPoints(points.coreMutablePointCollection)
  }

  /**
   * Adds a collection of points to the mutable point collection, preserving order.
   *
   * @param points the points to be added
   */
  public fun add(points: PointCollection) {
    coreMutablePointCollection.addPointsFromImmutable(points.coreImmutablePointCollection)
  }

  /**
   * The !! throws NullPointerException if the factory returns null for the core point.
   */
  override fun get(index: Int): Point = Point.Factory.convertToPublic(coreMutablePointCollection.getPoint(index.toLong()))!!

  /**
   * Removes point from the specified index in point collection.
   *
   * @param index the index of the point to be removed
   */
  @JvmName("removeAtIndex")
  public fun remove(index: Int): Point = removeAt(index)

  /**
   * Removes `point` from the point collection.
   *
   * @param point the point to be removed
   */
  override fun remove(point: Point): Boolean {
    // The inherited removal searches with equals, removes the first match through removeAt, and
    // returns false when nothing matches.
    return super.remove(point)
  }

  override fun removeAt(index: Int): Point {
    // Read the point before removing it, because afterwards the index refers to the next point or
    // is out of range.
    val removedPoint = get(index)
    coreMutablePointCollection.removePoint(index.toLong())
    return removedPoint
  }

  override fun set(index: Int, element: Point): Point {
    // Capture the old point before overwriting it, so it can be returned as List.set requires.
    val oldPoint = get(index)
    coreMutablePointCollection.setPoint(index.toLong(), element.corePoint)
    return oldPoint
  }

  /**
   * The core collection decides the match on corePoint. Point.equals is not used here, unlike
   * contains and lastIndexOf.
   */
  override fun indexOf(element: Point): Int = coreMutablePointCollection.indexOf(element.corePoint).toInt()

  override fun clear() {
    coreMutablePointCollection.removeAll()
  }

  /**
   * Gets the spatial reference by the point collection belongs to.
   */
  public fun getSpatialReference(): SpatialReference? {
    // Only a non-null result is cached. A collection without a spatial reference asks the core
    // again on every call.
    return _spatialReference ?: run {
      SpatialReference.Factory.convertToPublic(coreMutablePointCollection.spatialReference).also {
        _spatialReference = it
      }
    }
  }

  override fun isEmpty(): Boolean {
    return coreMutablePointCollection.isEmpty
  }

  override fun contains(point: Point): Boolean {
    // Uses the inherited equals-based search, not the core lookup that indexOf uses.
    return super.contains(point)
  }

  override fun lastIndexOf(point: Point): Int {
    return super.lastIndexOf(point)
  }

  public object Factory : WrappingFactory<CoreMutablePointCollection, MutablePointCollection>(::MutablePointCollection)
}
