package com.sytenix.tasks.geocode

import com.sytenix.geometry.SpatialReference
import com.sytenix.internal.collections.MutableListImpl
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreReverseGeocodeParameters
import com.sytenix.internal.kotlinextensions.lte
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * Parameters for a reverse geocode operation.
 */
public class ReverseGeocodeParameters(
  internal val coreReverseGeocodeParameters: CoreReverseGeocodeParameters
) {
  public constructor() : this(CoreReverseGeocodeParameters())

  /**
   * A list of feature types to be found with the reverse geocode.
   */
  private var _featureTypes: MutableListImpl<String>? = null
  /**
   * Built on first read and cached, so every later read returns the same list object.
   */
  public val featureTypes: List<String> get() {
    val accessor = _featureTypes
    if (accessor == null) {
      return coreReverseGeocodeParameters.featureTypes.convertToPublic<String>().also {
          _featureTypes = it
      }
    } else {
      return accessor
    }
  }

  /**
   * Whether the results are requested for storage.
   */
  public var forStorage: Boolean
    get() = coreReverseGeocodeParameters.forStorage
    set(value) {
      coreReverseGeocodeParameters.forStorage = value
    }

  /**
   * The maximum distance of a returned address from the input location. Null when no positive
   * distance is set; null, NaN and negative values are stored as 0.
   */
  public var maxDistance: Double?
    get() = coreReverseGeocodeParameters.maxDistance.run {
      // A stored 0.0 is the unset value, so it reads back as null; NaN reads as null too.
      if (lte(0.0) || isNaN()) {
        null
      } else {
        this
      }
    }
    set(value) {
      // Null, NaN and negative input all collapse to 0.0, so setting -5.0 later reads back as
      // null.
      coreReverseGeocodeParameters.maxDistance = value?.run {
        if (isNaN() || this < 0) {
          0.0
        } else {
          this
        }
      } ?: 0.0
    }

  /**
   * The maximum number of results requested.
   */
  public var maxResults: Int
    get() = coreReverseGeocodeParameters.maxResults
    set(value) {
      coreReverseGeocodeParameters.maxResults = value
    }

  /**
   * The language code for the results.
   */
  public var outputLanguageCode: String
    get() = coreReverseGeocodeParameters.outputLanguageCode
    set(value) {
      coreReverseGeocodeParameters.outputLanguageCode = value
    }

  /**
   * Spatial reference of the output geometry.
   */
  private var _outputSpatialReference: SpatialReference? = null
  public var outputSpatialReference: SpatialReference?
    get() {
      // A null conversion result is not cached, so the core value is looked up again on the next
      // read.
      var accessor = _outputSpatialReference
      if (accessor == null) {
        accessor = SpatialReference.Factory.convertToPublic(coreReverseGeocodeParameters.outputSpatialReference)
        _outputSpatialReference = accessor
      }
      return accessor
    }
    set(value) {
      // The cache and the core value are set together, so a later read never returns an older
      // wrapper; null clears both.
      _outputSpatialReference = value
      coreReverseGeocodeParameters.outputSpatialReference = value?.coreSpatialReference
    }

  /**
   * Embedded result attribute names.
   */
  private var _resultAttributeNames: MutableListImpl<String>? = null
  public val resultAttributeNames: List<String> get() {
    val accessor = _resultAttributeNames
    if (accessor == null) {
      return coreReverseGeocodeParameters.resultAttributeNames.convertToPublic<String>().also {
          _resultAttributeNames = it
      }
    } else {
      return accessor
    }
  }

  /**
   * Wraps an existing core object rather than creating new parameters.
   */
  public object Factory : WrappingFactory<CoreReverseGeocodeParameters, ReverseGeocodeParameters>({
    ReverseGeocodeParameters(it)
  })
}
