/*
 * Holds a handle to a native image-service description and exposes its properties through static
 * native getters. Byte arrays are decoded as UTF-8 Strings, the pixel type integer is mapped
 * through CorePixelType.fromValue, and other handles are wrapped in their Core types. The handle
 * is released at most once, by whichever of close, dispose or the finalizer runs first, guarded by
 * an atomic flag.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.nio.charset.StandardCharsets;

public class CoreArcGISImageServiceInfo implements java.io.Closeable
{
	static {
		// Runs once when the class is initialized, before any of its native methods can be reached
		// through it.
		ArcGISEnvironment.initialize();
	}

	protected long mHandle = 0;
	public CoreArcGISImageServiceInfo()
	{
	}

	/**
	 * Set by the first disposal. Later calls see true and do nothing, so nativeDestroy cannot run
	 * twice on one handle.
	 */
	private final java.util.concurrent.atomic.AtomicBoolean mDisposed = new java.util.concurrent.atomic.AtomicBoolean(false);

	private void disposeInner() {
		if(mDisposed.compareAndSet(false, true)) {
			if(this.getHandle() != 0l) {
				CoreArcGISImageServiceInfo.nativeDestroy(this.getHandle());
			}
			// Cleared even when the handle was already 0, so getHandle returns 0 after disposal
			// and later getters pass 0 to native code.
			mHandle = 0l;
		}
	}

	native public static void nativeDestroy(long handle);
	private static native byte[] nativeGetURL(long handle);
	private static native long nativeGetSpatialReference(long handle);
	private static native byte[] nativeGetName(long handle);
	private static native byte[] nativeGetCurrentVersion(long handle);
	private static native long nativeGetTimeInfo(long handle);
	private static native int nativeGetPixelType(long handle);
	private static native double nativeGetMinScale(long handle);
	private static native double nativeGetMaxScale(long handle);
	private static native byte[] nativeGetAttribution(long handle);
	private static native long nativeGetFullExtent(long handle);
	private static native long nativeGetFields(long handle);
	private static native long nativeGetRenderingRuleInfos(long handle);

	/**
	 * Handle 0 yields null. Otherwise any handle already present is destroyed before the given one
	 * is stored.
	 */
	public static CoreArcGISImageServiceInfo createCoreArcGISImageServiceInfoFromHandle(long handle) {
		CoreArcGISImageServiceInfo coreArcGISImageServiceInfo = null;
		if(handle != 0l) {
			coreArcGISImageServiceInfo = new CoreArcGISImageServiceInfo();
			if (coreArcGISImageServiceInfo.mHandle != 0l) {
				nativeDestroy(coreArcGISImageServiceInfo.mHandle);
			}
			coreArcGISImageServiceInfo.mHandle = handle;
		}
		return coreArcGISImageServiceInfo;
	}

	@Override
	public void close() {
		this.dispose();
	}

	public void dispose() {
		disposeInner();
	}

	@Override
	public void finalize() throws Throwable {
		try {
			// Exceptions from disposal are caught and printed so that super.finalize in the
			// finally block still runs.
			disposeInner();
		}
		catch(Exception e) {
			System.err.println("Error - exception thrown in finalizer of CoreArcGISImageServiceInfo.\n" + e.getMessage());
			e.printStackTrace();
	   }
	   finally {
		   super.finalize();
	   }
	}

	public long getHandle()
	{
		return mHandle;
	}

	public String getURL() {
		byte[] bytes = nativeGetURL(getHandle());
		return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
	}
	public CoreSpatialReference getSpatialReference() {
		return CoreSpatialReference.createCoreSpatialReferenceFromHandle(nativeGetSpatialReference(getHandle()));
	}
	public String getName() {
		byte[] bytes = nativeGetName(getHandle());
		return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
	}
	public String getCurrentVersion() {
		byte[] bytes = nativeGetCurrentVersion(getHandle());
		return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
	}
	public CoreLayerTimeInfo getTimeInfo() {
		return CoreLayerTimeInfo.createCoreLayerTimeInfoFromHandle(nativeGetTimeInfo(getHandle()));
	}
	public CorePixelType getPixelType() {
		// The native integer is converted through CorePixelType.fromValue.
		return CorePixelType.fromValue(nativeGetPixelType(getHandle()));
	}
	public double getMinScale() {
		return nativeGetMinScale(getHandle());
	}
	public double getMaxScale() {
		return nativeGetMaxScale(getHandle());
	}
	public String getAttribution() {
		byte[] bytes = nativeGetAttribution(getHandle());
		return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
	}
	public CoreEnvelope getFullExtent() {
		return CoreEnvelope.createCoreEnvelopeFromHandle(nativeGetFullExtent(getHandle()));
	}
	public CoreArray getFields() {
		return CoreArray.createFromHandle(nativeGetFields(getHandle()));
	}
	public CoreArray getRenderingRuleInfos() {
		return CoreArray.createFromHandle(nativeGetRenderingRuleInfos(getHandle()));
	}
}
