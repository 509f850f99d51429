package com.sytenix.internal.jni;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Internal counterpart of the Core API indoors location data source.
 */
public class CoreIndoorsLocationDataSource extends CoreLocationDataSource {

    /**
     * Guards only the release of the four callback registrations, so it runs once. The native
     * object itself is released by super.dispose().
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    /**
     * Held weakly, so registering does not keep the listener alive. The caller must keep its own
     * strong reference, or callbacks stop reaching it once it is collected.
     */
    private WeakReference<CoreDisableSensorRequestCallbackListener> mRequestDisableSensorCallbackListener;

    /**
     * Zero means no native registration. Any other value is the token that must be passed back to
     * the native destroy call.
     */
    private long mRequestDisableSensorCallbackHandle;

    /**
     * Held weakly, like the other listeners. A collected listener silently stops receiving enable
     * requests.
     */
    private WeakReference<CoreEnableSensorRequestCallbackListener> mRequestEnableSensorCallbackListener;

    /**
     * Zero means no native registration for enable requests.
     */
    private long mRequestEnableSensorCallbackHandle;

    /**
     * Held weakly. If it is collected, onStartFinished disposes the error itself.
     */
    private WeakReference<CoreStartFinishedCallbackListener> mStartFinishedCallbackListener;

    /**
     * Zero means no native registration for start-finished callbacks.
     */
    private long mStartFinishedCallbackHandle;

    /**
     * Held weakly. If it is collected, onWarningChanged disposes the warning itself.
     */
    private WeakReference<CoreWarningChangedCallbackListener> mWarningChangedCallbackListener;

    /**
     * Zero means no native registration for warning callbacks.
     */
    private long mWarningChangedCallbackHandle;

    /**
     * Constructor for derived CoreIndoorsLocationDataSource
     */
    private CoreIndoorsLocationDataSource() {
    }

    /**
     * Creates an indoors location data source from a positioning table and a levels table.
     *
     * @param positioningTable the positioning table.
     * @param levelsTable      the levels table.
     */
    public CoreIndoorsLocationDataSource(CoreFeatureTable positioningTable,
                                         CoreArcGISFeatureTable levelsTable) {
        // A null table is passed as handle 0, and the native side decides how to treat it.
        mHandle = nativeCreateWithPositioningTable(
                positioningTable != null ? positioningTable.getHandle() : 0,
                levelsTable != null ? levelsTable.getHandle() : 0);
    }

    /**
     * Creates an indoors location data source from a positioning table, a levels table, a pathways
     * table and a positioning ID.
     *
     * @param positioningTable the positioning table.
     * @param levelsTable      the levels table.
     * @param pathwaysTable    the pathways table.
     * @param positioningId    the positioning ID.
     */
    public CoreIndoorsLocationDataSource(CoreFeatureTable positioningTable,
                                         CoreArcGISFeatureTable levelsTable,
                                         CoreArcGISFeatureTable pathwaysTable,
                                         CoreGUID positioningId) {
        // Each null argument, including the pathways table and the ID, is passed as handle 0.
        mHandle = nativeCreateWithPositioningTableAndLevelsTableAndPositioningId(
                positioningTable != null ? positioningTable.getHandle() : 0,
                levelsTable != null ? levelsTable.getHandle() : 0,
                pathwaysTable != null ? pathwaysTable.getHandle() : 0,
                positioningId != null ? positioningId.getHandle() : 0);
    }

    /**
     * Creates an indoors location data source from a positioning table, a levels table and a
     * positioning ID.
     *
     * @param positioningTable the positioning table.
     * @param levelsTable      the levels table.
     * @param positioningId    the positioning ID.
     */
    public CoreIndoorsLocationDataSource(CoreFeatureTable positioningTable,
                                         CoreArcGISFeatureTable levelsTable,
                                         CoreGUID positioningId) {
        // Each null argument is passed as handle 0. No pathways table is given to this overload.
        mHandle = nativeCreateWithPositioningTableAndPositioningId(
                positioningTable != null ? positioningTable.getHandle() : 0,
                levelsTable != null ? levelsTable.getHandle() : 0,
                positioningId != null ? positioningId.getHandle() : 0);
    }

    /**
     * Creates an indoors location data source using the specified path.
     *
     * @param path the path to load from.
     */
    public CoreIndoorsLocationDataSource(String path) {
        // The path string is passed to native unchanged, including null.
        mHandle = nativeCreateWithPath(path);
    }

    /**
     * Factory method to create an IndoorsLocationDataSource by wrapping the native J2CPP
     * object. This is used for internal layer marshalling of native J2CPP object.
     *
     * @param handle the handle of the native J2CPP IndoorsLocationDataSource.
     * @return an IndoorsLocationDataSource object, or null if the handle is 0.
     */
    public static CoreIndoorsLocationDataSource createCoreIndoorsLocationDataSourceFromHandle(long handle) {
        // Stays null for handle 0, so callers get null rather than a wrapper around nothing.
        CoreIndoorsLocationDataSource coreObject = null;
        if (handle != 0) {
            // The private constructor does not call a native create method itself, so this
            // normally holds no native object yet.
            coreObject = new CoreIndoorsLocationDataSource();
            if (coreObject.mHandle != 0) {
                // Releases any native object made during construction, so replacing mHandle below
                // cannot orphan it.
                nativeDestroy(coreObject.mHandle);
            }
            // The wrapper now owns the given handle, and dispose() will release it.
            coreObject.mHandle = handle;
        }
        return coreObject;
    }

    /**
     * Dispose internal callback listeners.
     */
    private void disposeCallbacks() {
        // Each step does nothing when its handle is 0, so the order only decides which
        // registrations are released first.
        disposeRequestDisableSensorCallback();
        disposeRequestEnableSensorCallback();
        disposeStartFinishedCallback();
        disposeWarningChangedCallback();
    }

    /**
     * Thread-safe mechanism to dispose the callbacks when the Java wrapper is garbage
     * collected or dispose() is explicitly called on it.
     */
    private void disposeInner() {
        // compareAndSet lets exactly one of dispose() and finalize() release the callbacks, even
        // when both run or dispose() is called twice.
        if (mDisposed.compareAndSet(false, true)) {
            disposeCallbacks();
        }
    }

    /**
     * Dispose internal callback listeners for the DisableSensorRequest callback.
     */
    private void disposeRequestDisableSensorCallback() {
        // A zero handle means nothing is registered, so a second call does nothing.
        if (mRequestDisableSensorCallbackHandle != 0) {
            // Needs mHandle to still name the live native object, which is why dispose() calls
            // this before super.dispose().
            nativeDestroyIndoorsLocationDataSourceRequestDisableSensorCallback(mHandle,
                    mRequestDisableSensorCallbackHandle);
            // Cleared so that a later setter or dispose does not destroy the same registration
            // twice.
            mRequestDisableSensorCallbackHandle = 0;
            mRequestDisableSensorCallbackListener = null;
        }
    }

    /**
     * Dispose internal callback listeners for the EnableSensorRequest callback.
     */
    private void disposeRequestEnableSensorCallback() {
        // A zero handle means nothing is registered, so a second call does nothing.
        if (mRequestEnableSensorCallbackHandle != 0) {
            nativeDestroyIndoorsLocationDataSourceRequestEnableSensorCallback(mHandle,
                    mRequestEnableSensorCallbackHandle);
            // Cleared so that the registration is never destroyed twice.
            mRequestEnableSensorCallbackHandle = 0;
            mRequestEnableSensorCallbackListener = null;
        }
    }

    /**
     * Dispose internal callback listeners for the StartFinished callback.
     */
    private void disposeStartFinishedCallback() {
        // A zero handle means nothing is registered, so a second call does nothing.
        if (mStartFinishedCallbackHandle != 0) {
            nativeDestroyIndoorsLocationDataSourceStartFinishedCallback(mHandle,
                    mStartFinishedCallbackHandle);
            // Cleared so that the registration is never destroyed twice.
            mStartFinishedCallbackHandle = 0;
            mStartFinishedCallbackListener = null;
        }
    }

    /**
     * Dispose internal callback listeners for the WarningChanged callback.
     */
    private void disposeWarningChangedCallback() {
        // A zero handle means nothing is registered, so a second call does nothing.
        if (mWarningChangedCallbackHandle != 0) {
            nativeDestroyIndoorsLocationDataSourceWarningChangedCallback(mHandle,
                    mWarningChangedCallbackHandle);
            // Cleared so that the registration is never destroyed twice.
            mWarningChangedCallbackHandle = 0;
            mWarningChangedCallbackListener = null;
        }
    }

    /**
     * Handles native JNI invocations and returns a native J2CPP pointer.
     *
     * @param path the path to load from.
     * @return a native J2CPP pointer.
     */

    private static native long nativeCreateWithPath(String path);

    /**
     * Handles native JNI invocations and returns a native J2CPP pointer.
     *
     * @param positioningTableHandle the J2CPP handle for the positioningTable.
     * @param levelsTableHandle      the J2CPP handle for the levelsTable.
     * @return a native J2CPP pointer.
     */

    private static native long nativeCreateWithPositioningTable(long positioningTableHandle,
                                                                long levelsTableHandle);

    /**
     * Handles native JNI invocations and returns a native J2CPP pointer.
     *
     * @param positioningTableHandle the J2CPP handle for the positioningTable.
     * @param levelsTableHandle      the J2CPP handle for the levelsTable.
     * @param pathwaysTableHandle    the J2CPP handle for the pathwaysTable.
     * @param positioningIdHandle    the J2CPP handle for the positioningId.
     * @return a native J2CPP pointer.
     */
    private static native long nativeCreateWithPositioningTableAndLevelsTableAndPositioningId(
            long positioningTableHandle, long levelsTableHandle,
            long pathwaysTableHandle, long positioningIdHandle);

    /**
     * Handles native JNI invocations and returns a native J2CPP pointer.
     *
     * @param positioningTableHandle the J2CPP handle for the positioningTable.
     * @param levelsTableHandle      the J2CPP handle for the levelsTable.
     * @param positioningIdHandle    the J2CPP handle for the positioningId.
     * @return a native J2CPP pointer.
     */
    private static native long nativeCreateWithPositioningTableAndPositioningId(
            long positioningTableHandle, long levelsTableHandle, long positioningIdHandle);

    /**
     * Handles native JNI invocations for disposing the DisableSensorRequest callback on the native
     * heap.
     *
     * @param cppHandle the native pointer.
     * @param indoorsLocationDataSourceRequestDisableSensorCallbackHandle the J2CPP handle for the
     *                                                                    DisableSensorRequest
     *                                                                    callback for this
     *                                                                    IndoorsLocationDataSource.
     */
    private static native void nativeDestroyIndoorsLocationDataSourceRequestDisableSensorCallback(
            long cppHandle, long indoorsLocationDataSourceRequestDisableSensorCallbackHandle);

    /**
     * Handles native JNI invocations for disposing the EnableSensorRequest callback on the native
     * heap.
     *
     * @param cppHandle the native pointer.
     * @param indoorsLocationDataSourceRequestEnableSensorCallbackHandle the J2CPP handle for the
     *                                                                   EnableSensorRequest callback
     *                                                                   for this
     *                                                                   IndoorsLocationDataSource.
     */
    private static native void nativeDestroyIndoorsLocationDataSourceRequestEnableSensorCallback(
            long cppHandle, long indoorsLocationDataSourceRequestEnableSensorCallbackHandle);

    /**
     * Handles native JNI invocations for disposing the StartFinished callback on the native heap.
     *
     * @param cppHandle the native pointer.
     * @param indoorsLocationDataSourceStartFinishedCallbackHandle the J2CPP handle for
     *                                                                   the StartFinished callback
     *                                                                   for this
     *                                                                   IndoorsLocationDataSource.
     */
    private static native void nativeDestroyIndoorsLocationDataSourceStartFinishedCallback(
            long cppHandle, long indoorsLocationDataSourceStartFinishedCallbackHandle);

    /**
     * Handles native JNI invocations for disposing the WarningChanged callback on the native heap.
     *
     * @param cppHandle the native pointer.
     * @param indoorsLocationDataSourceWarningChangedCallbackHandle the J2CPP handle for the
     *                                                                   WarningChanged callback
     *                                                                   for this
     *                                                                   IndoorsLocationDataSource.
     */
    private static native void nativeDestroyIndoorsLocationDataSourceWarningChangedCallback(
            long cppHandle, long indoorsLocationDataSourceWarningChangedCallbackHandle);

    /**
     * Gets the associated levels table.
     *
     * @param cppHandle J2CPP handle to retrieve the associated levels table from.
     * @return J2CPP handle to the ArcGISFeatureTable containing the levels table.
     */
    private static native long nativeGetLevelsTable(long cppHandle);

    /**
     * Gets the associated pathways table.
     *
     * @param cppHandle J2CPP handle to retrieve the associated pathways table from.
     * @return J2CPP handle to the ArcGISFeatureTable containing the pathways table.
     */
    private static native long nativeGetPathwaysTable(long cppHandle);

    /**
     * Gets the ID of the data source.
     *
     * @param cppHandle J2CPP handle to retrieve the ID of the data source from.
     * @return J2CPP handle to the GUID containing the ID of the data source.
     */
    private static native long nativeGetPositioningId(long cppHandle);

    /**
     * Gets the associated positioning table.
     *
     * @param cppHandle J2CPP handle to retrieve the associated positioning table from.
     * @return J2CPP handle to the FeatureTable containing the positioning table.
     */
    private static native long nativeGetPositioningTable(long cppHandle);

    /**
     * Gets the positioning warning.
     *
     * @param cppHandle J2CPP handle to retrieve the positioning warning from.
     * @return J2CPP handle to the Error containing the positioning warning returned.
     */
    private static native long nativeGetWarning(long cppHandle);

    /**
     * Handles native JNI invocations for a request to disable a sensor.
     *
     * @param cppHandle                         the pointer to the native CPP object.
     * @param sensorValue                       the provided sensor value.
     * @param indoorsLocationDataSourceCallback the callback object.
     */

    private static native void nativeHandleDisableSensorRequest(long cppHandle,
                                                                int sensorValue,
                                                                Object indoorsLocationDataSourceCallback);

    /**
     * Handles native JNI invocations for a request to enable a sensor.
     *
     * @param cppHandle                         the pointer to the native CPP object.
     * @param sensorValue                       the provided sensor value.
     * @param indoorsLocationDataSourceCallback the callback object.
     */

    private static native void nativeHandleEnableSensorRequest(long cppHandle,
                                                               int sensorValue,
                                                               Object indoorsLocationDataSourceCallback);

    /**
     * Handles native JNI invocations and pushes an accelerometer reading.
     *
     * @param cppHandle          the handle to the native CPP object.
     * @param timeNativeHandle   the handle for the time the accelerometer reading was captured.
     * @param displayX           the x-coordinate of the reading in the display coordinate system.
     * @param displayY           the y-coordinate of the reading in the display coordinate system.
     * @param displayZ           the z-coordinate of the reading in the display coordinate system.
     */

    private static native void nativePushAccelerometerReading(long cppHandle,
                                                              long timeNativeHandle, double displayX,
                                                              double displayY, double displayZ);


    /**
     * Handles native JNI invocations and provides the GPS location to the data source.
     *
     * @param cppHandle      the handle to the native CPP object.
     * @param locationHandle the handle for the GPS location.
     */

    private static native void nativePushGPSLocation(long cppHandle, long locationHandle);


    /**
     * Handles native JNI invocations and pushes a gyroscope reading.
     *
     * @param cppHandle                   the handle to the native CPP object.
     * @param timeNativeHandle            the handle for the time the gyroscope reading was captured.
     * @param angularVelocityAroundAxisX  the angular velocity around the x-axis in the display
     *                                    coordinate system.
     * @param angularVelocityAroundAxisY  the angular velocity around the y-axis in the display
     *                                    coordinate system.
     * @param angularVelocityAroundAxisZ  the angular velocity around the z-axis in the display
     *                                    coordinate system.
     */

    private static native void nativePushGyroscopeReading(long cppHandle,
                                                          long timeNativeHandle,
                                                          double angularVelocityAroundAxisX,
                                                          double angularVelocityAroundAxisY,
                                                          double angularVelocityAroundAxisZ);


    /**
     * Handles native JNI invocations and pushes a magnetometer reading.
     *
     * @param cppHandle          the handle to the native CPP object.
     * @param timeNativeHandle   the handle for the time the magnetometer reading was captured.
     * @param displayX           the x-coordinate of the magnetometer reading in the display
     *                           coordinate system.
     * @param displayY           the y-coordinate of the magnetometer reading in the display
     *                           coordinate system.
     * @param displayZ           the z-coordinate of the magnetometer reading in the display
     *                           coordinate system.
     */

    private static native void nativePushMagnetometerReading(long cppHandle, long timeNativeHandle,
                                                              double displayX, double displayY,
                                                              double displayZ);


    /**
     * Handles native JNI invocations and pushes Wi-Fi scan results.
     *
     * @param cppHandle                     the handle to the native CPP object.
     * @param timeNativeHandle              the handle for the time the Wi-Fi scan results were
     *                                      captured.
     * @param scanResultsArrayNativeHandle  the handle for the array of Wi-Fi scan results captured.
     */

    private static native void nativePushWifiScan(long cppHandle, long timeNativeHandle,
                                                   long scanResultsArrayNativeHandle);


    /**
     * Handles native JNI invocations and pushes a detected beacon.
     *
     * @param cppHandle          the handle to the native CPP object.
     * @param timeNativeHandle   the handle for the time the beacon results were captured.
     * @param uuid               the UUID of the beacon that was detected.
     * @param rssi               the RSSI of the beacon that was detected
     */

    private static native void nativePushiBeaconReading(long cppHandle,
                                                         long timeNativeHandle, String uuid,
                                                         int rssi);


    /**
     * Registers this object as the RequestDisableSensor callback on the native object.
     *
     * @param cppHandle          the pointer to the native CPP object.
     * @param handle             the callback object.
     * @return the handle of the registered callback.
     */

    private static native long nativeSetRequestDisableSensorCallback(long cppHandle,
                                                                     Object handle);

    /**
     * Registers this object as the RequestEnableSensor callback on the native object.
     *
     * @param cppHandle          the pointer to the native CPP object.
     * @param handle             the callback object.
     * @return the handle of the registered callback.
     */

    private static native long nativeSetRequestEnableSensorCallback(long cppHandle,
                                                                    Object handle);

    /**
     * Registers this object as the StartFinished callback on the native object.
     *
     * @param cppHandle          the pointer to the native CPP object.
     * @param handle             the callback object.
     * @return the handle of the registered callback.
     */

    private static native long nativeSetStartFinishedCallback(long cppHandle,
                                                              Object handle);

    /**
     * Registers this object as the WarningChanged callback on the native object.
     *
     * @param cppHandle          the pointer to the native CPP object.
     * @param handle             the callback object.
     * @return the handle of the registered callback.
     */

    private static native long nativeSetWarningChangedCallback(long cppHandle,
                                                               Object handle);


    /**
     * Fail-safe that releases the callbacks in the event that dispose() was never invoked.
     */
    @Override
    public void finalize() throws Throwable {
        // Exceptions are caught here because the JVM ignores exceptions thrown from a finalizer.
        // Logging them is the only trace left.
        try {
            disposeInner();
        } catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreIndoorsLocationDataSource.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            // Runs even when callback release fails, so the superclass cleanup is never skipped.
            super.finalize();
        }
    }

    /**
     * Releases the callbacks and then the native object.
     */
    @Override
    public void dispose() {
        // Callbacks are released first, while mHandle still names the native object they were
        // registered on.
        try {
            disposeInner();
        } finally {
            // In a finally block, so the native object is released even if callback release
            // throws.
            super.dispose();
        }
    }

    /**
     * Gets the associated levels table.
     *
     * @return the levels table.
     */
    public CoreArcGISFeatureTable getLevelsTable() {
        // The cast assumes the native levels table is an ArcGIS feature table. Any other table
        // type fails with ClassCastException here.
        return (CoreArcGISFeatureTable) CoreFeatureTable.
                createFromHandle(nativeGetLevelsTable(getHandle()));
    }

    /**
     * Gets the associated pathways table.
     *
     * @return the pathways table.
     */
    public CoreArcGISFeatureTable getPathwaysTable() {
        // Same cast assumption as getLevelsTable, applied to the pathways table.
        return (CoreArcGISFeatureTable) CoreFeatureTable.
                createFromHandle(nativeGetPathwaysTable(getHandle()));
    }

    /**
     * Gets the ID of the data source.
     *
     * @return the GUID of the positioning ID.
     */
    public CoreGUID getPositioningId() {
        return CoreGUID.
                createCoreGUIDFromHandle(nativeGetPositioningId(getHandle()));
    }

    /**
     * Gets the associated positioning table.
     *
     * @return the positioning table.
     */
    public CoreFeatureTable getPositioningTable() {
        return CoreFeatureTable.
                createFromHandle(nativeGetPositioningTable(getHandle()));
    }

    /**
     * Gets the positioning warning.
     *
     * @return the positioning warning.
     */
    public CoreError getWarning() {
        return CoreError.
                createCoreErrorFromHandle(nativeGetWarning(getHandle()));
    }

    /**
     * Handles a request to disable a sensor.
     *
     * @param sensorType              the provided sensor type.
     * @param managerRequestCallback  the callback object.
     */
    public void handleDisableSensorRequest(CoreSensorType sensorType, Object managerRequestCallback) {
        // sensorType must not be null, because getValue() is called on it before the native call.
        nativeHandleDisableSensorRequest(getHandle(), sensorType.getValue(), managerRequestCallback);
    }

    /**
     * Handles a request to enable a sensor.
     *
     * @param sensorType              the provided sensor type.
     * @param managerRequestCallback  the callback object.
     */
    public void handleEnableSensorRequest(CoreSensorType sensorType, Object managerRequestCallback) {
        // sensorType must not be null, because getValue() is called on it before the native call.
        nativeHandleEnableSensorRequest(getHandle(), sensorType.getValue(), managerRequestCallback);
    }

    /**
     * Called from the native layer; forwards the request to the registered listener, if any.
     *
     * @param sensorIdentifier the sensor Identifier
     */
    public void onRequestDisableSensor(int sensorIdentifier) {
        // The request is dropped when no listener was set or the weakly held one has been
        // collected.
        CoreDisableSensorRequestCallbackListener mCallbackListener = null;
        if (mRequestDisableSensorCallbackListener != null) {
            mCallbackListener =
                    mRequestDisableSensorCallbackListener.get();
        }
        if (mCallbackListener != null) {
            mCallbackListener.disableSensorRequest(CoreSensorType.fromValue(sensorIdentifier));
        }
    }

    /**
     * Called from the native layer; forwards the request to the registered listener, if any.
     *
     * @param sensorIdentifier the sensor Identifier
     */
    public void onRequestEnableSensor(int sensorIdentifier) {
        // The request is dropped when no listener was set or the weakly held one has been
        // collected.
        CoreEnableSensorRequestCallbackListener mCallbackListener = null;
        if (mRequestEnableSensorCallbackListener != null) {
            mCallbackListener =
                    mRequestEnableSensorCallbackListener.get();
        }
        if (mCallbackListener != null) {
            mCallbackListener.enableSensorRequest(CoreSensorType.fromValue(sensorIdentifier));
        }
    }

    /**
     * Called from the native layer; forwards the error to the registered listener, or disposes it
     * if there is none.
     *
     * @param error the Error
     */
    public void onStartFinished(long error) {
        // Wrapped before the listener lookup, so the error can be released on every path.
        CoreError coreValue0 = CoreError.createCoreErrorFromHandle(error);

        CoreStartFinishedCallbackListener mCallbackListener = null;
        if (mStartFinishedCallbackListener != null) {
            mCallbackListener =
                    mStartFinishedCallbackListener.get();
        }
        if (mCallbackListener != null) {
            // The listener receives the error and takes over responsibility for disposing it.
            mCallbackListener.startFinished(coreValue0);
        } else if (coreValue0 != null) {
            // With no live listener, nothing else holds the error, so it is released here.
            coreValue0.dispose();
        }
    }

    /**
     * Called from the native layer; forwards the warning to the registered listener, or disposes it
     * if there is none.
     *
     * @param error the Error
     */
    public void onWarningChanged(long error) {
        // Wrapped before the listener lookup, so the warning can be released on every path.
        CoreError coreValue0 = CoreError.createCoreErrorFromHandle(error);

        CoreWarningChangedCallbackListener mCallbackListener = null;
        if (mWarningChangedCallbackListener != null) {
            mCallbackListener =
                    mWarningChangedCallbackListener.get();
        }
        if (mCallbackListener != null) {
            // The listener receives the warning and takes over responsibility for disposing it.
            mCallbackListener.warningChanged(coreValue0);
        } else if (coreValue0 != null) {
            // With no live listener, nothing else holds the warning, so it is released here.
            coreValue0.dispose();
        }
    }

    /**
     * Pushes an accelerometer reading.
     *
     * @param time     The time the accelerometer reading was captured.
     * @param displayX The x-coordinate of the reading in the display coordinate system.
     * @param displayY The y-coordinate of the reading in the display coordinate system.
     * @param displayZ The z-coordinate of the reading in the display coordinate system.
     */
    public void pushAccelerometerReading(CoreDateTime time, double displayX, double displayY,
                                          double displayZ) {
        // A null time is passed as handle 0, and the native side decides what to do with it.
        nativePushAccelerometerReading(getHandle(), time != null ? time.getHandle(): 0, displayX,
                displayY, displayZ);
    }

    /**
     * Provides the GPS location to the data source.
     *
     * @param location The GPS location.
     */
    public void pushGPSLocation(CoreLocation location) {
        // A null location is passed as handle 0.
        nativePushGPSLocation(getHandle(), location != null ? location.getHandle(): 0);
    }

    /**
     * Pushes a gyroscope reading.
     *
     * @param time                      The time the gyroscope reading was captured.
     * @param angularVelocityAroundAxisX The angular velocity around the x-axis in the display
     *                                  coordinate system.
     * @param angularVelocityAroundAxisY The angular velocity around the y-axis in the display
     *                                  coordinate system.
     * @param angularVelocityAroundAxisZ The angular velocity around the z-axis in the display
     *                                  coordinate system.
     */
    public void pushGyroscopeReading(CoreDateTime time, double angularVelocityAroundAxisX,
                                      double angularVelocityAroundAxisY,
                                      double angularVelocityAroundAxisZ) {
        // A null time is passed as handle 0.
        nativePushGyroscopeReading(getHandle(), time != null ? time.getHandle(): 0,
                angularVelocityAroundAxisX, angularVelocityAroundAxisY, angularVelocityAroundAxisZ);
    }

    /**
     * Pushes a magnetometer reading.
     *
     * @param time     The time the magnetometer reading was captured.
     * @param displayX The x-coordinate of the magnetometer reading in the display coordinate
     *                 system.
     * @param displayY The y-coordinate of the magnetometer reading in the display coordinate
     *                 system.
     * @param displayZ The z-coordinate of the magnetometer reading in the display coordinate
     *                 system.
     */
    public void pushMagnetometerReading(CoreDateTime time, double displayX, double displayY,
                                         double displayZ) {
        // A null time is passed as handle 0.
        nativePushMagnetometerReading(getHandle(), time != null ? time.getHandle(): 0, displayX,
                displayY, displayZ);
    }

    /**
     * Pushes Wi-Fi scan results.
     *
     * @param time         The time the Wi-Fi scan results were captured.
     * @param scanResults The array of Wi-Fi scan results captured.
     */
    public void pushWifiScan(CoreDateTime time, CoreArray scanResults) {
        // A null time or a null array is each passed as handle 0.
        nativePushWifiScan(getHandle(), time != null ? time.getHandle(): 0, scanResults != null ? scanResults.getHandle(): 0);
    }

    /**
     * Pushes a detected beacon.
     *
     * @param time The time the beacon results were captured.
     * @param uuid The UUID of the beacon that was detected.
     * @param rssi The RSSI of the beacon that was detected.
     */
    public void pushiBeaconReading(CoreDateTime time, String uuid, int rssi) {
        // The uuid string and rssi are passed unchanged. A null time becomes handle 0.
        nativePushiBeaconReading(getHandle(), time != null ? time.getHandle(): 0, uuid, rssi);
    }

    /**
     * Sets the listener for RequestDisableSensor callbacks, replacing any previous one. A null
     * listener only removes the previous one.
     *
     * @param listener the requestDisableSensor listener.
     */
    public void setRequestDisableSensorCallback(
            CoreDisableSensorRequestCallbackListener listener) {
        // Removes any previous registration first, so at most one exists. A null listener stops
        // after this step.
        disposeRequestDisableSensorCallback();
        if (listener != null) {
            // Stored before the native registration, so a callback arriving after registration
            // finds the listener.
            mRequestDisableSensorCallbackListener = new WeakReference<>(listener);
            // Registers this wrapper, not the listener, so native calls reach
            // onRequestDisableSensor. The returned handle is kept for later release.
            mRequestDisableSensorCallbackHandle = nativeSetRequestDisableSensorCallback(mHandle, this);
        }
    }

    /**
     * Sets the listener for RequestEnableSensor callbacks, replacing any previous one. A null
     * listener only removes the previous one.
     *
     * @param listener the requestEnableSensor listener.
     */
    public void setRequestEnableSensorCallback(CoreEnableSensorRequestCallbackListener listener) {
        // Removes any previous registration first, so at most one exists. A null listener stops
        // after this step.
        disposeRequestEnableSensorCallback();
        if (listener != null) {
            mRequestEnableSensorCallbackListener = new WeakReference<>(listener);
            // Registers this wrapper, so native calls reach onRequestEnableSensor.
            mRequestEnableSensorCallbackHandle = nativeSetRequestEnableSensorCallback(mHandle, this);
        }
    }

    /**
     * Sets the listener for StartFinished callbacks, replacing any previous one. A null listener
     * only removes the previous one.
     *
     * @param listener the startFinished listener.
     */
    public void setStartFinishedCallback(CoreStartFinishedCallbackListener listener) {
        // Removes any previous registration first, so at most one exists. A null listener stops
        // after this step.
        disposeStartFinishedCallback();
        if (listener != null) {
            mStartFinishedCallbackListener = new WeakReference<>(listener);
            // Registers this wrapper, so native calls reach onStartFinished.
            mStartFinishedCallbackHandle = nativeSetStartFinishedCallback(mHandle, this);
        }
    }

    /**
     * Sets the listener for WarningChanged callbacks, replacing any previous one. A null listener
     * only removes the previous one.
     *
     * @param listener the warningChanged listener.
     */
    public void setWarningChangedCallback(CoreWarningChangedCallbackListener listener) {
        // Removes any previous registration first, so at most one exists. A null listener stops
        // after this step.
        disposeWarningChangedCallback();
        if (listener != null) {
            mWarningChangedCallbackListener = new WeakReference<>(listener);
            // Registers this wrapper, so native calls reach onWarningChanged.
            mWarningChangedCallbackHandle = nativeSetWarningChangedCallback(mHandle, this);
        }
    }
}
