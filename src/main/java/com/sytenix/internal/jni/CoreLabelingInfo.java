/*
 * Gives a read-only view of a native labeling info object held by a long handle. Each getter
 * passes the handle to a static native method and converts the result: strings from UTF-8 bytes,
 * the symbol from a handle, and the placement from an int. The public constructor allocates
 * nothing, so a usable instance comes from createCoreLabelingInfoFromHandle.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreLabelingInfo implements Closeable
{
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);
	protected long mHandle;
	
	public long getHandle()
	{
		return this.mHandle;
	}

	public static CoreLabelingInfo createCoreLabelingInfoFromHandle(long handle)
	{
		CoreLabelingInfo ret = null;
		
		if (handle != 0)
		{
			ret = new CoreLabelingInfo();
			// The constructor leaves the handle at 0, so this destroy branch is skipped here.
			if (ret.getHandle() != 0)
				ret.nativeDestroy(ret.getHandle());
			ret.mHandle = handle;
		}
		
		return ret;
	}

	static
	{
		ArcGISEnvironment.initialize();
	}
	
	/**
	 * The atomic flag lets nativeDestroy run at most once across dispose, close and finalize, and
	 * the handle is then zeroed.
	 */
	private void disposeInner()
	{
		if (mDisposed.compareAndSet(false, true))
		{
			if (getHandle() != 0)
				nativeDestroy(getHandle());
			mHandle = 0;
		}
	}

	@Override
	public void close()
	{
		dispose();
	}

	/**
	 * <p>Disposes native resources associated with the object.</p>
	 */
	public void dispose()
	{
		disposeInner();
	}

	@Override
	public void finalize() throws Throwable
	{
		try
		{
			disposeInner();
		}
		catch (Exception e)
		{
			System.err.println("Error - exception thrown in finalizer of CoreLabelingInfo.\n" + e.getMessage());
			e.printStackTrace();
		}
		finally
		{
			super.finalize();
		}
	}

	public CoreLabelingInfo()
	{

	}

	public double getMaxScale()
	{
		return nativeGetMaxScale(getHandle());
	}
	
	public double getMinScale()
	{
		return nativeGetMinScale(getHandle());
	}
	
	public CoreTextSymbol getSymbol()
	{
		return CoreTextSymbol.createCoreTextSymbolFromHandle(nativeGetSymbol(getHandle()));
	}
	
	public boolean getUseCodedValues()
	{
		return nativeGetUseCodedValues(getHandle());
	}
	
	public String getWhere()
	{
		byte[] data = nativeGetWhere(getHandle());
		// A null array yields null; other bytes are decoded as UTF-8.
		return (data == null) ? null : new String(data, StandardCharsets.UTF_8);
	}

	public String getLabelExpression()
	{
		byte[] data = nativeGetLabelExpression(getHandle());
		return (data == null) ? null : new String(data, StandardCharsets.UTF_8);
	}


	public CoreLabelingPlacement getLabelPlacement()
	{
		// fromValue throws UnsupportedOperationException for any int outside -2 to 24, the range
		// CoreLabelingPlacement defines.
		return CoreLabelingPlacement.fromValue(nativeGetLabelPlacement(getHandle()));
	}

	public static native void nativeDestroy(long objectHandle);
	
	private static native byte[] nativeGetLabelExpression(long objectHandle);
	private static native int nativeGetLabelPlacement(long objectHandle);
	private static native double nativeGetMaxScale(long objectHandle);
	private static native double nativeGetMinScale(long objectHandle);
	private static native long nativeGetSymbol(long objectHandle);
	private static native boolean nativeGetUseCodedValues(long objectHandle);
	private static native byte[] nativeGetWhere(long objectHandle);


}
