package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A Wi-Fi reading consisting of a device's MAC address and RSSI.
 */
public class CoreWifiReading implements Closeable {

    protected long mHandle;
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    public CoreWifiReading() {
    }

    public static native void nativeDestroy(long handle);

    static {
        ArcGISEnvironment.initialize();
    }

    private void disposeInner() {
        // The native reading is destroyed only once, whichever of dispose, close or finalize runs
        // first.
        if (mDisposed.compareAndSet(false, true)) {
            if (getHandle() != 0) {
                nativeDestroy(getHandle());
            }
            mHandle = 0;
        }
    }

    /**
     * The BSSID travels as a Java long holding a 48-bit value, and the RSSI as an int in dBm.
     */
    private static native long nativeCreateWithParameters(long bssid, int rssi);

    private static native long nativeGetBSSID(long handle);

    private static native int nativeGetRSSI(long handle);

    /**
     * Returns null for handle 0. The new wrapper owns the handle and destroys it when disposed.
     */
    public static CoreWifiReading createCoreWifiReadingFromHandle(long handle) {
        CoreWifiReading result = null;
        if (handle != 0) {
            result = new CoreWifiReading();
            if (result.mHandle != 0) {
                nativeDestroy(result.mHandle);
            }
            result.mHandle = handle;
        }
        return result;
    }

    /**
     * Creates a Wi-Fi reading with the given BSSID (represented as 48 bit network byte
     * ordered uint64 bytes) and RSSI.
     */
    public CoreWifiReading(long bssid, int rssi) {
        // Both values go to native code unchecked.
        mHandle = nativeCreateWithParameters(bssid, rssi);
    }

    @Override
    public void close() {
        dispose();
    }

    /**
     * Dispose of this resource immediately.
     */
    public void dispose() {
        disposeInner();
    }

    @Override
    public void finalize() throws Throwable {
        try {
            disposeInner();
        } catch (Exception e) {
            // The error is only logged, so super.finalize in the finally block always runs.
            System.err.println("Error - exception thrown in finalizer of CoreWifiReading.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    /**
     * The MAC address of a Wi-Fi device as a 48 bit network byte ordered uint64.
     */
    public long getBSSID() {
        return nativeGetBSSID(getHandle());
    }

    /**
     * @return the native handle of this object.
     */
    public long getHandle() {
        return mHandle;
    }

    /**
     * A signed integer in dBm providing the power of the signal received by the device in
     * question.
     */
    public int getRSSI() {
        // Signed value in dBm, returned as native code gives it.
        return nativeGetRSSI(getHandle());
    }
}
