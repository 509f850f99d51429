/*
 * Wraps a native KML color style handle, whose color and color mode are read and set through
 * static native calls. createFromHandle reads the native object type and builds the matching icon,
 * label, line or polygon style subclass, so callers get the specific wrapper. Disposal through
 * close, dispose or the finalizer releases the handle once.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreKMLColorStyle implements Closeable {
	static {
		ArcGISEnvironment.initialize();
	}

	protected long mHandle;
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);

	public CoreKMLColorStyle() {
	}

	public static native void nativeDestroy(long handle);

	/**
	 * Wraps the handle as a plain color style without checking its type; createFromHandle is the
	 * method that picks the subclass.
	 */
	public static CoreKMLColorStyle createCoreKMLColorStyleFromHandle(long handle) {
		CoreKMLColorStyle ret = null;
		if (handle != 0) {
			ret = new CoreKMLColorStyle();
			if (ret.mHandle != 0)
				nativeDestroy(ret.mHandle);
			ret.mHandle = handle;
		}
		return ret;
	}

	/**
	 * A zero handle gives null. Any style type other than the four listed throws
	 * UnsupportedOperationException.
	 */
	public static CoreKMLColorStyle createFromHandle(long handle) {
		CoreKMLColorStyle ret = null;
		if (handle != 0) {
			CoreKMLStyleType type = CoreKMLStyleType.fromValue(nativeGetObjectType(handle));
			switch (type) {
				case KMLICONSTYLE:
					ret = CoreKMLIconStyle.createCoreKMLIconStyleFromHandle(handle);
					break;
				case KMLLABELSTYLE:
					ret = CoreKMLLabelStyle.createCoreKMLLabelStyleFromHandle(handle);
					break;
				case KMLLINESTYLE:
					ret = CoreKMLLineStyle.createCoreKMLLineStyleFromHandle(handle);
					break;
				case KMLPOLYGONSTYLE:
					ret = CoreKMLPolygonStyle.createCoreKMLPolygonStyleFromHandle(handle);
					break;
				default:
					throw new UnsupportedOperationException("Unable to create Java wrapper for handle of type: " + type.toString());
			}
		}
		return ret;
	}

	/**
	 * compareAndSet lets the native release happen at most once, and the handle is zeroed
	 * afterwards.
	 */
	private void disposeInner() {
		if (mDisposed.compareAndSet(false, true)) {
			if (getHandle() != 0)
				nativeDestroy(getHandle());
			mHandle = 0;
		}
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
			disposeInner();
		} catch (Exception e) {
			System.err.println("Error - exception thrown in finalizer of CoreKMLColorStyle.\n" + e.getMessage());
			e.printStackTrace();
		} finally {
			super.finalize();
		}
	}

	private static native long nativeGetColor(long handle);

	/**
	 * The color comes back as a separate native handle, which CoreColor.createFromHandle wraps.
	 */
	public CoreColor getColor() {
		CoreColor ret = CoreColor.createFromHandle(nativeGetColor(getHandle()));
		return ret;
	}

	private static native int nativeGetColorMode(long handle);

	public CoreKMLColorMode getColorMode() {
		CoreKMLColorMode ret = CoreKMLColorMode.fromValue(nativeGetColorMode(getHandle()));
		return ret;
	}

	public long getHandle() {
		return this.mHandle;
	}

	private static native int nativeGetObjectType(long handle);

	public CoreKMLStyleType getObjectType() {
		CoreKMLStyleType ret = CoreKMLStyleType.fromValue(nativeGetObjectType(getHandle()));
		return ret;
	}

	private static native void nativeSetColor(long handle, long color);

	/**
	 * A null color is sent to native code as handle zero.
	 */
	public void setColor(CoreColor color) {
		nativeSetColor(getHandle(), color != null ? color.getHandle() : 0);
	}

	private static native void nativeSetColorMode(long handle, int mode);

	/**
	 * A null mode throws NullPointerException before any native call is made.
	 */
	public void setColorMode(CoreKMLColorMode mode) {
		nativeSetColorMode(getHandle(), mode.getValue());
	}
}
