/*
 * Holds the outcome of evaluating one pop-up expression through a native handle: the expression
 * that was evaluated, its result value and an error for failure. The constructor creates no native
 * object, so instances come from wrapping an existing handle. Each getter wraps the returned
 * native handle in a new wrapper object.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

public class CorePopupExpressionEvaluation implements Closeable
{

	static {
			ArcGISEnvironment.initialize();
	}

	public CorePopupExpressionEvaluation()
	{
	}

	protected long mHandle;
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);

	/**
	 * Takes ownership of handle, and a 0 handle yields null. The wrapper frees the handle once
	 * through dispose, close or finalize.
	 */
	public static CorePopupExpressionEvaluation createCorePopupExpressionEvaluationFromHandle(long handle)
	{
		CorePopupExpressionEvaluation item = null;

		if (handle != 0)
		{
			item = new CorePopupExpressionEvaluation();
			if (item.getHandle() != 0)
			{
				nativeDestroy(item.getHandle());
			}
			item.mHandle = handle;
		}

		return item;
	}

	private void disposeInner()
	{
		// Only the first call passes compareAndSet and destroys the handle. mHandle is then zeroed
		// so getters pass 0.
		if (mDisposed.compareAndSet(false, true)) {
			if (getHandle() != 0)
			{
				CorePopupExpressionEvaluation.nativeDestroy(getHandle());
			}
			mHandle = 0;
		}
	}

	@Override
	public void close()
	{
		dispose();
	}

	public void dispose()
	{
		disposeInner();
	}

	@Override
	public void finalize() throws Throwable {
		try
		{
			disposeInner();
		}
		catch (Exception e)
		{
			System.err.println("Error - exception thrown in finalizer of CorePopupExpressionEvaluation.\n" + e.getMessage());
			e.printStackTrace();
			// Don't rethrow since we are in finalizer
		}
		finally {
			super.finalize();
		}
	}

	/**
	  * Gets the error for expression evaluation failure.
	  */
	public CoreError getError()
	{
		return CoreError.createCoreErrorFromHandle(CorePopupExpressionEvaluation.nativeGetError(getHandle()));
	}

	public long getHandle()
	{
		return mHandle;
	}

	/**
	  * Gets the popup expression that was evaluated.
	  */
	public CorePopupExpression getPopupExpression()
	{
		return CorePopupExpression.createCorePopupExpressionFromHandle(CorePopupExpressionEvaluation.nativeGetPopupExpression(getHandle()));
	}

	/**
	  * Gets the value of the evaluated expression.
	  */
	public CoreElement getResult()
	{
		return CoreElement.createCoreElementFromHandle(CorePopupExpressionEvaluation.nativeGetResult(getHandle()));
	}
	public static native void nativeDestroy(long handle);
	private static native long nativeGetError(long handle);
	private static native long nativeGetPopupExpression(long handle);
	private static native long nativeGetResult(long handle);
}
