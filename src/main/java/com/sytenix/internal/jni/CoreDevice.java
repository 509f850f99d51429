package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Java owner of one native graphics device. This class has no finalizer, so the native device is
 * freed only by dispose or close.
 */
public class CoreDevice implements Closeable
{

	protected long mHandle;
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);

	static {
		// Runs once at class initialization, before createOGL or any other static native method is
		// called.
		ArcGISEnvironment.initialize();
	}

    /**
     * Creates a Wrapper using the given handle, or returns null if the handle is null.
     * Users should never call this function.
     *
     * @param handle handle to a previous allocated C++ object
     * @return the Wrapper object or null
     */
    public static CoreDevice createCoreDeviceFromHandle(long handle)
	{
        CoreDevice jni = null;
		// A 0 handle yields null. A nonzero handle becomes owned by the returned wrapper.
		if (handle != 0) {
            jni = new CoreDevice();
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

	/**
     * Frees the native object, only used internally by the Java Wrapper Class
     *
     * @param handle handle to a previous allocated C++ object to be deleted
     */
    public static native void nativeDestroy(long handle);

	private void disposeInner()
	{
		// compareAndSet lets dispose and close free the handle at most once between them.
		if (mDisposed.compareAndSet(false, true))
		{
			if (getHandle() != 0)
				nativeDestroy(getHandle());
			// After disposal, getHandle returns 0.
			mHandle = 0;
		}
	}
    /**
     * Create a Graphic Device of type OpenGL.
     *
     * @return A Graphic Device of type OpenGL.
     */
    public static CoreDevice createOGL() {
		// The returned wrapper owns the new device, and a 0 handle gives null. It must be closed
		// explicitly, because nothing frees it on garbage collection.
		long nativeReturnedValue = nativeCreateOGL();
		CoreDevice returnJavaValue = CoreDevice.createCoreDeviceFromHandle(nativeReturnedValue);

		return returnJavaValue;
	}

	private static native long nativeCreateOGL();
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
