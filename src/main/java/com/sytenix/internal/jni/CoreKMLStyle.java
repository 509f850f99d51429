/*
 * Wraps a native KML style handle that groups icon, label, line and polygon sub-styles, each read
 * and written as its own handle. Instances are either allocated by the constructor or adopted from
 * an existing handle by the factory. Native memory is released only once, by close, dispose or the
 * finalizer, guarded by an atomic flag.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreKMLStyle implements Closeable
{
	/**
	 * Owned native handle; 0 after disposal.
	 */
	protected long mHandle; 
	/**
	 * Set once by disposeInner so that the handle is destroyed only on the first teardown.
	 */
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);

	public CoreKMLStyle()
    {
    	// Allocates a new native style, so even the factory's temporary instance owns one.
    	mHandle = nativeCreate();
    }
    
	public long getHandle()
	{
		return mHandle;
	}

	/**
	 * Create a CoreKMLStyle from a handle with a new reference to that handle.
	 * This will take a reference to the handle, and the object will
	 * release this reference to the handle on disposal.
	 * @return CoreKMLStyle with a new reference to the handle.
	 */
	public static CoreKMLStyle createCoreKMLStyleFromHandle(final long handle)
	{
		if (handle != 0)
		{
			// The constructor has just allocated a native style. It is destroyed here so that only
			// the adopted handle is owned, otherwise that first allocation would never be
			// released.
			CoreKMLStyle obj = new CoreKMLStyle();
			if (obj.mHandle != 0)
			{
				CoreKMLStyle.nativeDestroy(obj.mHandle);
			}
			obj.mHandle = handle;
			return obj;
		}
		else
		{
			return null;
		}
	}

	static {
        // Runs during class initialization, before any static native method of this class is
        // invoked.
        ArcGISEnvironment.initialize();
    }

	private static native long nativeCreate();
	public static native void nativeDestroy(long handle);
	private static native long nativeGetIconStyle(long handle);
	private static native long nativeGetLabelStyle(long handle);
	private static native long nativeGetLineStyle(long handle);
	private static native long nativeGetPolygonStyle(long handle);
	private static native void nativeSetIconStyle(long handle, long iconStyle);
	private static native void nativeSetLabelStyle(long handle, long labelStyle);
	private static native void nativeSetLineStyle(long handle, long lineStyle);
	private static native void nativeSetPolygonStyle(long handle, long polygonStyle);

	@Override
	public void close() {
        this.dispose();
    }

    public void dispose()
    {
    	this.disposeInner();
    }

    private void disposeInner()
    {
    	// Only the first caller gets past the flag, so the handle is destroyed only once.
    	if (this.mDisposed.compareAndSet(false, true)) {
            if (getHandle() != 0) {
                nativeDestroy(getHandle());
            }

            // After disposal getHandle returns 0 rather than the destroyed handle.
            this.mHandle = 0;
        }    	
    }
    
    /**
     * Fallback for styles that were never closed. Exceptions from teardown are printed, not
     * rethrown, and super.finalize still runs.
     */
    @Override
	public void finalize() throws Throwable
    {
    	try
    	{
    		this.disposeInner();
    	}
    	catch (Exception e)
    	{
    		System.err.println("Error - exception thrown in finalizer of CoreKMLStyle.\n" + e.getMessage());
    		e.printStackTrace();
    	}    	
    	finally
    	{
    		super.finalize();
    	}
    }

	public CoreKMLIconStyle getIconStyle()
	{
		// Each sub-style getter wraps the returned handle in a new wrapper object.
		return CoreKMLIconStyle.createCoreKMLIconStyleFromHandle(nativeGetIconStyle(getHandle()));
	}

	public CoreKMLLabelStyle getLabelStyle()
	{
		return CoreKMLLabelStyle.createCoreKMLLabelStyleFromHandle(nativeGetLabelStyle(getHandle()));
	}

	public CoreKMLLineStyle getLineStyle()
	{
		return CoreKMLLineStyle.createCoreKMLLineStyleFromHandle(nativeGetLineStyle(getHandle()));
	}

	public CoreKMLPolygonStyle getPolygonStyle()
	{
		return CoreKMLPolygonStyle.createCoreKMLPolygonStyleFromHandle(nativeGetPolygonStyle(getHandle()));
	}

	public void setIconStyle(CoreKMLIconStyle iconStyle)
	{
		// A null sub-style is passed as handle 0, as in the other sub-style setters.
		nativeSetIconStyle(getHandle(), iconStyle == null ? 0 : iconStyle.getHandle());
	}

	public void setLabelStyle(CoreKMLLabelStyle labelStyle)
	{
		nativeSetLabelStyle(getHandle(), labelStyle == null ? 0 : labelStyle.getHandle());
	}

	public void setLineStyle(CoreKMLLineStyle lineStyle)
	{
		nativeSetLineStyle(getHandle(), lineStyle == null ? 0 : lineStyle.getHandle());
	}

	public void setPolygonStyle(CoreKMLPolygonStyle polygonStyle)
	{
		nativeSetPolygonStyle(getHandle(), polygonStyle == null ? 0 : polygonStyle.getHandle());
	}
}
