package com.sytenix.tasks.geoprocessing

import com.sytenix.geometry.SpatialReference
import com.sytenix.internal.collections.MutableDictionaryImpl
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreElement
import com.sytenix.internal.jni.CoreGeoprocessingParameters
import com.sytenix.internal.wrapping.WrappingFactory
import com.sytenix.tasks.geoprocessing.geoprocessingparameters.GeoprocessingParameter

/**
 * The parameters for executing a geoprocessing task, which consists of a collection of input parameters
 * required to perform a job.
 */
public class GeoprocessingParameters internal constructor(
  internal val coreGeoprocessingParameters: CoreGeoprocessingParameters
) {
  /**
   * Creates a geoprocessing parameters object with a specified [geoprocessingExecutionType].
   */
  public constructor(
    geoprocessingExecutionType: GeoprocessingExecutionType
  ) : this(
    coreGeoprocessingParameters = CoreGeoprocessingParameters(
      geoprocessingExecutionType.coreGeoprocessingExecutionType
    )
  )

  // Cached wrappers of the core values, created on first access.
  private lateinit var _inputs: MutableDictionaryImpl<String, GeoprocessingParameter>
  /**
   * Null means nothing is cached yet, so the getter converts the core value on each read until a
   * non-null result is stored.
   */
  private var _outputSpatialReference: SpatialReference? = null
  private var _processSpatialReference: SpatialReference? = null

  /**
   * The execution type.
   */
  public val executionType: GeoprocessingExecutionType
    get() = GeoprocessingExecutionType.Factory.convertToPublic(coreGeoprocessingParameters.executionType)

  /**
   * The input parameters for a job.
   */
  public val inputs: Map<String, GeoprocessingParameter>
    get() {
      // Converted once, so every later read returns the same map instance rather than a new
      // wrapper.
      if (!::_inputs.isInitialized) {
        _inputs = coreGeoprocessingParameters.inputs.convertToPublic()
      }
      return _inputs
    }

  /**
   * The spatial reference for the output geometry.
   */
  public var outputSpatialReference: SpatialReference?
    get() = _outputSpatialReference
      ?: SpatialReference.Factory.convertToPublic(coreGeoprocessingParameters.outputSpatialReference)
        .also { _outputSpatialReference = it }
    set(value) {
      // Caching the assigned instance makes the getter return exactly this object instead of
      // converting the core value again. Null clears the cache, so the next read falls back to the
      // core.
      _outputSpatialReference = value
      // Null is passed to the core as well, so the wrapper and the core stay in step.
      coreGeoprocessingParameters.outputSpatialReference = value?.coreSpatialReference
    }

  /**
   * The spatial reference used for processing geometry.
   */
  public var processSpatialReference: SpatialReference?
    get() = _processSpatialReference
      ?: SpatialReference.Factory.convertToPublic(coreGeoprocessingParameters.processSpatialReference)
        .also { _processSpatialReference = it }
    set(value) {
      // Same rule as outputSpatialReference: cache the assigned instance, and treat null as
      // clearing both the cache and the core.
      _processSpatialReference = value
      coreGeoprocessingParameters.processSpatialReference = value?.coreSpatialReference
    }

  /**
   * True if M is returned with the output geometry.
   */
  public var returnM: Boolean
    get() = coreGeoprocessingParameters.returnM
    set(value) {
      // No cache here, so reads and writes always go straight to the core.
      coreGeoprocessingParameters.returnM = value
    }

  /**
   * True if Z is returned with the output geometry.
   */
  public var returnZ: Boolean
    get() = coreGeoprocessingParameters.returnZ
    set(value) {
      coreGeoprocessingParameters.returnZ = value
    }

  /**
   * Builds a public wrapper from an existing core object through the internal constructor.
   */
  internal object Factory : WrappingFactory<CoreGeoprocessingParameters, GeoprocessingParameters>(
    ::GeoprocessingParameters
  )
}

/**
 * Returns the [CoreElement] representation of [this] [GeoprocessingParameters].
 */
internal val GeoprocessingParameters.coreElementForGeoprocessingParameters: CoreElement
  get() = CoreElement.fromGeoprocessingParameters(coreGeoprocessingParameters)
