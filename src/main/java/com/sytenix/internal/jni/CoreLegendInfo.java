/*
 * Wraps a native legend-info object behind a long handle and exposes its name, its symbol and a
 * native hash, plus an equality test done in native code. The name is decoded from UTF-8 bytes,
 * and the symbol arrives as a handle wrapped by CoreSymbol. Instances come only from a native
 * handle, and the handle is freed once through dispose, close or the finalizer.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreLegendInfo implements Closeable {
	protected long mHandle;
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);
	
	static {
		ArcGISEnvironment.initialize();
	}
    
	/**
	 * The implicit constructor leaves mHandle at 0, so the adopted handle replaces nothing.
	 * Passing 0 returns null.
	 */
	static public CoreLegendInfo createCoreLegendInfoFromHandle(long handle) {
		if (0 != handle) {
			CoreLegendInfo newObj = new CoreLegendInfo();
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
		if (mDisposed.compareAndSet(false, true)) {
			if (0 != getHandle()) {
				nativeDestroy(getHandle());
			}
			// After this, getHandle returns 0, and later getters pass 0 to native code.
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
			disposeInner();
		} catch(Exception ex) {
			System.err.println("Error - exception thrown in finalizer of CoreLegendInfo.\n" + ex.getMessage());
			ex.printStackTrace();
		} finally {
			super.finalize();
		}
	}

	public native static void nativeDestroy(long handle);

	// =============================================================================
	// --------------------------------- Functions ---------------------------------
	// =============================================================================
	private native static boolean nativeEquals(
		long handle,
		long ptr1
	);
	/**
	 * Compares the two native objects through nativeEquals, sending a null info as handle 0.
	 * Because the parameter type is CoreLegendInfo, this method overloads Object.equals instead of
	 * overriding it. A call through an Object reference, or a lookup in a hash collection,
	 * therefore still uses identity.
	 */
	public boolean equals(CoreLegendInfo info) {
		return nativeEquals(
			getHandle(),
            (null == info ? 0 : info.getHandle())
		);
	}

	// =============================================================================
	// ------------------------------ hash Publics --------------------------------
	// =============================================================================
	private native static long nativeGetHash(long handle);

	/**
	 * The hash is computed natively and returned as a long. hashCode is not overridden to use it.
	 */
	public long getHash() {
        return nativeGetHash(getHandle());
	}

	// =============================================================================
	// ------------------------------ name Publics ---------------------------------
	// =============================================================================
	private native static byte[] nativeGetName(long handle);

	public String getName() {
		final byte[] nameData = nativeGetName(getHandle());
		// UTF-8 decoding, with a null array returned as null.
		return (null == nameData ? null : new String(nameData, StandardCharsets.UTF_8));
	}

	// =============================================================================
	// ---------------------------- symbol Publics ---------------------------------
	// =============================================================================
	private native static long nativeGetSymbol(long handle);

	public CoreSymbol getSymbol() {
		final long symbolCPtr = nativeGetSymbol(getHandle());
		// Uses CoreSymbol.createFromHandle to wrap the returned symbol handle.
		return CoreSymbol.createFromHandle(symbolCPtr);
	}

	public long getHandle() {
		return mHandle;
	}
}
