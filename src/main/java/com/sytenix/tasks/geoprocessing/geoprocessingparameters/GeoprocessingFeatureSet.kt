package com.sytenix.tasks.geoprocessing.geoprocessingparameters

import com.sytenix.data.FeatureSet
import com.sytenix.data.FeatureSetImpl
import com.sytenix.internal.jni.CoreGeoprocessingFeatureSet
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * A [FeatureSet] used for geoprocessing feature set parameters.
 */
public class GeoprocessingFeatureSet internal constructor(
  internal val coreGeoprocessingFeatureSet: CoreGeoprocessingFeatureSet,
) : FeatureSet by FeatureSetImpl(
  coreGeoprocessingFeatureSet,
) {

  /**
   * True if the transfer limit is exceeded, meaning that some features are not included in the
   * result.
   */
  public val isTransferLimitExceeded: Boolean
    get() = coreGeoprocessingFeatureSet.isTransferLimitExceeded

  /**
   * A factory for creating instances of this type.
   */
  public object Factory :
    WrappingFactory<CoreGeoprocessingFeatureSet, GeoprocessingFeatureSet>(::GeoprocessingFeatureSet)
}
