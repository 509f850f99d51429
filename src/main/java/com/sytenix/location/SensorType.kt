package com.sytenix.location

import com.sytenix.internal.jni.CoreSensorType

/**
 * An enumeration of type of sensors used with [SensorLocationDataSource].
 */
public sealed class SensorType(internal val coreSensorType: CoreSensorType) {
    /**
     * GPS and other Global Navigation Satellite System (GNSS) sensors,
     * such as GLONASS, Galileo, and BeiDou.
     */
    public object Gps : SensorType(CoreSensorType.GPS)

    /**
     * iBeacon (Bluetooth Low Energy) sensors.
     */
    public object IBeacon : SensorType(CoreSensorType.IBEACON)

    /**
     * Magnetometer sensor.
     */
    public object Magnetometer : SensorType(CoreSensorType.MAGNETOMETER)

    /**
     * Accelerometer sensor.
     */
    public object Accelerometer : SensorType(CoreSensorType.ACCELEROMETER)

    /**
     * Gyroscope sensor.
     */
    public object Gyroscope : SensorType(CoreSensorType.GYROSCOPE)

    /**
     * WiFi sensors.
     */
    public object Wifi : SensorType(CoreSensorType.WIFI)

    /**
     * Apple IPS sensor.
     */
    public object AppleIps : SensorType(CoreSensorType.APPLEIPS)

    /**
     * Maps each core sensor value back to its public singleton, so it must stay the inverse of the
     * core value each object passes to its constructor.
     */
    public object Factory {
        /**
         * The when has no else branch, so a new core value needs a branch here before this
         * compiles.
         */
        public fun convertToPublic(coreSensorType: CoreSensorType): SensorType =
            when (coreSensorType) {
                CoreSensorType.GPS -> Gps
                CoreSensorType.IBEACON -> IBeacon
                CoreSensorType.MAGNETOMETER -> Magnetometer
                CoreSensorType.ACCELEROMETER -> Accelerometer
                CoreSensorType.GYROSCOPE -> Gyroscope
                CoreSensorType.WIFI -> Wifi
                CoreSensorType.APPLEIPS -> AppleIps
            }
    }
}
