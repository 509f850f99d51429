/*
 * Wraps a native layer time-info object behind a long handle and exposes its properties for
 * reading only. Field names arrive as UTF-8 byte arrays and are decoded here, with a null array
 * returned as null. Interval, extent and reference arrive as handles and are wrapped by their own
 * from-handle factories, while the time unit crosses as an int and goes through
 * CoreTimeUnit.fromValue. Instances come only from an existing handle through
 * createCoreLayerTimeInfoFromHandle. The handle is freed once by dispose, close or the finalizer.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreLayerTimeInfo implements Closeable {
	protected long mHandle;
	/**
	 * Set by the first disposal, so nativeDestroy never runs twice for the same handle.
	 */
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);
	
	static {
		// Loading the class triggers environment initialization before any native method below can
		// be called.
		ArcGISEnvironment.initialize();
	}
    
	/**
	 * Takes ownership of a handle produced by native code. The implicit constructor leaves mHandle
	 * at 0, so the destroy branch is skipped and the wrapper simply adopts handle. Passing 0
	 * returns null.
	 */
	static public CoreLayerTimeInfo createCoreLayerTimeInfoFromHandle(long handle) {
		if (0 != handle) {
			CoreLayerTimeInfo newObj = new CoreLayerTimeInfo();
			if (0 != newObj.mHandle) {
				nativeDestroy(newObj.mHandle);
			}
			newObj.mHandle = handle;
			return newObj;
		} else {
			return null;
		}
	}

	private void disposeInner() {
		// Only the first of dispose, close or finalize gets past this check; every later call
		// returns without touching native code.
		if (mDisposed.compareAndSet(false, true)) {
			if (0 != getHandle()) {
				nativeDestroy(getHandle());
			}
			// Cleared so that getHandle reports 0 after disposal.
			mHandle = 0;
		}
	}

	public void dispose() {
		disposeInner();
	}

	@Override
	public void close() {
		dispose();
	}

	@Override
	public void finalize() throws Throwable {
		try {
			// Any Exception from the release is logged to standard error, and super.finalize still
			// runs in the finally block.
			disposeInner();
		} catch(Exception ex) {
			System.err.println("Error - exception thrown in finalizer of CoreLayerTimeInfo.\n" + ex.getMessage());
			ex.printStackTrace();
		} finally {
			super.finalize();
		}
	}

	public native static void nativeDestroy(long handle);

	// =============================================================================
	// -------------------------- endTimeField Publics ---------------------------
	// =============================================================================
	private native static byte[] nativeGetEndTimeField(long handle);

	public String getEndTimeField() {
		final byte[] endTimeFieldData = nativeGetEndTimeField(getHandle());
		// Decoding always uses UTF-8 regardless of the platform default charset. A null array
		// yields null rather than an empty string, so callers must handle null.
		return (null == endTimeFieldData ? null : new String(endTimeFieldData, StandardCharsets.UTF_8));
	}

	// =============================================================================
	// --------------------------- hasLiveData Publics ---------------------------
	// =============================================================================
	private native static boolean nativeGetHasLiveData(long handle);

	public boolean getHasLiveData() {
        return nativeGetHasLiveData(getHandle());
	}

	// =============================================================================
	// ------------------------------- interval Publics --------------------------------
	// =============================================================================
	private native static long nativeGetInterval(long handle);

	public CoreTimeValue getInterval() {
		final long intervalCPtr = nativeGetInterval(getHandle());
		// Each call wraps the returned handle in a new CoreTimeValue, and a 0 handle gives null.
		return CoreTimeValue.createCoreTimeValueFromHandle(intervalCPtr);
	}

	// =============================================================================
	// -------------------------- startTimeField Publics ---------------------------
	// =============================================================================
	private native static byte[] nativeGetStartTimeField(long handle);

	public String getStartTimeField() {
		final byte[] startTimeFieldData = nativeGetStartTimeField(getHandle());
		return (null == startTimeFieldData ? null : new String(startTimeFieldData, StandardCharsets.UTF_8));
	}

	// =============================================================================
	// ---------------------------- timeExtent Publics -----------------------------
	// =============================================================================
	private native static long nativeGetTimeExtent(long handle);

	public CoreTimeExtent getTimeExtent() {
		final long timeExtentCPtr = nativeGetTimeExtent(getHandle());
		// Each call produces a separate CoreTimeExtent wrapper around the native handle, and 0
		// gives null.
		return CoreTimeExtent.createCoreTimeExtentFromHandle(timeExtentCPtr);
	}

	// =============================================================================
	// --------------------------- timeInterval Publics ----------------------------
	// =============================================================================
	private native static long nativeGetTimeInterval(long handle);

	/**
	 * Returned as a raw long from native code, unlike getInterval, which wraps a CoreTimeValue.
	 */
	public long getTimeInterval() {
        return nativeGetTimeInterval(getHandle());
	}

	// =============================================================================
	// -------------------------- timeReference Publics ----------------------------
	// =============================================================================
	private native static long nativeGetTimeReference(long handle);

	public CoreTimeReference getTimeReference() {
		final long timeReferenceCPtr = nativeGetTimeReference(getHandle());
		// A 0 handle from native code comes back as null.
		return CoreTimeReference.createCoreTimeReferenceFromHandle(timeReferenceCPtr);
	}

	// =============================================================================
	// ----------------------------- timeUnit Publics ------------------------------
	// =============================================================================
	private native static int nativeGetTimeUnit(long handle);

	public CoreTimeUnit getTimeUnit() {
        return CoreTimeUnit.fromValue(nativeGetTimeUnit(getHandle()));
	}

	// =============================================================================
	// ---------------------------- trackIdField Publics ---------------------------
	// =============================================================================
	private native static byte[] nativeGetTrackIdField(long handle);

	public String getTrackIdField() {
		final byte[] trackIdFieldData = nativeGetTrackIdField(getHandle());
		// Decoded the same way as the other field names: UTF-8, with null passed through as null.
		return (null == trackIdFieldData ? null : new String(trackIdFieldData, StandardCharsets.UTF_8));
	}

	public long getHandle() {
		return mHandle;
	}
}
