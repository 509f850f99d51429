package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Java owner of one native cost attribute. mHandle is the native pointer, and 0 means there is
 * none or it has already been freed.
 */
public class CoreCostAttribute implements Closeable
{

	protected long mHandle;
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);

	static {
		// Runs once at class initialization, before any static native method here can be called.
		ArcGISEnvironment.initialize();
	}

    /**
     * Creates a Wrapper using the given handle, or returns null if the handle is null.
     * Users should never call this function.
     *
     * @param handle handle to a previous allocated C++ object
     * @return the Wrapper object or null
     */
    public static CoreCostAttribute createCoreCostAttributeFromHandle(long handle)
	{
        CoreCostAttribute jni = null;
		// A 0 handle yields null. A nonzero handle becomes owned by the returned wrapper.
		if (handle != 0) {
            jni = new CoreCostAttribute();
            if (jni.mHandle != 0)
                nativeDestroy(jni.mHandle);
            jni.mHandle = handle;
		}
		return jni;
	}

	/**
     * Disposes the Object by freeing the related c++ object.
     * Do not call it while the object is still in use by other objects.
     */
    public void dispose()
	{
		disposeInner();
	}

	@Override
	public void close()
	{
		dispose();
	}

	@Override
	@SuppressWarnings({"deprecation"})
	public void finalize() throws Throwable
	{
		try
		{
			// Exceptions are caught so that super.finalize still runs. They are only reported on
			// stderr.
			disposeInner();
		}
		catch(Exception e)
		{
			System.err.println("Error - exception thrown in finalizer of CoreCostAttribute.\n" + e.getMessage());
			e.printStackTrace();
		}
		finally
		{
			super.finalize();
		}
	}

	/**
     * Frees the native object, only used internally by the Java Wrapper Class
     *
     * @param handle handle to a previous allocated C++ object to be deleted
     */
    public static native void nativeDestroy(long handle);

	private void disposeInner()
	{
		// Only the first caller among dispose, close and finalize wins the flag and frees the
		// handle. Repeated calls do nothing.
		if (mDisposed.compareAndSet(false, true))
		{
			if (getHandle() != 0)
				nativeDestroy(getHandle());
			// After disposal, getParameterValues and getUnit pass 0 to native code.
			mHandle = 0;
		}
	}
	/**
     * Get handle.
     * Users should never call this function.
     *
     * @return handle to the underlying c++ object
     */
    public long getHandle()
	{
		return mHandle;
	}

	private static native long nativeGetParameterValues(long thisHandle);

	public CoreDictionary getParameterValues() {
		long nativeReturnedValue = nativeGetParameterValues(getHandle());
		CoreDictionary returnJavaValue = CoreDictionary.createCoreDictionaryFromHandle(nativeReturnedValue);

		return returnJavaValue;
	}

	private static native int nativeGetUnit(long thisHandle);

	public CoreAttributeUnit getUnit() {
		int nativeReturnedValue = nativeGetUnit(getHandle());
		CoreAttributeUnit returnJavaValue = CoreAttributeUnit.fromValue(nativeReturnedValue);

		return returnJavaValue;
	}

}
