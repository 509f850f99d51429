/*
 * Reads three network-quality data flush intervals from cached configuration as whole seconds and
 * returns them in milliseconds, with 10, 30 and 60 seconds as defaults.
 */
package app.core

import android.content.Context
import com.braze.configuration.CachedConfigurationProvider

class DataFlushIntervalConfig(context: Context) : CachedConfigurationProvider(context) {
    /**
     * Multiplying by 1000L makes the result a Long before the product is formed, so 10 seconds
     * becomes 10000 ms without Int overflow.
     */
    fun getGreatNetworkFlushInterval(): Long =
        getIntValue("com_braze_data_flush_interval_great_network", 10) * 1000L

    fun getGoodNetworkFlushInterval(): Long =
        getIntValue("com_braze_data_flush_interval_good_network", 30) * 1000L

    fun getBadNetworkFlushInterval(): Long =
        getIntValue("com_braze_data_flush_interval_bad_network", 60) * 1000L

    companion object
}
