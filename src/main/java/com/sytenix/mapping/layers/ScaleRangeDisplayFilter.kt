package com.sytenix.mapping.layers

import com.sytenix.internal.jni.CoreScaleRangeDisplayFilter
import com.sytenix.internal.kotlinextensions.lte
import com.sytenix.internal.wrapping.WrapperCachingFactory

/**
 * An implementation of a scale range display filter.
 *
 */
public class ScaleRangeDisplayFilter internal constructor(
  internal val coreScaleRangeDisplayFilter: CoreScaleRangeDisplayFilter,
  addToCache: Boolean
) : DisplayFilter(coreScaleRangeDisplayFilter, false) {
  /**
   * Only the public constructor below is shown passing true. Other construction paths decide for
   * themselves whether to cache.
   */
  init {
    // Register this wrapper in the factory's cache when requested.
    if (addToCache) {
      // Caching lets later lookups of this core object map back to this same wrapper instead of
      // creating a second one.
      Factory.cache(coreScaleRangeDisplayFilter, this)
    }
  }

  /**
   * Null, NaN or negative scales become 0.0, which the getters report as null. For example,
   * minScale = -5.0 stores 0.0 and reads back null.
   */
  public constructor(
    name: String,
    whereClause: String,
    minScale: Double? = null,
    maxScale: Double? = null
  ) : this(
    CoreScaleRangeDisplayFilter(
      name,
      whereClause,
      // null, NaN and negative scales are passed to the core as 0.0
      if (minScale != null && !minScale.isNaN() && !(minScale < 0.0)) minScale else 0.0,
      if (maxScale != null && !maxScale.isNaN() && !(maxScale < 0.0)) maxScale else 0.0
    ),
    true
  )

  /**
   * The maximum scale for the display filter.  Content that is expected to be seen
   * while zoomed in at a scale more (or beyond) this limit will not be
   * rendered for the layer(s).
   *
   */
  public var maxScale: Double?
    get() {
      // A stored 0.0 or NaN reads as null, the reverse of the setter's mapping. A positive value
      // such as 5000.0 is returned unchanged.
      return coreScaleRangeDisplayFilter.maxScale.takeUnless { it.lte(0.0) || it.isNaN() }
    }
    set(value) {
      // This uses the same normalization as the constructor: null, NaN and negative values are
      // stored as 0.0.
      coreScaleRangeDisplayFilter.maxScale = if (value != null && !value.isNaN() && !(value < 0.0)) value else 0.0
    }

  /**
   * The minimum scale for the display filter.  Content that is expected to be seen
   * while zoomed out at a scale less than (or beyond) this limit will not be rendered for the layer(s).
   *
   */
  public var minScale: Double?
    get() {
      // A stored 0.0 or NaN reads as null, the same as maxScale.
      return coreScaleRangeDisplayFilter.minScale.takeUnless { it.lte(0.0) || it.isNaN() }
    }
    set(value) {
      // Null, NaN and negative values are stored as 0.0, so they read back as null.
      coreScaleRangeDisplayFilter.minScale = if (value != null && !value.isNaN() && !(value < 0.0)) value else 0.0
    }

  /**
   * A factory for [ScaleRangeDisplayFilter] and [CoreScaleRangeDisplayFilter] objects.
   *
   * This factory contains the mechanism for exchanging [ScaleRangeDisplayFilter] and
   * [CoreScaleRangeDisplayFilter] objects between the public and internal layers of the SDK in order for
   * example creating [ScaleRangeDisplayFilter] internally and returning to the user through the
   * public interface.
   *
   */
  internal object Factory : WrapperCachingFactory<CoreScaleRangeDisplayFilter, ScaleRangeDisplayFilter>(
        ::ScaleRangeDisplayFilter
    )
}
