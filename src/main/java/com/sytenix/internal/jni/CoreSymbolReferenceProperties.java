package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Wraps one native symbol reference properties handle, released at most once by dispose, close or
 * the finalizer.
 */
public class CoreSymbolReferenceProperties implements Closeable {
	
	protected long mHandle;
	
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);
	
	static {
		ArcGISEnvironment.initialize();
	}
	
	/**
	 * This constructor allocates a native object at once, unlike constructors that leave the
	 * handle at 0.
	 */
	public CoreSymbolReferenceProperties() {
		mHandle = nativeCreate();
	}
	
	/**
	 * The scales are passed through unchecked. No ordering of minScale and maxScale is enforced
	 * here.
	 */
	public CoreSymbolReferenceProperties(double minScale, double maxScale) {
		mHandle = nativeCreateWithMinMaxScale(minScale, maxScale);
	}
	
	/**
	 * A handle of 0 returns null.
	 */
	public static CoreSymbolReferenceProperties createCoreSymbolReferencePropertiesFromHandle(long nativeHandle) {
		CoreSymbolReferenceProperties symbolReferenceProperties = null;
		if (nativeHandle != 0) {
			symbolReferenceProperties = new CoreSymbolReferenceProperties();
			// The no-argument constructor has just allocated a native object. Destroy it before
			// adopting nativeHandle, or it would leak.
			if (symbolReferenceProperties.mHandle != 0) {
				nativeDestroy(symbolReferenceProperties.mHandle);
			}
			symbolReferenceProperties.mHandle = nativeHandle;
		}
		return symbolReferenceProperties;
	}
	
	private void disposeInner() {
		// Only the first of dispose, close or finalize destroys the handle.
		if (this.mDisposed.compareAndSet(false, true)) {
			if (getHandle() != 0) {
				nativeDestroy(getHandle());
			}
			mHandle = 0;
		}
	}
	
	private static native long nativeCreate();

	private static native long nativeCreateWithMinMaxScale(double minScale, double maxScale);

	public static native void nativeDestroy(long handle);
	
	private static native double nativeGetMaxScale(long handle);
	
	private static native double nativeGetMinScale(long handle);

	private static native void nativeSetMaxScale(long handle, double maxScale);

	private static native void nativeSetMinScale(long handle, double minScale);
	
	/**
	 * Closes this object, releasing any owned resources.
	 */
	@Override
	public void close() {
		this.dispose();
	}
	
	/**
	 * Releases the native resources held by this object.
	 */
	public void dispose() {
		this.disposeInner();
	}
	
	@Override
	public void finalize() throws Throwable {
		try {
			this.disposeInner();
		} catch (Exception exception) {
			System.err.println("Error - exception thrown in finalizer of CoreSymbolReferenceProperties.\n" + exception.getMessage());
			exception.printStackTrace();
		} finally {
			super.finalize();
		}
	}
	
	/**
	 * Returns the internal native handle for this object.
	 */
	public long getHandle() {
		return mHandle;
	}
	
	/**
	 * The maximum scale at which a symbol may be used.
	 */
	public double getMaxScale() {
		return nativeGetMaxScale(this.getHandle());
	}
	
	/**
	 * The minimum scale at which a symbol may be used.
	 */
	public double getMinScale() {
		return nativeGetMinScale(this.getHandle());
	}
	
	/**
	 * The maximum scale at which a symbol may be used.
	 */
	public void setMaxScale(double value) {
		nativeSetMaxScale(getHandle(), value);
	}
	
	/**
	 * The minimum scale at which a symbol may be used.
	 */
	public void setMinScale(double value) {
		nativeSetMinScale(getHandle(), value);
	}
}
