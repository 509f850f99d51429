package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A restriction attribute with its parameter values.
 */
public class CoreRestrictionAttribute implements Closeable {
	@SuppressWarnings("unused")
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);

	static {
		ArcGISEnvironment.initialize();
	}
	private static native long nativeGetParameterValues(long handle);
	private static native byte[] nativeGetRestrictionUsageParameterName(long handle);
	@SuppressWarnings("unused")
	public static native void nativeDestroy(long handle);

	/**
	 * Helper method to create CoreRestrictionAttribute object using a handle
	 */
	public static CoreRestrictionAttribute createCoreRestrictionAttributeFromHandle(long handle) {
		if (handle == 0) {
			return null;
		}
		// This constructor creates no native object, so the check below normally finds 0 and the
		// given handle is adopted directly.
		CoreRestrictionAttribute result = new CoreRestrictionAttribute();
		if (result.mHandle != 0) {
			nativeDestroy(result.mHandle);
		}
		result.mHandle = handle;
		return result;
	}
	protected long mHandle;

	public CoreRestrictionAttribute() {
	}

	private void disposeInner() {
		// compareAndSet lets only the first of dispose, close or the finalizer destroy the handle;
		// it stays 0 afterwards.
		if (mDisposed.compareAndSet(false, true)) {
			if (getHandle() != 0) {
				nativeDestroy(getHandle());
			}
			mHandle = 0;
		}
	}

	@Override
	public void close() {
		dispose();
	}

	/**
	 * Nativley dispose the object.
	 */
	public void dispose() {
		disposeInner();
	}

	@Override
	public void finalize() throws Throwable {
		try {
			disposeInner();
		} catch (Exception e) {
			System.err
					.println("Error - exception thrown in finalizer of CoreRestrictionAttribute.\n" + e.getMessage());
			e.printStackTrace();
		} finally {
			super.finalize();
		}
	}

	public long getHandle() {
		return mHandle;
	}

	/**
	 * Gets the parameter values of the restriction attribute.
	 * 
	 * @return the restriction attribute's parameter values (CoreDictionary) or null
	 */
	public CoreDictionary getParameterValues() {
		
		// After disposal getHandle is 0, and that value is still handed to native.
		long _retVal = nativeGetParameterValues(getHandle());
		CoreDictionary result = CoreDictionary.createCoreDictionaryFromHandle(
			_retVal);
		return result;
	}

	/**
	 * Gets the name of the restriction usage parameter.
	 * 
	 * @return the restriction usage parameter name or null
	 */
	public String getRestrictionUsageParameterName() {
		byte[] _retVal = nativeGetRestrictionUsageParameterName(getHandle());
		String result = null;
		// Native returns UTF-8 bytes; a null array maps to a null name rather than an empty
		// string.
		if (_retVal != null) {
			result = new String(_retVal, StandardCharsets.UTF_8);
		}
		return result;
	}
}
