package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 An object representing a file attachment that can be uploaded as part of the request.
 */
public class CoreRequestAttachment implements java.io.Closeable {

	static {
		// The static block initializes the ArcGIS environment once, when the class loads, so it is
		// ready before any native method here is called.
		ArcGISEnvironment.initialize();
	}

	/**
	 * A zero handle gives null. Otherwise the new wrapper owns the handle, and dispose, close or
	 * finalize will destroy it.
	 */
	public static CoreRequestAttachment createCoreRequestAttachmentFromHandle(long handle) {
		CoreRequestAttachment obj = null;
		if (handle != 0) {
			obj = new CoreRequestAttachment();
			// The implicit constructor leaves mHandle at 0, so this destroy branch does not run
			// here.
			if (obj.mHandle != 0) {
				nativeDestroy(obj.mHandle);
			}
			obj.mHandle = handle;
		}
		return obj;
	}

	/**
	 Close the underlying object
	 */
	public void dispose() {
		disposeInner();
	}

	/**
	 Closes the underlying object.
	 */
	public void close() {
		dispose();
	}

	/**
	 destroy the native object.
	 */
	@Override
	public void finalize() throws Throwable {
		try {
			// An exception from disposal is logged and not rethrown, so super.finalize still runs.
			disposeInner();
		}
		catch(Exception e) {
			System.err.println("Error - exception thrown in finalizer of CoreRequestAttachment.\n" + e.getMessage());
			e.printStackTrace();
		}
		finally {
			super.finalize();
		}
	}

	/**
	 The content type of the attachment.
	 */
	public String getContentType() {
		byte[] bytes = nativeGetContentType(getHandle());
		// A null result from native gives null. Otherwise the bytes are decoded as UTF-8.
		return bytes != null ? new String(bytes, java.nio.charset.StandardCharsets.UTF_8) : null;
	}

	/**
	 The data.
	 */
	public CoreByteArray getData() {
		return CoreByteArray.createCoreByteArrayFromHandle(nativeGetData(getHandle()));
	}

	/**
	 The encoded data string.
	 */
	public String getEncodedData() {
		byte[] bytes = nativeGetEncodedData(getHandle());
		return bytes != null ? new String(bytes, java.nio.charset.StandardCharsets.UTF_8) : null;
	}

	/**
	 The attachment name.
	 */
	public String getFileName() {
		byte[] bytes = nativeGetFileName(getHandle());
		return bytes != null ? new String(bytes, java.nio.charset.StandardCharsets.UTF_8) : null;
	}

	public long getHandle() { return mHandle; }

	/**
	 The name of the parameter in the request.
	 */
	public String getParameterName() {
		byte[] bytes = nativeGetParameterName(getHandle());
		return bytes != null ? new String(bytes, java.nio.charset.StandardCharsets.UTF_8) : null;
	}

	protected long mHandle;
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);

	private void disposeInner() {
		// compareAndSet means only the first call destroys the native object, even if close and
		// the finalizer race.
		if(mDisposed.compareAndSet(false,true))	{
			if (getHandle() != 0) {
				nativeDestroy(getHandle());
			}
			mHandle = 0;
		}
	}

	// native methods
	public static native void nativeDestroy(long classHandle);

	private static native byte[] nativeGetContentType(long handle);

	private static native long nativeGetData(long handle);

	private static native byte[] nativeGetEncodedData(long handle);

	private static native byte[] nativeGetFileName(long handle);

	private static native byte[] nativeGetParameterName(long handle);
}
