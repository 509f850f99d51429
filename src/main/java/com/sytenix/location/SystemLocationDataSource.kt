package com.sytenix.location

import android.annotation.SuppressLint
import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.location.Criteria
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import kotlin.math.abs

import com.sytenix.ArcGISEnvironment
import com.sytenix.checkApplicationContext
import com.sytenix.internal.androidextensions.toEsriLocation
import com.sytenix.internal.jni.CoreLocationDataSource

/**
 * Represents the default [LocationDataSource] used for getting locations from an Android device.
 * [requestLocationUpdates] can be called to swap out the [LocationManager] provider as well as the minimum update time
 * or minimum update distance after the [SystemLocationDataSource] has been initialized. When these fields are
 * specified, any [LocationManager] provider — similar to [LocationManager.GPS_PROVIDER] or [LocationManager.NETWORK_PROVIDER] —
 * that is [already registered][android.location.LocationProvider] on the device may be used.
 *
 * The provider can also be selected with [Criteria] that are a set of requirements for selecting the best registered
 * provider on a device to receive location updates.
 *
 * @param context the context used to obtain the location and sensor services
 * @param criteria a hint that can be used by a provider to identify good providers
 * @param userProvider a user-defined provider for receiving location updates
 * @param minimumUpdateTimeMs the minimum interval (in milliseconds) to notify the [LocationManager] of location updates
 * @param minimumUpdateDistance the minimum distance interval in meters to notify the [LocationManager] of location updates
 */
public class SystemLocationDataSource(
    private var context: Context,
    private var criteria: Criteria? = null,
    private var userProvider: String? = null,
    private var minimumUpdateTimeMs: Long = 100,
    private var minimumUpdateDistance: Float = 0.0f,
) : LocationDataSource(CoreLocationDataSource()) {

    /**
     * Creates a [SystemLocationDataSource] that uses the application context set on [ArcGISEnvironment].
     */
    public constructor(
        criteria: Criteria? = null,
        userProvider: String? = null,
        minimumUpdateTimeMs: Long = 100,
        minimumUpdateDistance: Float = 0f,
    ) : this(
        ArcGISEnvironment.checkApplicationContext(),
        criteria,
        userProvider,
        minimumUpdateTimeMs,
        minimumUpdateDistance
    )

    /**
     * Location manager to receive location and satellite status updates from.
     */
    private var locationManager: LocationManager? = null

    /**
     * Sensor manager for retrieving update from the magnetometer.
     */
    private var sensorManager: SensorManager? = null

    /**
     * List of selected providers for receiving location updates from.
     */
    private val selectedLocationProviders = mutableListOf<String>()

    /**
     * The last known [Location] of the device.
     */
    private var lastLocation: Location? = null

    init {
        // Negative intervals or distances throw IllegalArgumentException at construction.
        require(minimumUpdateTimeMs >= 0)
        require(minimumUpdateDistance >= 0)
    }

    private val internalLocationListener = object : LocationListener {

        /**
         * Called when the provider status changes. Extras bundle is deprecated.
         *
         * @param provider The name of the selected location provider
         */
        override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {
            // no-op when the provider status changes
        }

        /**
         * Restarts the location updates when one of the selected providers is enabled.
         *
         * @param provider the name of the location provider associated with this
         */
        override fun onProviderEnabled(provider: String) {
            // Re-registers every selected provider and refreshes lastLocation from the first one.
            if (selectedLocationProviders.contains(provider)) startRequestLocationUpdates()
        }

        /**
         * Reports the last known location when the only selected provider is disabled.
         *
         * @param provider the name of the location provider associated with this
         */
        override fun onProviderDisabled(provider: String) {
            // Report the cached fix only when the disabled provider was the sole source; with
            // several selected, the others keep delivering updates.
            if (selectedLocationProviders.run { contains(provider) && size == 1 })
                updateCoreLocation(lastLocation, isLastKnown = true)
        }

        /**
         * Called when the location has changed. There are no restrictions on the use of the supplied Location object.
         *
         * @param location The new location, as a Location object.
         */
        override fun onLocationChanged(location: Location) {
            updateCoreLocation(location)
        }

        /**
         * Callback invoked when flush operation is complete.
         *
         * @param requestCode the request received
         */
        override fun onFlushComplete(requestCode: Int) {
            // no-op for Android
        }
    }

    private val internalHeadingListener = object : SensorEventListener {

        private var heading: Float = 0f
        // Not private because updateCoreLocation reads it. It stays 0 until the first accepted
        // change, so locations carry heading 0 without a magnetometer.
        var lastHeading: Float = 0f
        private val gravity = FloatArray(3)
        private val geomagnetic = FloatArray(3)
        private val R = FloatArray(9)
        private val I = FloatArray(9)
        private val orientation = FloatArray(3)
        // 180 / π, converting radians to degrees.
        private val rad2deg = 57.29578f
        // Degrees of change needed before a new heading is reported.
        private val updateTolerance = 7.5f

        override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
            // no-op for onAccuracyChanged
        }

        override fun onSensorChanged(event: SensorEvent) {
            when (event.sensor.type) {
                Sensor.TYPE_ACCELEROMETER -> {
                    // The first three values are the x, y and z axes.
                    for (i in gravity.indices) {
                        gravity[i] = event.values[i]
                    }
                }

                Sensor.TYPE_MAGNETIC_FIELD -> {
                    for (i in geomagnetic.indices) {
                        geomagnetic[i] = event.values[i]
                    }
                }
            }
            // Returns false when the gravity vector is too small to define "down", including
            // before the first accelerometer event while gravity is still all zeros, so no heading
            // is produced until then.
            val success = SensorManager.getRotationMatrix(R, I, gravity, geomagnetic)
            if (success) {
                SensorManager.getOrientation(R, orientation)
                // Azimuth is in radians in [-π, π], giving [-180, 180] degrees; adding 360 to
                // negatives maps it into [0, 360). For example, -0.5 rad is -28.6°, which becomes
                // 331.4°.
                heading = orientation[0] * rad2deg
                if (heading < 0) {
                    heading += 360
                }
                // if heading is too close to north (i.e., lastHeading + updateTolerance > 360),
                // wrap around 360
                val delta = abs(heading - lastHeading)
                // ignore changes that are too small
                if ((delta > updateTolerance) && (delta < 360 - updateTolerance)) {
                    // update with the new heading value if it is greater than the given tolerance
                    lastHeading = heading
                    // Example with tolerance 7.5: from 10° to 20°, delta is 10 and the heading
                    // updates. From 358° to 3°, delta is 355, which is not below 352.5, so the 5°
                    // turn across north is ignored.
                    updateHeading(lastHeading.toDouble())
                }
            }
        }
    }

    /**
     * Starts the location data source and obtains locations for the specified provider.
     */
    override suspend fun onStart(): Result<Unit> {
        // initialize the location manager and sensor manager from the context
        locationManager = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
            ?: return Result.failure(IllegalStateException(LOCATION_MANAGER_NULL_MESSAGE))
        // May be null; startUpdateHeading and stopUpdateHeading then do nothing.
        sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager?

        // select the providers that match the requested critera
        selectProviders().exceptionOrNull()?.let { return Result.failure(it) }
        // start requesting location updates from the listener
        startRequestLocationUpdates().exceptionOrNull()?.let { return Result.failure(it) }
        // start listening for changes in heading
        startUpdateHeading()
        // Providers must be selected before requesting updates, since startRequestLocationUpdates
        // reads the first selected provider.
        return Result.success(Unit)
    }

    /**
     * Stops the location data source.
     */
    override suspend fun onStop() {
        // stop listening for updates
        locationManager?.removeUpdates(internalLocationListener)
        // Removes the listener from every provider it was registered with.
        stopUpdateHeading()
    }

    /**
     * Selects one or more location providers that meet the provided [criteria] or the user defined provider. A [criteria]
     * is used by [LocationManager] to select the best provider for specific requirements (such as accuracy or power).
     * A user-defined location provider like [LocationManager.GPS_PROVIDER] can also be used to select the corresponding
     * provider.
     *
     * @param criteria the Criteria constraints for the location provider
     * @param provider a user-defined provider to use to receive location updates
     * @param minimumUpdateTimeMs the minimum interval in milliseconds to notify the LocationManager of location updates
     * @param minimumUpdateDistance the minimum distance interval in meters to notify the LocationManager of location updates
     * @return a failure if the data source is not started or the location updates could not be requested
     */
    public fun requestLocationUpdates(
        criteria: Criteria? = null,
        provider: String? = null,
        minimumUpdateTimeMs: Long = 100,
        minimumUpdateDistance: Float = 0f,
    ): Result<Unit> {
        require(minimumUpdateTimeMs >= 0)
        require(minimumUpdateDistance >= 0)

        // locationManager is only set by onStart, so selection and requests need a started source.
        if (status.value != LocationDataSourceStatus.Started) {
            return Result.failure(
                IllegalStateException("Request location updates can only be used when the SystemLocationDataSource is Started")
            )
        }

        // Stored so that a later restart from onProviderEnabled uses these settings.
        this.criteria = criteria

        this.userProvider = provider
        this.minimumUpdateTimeMs = minimumUpdateTimeMs
        this.minimumUpdateDistance = minimumUpdateDistance

        selectProviders().exceptionOrNull()?.let { return Result.failure(it) }
        return startRequestLocationUpdates()
    }

    /**
     * Selects location providers based on criteria and user-defined provider. Must call [startRequestLocationUpdates]
     * after selecting the providers.
     *
     * Disregards the given [criteria] if it is null.
     * Disregards the given [userProvider] if it does not match one of the registered providers.
     * Use the network provider and/or the GPS provider, whichever are enabled, if no provider was selected from the
     * criteria/provider.
     * Fail if no provider could be selected.
     *
     * @return a failure with an [IllegalStateException] if the providers are not able to be selected
     */
    private fun selectProviders(): Result<Unit> {
        val provider = locationManager
            ?: return Result.failure(IllegalStateException(LOCATION_MANAGER_NULL_MESSAGE))
        // Cleared so providers from an earlier selection do not linger.
        selectedLocationProviders.clear()

        // select a provider from the specified criteria (ensure that this criteria is not null)
        criteria?.let {
            // With enabledOnly set to true, only an enabled provider is returned, or null if none
            // matches.
            val criteriaProvider = provider.getBestProvider(it, true)
            criteriaProvider?.let { selectedLocationProviders.add(it) }
        }

        // add the specified user provider if it is registered on the device
        userProvider?.let {
            // allProviders includes disabled providers, so a registered user provider is added
            // even when it is currently disabled.
            if (provider.allProviders.contains(it)) {
                selectedLocationProviders.add(it)
            }
        }

        // use network provider and GPS provider if the criterion and provider are not set
        if (selectedLocationProviders.isEmpty()) {
            if (provider.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                selectedLocationProviders.add(LocationManager.NETWORK_PROVIDER)
            }
            if (provider.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                selectedLocationProviders.add(LocationManager.GPS_PROVIDER)
            }
        }

        if (selectedLocationProviders.isEmpty()) {
            return Result.failure(
                IllegalStateException("No location providers were selected with the given criteria or user-defined provider.")
            )
        }
        return Result.success(Unit)
    }

    /**
     * Starts getting location updates from the location providers selected in [selectProviders].
     *
     * @return a failure if the app is missing the ACCESS_COARSE_LOCATION or ACCESS_FINE_LOCATION permission
     * when reading the last known location, or if the location updates could not be requested
     */
    @SuppressLint("MissingPermission")
    private fun startRequestLocationUpdates(): Result<Unit> {
        val provider = locationManager
            ?: return Result.failure(IllegalStateException(LOCATION_MANAGER_NULL_MESSAGE))

        // select and set the last known location
        val lastKnownLocation = try {
            provider.getLastKnownLocation(selectedLocationProviders[0])
        } catch (e: SecurityException) {
            return Result.failure(
                IllegalStateException("Could not start requesting location updates. Does this app" +
                        " have location permissions?")
            )
        }
        // A cached fix is reported with zero speed and bearing rather than the motion recorded
        // when it was taken.
        lastKnownLocation?.apply {
            speed = 0f
            bearing = 0f
        }
        lastLocation = lastKnownLocation

        // start requesting location updates on available providers
        // returns a failure if permission checks fail
        try {
            selectedLocationProviders.forEach {
                provider.requestLocationUpdates(
                    it,
                    minimumUpdateTimeMs,
                    minimumUpdateDistance,
                    internalLocationListener,
                    context.mainLooper
                )
            }
        } catch (t: Throwable) {
            return Result.failure(
                IllegalStateException("Could not start requesting location updates. Does this app" +
                        " have location permissions?")
            )
        }
        return Result.success(Unit)
    }

    private fun startUpdateHeading() {
        sensorManager?.let { manager ->
            val accelerometer = manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
            // SENSOR_DELAY_UI rate; both sensors feed the same listener, which needs readings from
            // each for a rotation matrix.
            manager.registerListener(internalHeadingListener, accelerometer, SensorManager.SENSOR_DELAY_UI)
            val magnetometer = manager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD)
            manager.registerListener(internalHeadingListener, magnetometer, SensorManager.SENSOR_DELAY_UI)
        }
    }

    private fun stopUpdateHeading() {
        sensorManager?.unregisterListener(internalHeadingListener)
    }

    /**
     * Propagates the given location together with the last heading, unless it is dropped.
     */
    private fun updateCoreLocation(lastLocation: Location?, isLastKnown: Boolean = false) {
        // getLastKnownLocation may return null, so a disabled provider with no cached fix reports
        // nothing.
        lastLocation ?: return // return if the location is null

        // Reject using a location from the network if the last known location from the GPS has
        // enough (up to a factor of ACCURACY_LOCATION_FACTOR) better accuracy and is not older
        // than GPS_LOCATION_STALE_NANOS.
        val shouldDropLocation = this.lastLocation?.run {
            lastLocation.provider == LocationManager.NETWORK_PROVIDER &&
                    provider == LocationManager.GPS_PROVIDER && lastLocation.accuracy > accuracy * ACCURACY_LOCATION_FACTOR &&
                    lastLocation.elapsedRealtimeNanos - elapsedRealtimeNanos < GPS_LOCATION_STALE_NANOS
        } ?: false

        // propagate the new location update if it is not dropped
        if (!shouldDropLocation) {
            this.lastLocation = lastLocation
            // The heading is taken from the sensor listener at the time of this location, not from
            // the location's bearing.
            updateLocation(lastLocation.toEsriLocation(isLastKnown, internalHeadingListener.lastHeading))
        }
    }

    /**
     * @suppress
     */
    public companion object {
        /**
         * Extra description message for when the LocationManager is null.
         */
        public const val LOCATION_MANAGER_NULL_MESSAGE: String =
            "LocationManager was null. This is probably because the ArcGISEnvironment.applicationContext was not set."

        /**
         * The WKID for the horizontal coordinate system.
         */
        public const val WKID_WGS_84: Int = 4326

        /**
         * The WKID for the vertical coordinate system.
         */
        public const val WKID_WGS_84_VERTICAL: Int = 115700

        /**
         * Key of a satellites extra.
         */
        public const val SATELLITES: String = "satellites"

        /**
         * The factor by which the accuracy of a GPS location must be better for a following network location to be dropped.
         */
        public const val ACCURACY_LOCATION_FACTOR: Double = 2.0

        /**
         * The age (two minutes) after which a GPS location no longer causes a following network location to be dropped.
         */
        private const val GPS_LOCATION_STALE_NANOS: Long = 120_000_000_000L

        /**
         * Key of a network location type extra.
         */
        public const val NETWORK_LOCATION_TYPE: String = "networkLocationType"

        /**
         * @suppress
         */
        public const val HEADING_NORTH: Float = 0f
    }

}
