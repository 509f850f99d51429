package com.sytenix.mapping.layers

import com.sytenix.internal.jni.CoreWFSServiceInfo
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * Information about a WFS service, parsed from the service's metadata once it has loaded.
 */
public class WfsServiceInfo internal constructor(
    internal val coreWfsServiceInfo: CoreWFSServiceInfo
) {

    internal object Factory : WrappingFactory<CoreWFSServiceInfo, WfsServiceInfo>(::WfsServiceInfo)
}
