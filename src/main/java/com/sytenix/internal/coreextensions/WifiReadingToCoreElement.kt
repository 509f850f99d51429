package com.sytenix.internal.coreextensions

import com.sytenix.internal.jni.CoreElement
import com.sytenix.location.WifiReading
import com.sytenix.location.getCoreElementForWifiReading

internal object WifiReadingToCoreElement : (Any?) -> CoreElement {

    /**
     * Expects a WifiReading; null or any other type makes the cast throw.
     */
    override operator fun invoke(wifiReading: Any?): CoreElement = getCoreElementForWifiReading(wifiReading as WifiReading)
}
