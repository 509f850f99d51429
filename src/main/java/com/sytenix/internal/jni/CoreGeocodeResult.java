package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Represents a geocode result.
 */
public class CoreGeocodeResult implements Closeable {

	////////////////////////////////////////////////////
	// Protected/private member variable of this class. //
	////////////////////////////////////////////////////

	// Handle to the underlying native object.
	protected long mHandle;

	// Determines if the underlying native object has been disposed or not.
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);

	////////////////////////////////////////////////////////
	// The following natives methods operate on the        //
	// underlying C++ object to delete the native object   //
	// and call any member functions on the native object. //
	////////////////////////////////////////////////////////

	public static native void nativeDestroy(long handle);

	private static native long nativeGetAttributes(long handle);

	private static native long nativeGetDisplayLocation(long handle);

	private static native long nativeGetExtent(long handle);

	private static native long nativeGetInputLocation(long handle);

	private static native byte[] nativeGetLabel(long handle);

	private static native long nativeGetRouteLocation(long handle);

	private static native double nativeGetScore(long handle);

	// Initialize the environment before any native call.
	static {
		ArcGISEnvironment.initialize();
	}

	//////////////////////////////////////////////////////////////////////////
	// The next constructor is used by createCoreGeocodeResultFromHandle.   //
	//////////////////////////////////////////////////////////////////////////

	public CoreGeocodeResult() {
		// No native object is created here; mHandle stays 0 until
		// createCoreGeocodeResultFromHandle assigns one.
		super();
	}

	/////////////////////////////////////////////////////////////////////////////////
	// The following method is to be used when wrapping native java symbols        //
	// Use this static factory method when you need to create an instance of this  //
	// class and you have the handle in hand.                                      //
	////////////////////////////////////////////////////////////////////////////////

	public static CoreGeocodeResult createCoreGeocodeResultFromHandle(long initialHandle) {
		// A zero handle yields null rather than an empty wrapper.
		CoreGeocodeResult value = null;
		if (initialHandle != 0) {
			value = new CoreGeocodeResult();
			if (value.mHandle != 0) {
				nativeDestroy(value.mHandle);
			}
			// The wrapper now owns initialHandle and destroys it on dispose, close or
			// finalization.
			value.mHandle = initialHandle;
		}
		return value;
	}

	/////////////////////////////////////////////////////////////////////////////
	// Finalize to make sure that the underlying native object is destroyed.   //
	/////////////////////////////////////////////////////////////////////////////

	@Override
	public void finalize() throws Throwable {
		try {
			// Exceptions are caught and printed so the finalizer never throws; super.finalize
			// still runs.
			disposeInner();
		} catch (Exception e) {
			System.err.println("Error - exception thrown in finalizer of CoreGeocodeResult.\n" + e.getMessage());
			e.printStackTrace();
		} finally {
			super.finalize();
		}
	}

	/////////////////////////////////////////////////////////////////////////////
	// Private method to safely discard the underlying native object.          //
	/////////////////////////////////////////////////////////////////////////////

	private void disposeInner() {
		// Only the first caller among dispose, close and the finalizer gets past the
		// compare-and-set, so the native object is destroyed once.
		if (mDisposed.compareAndSet(false, true)) {
			if (getHandle() != 0) {
				nativeDestroy(getHandle());
			}
			// Later calls see handle 0 and pass it to native code.
			mHandle = 0;
		}
	}

	//////////////////////////////////////////////////////////////////////////////////
	// Method for disposing of the underlying native object on demand.               //
	//////////////////////////////////////////////////////////////////////////////////

	public void dispose() {
		disposeInner();
	}

	/////////////////////////////////////////////////////////////////////////////////
	// The following method is for accessing the low-level handle that wraps the   //
	// native symbols.                                                             //
	/////////////////////////////////////////////////////////////////////////////////

	public long getHandle() {
		return this.mHandle;
	}

	@Override
	public void close() {
		// Lets results be used with try-with-resources; repeated close does nothing more.
		dispose();
	}

	public CoreDictionary getAttributes() {
		return CoreDictionary.createCoreDictionaryFromHandle(nativeGetAttributes(getHandle()));
	}

	public CorePoint getDisplayLocation() {
		return CorePoint.createCorePointFromHandle(nativeGetDisplayLocation(getHandle()));
	}

	public CoreEnvelope getExtent() {
		return CoreEnvelope.createCoreEnvelopeFromHandle(nativeGetExtent(getHandle()));
	}

	public CorePoint getInputLocation() {
		return CorePoint.createCorePointFromHandle(nativeGetInputLocation(getHandle()));
	}

	public String getLabel() {
		// The native layer returns the string as UTF-8 bytes.
		byte[] labelBytes = nativeGetLabel(getHandle());

		// A null byte array yields null, not an empty string.
		return labelBytes != null ? new String(labelBytes, StandardCharsets.UTF_8) : null;
	}

	public CorePoint getRouteLocation() {
		return CorePoint.createCorePointFromHandle(nativeGetRouteLocation(getHandle()));
	}

	public double getScore() {
		return nativeGetScore(getHandle());
	}
}
