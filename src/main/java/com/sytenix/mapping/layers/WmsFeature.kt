package com.sytenix.mapping.layers

import com.sytenix.internal.jni.CoreElement
import com.sytenix.internal.jni.CoreWMSFeature
import com.sytenix.internal.wrapping.WrappingFactory
import com.sytenix.mapping.GeoElement
import com.sytenix.mapping.GeoElementImpl

/**
 * A feature of a WMS layer, as returned by an identify, with its attributes and geometry.
 */
public class WmsFeature internal constructor(
    internal val coreWmsFeature: CoreWMSFeature
) : GeoElement by GeoElementImpl(coreWmsFeature) {

    /** The factory object for [WmsFeature]. */
    internal object Factory : WrappingFactory<CoreWMSFeature, WmsFeature>(::WmsFeature)
}

/**
 * The [CoreElement] made from the core feature of this [WmsFeature].
 */
internal val WmsFeature.coreElementForWmsFeature: CoreElement
    get() = CoreElement.fromWMSFeature(coreWmsFeature)
