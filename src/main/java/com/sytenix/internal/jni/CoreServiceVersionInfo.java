/*
 * Wraps a native service-version record by handle and exposes its read-only properties. Text
 * properties arrive as UTF-8 byte arrays and are decoded here. Dates and the version id come back
 * as handles wrapped in new objects on each call, and access is converted from an integer code
 * through CoreVersionAccess.fromValue. A usable instance comes from
 * createCoreServiceVersionInfoFromHandle, and dispose, close and finalize destroy the native
 * object at most once.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreServiceVersionInfo implements Closeable
{
	static
	{
		ArcGISEnvironment.initialize();
	}

	protected long mHandle;
	private final AtomicBoolean mDisposed = new AtomicBoolean( false);

public CoreServiceVersionInfo()
{
}

public static CoreServiceVersionInfo createCoreServiceVersionInfoFromHandle(long handle) {

	CoreServiceVersionInfo result = null;

	// A zero handle yields null.
	if (handle != 0)
	{
		result = new CoreServiceVersionInfo();

		// The no-argument constructor leaves mHandle at zero, so nothing is destroyed before
		// adoption.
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
		// Only the first dispose or finalize call destroys the handle; after it, getHandle returns
		// 0.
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
			System.err.println("Error - exception thrown in finalizer of CoreServiceVersionInfo.\n" + e.getMessage());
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
	// fromValue throws UnsupportedOperationException for a code with no CoreVersionAccess
	// constant.
	result = CoreVersionAccess.fromValue(nativeGetAccess(getHandle()));

	return result;
}

public CoreDateTime getCommonAncestorDate()
{
	CoreDateTime result = null;
	// Each call wraps a fresh handle, so repeated calls give distinct CoreDateTime objects.
	result = CoreDateTime.createCoreDateTimeFromHandle(nativeGetCommonAncestorDate(getHandle()));

	return result;
}

public CoreDateTime getCreationDate()
{
	CoreDateTime result = null;
	result = CoreDateTime.createCoreDateTimeFromHandle(nativeGetCreationDate(getHandle()));

	return result;
}

public String getDescription()
{

	String result = null;
	byte[] resultByteArray = nativeGetDescription(getHandle());
	// A null array from native code gives a null result rather than an empty string.
	if (resultByteArray != null) {
		result = new String(resultByteArray, StandardCharsets.UTF_8);
	}

	return result;
}

public CoreDateTime getEvaluationDate()
{
	CoreDateTime result = null;
	result = CoreDateTime.createCoreDateTimeFromHandle(nativeGetEvaluationDate(getHandle()));

	return result;
}

public long getHandle()
{
	return mHandle;
}

public boolean getIsOwner()
{	return nativeGetIsOwner(getHandle());
        
        
}

public CoreDateTime getModifiedDate()
{
	CoreDateTime result = null;
	result = CoreDateTime.createCoreDateTimeFromHandle(nativeGetModifiedDate(getHandle()));

	return result;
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

public CoreDateTime getReconcileDate()
{
	CoreDateTime result = null;
	result = CoreDateTime.createCoreDateTimeFromHandle(nativeGetReconcileDate(getHandle()));

	return result;
}

public CoreGUID getVersionId()
{
	CoreGUID result = null;
	result = CoreGUID.createCoreGUIDFromHandle(nativeGetVersionId(getHandle()));

	return result;
}

private static native int nativeGetAccess(
	long handle);

private static native long nativeGetCommonAncestorDate(
	long handle);

private static native long nativeGetCreationDate(
	long handle);

private static native byte[] nativeGetDescription(
	long handle);

private static native long nativeGetEvaluationDate(
	long handle);

private static native boolean nativeGetIsOwner(
	long handle);

private static native long nativeGetModifiedDate(
	long handle);

private static native byte[] nativeGetName(
	long handle);

private static native long nativeGetReconcileDate(
	long handle);

private static native long nativeGetVersionId(
	long handle);

public static native void nativeDestroy(long handle);

}
