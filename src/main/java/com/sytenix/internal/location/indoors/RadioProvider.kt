package com.sytenix.internal.location.indoors

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.bluetooth.le.BluetoothLeScanner
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.Context
import android.os.Build
import com.sytenix.ArcGISEnvironment
import com.sytenix.internal.androidextensions.checkPermissions
import com.sytenix.internal.jni.CoreSensorType
import java.nio.Buffer
import java.nio.ByteBuffer
import java.time.Instant
import java.util.UUID
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * RadioProvider activates Bluetooth iBeacon scan.
 */
internal class RadioProvider : ScanCallback() {

    /**
     * Lazy so the system service is looked up on first use, not at construction; a missing
     * application context leaves it null.
     */
    private val bluetoothManager: BluetoothManager? by lazy {
        (ArcGISEnvironment.applicationContext?.getSystemService(Context.BLUETOOTH_SERVICE)) as? BluetoothManager
    }
    private val bluetoothAdapter: BluetoothAdapter? by lazy { bluetoothManager?.adapter }
    private val bluetoothLeScanner: BluetoothLeScanner? by lazy { bluetoothAdapter?.bluetoothLeScanner }
    /**
     * Low latency so beacon sightings arrive as quickly as possible.
     */
    private val scanMode: Int = ScanSettings.SCAN_MODE_LOW_LATENCY
    private val _iBeaconDataReceived = MutableStateFlow<IBeaconData?>(null)
    val iBeaconDataReceived: StateFlow<IBeaconData?>
        get() = _iBeaconDataReceived.asStateFlow()

    /**
     * Set while a restart after a scan failure is awaiting its first scan result.
     */
    @Volatile
    private var restartPending = false
    private val _scanFailure = MutableStateFlow<Throwable?>(null)

    /**
     * The last scan failure that could not be recovered by restarting the scan.
     */
    val scanFailure: StateFlow<Throwable?>
        get() = _scanFailure.asStateFlow()

    /**
     * Capture iBeacon device only.
     */
    override fun onScanResult(callbackType: Int, result: ScanResult?) {
        super.onScanResult(callbackType, result)
        restartPending = false
        // Only records that decode as iBeacon frames update the flow; other advertisements are
        // ignored.
        result?.scanRecord?.let {
            val iBeacon = IBeacon.fromScanRecord(it.bytes)
            iBeacon?.let { beacon ->
                _iBeaconDataReceived.value = IBeaconData(
                    Instant.now(),
                    "${beacon.uuid}.${beacon.major}.${beacon.minor}".uppercase(),
                    result.rssi
                )
            }
        }
    }

    override fun onBatchScanResults(results: MutableList<ScanResult>?) {
        super.onBatchScanResults(results)
    }

    /**
     * Restart the scan once on scan failure.
     */
    override fun onScanFailed(errorCode: Int) {
        super.onScanFailed(errorCode)
        // Calls start() again once; a failed restart or a repeated failure before any scan result
        // is published through scanFailure.
        if (restartPending) {
            restartPending = false
            _scanFailure.value = IllegalStateException("BLE scan failed with error code $errorCode.")
            return
        }
        restartPending = true
        start().onFailure {
            restartPending = false
            _scanFailure.value = it
        }
    }

    data class IBeaconData(
        val scanFinishedTimestamp: Instant,
        val name: String,
        val rssi: Int,
    )

    /**
     * Function to initiate the Bluetooth iBeacon scanning process.
     * If the bluetooth is not enabled and version is api 31 and above, a message gets returned.
     * If the bluetooth is not enabled (until before api 31), this function activates the bluetooth.
     * Starts the iBeacon scanning.
     *
     * @return A [Result] object indicating the success or failure of the operation.
     */
    @SuppressLint("MissingPermission")
    fun start(): Result<Unit> {
        CoreSensorType.IBEACON.checkPermissions(ArcGISEnvironment.applicationContext)
            .onFailure { return Result.failure(it) }
        /**
         * The permission check comes first so a missing permission is reported before adapter
         * availability.
         */
        val bluetoothAdapter = bluetoothAdapter
            ?: return Result.failure(IllegalStateException("BluetoothAdapter is not available."))
        if (!bluetoothAdapter.isEnabled) {
            // On API 31 and later the scan fails instead of turning Bluetooth on; earlier versions
            // call enable() and continue.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
                return Result.failure(IllegalStateException("Bluetooth is not enabled."))
            } else {
                bluetoothAdapter.enable()
            }
        }

        /**
         * A report delay of zero delivers each result through onScanResult rather than in batches.
         */
        val settings = ScanSettings.Builder()
            .setScanMode(scanMode)
            .setReportDelay(0L)
            .build()

        val bluetoothLeScanner = bluetoothLeScanner
            ?: return Result.failure(IllegalStateException("BluetoothScanner is not available."))

        /**
         * No scan filters are passed, so every advertisement reaches onScanResult and the iBeacon
         * check happens there.
         */
        return runCatching { bluetoothLeScanner.startScan(null, settings, this) }
    }

    /**
     * Stops the Bluetooth LE scan if the scanner and adapter are available.
     *
     * @return A [Result] object indicating the success or failure of the operation.
     */
    @SuppressLint("MissingPermission")
    fun stop() = if (bluetoothAdapter != null && bluetoothLeScanner != null) {
        runCatching { bluetoothLeScanner!!.stopScan(this) }
    } else {
        // Nothing to stop when no adapter or scanner exists, so this counts as success.
        Result.success(Unit)
    }

    data class IBeacon(
        val major: Int = 0,
        val minor: Int = 0,
        val uuid: String? = null,
        val txPower: Int = 0
    ) {

        companion object {
            /**
             * The four bytes starting at BYTE_START_POSITION must equal this prefix for a record
             * to count as an iBeacon.
             */
            private val IBEACON_PATTERN = byteArrayOf(0x4C, 0x00, 0x02, 0x15)
            private const val MAX_NUMBER_OF_MINOR_MAJOR = 65536
            private const val BYTE_START_POSITION = 5

            /**
             * Decode byte array into IBeacon objects
             *
             * @param scanRecord the obtained byte array from scan result
             * @return decoded IBeacon object
             */
            fun fromScanRecord(
                scanRecord: ByteArray
            ): IBeacon? {
                // Index BYTE_START_POSITION + 24 (29) holds txPower, so the record must have at
                // least 30 bytes.
                if (scanRecord.size <= BYTE_START_POSITION + 24) {
                    return null
                }

                //filter beacon frame pattern using pattern
                if (!scanRecord.slice(BYTE_START_POSITION..BYTE_START_POSITION + 3)
                        .toByteArray()
                        .contentEquals(IBEACON_PATTERN)
                ) {
                    return null
                }

                // Offsets are relative to BYTE_START_POSITION: UUID at 4..19, major at 20..21,
                // minor at 22..23.
                val uuidH = getByteBuffer(scanRecord, 4, 12).long
                val uuidL = getByteBuffer(scanRecord, 12, 20).long
                val major = getByteBuffer(scanRecord, 20, 22).short.toInt()
                val minor = getByteBuffer(scanRecord, 22, 24).short.toInt()
                val txPower = scanRecord[BYTE_START_POSITION + 24].toInt()

                // Major and minor are unsigned 16-bit values read as signed shorts; 0xFFFF reads
                // as -1, and -1 + 65536 gives 65535.
                val positiveMajor = if (major < 0) major + MAX_NUMBER_OF_MINOR_MAJOR else major
                val positiveMinor = if (minor < 0) minor + MAX_NUMBER_OF_MINOR_MAJOR else minor

                return IBeacon(
                    major = positiveMajor,
                    minor = positiveMinor,
                    uuid = UUID(uuidH, uuidL).toString(),
                    txPower = txPower
                )
            }

            private fun getByteBuffer(scanRecord: ByteArray, from: Int, to: Int): ByteBuffer =
                ByteBuffer
                    .allocate(scanRecord.size)
                    .apply {
                        // Copies to - from bytes starting at BYTE_START_POSITION + from; flip sets
                        // position 0 and limit to that count, so reads are big-endian from the
                        // first copied byte.
                        put(scanRecord, BYTE_START_POSITION + from, to - from)
                        (this as Buffer).flip()
                    }
        }
    }
}
