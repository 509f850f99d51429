/*
 * Wraps a native console-message context held as a long handle and gives read access to its
 * information dictionary and Arcade profile. A wrapper is built by the from-handle factory around
 * a handle made elsewhere. Close, dispose and the finalizer share one guarded disposal step, so
 * the native object is destroyed at most once and the handle is 0 afterwards.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreArcadeConsoleMessageContext implements Closeable
{
	static
	{
		// Runs once at class initialization, before any native call from this class.
		ArcGISEnvironment.initialize();
	}
	
	protected long mHandle;
	
	public static CoreArcadeConsoleMessageContext createCoreArcadeConsoleMessageContextFromHandle(long handle)
	{
		CoreArcadeConsoleMessageContext instance = null;
		
		// A zero handle gives null; otherwise the wrapper takes the handle and destroys it when
		// disposed.
		if (handle != 0)
		{
			instance = new CoreArcadeConsoleMessageContext();
			
			if (instance.mHandle != 0)
			{
				CoreArcadeConsoleMessageContext.nativeDestroy(instance.mHandle);
				instance.mHandle = 0;
			}
			
			instance.mHandle = handle;
		}
		
		return instance;
	}
	
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);
	
	private void disposeInner()
	{
		// Keeps nativeDestroy from running twice when dispose, close and the finalizer all run,
		// even on different threads.
		if (mDisposed.compareAndSet(false, true))
		{
			if (getHandle() != 0)
				CoreArcadeConsoleMessageContext.nativeDestroy(getHandle());
			
			this.mHandle = 0;
		}
	}
	
	@Override
	public void close()
	{
		this.dispose();
	}
	
	public void dispose()
	{
		this.disposeInner();
	}
	
	@Override
	public void finalize() throws Throwable
	{
		try
		{
			// Exceptions are logged rather than thrown, and super.finalize still runs in the
			// finally block.
			disposeInner();
		}
		catch (Exception ex)
		{
			System.err.println("Error - exception thrown in finalizer of CoreArcadeConsoleMessageContext.\n" +
					ex.getMessage());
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
	
	public CoreDictionary getInformation()
	{
		long rawValue = CoreArcadeConsoleMessageContext.nativeGetInformation(getHandle());
		
		return CoreDictionary.createCoreDictionaryFromHandle(rawValue);
	}
	
	public CoreArcadeProfile getProfile()
	{
		// Native code gives the profile as an int, which fromValue maps to the enum.
		int rawValue = CoreArcadeConsoleMessageContext.nativeGetProfile(getHandle());
		
		return CoreArcadeProfile.fromValue(rawValue);
	}
	
	///
	/// @cond PRIVATE
	///
	
	public static native void nativeDestroy(long consoleMessageContextHandle);
	
	///
	/// @endcond
	///
	
	private static native long nativeGetInformation(long consoleMessageContextHandle);
	
	private static native int nativeGetProfile(long consoleMessageContextHandle);
}
