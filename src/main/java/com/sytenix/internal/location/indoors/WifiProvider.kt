package com.sytenix.internal.location.indoors

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.wifi.WifiManager
import android.os.Build
import android.provider.Settings
import android.util.Log
import com.sytenix.ArcGISEnvironment
import com.sytenix.internal.androidextensions.checkPermissions
import com.sytenix.internal.jni.CoreSensorType
import com.sytenix.location.WifiReading
import java.time.Instant
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * WifiProvider activates WiFi scan.
 */

internal class WifiProvider(
    private val context: Context,
) : BroadcastReceiver() {

    private val wifiManager: WifiManager? by lazy {
        context.applicationContext.getSystemService(Context.WIFI_SERVICE) as? WifiManager
    }

    private val wifiThrottlingActivatedMessage =
        "WiFi throttling is enabled. IndoorsLocationDataSource WiFi positioning is not " +
                "activated."
    private var wifiScanTimer: Timer? = null
    /**
     * Milliseconds between scan requests.
     */
    private val scanInterval: Long = 500

    private val _wifiDataReceived = MutableStateFlow<WifiData?>(null)
    val wifiDataReceived: StateFlow<WifiData?>
        get() = _wifiDataReceived.asStateFlow()

    data class WifiData(
        val scanFinishedTimestamp: Instant,
        val wifiReadings: List<WifiReading>,
    )

    object BssidLongConverter {
        private const val MAC_ADDRESS_BYTE_LENGTH = 6
        private const val BITS_PER_BYTE = 8

        fun bssidToLong(bssid: String): Long {
            var result = 0L
            // Expects six hex octets separated by colons; any other count returns 0, and a non-hex
            // octet throws NumberFormatException.
            val bssidBytesArray = bssid.split(":")
            if (bssidBytesArray.size == MAC_ADDRESS_BYTE_LENGTH) {
                for (index in 0..5) {
                    val bssByteInt = bssidBytesArray[index].toLong(16)
                    // The first octet lands in bits 40..47; "00:00:00:00:01:02" gives 0x0102 =
                    // 258. The result fits in 48 bits, so it is never negative.
                    result += bssByteInt shl ((MAC_ADDRESS_BYTE_LENGTH - index - 1) * BITS_PER_BYTE)
                }
            }
            return result
        }
    }

    /**
     * Capture WiFi access point details and emit notification that data has been updated.
     *
     * @param context a reference to the application context
     * @param intent the intent being received
     */
    @SuppressLint("MissingPermission")
    override fun onReceive(context: Context, intent: Intent) {
        val wifiReadings = mutableListOf<WifiReading>()

        // When the scan did not produce fresh results, an empty reading list is still emitted with
        // the current time.
        if (intent.getBooleanExtra(WifiManager.EXTRA_RESULTS_UPDATED, false)) {
            wifiManager?.scanResults?.forEach { result ->
                result.BSSID?.let { bssid ->
                    val longBssid = BssidLongConverter.bssidToLong(bssid)
                    // Zero covers malformed strings and the all-zero address; both are logged and
                    // dropped.
                    if (longBssid > 0L) {
                        wifiReadings.add(WifiReading(longBssid, result.level))
                    } else {
                        Log.e("WifiProvider", "Invalid mac address $longBssid")
                    }
                }
            }
        }

        _wifiDataReceived.value = WifiData(
            Instant.now(),
            wifiReadings,
        )
    }

    /**
     * Check the android WiFi throttling state and whether the IndoorLocationDataSource WiFi
     * positioning can activate or not.
     *
     * @param wifiManager The WiFiManager.
     * @return true if the WiFi scan throttling is disabled, or false if it is enabled.
     */
    @SuppressLint("MissingPermission")
    private fun checkForWifiThrottlingDisabled(wifiManager: WifiManager): Boolean {
        // P always counts as throttled; Q reads the global setting, where 0 means off and a
        // missing setting counts as throttled; R and later ask WifiManager; earlier versions count
        // as not throttled.
        return when {
            ((Build.VERSION.SDK_INT) == Build.VERSION_CODES.P) -> {
                false
            }

            ((Build.VERSION.SDK_INT) == Build.VERSION_CODES.Q) -> {
                try {
                    Settings.Global.getInt(context.contentResolver, "wifi_scan_throttle_enabled") == 0
                } catch (e: Settings.SettingNotFoundException) {
                    false
                }
            }

            (Build.VERSION.SDK_INT) > Build.VERSION_CODES.Q -> {
                if (!wifiManager.isScanThrottleEnabled) {
                    true
                } else {
                    false
                }
            }

            else -> {
                true
            }
        }
    }

    /**
     * Initialize the WiFi scan timer based on the scan interval.
     *
     * @return A [Result] that fails if the WiFi service is not available, required permissions
     * are missing, WiFi is deactivated or WiFi scan throttling is enabled.
     */
    fun start(): Result<Unit> {
        val wifiManager = wifiManager
            ?: return Result.failure(IllegalStateException("WiFi service is not available."))

        CoreSensorType.WIFI.checkPermissions(ArcGISEnvironment.applicationContext)
            .onFailure { return Result.failure(it) }

        return if (wifiManager.isWifiEnabled) {
            if (checkForWifiThrottlingDisabled(wifiManager)) {
                // Scan periodically; results arrive through onReceive.
                context.registerReceiver(this, IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION))
                // A non-daemon timer thread requests a scan right away and then every
                // scanInterval.
                wifiScanTimer = Timer("WifiScanTimer", false).also {
                    it.scheduleAtFixedRate(object : TimerTask() {
                        override fun run() {
                            wifiManager.startScan()
                        }
                    }, 0, scanInterval)
                }
                Result.success(Unit)
            } else {
                /**
                 * WiFi scan throttling is enabled.
                 */
                Result.failure(
                    IllegalStateException(wifiThrottlingActivatedMessage)
                )
            }
        } else {
            /**
             * WiFi service is deactivated.
             */
            Result.failure(IllegalStateException("WiFi is deactivated."))
        }
    }

    /**
     * Stop the WiFi scanner and receiver.
     */
    fun stop() {
        if (wifiScanTimer == null) return
        context.unregisterReceiver(this)
        wifiScanTimer?.cancel()
        // Purge drops the cancelled task from the timer queue.
        wifiScanTimer?.purge()
        wifiScanTimer = null
    }
}
