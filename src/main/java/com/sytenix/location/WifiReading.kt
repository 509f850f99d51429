package com.sytenix.location

import com.sytenix.internal.jni.CoreElement
import com.sytenix.internal.jni.CoreWifiReading
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * Represents a Wi-Fi reading.
 */
public class WifiReading internal constructor(
    internal val coreWifiReading: CoreWifiReading
) {

    /**
     * Creates a [WifiReading] instance.
     *
     * @param bssid the basic service set identifier for the Wi-Fi reading
     * @param rssi the received signal strength indicator for the Wi-Fi reading
     */
    public constructor(bssid: Long, rssi: Int) : this(CoreWifiReading(bssid, rssi))

    /**
     * The [WrappingFactory] scheme for [WifiReading].
     */
    internal object Factory : WrappingFactory<CoreWifiReading, WifiReading>(::WifiReading)

    /**
     * The basic service set identifier for the Wi-Fi reading.
     */
    internal val bssid: Long
        get() = coreWifiReading.bssid

    /**
     * The received signal strength indicator for the Wi-Fi reading.
     */
    internal val rssi: Int
        get() = coreWifiReading.rssi
}

/**
 * Returns a [CoreElement] which wraps [WifiReading].
 */
internal val WifiReading.coreElementForWifiReading: CoreElement
    get() = CoreElement.fromWifiReading(coreWifiReading)
