/*
 * Wraps a native purge-options handle and reads and writes its maximum observations, maximum
 * observations per track and maximum duration straight through native calls. Wrappers are built
 * from a raw handle by the static factory, which CoreDynamicEntityDataSource.getPurgeOptions uses.
 * Each wrapper releases its handle once, through close, dispose or finalize.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreDynamicEntityDataSourcePurgeOptions implements Closeable
{
	static
	{
		ArcGISEnvironment.initialize();
	}


	public static native void nativeDestroy(long nativeHandle);

	protected long mHandle;

	/**
	 * A handle of 0 gives null. Otherwise the new wrapper owns the handle and destroys it on
	 * disposal.
	 */
	public static CoreDynamicEntityDataSourcePurgeOptions createCoreDynamicEntityDataSourcePurgeOptionsFromHandle(long handle)
	{
		CoreDynamicEntityDataSourcePurgeOptions result = null;
		if(handle != 0)
		{
			result = new CoreDynamicEntityDataSourcePurgeOptions();
			if(result.mHandle != 0)
			{
				result.nativeDestroy(result.mHandle);
			}
			result.mHandle = handle;
		}
		return result;
	}

	private static native long nativeGetMaximumObservations(long nativeHandle);
	private static native int nativeGetMaximumObservationsPerTrack(long nativeHandle);
	private static native double nativeGetMaximumDuration(long nativeHandle);
	private static native void nativeSetMaximumObservations(long nativeHandle, long maxObservations);
	private static native void nativeSetMaximumObservationsPerTrack(long nativeHandle, int maxObservationsPerTrack);
	private static native void nativeSetMaximumDuration(long nativeHandle, double maxDuration);

	@Override
	public void close()
	{
		dispose();
	}

	public void dispose()
	{
		disposeInner();
	}

	/**
	 * compareAndSet makes the teardown happen once across dispose, close and finalize. Afterwards
	 * mHandle is 0.
	 */
	private void disposeInner()
	{
		if(mDisposed.compareAndSet(false, true))
		{
			if(getHandle() != 0)
			{
				nativeDestroy(getHandle());
			}
			mHandle = 0;
		}
	}

	/**
	 * Exceptions from the teardown are printed to standard error, and super.finalize still runs.
	 */
	@Override
	public void finalize() throws Throwable
	{
		try
		{
			disposeInner();
		}
		catch (Exception ex)
		{
			System.err.println("Error - exception thrown in finalizer of CoreDynamicEntityDataSourcePurgeOptions.\n" + ex.getMessage());
			ex.printStackTrace();
		}
		finally
		{
			super.finalize();
		}
	}

	public long getHandle()
	{
		return mHandle;
	}

	public double getMaximumDuration()
	{
		double result = 0.0;
		result = nativeGetMaximumDuration(getHandle());
		return result;
	}

	public long getMaximumObservations()
	{
		long result = 0;
		result = nativeGetMaximumObservations(getHandle());
		return result;
	}

	public int getMaximumObservationsPerTrack()
	{
		int result = 0;
		result = nativeGetMaximumObservationsPerTrack(getHandle());
		return result;
	}

	public void setMaximumDuration(double maxDuration)
	{
		nativeSetMaximumDuration(getHandle(), maxDuration);
	}

	public void setMaximumObservations(long maxObservations)
	{
		nativeSetMaximumObservations(getHandle(), maxObservations);
	}

	public void setMaximumObservationsPerTrack(int maxObservationsPerTrack)
	{
		nativeSetMaximumObservationsPerTrack(getHandle(), maxObservationsPerTrack);
	}

	private final AtomicBoolean mDisposed = new AtomicBoolean( false );
}
