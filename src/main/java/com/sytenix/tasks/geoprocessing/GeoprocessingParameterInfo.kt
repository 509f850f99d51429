package com.sytenix.tasks.geoprocessing

import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreElement
import com.sytenix.internal.jni.CoreGeoprocessingParameterInfo
import com.sytenix.internal.wrapping.WrappingFactory
import com.sytenix.tasks.geoprocessing.geoprocessingparameters.GeoprocessingParameter
import com.sytenix.tasks.geoprocessing.geoprocessingparameters.GeoprocessingParameterType

/**
 * A geoprocessing parameter descriptor.
 */
public class GeoprocessingParameterInfo internal constructor(
  internal val coreGeoprocessingParameterInfo: CoreGeoprocessingParameterInfo,
) {
  // Cached wrapper of the core default parameter, created on first access.
  private var _defaultParameter: GeoprocessingParameter? = null

  /**
   * The category for this parameter.
   */
  public val category: String
    get() = coreGeoprocessingParameterInfo.category

  /**
   * Returns the list of choices for this parameter.
   */
  public val choiceList: List<String>
    get() = coreGeoprocessingParameterInfo.choiceList.convertToPublic()

  /**
   * The data type of this parameter.
   */
  public val dataType: GeoprocessingParameterType
    get() = GeoprocessingParameterType.Factory.convertToPublic(coreGeoprocessingParameterInfo.dataType)

  /**
   * The default parameter.
   */
  public val defaultParameter: GeoprocessingParameter?
    get() = _defaultParameter
      ?: GeoprocessingParameter.Factory.convertToPublic(coreGeoprocessingParameterInfo.defaultParameter)
        .also { _defaultParameter = it }

  /**
   * Describes the parameter.
   */
  public val description: String
    get() = coreGeoprocessingParameterInfo.description

  /**
   * The direction of this parameter.
   */
  public val direction: GeoprocessingParameterDirection
    get() = GeoprocessingParameterDirection.Factory.convertToPublic(coreGeoprocessingParameterInfo.direction)

  /**
   * The display name of this parameter.
   */
  public val displayName: String
    get() = coreGeoprocessingParameterInfo.displayName

  /**
   * True if the parameter value requires a geometry.
   */
  public val featuresRequireGeometry: Boolean
    get() = coreGeoprocessingParameterInfo.featuresRequireGeometry

  /**
   * The data type of a single value within this multi-value parameter.
   */
  public val multiValueDataType: GeoprocessingParameterType
    get() = GeoprocessingParameterType.Factory.convertToPublic(coreGeoprocessingParameterInfo.multiValueDataType)

  /**
   * The name of this parameter.
   */
  public val name: String
    get() = coreGeoprocessingParameterInfo.name

  /**
   * True if this parameter is required.
   */
  public val isRequired: Boolean
    get() = coreGeoprocessingParameterInfo.isRequired

  /**
   * Shared wrapping code uses this constructor reference to build the public wrapper from a core
   * object. The wrapper holds only the core reference. Every getter except defaultParameter reads
   * the core again on each access, so lists and enums are converted fresh each time.
   * defaultParameter keeps only a non-null result, so a core with no default is queried again on
   * every read.
   */
  internal object Factory : WrappingFactory<CoreGeoprocessingParameterInfo, GeoprocessingParameterInfo>(
    ::GeoprocessingParameterInfo
  )
}

/**
 * Returns the [CoreElement] representation of [this] [GeoprocessingParameterInfo].
 */
internal val GeoprocessingParameterInfo.coreElementForGeoprocessingParameterInfo: CoreElement
  get() = CoreElement.fromGeoprocessingParameterInfo(coreGeoprocessingParameterInfo)
