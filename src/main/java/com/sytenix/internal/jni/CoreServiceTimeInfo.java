/*
 * Wraps a native service time-info object by handle and exposes its read-only values. Integer
 * codes are converted into CoreTimeUnit and CoreTimeRelation, and returned handles into new time
 * wrappers. The public constructor leaves the handle at zero, so an instance gains one only
 * through createCoreServiceTimeInfoFromHandle. dispose, close and finalize all funnel into
 * disposeInner, which destroys the native object once and zeroes the handle, so getters called
 * afterwards pass 0 to native code.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreServiceTimeInfo implements Closeable
{
	static
	{
		// Runs once when the class loads, before any native method here can be called.
		ArcGISEnvironment.initialize();
	}

	protected long mHandle;
	private final AtomicBoolean mDisposed = new AtomicBoolean( false);

public CoreServiceTimeInfo()
{
}

public static CoreServiceTimeInfo createCoreServiceTimeInfoFromHandle(long handle) {

	CoreServiceTimeInfo result = null;

	// A zero handle yields null rather than an empty wrapper.
	if (handle != 0)
	{
		result = new CoreServiceTimeInfo();

		// The no-argument constructor leaves mHandle at zero, so this destroy does not run here.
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
		// compareAndSet lets only the first of repeated or concurrent dispose and finalize calls
		// destroy the handle.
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
			System.err.println("Error - exception thrown in finalizer of CoreServiceTimeInfo.\n" + e.getMessage());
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

/**
 * Takes a CoreServiceTimeInfo parameter, so it overloads Object.equals and is not reached by calls
 * through equals(Object); a null other is passed as handle 0.
 */
public boolean equals(
	CoreServiceTimeInfo other)
{
	return nativeEquals(
		getHandle(),
		other != null ? other.getHandle() : 0);
}

public CoreTimeValue getDefaultInterval()
{
	CoreTimeValue result = null;
	result = CoreTimeValue.createCoreTimeValueFromHandle(nativeGetDefaultInterval(getHandle()));

	return result;
}

public int getDefaultTimeInterval()
{	return nativeGetDefaultTimeInterval(getHandle());
        
        
}

public CoreTimeUnit getDefaultTimeIntervalUnit()
{
	CoreTimeUnit result = null;
	// fromValue throws UnsupportedOperationException if native code returns a code with no
	// matching CoreTimeUnit.
	result = CoreTimeUnit.fromValue(nativeGetDefaultTimeIntervalUnit(getHandle()));

	return result;
}

public int getDefaultTimeWindow()
{	return nativeGetDefaultTimeWindow(getHandle());
        
        
}

public long getHandle()
{
	return mHandle;
}

public boolean getHasLiveData()
{	return nativeGetHasLiveData(getHandle());
        
        
}

public CoreTimeExtent getTimeExtent()
{
	CoreTimeExtent result = null;
	result = CoreTimeExtent.createCoreTimeExtentFromHandle(nativeGetTimeExtent(getHandle()));

	return result;
}

public CoreTimeReference getTimeReference()
{
	CoreTimeReference result = null;
	result = CoreTimeReference.createCoreTimeReferenceFromHandle(nativeGetTimeReference(getHandle()));

	return result;
}

public CoreTimeRelation getTimeRelation()
{
	CoreTimeRelation result = null;
	// Same conversion rule as above: an unmatched relation code throws instead of returning null.
	result = CoreTimeRelation.fromValue(nativeGetTimeRelation(getHandle()));

	return result;
}

public CoreTimeValue getTimeWindow()
{
	CoreTimeValue result = null;
	result = CoreTimeValue.createCoreTimeValueFromHandle(nativeGetTimeWindow(getHandle()));

	return result;
}

public long hash()
{	return nativeHash(getHandle());
        
        
}

private static native boolean nativeEquals(
	long handle,
	long other);

private static native long nativeGetDefaultInterval(
	long handle);

private static native int nativeGetDefaultTimeInterval(
	long handle);

private static native int nativeGetDefaultTimeIntervalUnit(
	long handle);

private static native int nativeGetDefaultTimeWindow(
	long handle);

private static native boolean nativeGetHasLiveData(
	long handle);

private static native long nativeGetTimeExtent(
	long handle);

private static native long nativeGetTimeReference(
	long handle);

private static native int nativeGetTimeRelation(
	long handle);

private static native long nativeGetTimeWindow(
	long handle);

private static native long nativeHash(
	long handle);

public static native void nativeDestroy(long handle);

}
