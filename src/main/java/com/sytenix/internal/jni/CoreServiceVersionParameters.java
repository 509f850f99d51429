/*
 * Holds a native set of version parameters (name, description and access) that callers fill
 * through setters and read back through getters. Unlike the read-only wrappers, the public
 * constructor creates a native object, so a new instance is usable at once. Disposal destroys that
 * object once and zeroes the handle.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreServiceVersionParameters implements Closeable
{
	static
	{
		ArcGISEnvironment.initialize();
	}

	private final AtomicBoolean mDisposed = new AtomicBoolean( false);
	protected long mHandle;

public CoreServiceVersionParameters()
{
	super();
	mHandle = nativeCreate();
}

public static CoreServiceVersionParameters createCoreServiceVersionParametersFromHandle(long handle) {

	CoreServiceVersionParameters result = null;

	if (handle != 0)
	{
		result = new CoreServiceVersionParameters();

		// The constructor has already created a native object here, so it is destroyed before the
		// given handle is adopted in its place.
		if (result.mHandle != 0)
		{
			nativeDestroy(result.mHandle);
		}

		result.mHandle = handle;
	}

	return result;

}

	private void disposeInner()
	{
		// Guards against double destruction when both dispose and finalize run.
		if (mDisposed.compareAndSet(false, true))
		{
			if (getHandle() != 0)
			{
				nativeDestroy(getHandle());
			}
			mHandle = 0;
		}
	}

	public void dispose()
	{
		disposeInner();
	}

	public void finalize() throws Throwable
	{
		try
		{
			disposeInner();
		}
		catch(Exception e)
		{
			System.err.println("Error - exception thrown in finalizer of CoreServiceVersionParameters.\n" + e.getMessage());
			e.printStackTrace();
		}
		finally
		{
			super.finalize();
		}
	}

	@Override
public void close()
{
	dispose();
}

public CoreVersionAccess getAccess()
{
	CoreVersionAccess result = null;
	result = CoreVersionAccess.fromValue(nativeGetAccess(getHandle()));

	return result;
}

public String getDescription()
{

	String result = null;
	byte[] resultByteArray = nativeGetDescription(getHandle());
	// A null array maps to a null string; any other array is decoded as UTF-8.
	if (resultByteArray != null) {
		result = new String(resultByteArray, StandardCharsets.UTF_8);
	}

	return result;
}

public long getHandle()
{
	return mHandle;
}

public String getName()
{

	String result = null;
	byte[] resultByteArray = nativeGetName(getHandle());
	if (resultByteArray != null) {
		result = new String(resultByteArray, StandardCharsets.UTF_8);
	}

	return result;
}

public void setAccess(
	CoreVersionAccess label)
{
	 // label must not be null, since its code is read before the native call.
	 nativeSetAccess(
		getHandle(),
		label.getValue());
}

public void setDescription(
	String label)
{
	 // The string is passed as-is, while the getters read text back as UTF-8 bytes.
	 nativeSetDescription(
		getHandle(),
		label);
}

public void setName(
	String label)
{
	 nativeSetName(
		getHandle(),
		label);
}

private static native long nativeCreate();

private static native int nativeGetAccess(
	long handle);

private static native byte[] nativeGetDescription(
	long handle);

private static native byte[] nativeGetName(
	long handle);

private static native void nativeSetAccess(
	long handle,
	int label);

private static native void nativeSetDescription(
	long handle,
	String label);

private static native void nativeSetName(
	long handle,
	String label);

public static native void nativeDestroy(long handle);

}
