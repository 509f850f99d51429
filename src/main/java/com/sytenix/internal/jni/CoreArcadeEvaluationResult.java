/*
 * Wraps a native Arcade evaluation result held as a long handle. It gives the result as a
 * CoreElement, either as is or cast to a requested return type, and compares results through
 * native code. The from-handle factory adopts a handle made elsewhere. Close, dispose and the
 * finalizer all go through one compareAndSet guard, so the native object is freed at most once.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreArcadeEvaluationResult implements Closeable
{
	static
	{
		ArcGISEnvironment.initialize();
	}
	
	protected long mHandle;
	
	public static CoreArcadeEvaluationResult createCoreArcadeEvaluationResultFromHandle(long handle)
	{
		CoreArcadeEvaluationResult instance = null;
		
		// A zero handle gives null instead of an empty wrapper.
		if (handle != 0)
		{
			instance = new CoreArcadeEvaluationResult();
			
			if (instance.mHandle != 0)
			{
				CoreArcadeEvaluationResult.nativeDestroy(instance.mHandle);
				instance.mHandle = 0;
			}
			
			instance.mHandle = handle;
		}
		
		return instance;
	}
	
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);
	
	private void disposeInner()
	{
		// Only the first caller gets past this guard, so repeated disposal is harmless.
		if (mDisposed.compareAndSet(false, true))
		{
			if (getHandle() != 0)
				CoreArcadeEvaluationResult.nativeDestroy(getHandle());
			
			this.mHandle = 0;
		}
	}
    public  CoreElement castTo(CoreArcadeExpressionReturnType type)
    {
        // type must not be null, because getValue is called on it; the enum's int value goes to
        // native code and the returned handle is wrapped as a CoreElement.
        long rawValue = CoreArcadeEvaluationResult.nativeCastTo(getHandle(), type.getValue());

        return CoreElement.createCoreElementFromHandle(rawValue);
    }

    private static native long nativeCastTo(long handle, int type);

	@Override
	public void close()
	{
		this.dispose();
	}
	
	public void dispose()
	{
		this.disposeInner();
	}
	
	public boolean equals(CoreArcadeEvaluationResult other)
	{
		// An overload taking this concrete type; a null other is sent as handle 0 to the native
		// comparison.
		return CoreArcadeEvaluationResult.nativeEquals(getHandle(), other != null ? other.getHandle() : 0);
	}
	
	@Override
	public void finalize() throws Throwable
	{
		try
		{
			// Exceptions are logged rather than thrown, and super.finalize runs regardless.
			disposeInner();
		}
		catch (Exception ex)
		{
			System.err.println("Error - exception thrown in finalizer of CoreArcadeEvaluationResult.\n" +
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
	
	public CoreElement getResult()
	{
		// The result handle from native code is wrapped by CoreElement's factory.
		long rawValue = CoreArcadeEvaluationResult.nativeGetResult(getHandle());
		
		return CoreElement.createCoreElementFromHandle(rawValue);
	}
	
	///
	/// @cond PRIVATE
	///
	
	public static native void nativeDestroy(long evaluationResultHandle);
	
	///
	/// @endcond
	///
	
	private static native boolean nativeEquals(long evaluationResultHandle, long otherEvaluationResultHandle);
	
	private static native long nativeGetResult(long evaluationResultHandle);
}
