/*
 * Wraps a native extension-license handle for read-only queries such as name, permanence, expiry
 * and license status. createCoreExtensionLicenseFromHandle adopts an existing handle and returns
 * null for 0. dispose, close and finalize share a once-only teardown that destroys the handle and
 * leaves it at 0.
 */
package com.sytenix.internal.jni;

import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreExtensionLicense implements Closeable
{
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);

	protected long mHandle;

	static
	{
		com.sytenix.ArcGISEnvironment.initialize();
	}

	public static CoreExtensionLicense createCoreExtensionLicenseFromHandle(long handle)
	{
		CoreExtensionLicense result = null;
		if (handle != 0) {
			result = new CoreExtensionLicense();
			if (result.mHandle != 0) {
				CoreExtensionLicense.nativeDestroy(result.mHandle);
			}
			result.mHandle = handle;
		}
		return result;
	}

	private static native byte[] nativeGetName(long extensionLicenseHandle);

	public String getName()
	{
		byte[] _retval = nativeGetName(getHandle());
		// Name bytes are decoded as UTF-8; a null array yields null.
		return (_retval != null ? new String(_retval, StandardCharsets.UTF_8) : null);
	}

	private static native boolean nativeGetIsPermanent(long extensionLicenseHandle);

	public boolean getIsPermanent()
	{
		boolean _retval = nativeGetIsPermanent(getHandle());
		return _retval;
	}

	private static native long nativeGetExpiry(long extensionLicenseHandle);

	public CoreDateTime getExpiry()
	{
		long _retval = nativeGetExpiry(getHandle());
		// The expiry comes back as a native date handle, which is wrapped in a CoreDateTime.
		return CoreDateTime.createCoreDateTimeFromHandle(_retval);
	}

	private static native int nativeGetLicenseStatus(long extensionLicenseHandle);

	public CoreLicenseStatus getLicenseStatus()
	{
		int _retval = nativeGetLicenseStatus(getHandle());
		return CoreLicenseStatus.fromValue(_retval);
	}

	public long getHandle()
	{
		return mHandle;
	}

	public void dispose()
	{
		disposeInner();
	}

	private void disposeInner()
	{
		// Only the first caller passes this check, so the handle is destroyed at most once.
		boolean disposeOnce = mDisposed.compareAndSet(false, true);
		if (disposeOnce) {
			if (getHandle() != 0) {
				nativeDestroy(getHandle());
			}
			mHandle = 0L;
		}
	}

	@Override
	public void close()
	{
		dispose();
	}

	@Override
	public void finalize() throws Throwable
	{
		try {
			disposeInner();
		} catch (Exception e) {
			System.err.println("Error - exception thrown in finalizer of CoreExtensionLicense.\n" + e.getMessage());
			e.printStackTrace();
		} finally {
			super.finalize();
		}
	}

	public static native void nativeDestroy(long pointer);
}
