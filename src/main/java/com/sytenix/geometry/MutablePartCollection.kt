package com.sytenix.geometry

import com.sytenix.internal.jni.CoreMutablePartCollection
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * A mutable collection of [MutablePart]s. The parts of a mutable part collection can be modified and added to.
 */
public class MutablePartCollection internal constructor(
  internal val coreMutablePartCollection: CoreMutablePartCollection
) :
  AbstractMutableList<MutablePart>() {

  /**
   * Construct a part collection with the given [spatialReference].
   */
  public constructor(spatialReference: SpatialReference? = null) : this(
    CoreMutablePartCollection(
      spatialReference?.coreSpatialReference
    )
  ) {
    // cache the given spatial reference
    _spatialReference = spatialReference
  }

  /**
   * Construct a part collection with the given [spatialReference]. Initial list of [parts].
   */
  public constructor(
    parts: Iterable<MutablePart>,
    spatialReference: SpatialReference? = null
  ) : this(spatialReference) {
    // Runs after the primary setup, so the spatial reference is already set. Each part goes
    // through add(index, element) with index = size and is appended in order.
    addAll(parts)
  }

  /**
   * Add a [MutablePart] to the part collection.
   */
  override fun add(index: Int, element: MutablePart) {
    // The inherited add(element) passes index = size, so a plain add appends the part.
    coreMutablePartCollection.insertPart(index.toLong(), element.coreMutablePart)
  }

  /**
   * Remove all the parts from the part collection.
   */
  override fun clear() {
    coreMutablePartCollection.removeAll()
  }

  /**
   * Get the [MutablePart] at [index].
   */
  override fun get(index: Int): MutablePart {
    // Every call wraps the core part through the factory. A null conversion throws.
    return MutablePart.Factory.convertToPublic(coreMutablePartCollection.getPart(index.toLong()))!!
  }

  /**
   * Returns the number of elements in this part collection.
   */
  override val size: Int
    get() = coreMutablePartCollection.size.toInt()

  /**
   * The spatial reference of all parts.
   */
  public val spatialReference: SpatialReference?
    get() = _spatialReference
      ?: SpatialReference.Factory.convertToPublic(coreMutablePartCollection.spatialReference).also {
        // Cached on first read so later reads skip the core lookup.
        _spatialReference = it
      }
  private var _spatialReference: SpatialReference? = null


  /**
   * Returns the index of the first occurrence of the specified [element] in this part collection,
   * or -1 if the part collection does not contain the element.
   */
  override fun indexOf(element: MutablePart): Int {
    // The core returns a Long, which is narrowed to Int.
    return coreMutablePartCollection.indexOf(element.coreMutablePart).toInt()
  }

  /**
   * Returns true if this part collection is empty; otherwise, false.
   */
  public override fun isEmpty(): Boolean = coreMutablePartCollection.isEmpty

  /**
   * Remove the part at the specified [index] from this part collection.
   */
  public fun remove(index: Int): MutablePart {
    return removeAt(index)
  }

  /**
   * Removes the part at the specified [index] from this part collection.
   */
  override fun removeAt(index: Int): MutablePart {
    // The part is read before removal so it can still be returned after the indices shift.
    val element = get(index)
    coreMutablePartCollection.removePart(index.toLong())
    return element
  }

  /**
   * Sets the part at the specified [index] to the specified [element] value.
   */
  override fun set(index: Int, element: MutablePart): MutablePart {
    // The previous part is captured before it is replaced so it can be returned.
    val part = get(index)
    coreMutablePartCollection.setPart(index.toLong(), element.coreMutablePart)
    return part
  }

  /**
   * Wraps core mutable part collections in [MutablePartCollection] instances.
   */
  public object Factory : WrappingFactory<CoreMutablePartCollection, MutablePartCollection>(::MutablePartCollection)
}
