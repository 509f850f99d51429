package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Java wrapper that owns one native popup expression. The handle is released at most once, by
 * close(), dispose() or the finalizer.
 */
public class CorePopupExpression implements Closeable, CoreInstanceId
{

	static {
			ArcGISEnvironment.initialize();
	}

	public CorePopupExpression()
	{
		// Allocates a new native object. The from-handle factory destroys it before adopting its
		// own handle.
		mHandle = nativeCreate();
	}

	protected long mHandle;
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);

	public static CorePopupExpression createCorePopupExpressionFromHandle(long handle)
	{
		CorePopupExpression item = null;

		if (handle != 0)
		{
			item = new CorePopupExpression();
			if (item.getHandle() != 0)
			{
				// Frees the object the constructor allocated, so it does not leak when the handle
				// is replaced.
				nativeDestroy(item.getHandle());
			}
			item.mHandle = handle;
		}

		return item;
	}

	private void disposeInner()
	{
		// Only the first caller destroys the handle. Repeated or concurrent calls do nothing.
		if (mDisposed.compareAndSet(false, true)) {
			if (getHandle() != 0)
			{
				CorePopupExpression.nativeDestroy(getHandle());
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

	/**
	  * Returns if input object is equal to current object.
	  */
	public boolean equals(CorePopupExpression other)
	{
		// This overloads equals and does not override Object.equals(Object), so collections and
		// Objects.equals do not use it. Comparison happens in native. A null other is passed as 0.
		return CorePopupExpression.nativeEquals(getHandle(), (other != null ? other.getHandle() : 0));
	}

	@Override
	public void finalize() throws Throwable {
		try
		{
			disposeInner();
		}
		catch (Exception e)
		{
			System.err.println("Error - exception thrown in finalizer of CorePopupExpression.\n" + e.getMessage());
			e.printStackTrace();
			// Don't rethrow since we are in finalizer
		}
		finally {
			super.finalize();
		}
	}

	private volatile Long mInstanceId;

	@Override
	public Long getInstanceId()
	{
		if (mInstanceId == null) {
			// Cached after the first call. Concurrent first calls may each query native.
			mInstanceId = new Long(nativeGetInstanceId(getHandle()));
		}
		return mInstanceId;
	}

	/**
	  * Gets the arcade expression to evaluate.
	  */
	public String getExpression()
	{
		byte[] bytes = CorePopupExpression.nativeGetExpression(getHandle());
		return (bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null);
	}

	public long getHandle()
	{
		return mHandle;
	}

	/**
	  * Gets the name of the expression.
	  */
	public String getName()
	{
		byte[] bytes = CorePopupExpression.nativeGetName(getHandle());
		return (bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null);
	}

	/**
	  * Gets expected value type returned by the expression.
	  */
	public CorePopupExpressionReturnType getReturnType()
	{
		return CorePopupExpressionReturnType.fromValue(CorePopupExpression.nativeGetReturnType(getHandle()));
	}

	/**
	  * Gets the text used to title the output for display.
	  */
	public String getTitle()
	{
		byte[] bytes = CorePopupExpression.nativeGetTitle(getHandle());
		return (bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null);
	}

	/**
	  * Generated hash for the object.
	  */
	public long hash()
	{
		// Computed in native and independent of Object.hashCode().
		return CorePopupExpression.nativeHash(getHandle());
	}

	/**
	  * Sets the arcade expression to evaluate.
	  */
	public void setExpression(String expression)
	{
		CorePopupExpression.nativeSetExpression(getHandle(), expression);
	}

	/**
	  * Sets the name of the expression.
	  */
	public void setName(String name)
	{
		CorePopupExpression.nativeSetName(getHandle(), name);
	}

	/**
	  * Sets expected value type returned by the expression.
	  */
	public void setReturnType(CorePopupExpressionReturnType returnType)
	{
		// A null returnType throws NullPointerException before native is called.
		CorePopupExpression.nativeSetReturnType(getHandle(), returnType.getValue());
	}

	/**
	  * Sets the text used to title the output for display.
	  */
	public void setTitle(String title)
	{
		CorePopupExpression.nativeSetTitle(getHandle(), title);
	}
	private static native long nativeCreate();
	public static native void nativeDestroy(long handle);
	private static native boolean nativeEquals(long handle, long otherHandle);
	private static native long nativeHash(long handle);
	private static native long nativeGetInstanceId(long handle);
	private static native byte[] nativeGetExpression(long handle);
	private static native byte[] nativeGetName(long handle);
	private static native int nativeGetReturnType(long handle);
	private static native byte[] nativeGetTitle(long handle);
	private static native void nativeSetExpression(long handle, String expression);
	private static native void nativeSetName(long handle, String name);
	private static native void nativeSetReturnType(long handle, int returnType);
	private static native void nativeSetTitle(long handle, String title);
}
