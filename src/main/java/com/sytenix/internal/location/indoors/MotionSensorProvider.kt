package com.sytenix.internal.location.indoors

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import com.sytenix.internal.jni.CoreSensorType
import java.time.Instant
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * A class to report updates from a device's motion sensors. See
 * [android.hardware.SensorManager] for more information.
 *
 * @param context a context to get system services
 */
internal class MotionSensorProvider(private val context: Context) : SensorEventListener {

    /**
     * The safe cast gives null instead of throwing when the service is missing, and every caller
     * checks for that null.
     */
    private val sensorManager: SensorManager? by lazy {
        context.getSystemService(Context.SENSOR_SERVICE) as? SensorManager
    }

    /**
     * Looked up once and cached; stays null on a device without this sensor.
     */
    private val accelerometer: Sensor? by lazy {
        sensorManager?.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
    }

    private val gyroscope: Sensor? by lazy {
        sensorManager?.getDefaultSensor(Sensor.TYPE_GYROSCOPE)
    }

    private val magnetometer: Sensor? by lazy {
        sensorManager?.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD)
    }

    /**
     * Represents data received from an associated [Sensor].
     */
    data class SensorData(
        val type: Int,
        val scanFinishedTimestamp: Instant,
        val x: Float,
        val y: Float,
        val z: Float
    )

    /**
     * Holds only the latest reading from any of the three sensors. A slow collector may miss
     * readings, and a reading equal to the previous one is not emitted again.
     */
    private val _sensorDataReceived = MutableStateFlow<SensorData?>(null)

    // The sampling period in microseconds.
    private val sensorDelay = 5 * 1000

    // The maximum report latency in microseconds.
    private val maxReportLatency = 5 * 1000

    /**
     *  Emits when new data is available from a sensor.
     *  See [android.hardware.Sensor] for more information.
     */
    val sensorDataReceived: StateFlow<SensorData?>
        get() = _sensorDataReceived.asStateFlow()

    /**
     * Returns the [android.hardware.Sensor] instance that is associated with a [CoreSensorType].
     * See [android.hardware.SensorManager] for more information.
     *
     * @param sensorType the sensor type of the sensor instance
     */
    private fun getSensor(sensorType: CoreSensorType): Sensor? = when (sensorType) {
        CoreSensorType.ACCELEROMETER -> accelerometer
        CoreSensorType.GYROSCOPE -> gyroscope
        CoreSensorType.MAGNETOMETER -> magnetometer
        else -> null
    }

    /**
     * Invoked when the accuracy of the registered sensor has changed. This method is not
     * currently implemented
     *
     * @param sensor the sensor being monitored for changes
     * @param accuracy the new accuracy of the sensor
     */
    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
        // do nothing as no action is required
    }

    /**
     * Receive new values from the registered sensor in [event]. When new values are received
     * by a sensor, the result is propagated down to [sensorDataReceived] flow.
     *
     * @param event the new [SensorEvent] containing new sensor values
     */
    override fun onSensorChanged(event: SensorEvent?) {
        if (event == null) {
            return
        }

        // The timestamp is wall-clock time at delivery, not the event's own timestamp. Only the
        // first three values are kept.
        _sensorDataReceived.value = SensorData(
            event.sensor.type,
            Instant.now(),
            event.values[0],
            event.values[1],
            event.values[2]
        )
    }

    /**
     * Attempts to start the data generation for a sensor with [sensorType].
     *
     * @param sensorType the sensor type of the sensor on which to start updates
     *
     * @return [Result.success] if updates started successfully, [Result.failure] otherwise
     */
    fun startSensorUpdates(sensorType: CoreSensorType): Result<Unit> {
        // The local copy lets the null check smart-cast the lazy property.
        val sensorManager = sensorManager
        if (sensorManager == null) {
            val errorMessage = "Start failed. SENSOR_SERVICE " +
                    "is not available."
            return Result.failure(
                Exception(errorMessage)
            )
        }

        // Also null for any sensor type other than the three handled.
        val sensor = getSensor(sensorType)
        if (sensor == null) {
            val errorMessage = "Start failed. The device does not have an " +
                    "${sensorType.name}."
            return Result.failure(
                Exception(errorMessage)
            )
        }

        // A 5000 µs sampling period asks for about 200 readings per second, and the same latency
        // lets the hardware batch up to 5 ms of events. One listener serves every sensor, and
        // readings are told apart by type.
        val isSuccessfullyRegistered = sensorManager.registerListener(
            this,
            sensor,
            sensorDelay,
            maxReportLatency
        )

        return if (isSuccessfullyRegistered) {
            Result.success(Unit)
        } else {
            Result.failure(Exception("Failed to start ${sensor.name}."))
        }
    }

    /**
     * Attempts to stop updates provided by a sensor with [sensorType].
     *
     * @param sensorType the sensor type of the sensor on which to stop updates
     *
     * @return nothing and does nothing if the [sensorManager] is not available
     */
    fun stopSensorUpdates(sensorType: CoreSensorType) = sensorManager?.unregisterListener(this, getSensor(sensorType))
}
