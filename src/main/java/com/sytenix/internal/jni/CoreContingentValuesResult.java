package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Java owner of one native contingent-values result. mHandle holds the native pointer, and 0 means
 * there is none or it has already been freed.
 */
public class CoreContingentValuesResult implements Closeable
{

	protected long mHandle;
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);

	static {
		// Runs once when the class is initialized, so it always comes before any static native
		// method of this class is called.
		ArcGISEnvironment.initialize();
	}

    /**
     * Creates a Wrapper using the given handle, or returns null if the handle is null.
     * Users should never call this function.
     *
     * @param handle handle to a previous allocated C++ object
     * @return the Wrapper object or null
     */
    public static CoreContingentValuesResult createCoreContingentValuesResultFromHandle(long handle)
	{
        CoreContingentValuesResult jni = null;
		// A 0 handle gives null instead of a wrapper. Any other handle is adopted, and this
		// wrapper frees it on dispose, close or finalization.
		if (handle != 0) {
            jni = new CoreContingentValuesResult();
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
			// Exceptions are caught so that super.finalize still runs. They are only printed to
			// stderr and never rethrown.
			disposeInner();
		}
		catch(Exception e)
		{
			System.err.println("Error - exception thrown in finalizer of CoreContingentValuesResult.\n" + e.getMessage());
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
		// compareAndSet lets only the first of dispose, close or finalize free the handle. Every
		// later call does nothing.
		if (mDisposed.compareAndSet(false, true))
		{
			if (getHandle() != 0)
				nativeDestroy(getHandle());
			// Zeroing the handle means getters called after disposal pass 0 to native code, not a
			// freed pointer.
			mHandle = 0;
		}
	}
    /**
     * A collection of field group arrays with contingent values criteria.
     *
     * @return ArcGISArray
     */
    public CoreArray getContingentValuesAllGroups() {
		// Reads through the current handle, which is 0 once this object has been disposed.
		long nativeReturnedValue = nativeGetContingentValuesAllGroups(getHandle());
		CoreArray returnJavaValue = CoreArray.createFromHandle(nativeReturnedValue);

		return returnJavaValue;
	}

	private static native long nativeGetContingentValuesAllGroups(long thisHandle);
    /**
     * A collection of field group dictionaries with contingent values criteria.
     *
     * @return ArcGISDictionary
     */
    public CoreDictionary getContingentValuesByFieldGroup() {
		long nativeReturnedValue = nativeGetContingentValuesByFieldGroup(getHandle());
		CoreDictionary returnJavaValue = CoreDictionary.createCoreDictionaryFromHandle(nativeReturnedValue);

		return returnJavaValue;
	}

	private static native long nativeGetContingentValuesByFieldGroup(long thisHandle);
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
}
