/*
 * Wraps a core suggest-parameters object so that callers can set up a suggest request. Country
 * code and maximum results pass straight to the core on every read and write. Categories,
 * preferred location and search area keep their public wrappers in private fields: each is built
 * from the core value on first read, and setters update both the field and the core.
 */
package com.sytenix.tasks.geocode

import com.sytenix.geometry.Geometry
import com.sytenix.geometry.Point
import com.sytenix.internal.collections.MutableListImpl
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreSuggestParameters
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * Parameters for a suggest operation.
 */
public class SuggestParameters(
  internal val coreSuggestParameters: CoreSuggestParameters
) {
  /**
   * Creates a new core object for this wrapper to hold.
   */
  public constructor() : this(CoreSuggestParameters())

  /**
   * The categories of addresses and places that can be found.
   */
  private var _categories: MutableListImpl<String>? = null
  public val categories: List<String> get() {
    val accessor = _categories
    if (accessor == null) {
      // The first read wraps the core list and caches it, so later reads return that same
      // instance.
      return coreSuggestParameters.categories.convertToPublic<String>().also {
          _categories = it
      }
    } else {
      return accessor
    }
  }

  /**
   * A country or region code.
   */
  public var countryCode: String
    get() = coreSuggestParameters.countryCode
    set(value) {
      coreSuggestParameters.countryCode = value
    }

  /**
   * The maximum number of suggestion strings to be returned.
   */
  public var maxResults: Int
    get() = coreSuggestParameters.maxResults
    set(value) {
      coreSuggestParameters.maxResults = value
    }

  /**
   * The location near which suggestions are preferred.
   */
  private var _preferredSearchLocation: Point? = null
  public var preferredSearchLocation: Point?
    get() {
      var accessor = _preferredSearchLocation
      // Converts from the core only when nothing is cached; if the conversion yields null, nothing
      // is stored and the next read converts again.
      if (accessor == null) {
        accessor = Point.Factory.convertToPublic(coreSuggestParameters.preferredSearchLocation)
        _preferredSearchLocation = accessor
      }
      return accessor
    }
    set(value) {
      // The cache and the core are set together, so a later read returns this same object; null
      // clears both.
      _preferredSearchLocation = value
      coreSuggestParameters.preferredSearchLocation = value?.corePoint
    }

  /**
   * The geometry of the search area.
   */
  private var _searchArea: Geometry? = null
  public var searchArea: Geometry?
    get() {
      var accessor = _searchArea
      if (accessor == null) {
        accessor = Geometry.Factory.convertToPublic(coreSuggestParameters.searchArea)
        _searchArea = accessor
      }
      return accessor
    }
    set(value) {
      // Same pattern as the preferred location: the wrapper is cached and its core geometry is
      // handed to the core parameters.
      _searchArea = value
      coreSuggestParameters.searchArea = value?.coreGeometry
    }

  /**
   * Builds a new wrapper around an existing core object.
   */
  public object Factory : WrappingFactory<CoreSuggestParameters, SuggestParameters>({
    SuggestParameters(it)
  })
}
