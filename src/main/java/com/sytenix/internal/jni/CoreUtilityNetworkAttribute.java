package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * UtilityNetworkAttribute is a schema-like description of a certain attribute
 * of a utility network.
 *
 */
public class CoreUtilityNetworkAttribute implements Closeable, CoreInstanceId
{
	static {
		// Runs before any native method of this class can be called, so the native library is set
		// up first.
		ArcGISEnvironment.initialize();
	}

	/**
	 * Returns a new CoreUtilityNetworkAttribute from a handle.
	 * Initializes the handle for the new object if not null.
	 * Returns null if the handle is null (0).
	 *
	 * @param handle Handle value to use. May be null.
	 * @return New object, or null if the handle is null.
	 */
	public static CoreUtilityNetworkAttribute  createCoreUtilityNetworkAttributeFromHandle(long handle) {
		CoreUtilityNetworkAttribute coreutilitynetworkattribute = null;
		// A zero handle means there is no native object, so callers get null instead of a wrapper
		// around 0.
		if (handle != 0) {
			coreutilitynetworkattribute = new CoreUtilityNetworkAttribute();
			if (coreutilitynetworkattribute.mHandle != 0) {
				nativeDestroy(coreutilitynetworkattribute.mHandle);
			}
			// The wrapper now owns this handle: disposing it destroys the native object.
			coreutilitynetworkattribute.mHandle = handle;
		}
		return coreutilitynetworkattribute;
	}

	/**
	 * The data type of the attribute.
	 *
	 */
	public CoreUtilityNetworkAttributeDataType getDataType() {
		return CoreUtilityNetworkAttributeDataType.fromValue(nativeGetDataType(getHandle()));
	}
	private static native int nativeGetDataType(long handle);


	/**
	 * An object describing the values allowed for this attribute, or null if there is none.
	 *
	 */
	public CoreDomain getDomain() {
		return CoreDomain.createFromHandle(nativeGetDomain(getHandle()));
	}
	private static native long nativeGetDomain(long handle);


	/**
	 * Whether or not the attribute is apportionable.
	 *
	 */
	public boolean getIsApportionable() {
		return nativeGetIsApportionable(getHandle());
	}
	private static native boolean nativeGetIsApportionable(long handle);


	/**
	 * Whether or not the attribute is a substitution attribute.
	 *
	 */
	public boolean getIsSubstitution() {
		return nativeGetIsSubstitution(getHandle());
	}
	private static native boolean nativeGetIsSubstitution(long handle);


	/**
	 * Whether or not the attribute is system defined.
	 *
	 */
	public boolean getIsSystemDefined() {
		return nativeGetIsSystemDefined(getHandle());
	}
	private static native boolean nativeGetIsSystemDefined(long handle);


	/**
	 * The name of the attribute, or null if there is none.
	 *
	 */
	public String getName() {
		byte[] bytes = nativeGetName(getHandle());
		String result = (bytes != null) ? new String(bytes, StandardCharsets.UTF_8) : null;
		return result;
	}
	private static native byte[] nativeGetName(long handle);


	/**
	 * The network attribute this substitution attribute stands in for, or null if there is none.
	 *
	 */
	public CoreUtilityNetworkAttribute getNetworkAttributeToSubstitute() {
		// Each call builds a new wrapper that destroys the returned handle when disposed. The
		// result is null when native code returns 0.
		return createCoreUtilityNetworkAttributeFromHandle(nativeGetNetworkAttributeToSubstitute(getHandle()));
	}
	private static native long nativeGetNetworkAttributeToSubstitute(long handle);
	public CoreUtilityNetworkAttribute() {
		mHandle = 0;
	}

	/**
	 * Returns the value of the native handle.
	 */
	public long getHandle() {
		return mHandle;
	}

	


	/**
	 * Gets the instance id of the native object, cached after the first call.
	 *
	 */
	@Override
	public Long getInstanceId() {
		if (mInstanceId == null) {
			// The volatile field makes a stored id visible to other threads. Concurrent first
			// calls may each query native code.
			mInstanceId = new Long(nativeGetInstanceId(getHandle()));
		}
		return mInstanceId;
	}
	private static native long nativeGetInstanceId(long handle);

	/**
	 * Cached instance id of this object.
	 */
	private volatile Long mInstanceId;
	
	protected long mHandle;

	private final AtomicBoolean mDisposed = new AtomicBoolean(false);

	private void disposeInner() {
		// compareAndSet lets exactly one of dispose, close or the finalizer destroy the handle,
		// and later calls do nothing.
		if (mDisposed.compareAndSet(false, true)) {
			if (getHandle() != 0) {
				nativeDestroy(getHandle());
			}
			// After disposal the getters pass 0 to native code, not the freed handle.
			mHandle = 0;
		}
	}

	/**
	 * Frees the native object; call when done.
	 */
	public void dispose() {
		disposeInner();
	}

	@Override
	public void finalize() throws Throwable {
		// An exception from disposal is printed, not rethrown, so super.finalize still runs.
		try {
			disposeInner();
		} catch (Exception nativeException) {
			System.err.println("Error - exception thrown in finalizer of CoreUtilityNetworkAttribute.\n" + nativeException.getMessage());
			nativeException.printStackTrace();
		} finally {
			super.finalize();
		}
	}

	public static native void nativeDestroy(long handle);

	@Override
	public void close() {
		dispose();
	}

}
