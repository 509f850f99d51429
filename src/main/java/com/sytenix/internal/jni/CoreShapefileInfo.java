package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreShapefileInfo implements Closeable
{
	static
	{
		ArcGISEnvironment.initialize();
	}

	protected long mHandle;
	private final AtomicBoolean mDisposed = new AtomicBoolean( false);

public CoreShapefileInfo()
{
}

public static CoreShapefileInfo createCoreShapefileInfoFromHandle(long handle) {

	CoreShapefileInfo result = null;

	if (handle != 0)
	{
		result = new CoreShapefileInfo();

		// The no-argument constructor leaves mHandle at zero, so nothing is destroyed before the
		// handle is adopted.
		if (result.mHandle != 0)
		{
			nativeDestroy(result.mHandle);
		}

		result.mHandle = handle;
	}

	return result;

}

	private void disposeInner()
	{
		// Guards against double destruction when both dispose and finalize run.
		if (mDisposed.compareAndSet(false, true))
		{
			if (getHandle() != 0)
			{
				nativeDestroy(getHandle());
			}
			mHandle = 0;
		}
	}

	public void dispose()
	{
		disposeInner();
	}

	public void finalize() throws Throwable
	{
		try
		{
			disposeInner();
		}
		catch(Exception e)
		{
			System.err.println("Error - exception thrown in finalizer of CoreShapefileInfo.\n" + e.getMessage());
			e.printStackTrace();
		}
		finally
		{
			super.finalize();
		}
	}

	@Override
public void close()
{
	dispose();
}

public String getCopyrightText()
{

	String result = null;
	byte[] resultByteArray = nativeGetCopyrightText(getHandle());
	if (resultByteArray != null) {
		result = new String(resultByteArray, StandardCharsets.UTF_8);
	}

	return result;
}

public String getCredits()
{

	String result = null;
	byte[] resultByteArray = nativeGetCredits(getHandle());
	if (resultByteArray != null) {
		result = new String(resultByteArray, StandardCharsets.UTF_8);
	}

	return result;
}

public String getDescription()
{

	String result = null;
	byte[] resultByteArray = nativeGetDescription(getHandle());
	if (resultByteArray != null) {
		result = new String(resultByteArray, StandardCharsets.UTF_8);
	}

	return result;
}

public long getHandle()
{
	return mHandle;
}

public String getSummary()
{

	String result = null;
	byte[] resultByteArray = nativeGetSummary(getHandle());
	if (resultByteArray != null) {
		result = new String(resultByteArray, StandardCharsets.UTF_8);
	}

	return result;
}

public CoreArray getTags()
{
	CoreArray result = null;
	// Each call returns a new wrapper around the handle that native code returns.
	result = CoreArray.createFromHandle(nativeGetTags(getHandle()));

	return result;
}

public CoreImage getThumbnail()
{
	CoreImage result = null;
	result = CoreImage.createCoreImageFromHandle(nativeGetThumbnail(getHandle()));

	return result;
}

private static native byte[] nativeGetCopyrightText(
	long handle);

private static native byte[] nativeGetCredits(
	long handle);

private static native byte[] nativeGetDescription(
	long handle);

private static native byte[] nativeGetSummary(
	long handle);

private static native long nativeGetTags(
	long handle);

private static native long nativeGetThumbnail(
	long handle);

public static native void nativeDestroy(long handle);

}
