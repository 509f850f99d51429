package com.sytenix.tasks.geoprocessing.geoprocessingparameters

import com.sytenix.data.FeatureSet
import com.sytenix.data.coreElement
import com.sytenix.internal.CoreTaskWrapper
import com.sytenix.internal.coreextensions.convertToPublic
import com.sytenix.internal.jni.CoreGeoprocessingFeatures
import com.sytenix.internal.wrapping.WrappingFactory

import java.util.concurrent.CancellationException

/**
 * A geoprocessing features parameter.
 *
 */
public class GeoprocessingFeatures
internal constructor(internal val coreGeoprocessingFeatures: CoreGeoprocessingFeatures) :
  GeoprocessingParameter(coreGeoprocessingFeatures) {

  /**
   * Create a GeoprocessingFeatures.
   *
   */
  public constructor() : this(CoreGeoprocessingFeatures())

  /**
   * Create a GeoprocessingFeatures with features.
   *
   * @param featureSet the geoprocessing features.
   */
  public constructor(featureSet: FeatureSet) : this(CoreGeoprocessingFeatures(featureSet.coreElement))

  /**
   * Create a GeoprocessingFeatures with a URL to a service containing the features.
   *
   * @param url the url to a service containing the features
   */
  public constructor(url: String) : this(CoreGeoprocessingFeatures(url))

  /**
   * If the output features are from an asynchronous task that has completed, locally download them.
   *
   */
  public suspend fun fetchOutputFeatures(): Result<Unit> {
    // Any failure is captured in the Result, including the NullPointerException from `!!` if the
    // converted task is null; the check below then rethrows only cancellation.
    val result = runCatching {
      CoreTaskWrapper.Factory.convertToPublic(coreGeoprocessingFeatures.fetchOutputFeaturesAsync())!!.await<Unit>()
    }
    // cancellation is propagated instead of being returned as a failure
    result.exceptionOrNull()?.let { if (it is CancellationException) throw it }
    // A returned failure therefore never holds a CancellationException.
    return result
  }

  /**
   * Indicates whether the output features can be fetched locally.
   *
   */
  public val canFetchOutputFeatures: Boolean
    get() = coreGeoprocessingFeatures.canFetchOutputFeatures

  /**
   * The geoprocessing features.
   *
   */
  private var _features: FeatureSet? = null
  public var features: FeatureSet?
    get() {
      // Only a non-null wrapper is cached; while core has no features, every read asks core again.
      if (_features == null) {
        _features = coreGeoprocessingFeatures.features.convertToPublic() as FeatureSet?
      }
      return _features
    }
    set(value) {
      // Cache and core are updated together, so the next read returns this same instance; setting
      // null clears both.
      _features = value
      coreGeoprocessingFeatures.features = value?.coreElement
    }

  /**
   * The URL to a service containing the geoprocessing features.
   *
   */
  public var url: String?
    get() = coreGeoprocessingFeatures.url
    set(value) {
      // Written straight through to core with no local copy, unlike [features].
      coreGeoprocessingFeatures.url = value
    }

  /**
   * The Geoprocessing features factory. This is an internal implementation detail and should never
   * be used directly. Use the secondary constructors instead.
   *
   */
  internal object Factory : WrappingFactory<CoreGeoprocessingFeatures, GeoprocessingFeatures>(
    ::GeoprocessingFeatures
  )
}
