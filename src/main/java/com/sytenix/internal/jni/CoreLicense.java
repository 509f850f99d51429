/*
 * Wraps a native license object behind a long handle and exposes its expiry, extensions,
 * permanence flag, level, status and type for reading. Expiry and extensions arrive as handles and
 * are wrapped in CoreDateTime and CoreArray. Level, status and type arrive as ints and are mapped
 * through their enums' fromValue methods. Instances come only from a native handle, and the handle
 * is released once through dispose, close or the finalizer.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreLicense implements Closeable {
	protected long mHandle;
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);
	
	static {
		ArcGISEnvironment.initialize();
	}
    
	/**
	 * The implicit constructor leaves mHandle at 0, so the destroy branch is skipped and handle is
	 * adopted directly. A 0 handle gives null.
	 */
	static public CoreLicense createCoreLicenseFromHandle(long handle) {
		if (0 != handle) {
			CoreLicense newObj = new CoreLicense();
			if (0 != newObj.mHandle) {
				nativeDestroy(newObj.mHandle);
			}
			newObj.mHandle = handle;
			return newObj;
		} else {
			return null;
		}
	}

	private void disposeInner() {
		// The first of dispose, close or finalize wins, and the others do nothing.
		if (mDisposed.compareAndSet(false, true)) {
			if (0 != getHandle()) {
				nativeDestroy(getHandle());
			}
			// Zeroed so that getHandle returns 0 after release.
			mHandle = 0;
		}
	}

	public void dispose() {
		disposeInner();
	}

	@Override
	public void close() {
		dispose();
	}

	@Override
	public void finalize() throws Throwable {
		try {
			// An Exception here is printed, and super.finalize still runs.
			disposeInner();
		} catch(Exception ex) {
			System.err.println("Error - exception thrown in finalizer of CoreLicense.\n" + ex.getMessage());
			ex.printStackTrace();
		} finally {
			super.finalize();
		}
	}

	public native static void nativeDestroy(long handle);

	// =============================================================================
	// ------------------------------- expiry Publics ----------------------------------
	// =============================================================================
	private native static long nativeGetExpiry(long handle);

	public CoreDateTime getExpiry() {
		final long expiryCPtr = nativeGetExpiry(getHandle());
		// Each call wraps the returned handle in a new CoreDateTime, and a 0 handle comes back as
		// null.
		return CoreDateTime.createCoreDateTimeFromHandle(expiryCPtr);
	}

	// =============================================================================
	// ---------------------------- extensions Publics ---------------------------------
	// =============================================================================
	private native static long nativeGetExtensions(long handle);

	public CoreArray getExtensions() {
		final long extensionsCPtr = nativeGetExtensions(getHandle());
		// The extensions are wrapped by CoreArray.createFromHandle from the returned handle.
		return CoreArray.createFromHandle(extensionsCPtr);
	}

	// =============================================================================
	// --------------------------- isPermanent Publics ---------------------------------
	// =============================================================================
	private native static boolean nativeGetIsPermanent(long handle);

	public boolean getIsPermanent() {
        return nativeGetIsPermanent(getHandle());
	}

	// =============================================================================
	// --------------------------- licenseLevel Publics --------------------------------
	// =============================================================================
	private native static int nativeGetLicenseLevel(long handle);

	public CoreLicenseLevel getLicenseLevel() {
        // The native int is turned into a CoreLicenseLevel by its fromValue method. Status and
        // type below follow the same pattern with their own enums.
        return CoreLicenseLevel.fromValue(nativeGetLicenseLevel(getHandle()));
	}

	// =============================================================================
	// ----------------------- licenseStatus Publics ----------------------------------
	// =============================================================================
	private native static int nativeGetLicenseStatus(long handle);

	public CoreLicenseStatus getLicenseStatus() {
        return CoreLicenseStatus.fromValue(nativeGetLicenseStatus(getHandle()));
	}

	// =============================================================================
	// --------------------------- licenseType Publics ---------------------------------
	// =============================================================================
	private native static int nativeGetLicenseType(long handle);

	public CoreLicenseType getLicenseType() {
        return CoreLicenseType.fromValue(nativeGetLicenseType(getHandle()));
	}

	public long getHandle() {
		return mHandle;
	}
}
