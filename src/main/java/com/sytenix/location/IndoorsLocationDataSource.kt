package com.sytenix.location

import android.content.Context
import android.hardware.Sensor
import com.sytenix.ArcGISEnvironment
import com.sytenix.Guid
import com.sytenix.checkApplicationContext
import com.sytenix.data.ArcGISFeatureTable
import com.sytenix.data.FeatureTable
import com.sytenix.internal.convertToPublic
import com.sytenix.internal.jni.CoreDisableSensorRequestCallbackListener
import com.sytenix.internal.jni.CoreElementType
import com.sytenix.internal.jni.CoreEnableSensorRequestCallbackListener
import com.sytenix.internal.jni.CoreIndoorsLocationDataSource
import com.sytenix.internal.jni.CoreSensorType
import com.sytenix.internal.jni.CoreWarningChangedCallbackListener
import com.sytenix.internal.location.indoors.LocationProvider
import com.sytenix.internal.location.indoors.MotionSensorProvider
import com.sytenix.internal.location.indoors.RadioProvider
import com.sytenix.internal.location.indoors.WifiProvider
import com.sytenix.internal.platformextensions.createCoreArray
import com.sytenix.internal.platformextensions.getCoreDateTime
import com.sytenix.internal.wrapping.WrapperCachingFactory
import java.time.Instant
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * Represents an indoor positioning data source.
 */
public class IndoorsLocationDataSource internal constructor(
    internal val coreIndoorsLocationDataSource: CoreIndoorsLocationDataSource,
    addToCache: Boolean
) : LocationDataSource(coreIndoorsLocationDataSource) {

    /**
     * Creates an indoor positioning data source using the specified [positioningTable]
     * feature table, including configurable parameters [pathwaysTable] and [levelsTable] to use
     * the navigation graph, and [positioningId] for using a specific positioning definition.
     *
     * At minimum, [positioningTable] is required to use for calculating location.
     *
     * @param positioningTable the feature table containing position features.
     * @param pathwaysTable the feature table layer containing connected pathways for path finding.
     * @param levelsTable The feature table layer of levels.
     * @param positioningId the GUID of the network positioning definition to use.
     */
    public constructor(
        positioningTable: FeatureTable,
        pathwaysTable: ArcGISFeatureTable? = null,
        levelsTable: ArcGISFeatureTable? = null,
        positioningId: Guid? = null,
    ) : this(
        CoreIndoorsLocationDataSource(
            positioningTable.coreFeatureTable,
            pathwaysTable?.coreArcGISFeatureTable,
            levelsTable?.coreArcGISFeatureTable,
            positioningId?.coreGuid
        ),
        true
    ) {
        // These keep the exact wrapper objects passed in, and the getters return them instead of
        // re-wrapping the core tables.
        _positioningTable = positioningTable
        _pathwaysTable = pathwaysTable
        _positioningId = positioningId
        _levelsTable = levelsTable

        // check that the application context has been initialized
        ArcGISEnvironment.checkApplicationContext()
        // Providers are created only on this path. A wrapper made by Factory keeps all four
        // providers null, so sensor requests from the core are answered without starting or
        // stopping anything.
        setupProvider(ArcGISEnvironment.applicationContext!!)
    }

    /**
     * The feature table containing position features.
     */
    public val positioningTable: FeatureTable
        get() {
            // Only the public constructor assigns this field, so a wrapper built by Factory around
            // an existing core object throws IllegalStateException here instead of returning a
            // table.
            check(::_positioningTable.isInitialized)
            return _positioningTable
        }

    /**
     * The feature table layer containing connected pathways for path finding.
     */
    public val pathwaysTable: ArcGISFeatureTable?
        get() = _pathwaysTable

    /**
     * The GUID of the network positioning definition to use.
     */
    public val positioningId: Guid?
        get() = _positioningId

    /**
     * The feature table layer of levels.
     */
    public val levelsTable: ArcGISFeatureTable?
        get() = _levelsTable

    /**
     * The current warning indicating which features are missing.
     */
    public val warning: StateFlow<Throwable?>
        get() = _warning.asStateFlow()

    private var locationProvider: LocationProvider? = null
    private var radioProvider: RadioProvider? = null
    private var motionSensorProvider: MotionSensorProvider? = null
    private var wifiProvider: WifiProvider? = null
    private lateinit var _positioningTable: FeatureTable
    private var _pathwaysTable: ArcGISFeatureTable? = null
    private var _positioningId: Guid? = null
    private var _levelsTable: ArcGISFeatureTable? = null
    /**
     * Seeded from the core's current warning so collectors see an existing warning before the
     * first change callback fires.
     */
    private val _warning = MutableStateFlow<Throwable?>(coreIndoorsLocationDataSource.warning?.convertToPublic())

    private val warningChangedCallbackListener = CoreWarningChangedCallbackListener { error ->
        _warning.value = error?.convertToPublic()
    }

    /**
     * The core calls back synchronously, but provider stop is a suspend call, so the work is
     * launched on the shared scope. The result is reported later through
     * handleDisableSensorRequest.
     */
    private val requestDisableSensorCallbackListener = CoreDisableSensorRequestCallbackListener { sensorType ->
        ArcGISEnvironment.scope.launch {
            disableSensor(sensorType)
        }
    }

    /**
     * Same pattern as the disable listener. The request is completed asynchronously through
     * handleEnableSensorRequest.
     */
    private val requestEnableSensorCallbackListener = CoreEnableSensorRequestCallbackListener { sensorType ->
        ArcGISEnvironment.scope.launch {
            enableSensor(sensorType)
        }
    }

    init {
        // register this wrapper so the core object maps back to it
        if (addToCache) {
            // The public constructor passes true so the core object maps back to this wrapper.
            // Factory passes its own flag when it creates the wrapper.
            Factory.cache(coreIndoorsLocationDataSource, this)
        }
        // The listener properties are initialized in declaration order before this init block
        // runs, so they are non-null when registered. Moving the init block above them would pass
        // null listeners to the core.
        coreIndoorsLocationDataSource.setWarningChangedCallback(warningChangedCallbackListener)
        coreIndoorsLocationDataSource.setRequestDisableSensorCallback(requestDisableSensorCallbackListener)
        coreIndoorsLocationDataSource.setRequestEnableSensorCallback(requestEnableSensorCallbackListener)
    }

    /**
     * No sensors are started here. The core turns each one on by sending enable requests, which
     * are handled by enableSensor.
     */
    override suspend fun onStart(): Result<Unit> {
        return Result.success(Unit)
    }

    override suspend fun onStop() {
    }

    private suspend fun disableSensor(sensorType: CoreSensorType) {
        var error: Throwable? = null
        when (sensorType) {
            CoreSensorType.GPS -> {
                locationProvider?.stop()?.onFailure { e -> error = e }
            }

            CoreSensorType.IBEACON -> {
                radioProvider?.stop()?.onFailure { e -> error = e }
            }

            CoreSensorType.ACCELEROMETER, CoreSensorType.MAGNETOMETER, CoreSensorType.GYROSCOPE -> {
                motionSensorProvider?.stopSensorUpdates(sensorType)
            }

            CoreSensorType.WIFI -> {
                wifiProvider?.stop()
            }

            else -> {}
        }
        // The core always gets a reply, even for unlisted sensor types or missing providers. A
        // null error means success, and motion sensor and WiFi stops always report null here.
        coreIndoorsLocationDataSource.handleDisableSensorRequest(sensorType, error)
    }

    private suspend fun enableSensor(sensorType: CoreSensorType) {
        var error: Throwable? = null
        when (sensorType) {
            CoreSensorType.GPS -> {
                locationProvider?.start()?.onFailure { e -> error = e }
            }

            CoreSensorType.IBEACON -> {
                radioProvider?.start()?.onFailure { e -> error = e }
            }

            CoreSensorType.ACCELEROMETER, CoreSensorType.MAGNETOMETER, CoreSensorType.GYROSCOPE -> {
                motionSensorProvider?.startSensorUpdates(sensorType)
            }

            CoreSensorType.WIFI -> {
                wifiProvider?.start()?.onFailure { e -> error = e }
            }

            else -> {}
        }
        // The core always gets a reply here as well. Motion sensor starts report a null error
        // because startSensorUpdates yields no Result.
        coreIndoorsLocationDataSource.handleEnableSensorRequest(sensorType, error)
    }

    /**
     * The dedicated object that will allow us to get a kotlin wrapper from the java object
     */
    internal object Factory : WrapperCachingFactory<CoreIndoorsLocationDataSource, IndoorsLocationDataSource>(
        ::IndoorsLocationDataSource
    )

    /**
     * Pushes an accelerometer data point to the sensor source.
     *
     * @param timestamp A time instant at which the accelerometer reading was taken.
     * @param x An x-direction accelerometer reading.
     * @param y A y-direction accelerometer reading.
     * @param z A z-direction accelerometer reading.
     */
    private fun pushAccelerometerReading(timestamp: Instant, x: Double, y: Double, z: Double) {
        /**
         * The Instant is converted to the core date-time type. The x, y and z values pass through
         * unchanged.
         */
        coreIndoorsLocationDataSource.pushAccelerometerReading(timestamp.getCoreDateTime(), x, y, z)
    }

    /**
     * Pushes a GPS location reading to the sensor source.
     *
     * @param location The GPS location reading to be pushed.
     */
    private fun pushGpsLocation(location: Location) {
        coreIndoorsLocationDataSource.pushGPSLocation(location.coreLocation)
    }

    /**
     * Pushes a gyroscope data point to the sensor source.
     *
     * @param timestamp A time instant at which the gyroscope reading was taken.
     * @param x The angular speed about the x-axis.
     * @param y The angular speed about the y-axis.
     * @param z The angular speed about the z-axis.
     */
    private fun pushGyroscopeReading(timestamp: Instant, x: Double, y: Double, z: Double) {
        coreIndoorsLocationDataSource.pushGyroscopeReading(timestamp.getCoreDateTime(), x, y, z)
    }

    /**
     * Pushes a magnetometer data point to the sensor source.
     *
     * @param timestamp A time instant at which the magnetometer reading was taken.
     * @param x The x-direction ambient magnetic field reading.
     * @param y The y-direction ambient magnetic field reading.
     * @param z The z-direction ambient magnetic field reading.
     */
    private fun pushMagnetometerReading(timestamp: Instant, x: Double, y: Double, z: Double) {
        coreIndoorsLocationDataSource.pushMagnetometerReading(timestamp.getCoreDateTime(), x, y, z)
    }

    /**
     * Pushes a motion sensor data point (x, y, z).
     *
     * @param sensorType The Android sensor type this reading represents.
     * @param timestamp A time instant at which the reading was taken.
     * @param x The x-direction sensor reading.
     * @param y The y-direction sensor reading.
     * @param z The z-direction sensor reading.
     */
    private fun pushSensorData(sensorType: Int, timestamp: Instant, x: Double, y: Double, z: Double) {
        // The value is an Android Sensor type constant. Any type other than accelerometer,
        // magnetic field or gyroscope is dropped without error.
        when (sensorType) {
            Sensor.TYPE_ACCELEROMETER -> {
                pushAccelerometerReading(timestamp, x, y, z)
            }

            Sensor.TYPE_MAGNETIC_FIELD -> {
                pushMagnetometerReading(timestamp, x, y, z)
            }

            Sensor.TYPE_GYROSCOPE -> {
                pushGyroscopeReading(timestamp, x, y, z)
            }
        }
    }

    /**
     * Pushes a set of WiFi readings to the sensor source.
     *
     * @param timestamp A time instant at which WiFi readings were taken.
     * @param readings A collection of WiFi readings.
     */
    private fun pushWifiScan(timestamp: Instant, readings: Iterable<WifiReading>) {
        // The readings are copied into a core array of WIFIREADING elements. An empty iterable
        // still pushes a scan with that timestamp.
        coreIndoorsLocationDataSource.pushWifiScan(timestamp.getCoreDateTime(), readings.createCoreArray(CoreElementType.WIFIREADING))
    }

    /**
     * Pushes an iBeacon reading to the sensor source.
     *
     * @param timestamp A time instant at which a beacon reading was taken.
     * @param name The name of the beacon device.
     * @param strength The signal strength of the beacon reading in received signal strength indicator (RSSI).
     */
    private fun pushiBeaconReading(timestamp: Instant, name: String, strength: Int) {
        coreIndoorsLocationDataSource.pushiBeaconReading(timestamp.getCoreDateTime(), name, strength)
    }

    /**
     * Sets up the providers by observing their data flows and forwarding the readings to the sensor source.
     *
     * @param context The application context
     */
    private fun setupProvider(context: Context) {
        // Each provider flow is collected on ArcGISEnvironment.scope, not tied to onStart or
        // onStop. Readings are forwarded whenever a provider emits, and only after the core
        // enabled that sensor.
        locationProvider = LocationProvider().also { provider ->
            provider.locationChanged.onEach { location ->
                pushGpsLocation(location)
            }.launchIn(ArcGISEnvironment.scope)
        }

        radioProvider = RadioProvider().also { provider ->
            provider.iBeaconDataReceived.onEach { data ->
                data?.let {
                    pushiBeaconReading(it.scanFinishedTimestamp, it.name, it.rssi)
                }
            }.launchIn(ArcGISEnvironment.scope)
        }

        motionSensorProvider = MotionSensorProvider(context).also { provider ->
            provider.sensorDataReceived.onEach { data ->
                data?.let {
                    // The name scanFinishedTimestamp is taken from the provider data, and each
                    // reading is routed by its Android sensor type.
                    pushSensorData(it.type, it.scanFinishedTimestamp, it.x.toDouble(), it.y.toDouble(), it.z.toDouble())
                }
            }.launchIn(ArcGISEnvironment.scope)
        }

        wifiProvider = WifiProvider(context).also { provider ->
            provider.wifiDataReceived.onEach { data ->
                data?.let {
                    pushWifiScan(it.scanFinishedTimestamp, it.wifiReadings)
                }
            }.launchIn(ArcGISEnvironment.scope)
        }
    }
}
