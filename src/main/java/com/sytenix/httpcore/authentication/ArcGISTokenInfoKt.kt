package com.sytenix.httpcore.authentication

import com.sytenix.internal.jni.CoreElement

/**
 * Convert ArcGISTokenInfo to CoreElement.
 */
internal val ArcGISTokenInfo.coreElementForArcGISTokenInfo: CoreElement
    get() = CoreElement.fromArcGISTokenInfo(coreArcGISTokenInfo)
