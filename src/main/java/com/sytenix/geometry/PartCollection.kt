/*
 * Presents a core immutable part collection as a read-only Kotlin list of Part. Each access calls
 * the core collection: get wraps its result through Part.Factory, while size, isEmpty and indexOf
 * come straight from the core. contains and lastIndexOf use the AbstractList scans, which read
 * elements through get. The spatial reference is fetched lazily and cached.
 */
package com.sytenix.geometry

import com.sytenix.internal.jni.CoreImmutablePartCollection
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * An immutable collection of parts.
 */
public class PartCollection internal constructor(
  internal val coreImmutablePartCollection: CoreImmutablePartCollection
) : AbstractList<Part>() {

  /**
   * Filled on the first getSpatialReference call; a null result is not kept, so the core is asked
   * again next time.
   */
  private var _spatialReference: SpatialReference? = null

  /**
   * The !! throws if the factory returns null for the core part.
   */
  override fun get(index: Int): Part = Part.Factory.convertToPublic(coreImmutablePartCollection.getPart(index.toLong()))!!

  override val size: Int
    get() = coreImmutablePartCollection.size.toInt()

  override fun indexOf(element: Part): Int {
    // Looks the part up by its wrapped core part, not by comparing Part objects.
    return coreImmutablePartCollection.indexOf(element.coreImmutablePart).toInt()
  }

  override fun lastIndexOf(element: Part): Int {
    return super.lastIndexOf(element)
  }

  /**
   * Gets the spatial reference by the part collection belongs to.
   */
  public fun getSpatialReference(): SpatialReference? {
    return _spatialReference ?: run {
      SpatialReference.Factory.convertToPublic(coreImmutablePartCollection.spatialReference).also {
        _spatialReference = it
      }
    }
  }

  override fun isEmpty(): Boolean {
    return coreImmutablePartCollection.isEmpty
  }

  override fun contains(element: Part): Boolean {
    return super.contains(element)
  }

  public object Factory : WrappingFactory<CoreImmutablePartCollection, PartCollection>(::PartCollection)
}
