/*
 * Wraps a native image that is created from raw pixels with a width and height, from a file path
 * or URI, from a byte buffer, or by adopting a native handle. The getters query size and data
 * natively on each call: getBuffer returns pixel bytes as a plain Java array, while
 * getEncodedBuffer returns a CoreByteArray wrapper around a native handle. Equality is decided
 * natively from the two handles, and close, dispose and finalize share one run-once release.
 */
package com.sytenix.internal.jni;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A class representing an Image.
 */
public class CoreImage implements java.io.Closeable
{
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);
    protected long mHandle;

    static {
        com.sytenix.ArcGISEnvironment.initialize();
    };

    /**
     * Leaves the handle at 0 so the factory can install an adopted native handle.
     */
    public CoreImage()
    {
    }

    /**
       * Creates an image from pixel data in a buffer.
      */
    public CoreImage(int width, int height, byte[] pixels)
    {
        // Width and height travel with the pixel array so native code can interpret it.
        mHandle = nativeCreate(width, height, pixels);
    }

    public CoreImage(String pathOrURI)
    {
        mHandle = nativeCreateFromFile(pathOrURI);
    }

    public CoreImage(byte[] bytes)
    {
        mHandle = nativeCreateWithBuffer(bytes);
    }

    /**
     * A 0 handle yields null. Otherwise the new wrapper owns the handle and destroys it once on
     * dispose.
     */
    public static CoreImage createCoreImageFromHandle(long nativeHandle)
    {
        CoreImage aruntimecoreImage = null;
        if (nativeHandle != 0L)
        {
            aruntimecoreImage = new CoreImage();
            if (aruntimecoreImage.mHandle != 0L)
            {
                nativeDestroy(aruntimecoreImage.mHandle);
            }
            aruntimecoreImage.mHandle = nativeHandle;
        }
        return aruntimecoreImage;
    }

    private void disposeInner()
    {
        // Only the first release passes compareAndSet, so the image is never destroyed twice; the
        // handle is then zeroed.
        if (mDisposed.compareAndSet(false, true))
        {
            if (getHandle() != 0L)
            {
                nativeDestroy(getHandle());
            }
            mHandle = 0;
        }
    }

    private static native long nativeCreate(int width, int height, byte[] pixels);

    private static native long nativeCreateFromFile(String pathOrURI);

    private static native long nativeCreateWithBuffer(byte[] bytes);

    public static native void nativeDestroy(long handle);

    private static native boolean nativeEquals(long handle, long otherImage);

    private static native byte[] nativeGetBuffer(long handle);

    private static native long nativeGetEncodedBuffer(long handle);

    private static native int nativeGetHeight(long handle);

    private static native int nativeGetWidth(long handle);

    @Override
    public void close() {
        dispose();
    }

    public void dispose()
    {
        disposeInner();
    }

    /**
     * A null image is passed to native code as handle 0, and the result comes from the native
     * comparison.
     */
    public boolean equals(CoreImage coreImage)
    {
        long coreImageHandle = 0L;
        if (coreImage != null)
        {
            coreImageHandle = coreImage.getHandle();
        }

        boolean retVal = nativeEquals(getHandle(), coreImageHandle);
        return retVal;
    }

    @Override
    public void finalize() throws Throwable
    {
        try{
            disposeInner();
        }
        catch (Exception e) {
            // Failures in the release are printed, not rethrown, so Object.finalize still runs.
            System.err.println("Error - exception thrown in finalizer of CoreImage.\n" + e.getMessage());
            e.printStackTrace();
        }
        finally {
            super.finalize();
        }
    }

    /**
       * Returns the Image’s pixel data as a byte array.
      */
    public byte[] getBuffer()
    {
        byte[] retVal = nativeGetBuffer(getHandle());
        return retVal;
    }

    /**
       * Returns the Image’s encoded binary data.
      */
    public CoreByteArray getEncodedBuffer()
    {
        // Unlike getBuffer, the encoded data stays native and is wrapped in a CoreByteArray.
        CoreByteArray retVal = CoreByteArray.createCoreByteArrayFromHandle(nativeGetEncodedBuffer(getHandle()));
        return retVal;
    }

    public long getHandle() {
        return mHandle;
    }

    /**
       * Returns the Image’s height in pixels.
      */
    public int getHeight()
    {
        int retVal = nativeGetHeight(getHandle());
        return retVal;
    }

    /**
       * Returns the Image’s width in pixels.
      */
    public int getWidth()
    {
        int retVal = nativeGetWidth(getHandle());
        return retVal;
    }
}
