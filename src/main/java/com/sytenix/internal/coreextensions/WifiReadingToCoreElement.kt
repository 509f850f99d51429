/*
 * Casts its argument to WifiReading and returns its coreElementForWifiReading property. A null
 * argument or one of another type makes the cast throw.
 */
package com.sytenix.internal.coreextensions

import com.sytenix.internal.jni.CoreElement
import com.sytenix.location.WifiReading
import com.sytenix.location.coreElementForWifiReading

internal object WifiReadingToCoreElement : (Any?) -> CoreElement {

    override operator fun invoke(wifiReading: Any?): CoreElement = (wifiReading as WifiReading).coreElementForWifiReading
}
