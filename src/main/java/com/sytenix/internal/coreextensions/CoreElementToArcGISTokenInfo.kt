/*
 * Converts a core element holding token info into the public ArcGISTokenInfo through that type's
 * factory.
 */
package com.sytenix.internal.coreextensions

import com.sytenix.httpcore.authentication.ArcGISTokenInfo
import com.sytenix.internal.jni.CoreElement

internal val coreElementToArcGISTokenInfo: (CoreElement) -> Any? = { element ->
    ArcGISTokenInfo.Factory.convertToPublic(element.valueAsArcGISTokenInfo)
}
