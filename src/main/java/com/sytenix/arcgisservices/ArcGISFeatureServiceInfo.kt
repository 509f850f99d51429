/*
 * Wraps a core feature-service info object in a public class that keeps it in an internal field;
 * the companion Factory builds these through the internal constructor.
 */
package com.sytenix.arcgisservices

import com.sytenix.internal.jni.CoreArcGISFeatureServiceInfo
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * Information about a feature service.
 */
public class ArcGISFeatureServiceInfo internal constructor(internal val coreArcGISFeatureServiceInfo: CoreArcGISFeatureServiceInfo) {

    internal companion object Factory : WrappingFactory<CoreArcGISFeatureServiceInfo, ArcGISFeatureServiceInfo>(::ArcGISFeatureServiceInfo)
}
