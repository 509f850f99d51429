/*
 * Wraps a core image-service info object in a public class that keeps it in an internal field; the
 * companion Factory builds these through the internal constructor.
 */
package com.sytenix.arcgisservices

import com.sytenix.internal.jni.CoreArcGISImageServiceInfo
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * Information about an image service.
 */
public class ArcGISImageServiceInfo internal constructor(internal val coreArcGISImageServiceInfo: CoreArcGISImageServiceInfo) {

    internal companion object Factory : WrappingFactory<CoreArcGISImageServiceInfo, ArcGISImageServiceInfo>(::ArcGISImageServiceInfo)
}
