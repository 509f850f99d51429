package com.sytenix.internal.coreextensions

import com.sytenix.internal.jni.CoreElement
import com.sytenix.location.WifiReading

/**
 * An internal object that encapsulates a lambda function for converting CoreElement's value
 * to WifiReading.
 */
internal object CoreElementToPublicLambda218 : (CoreElement) -> WifiReading? {

    override operator fun invoke(
        element: CoreElement
    ): WifiReading? {
        // Reads the value as a Wi-Fi reading for the public factory; callers must handle null.
        return WifiReading.Factory.convertToPublic(element.getValueAsWifiReading())
    }
}
