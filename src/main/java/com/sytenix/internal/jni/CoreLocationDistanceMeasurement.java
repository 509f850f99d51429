package com.sytenix.internal.jni;

import java.lang.ref.WeakReference;

/**
 * The native handle and its destruction belong to CoreAnalysis; this class adds only the
 * MeasurementChanged callback. Disposal drops the callback first and then delegates.
 */
public class CoreLocationDistanceMeasurement extends CoreAnalysis {
	// disposed state (false -> not disposed, true -> disposed)
	private final java.util.concurrent.atomic.AtomicBoolean mDisposed = new java.util.concurrent.atomic.AtomicBoolean(false);
	// creates the native proxy
	private static native long nativeCreateWithLocations(long firstLocationHandle, long secondLocationHandle);
	// creates a managed proxy from a native handle
	public static CoreLocationDistanceMeasurement createCoreLocationDistanceMeasurementFromHandle(long handle) {
		CoreLocationDistanceMeasurement object = null;
		if (handle != 0) {
			object = new CoreLocationDistanceMeasurement();
			// The private constructor is empty, so any handle here came from the inherited
			// constructor. It is destroyed before being replaced by the adopted one.
			if (object.mHandle != 0) {
				CoreAnalysis.nativeDestroy(object.mHandle);
			}
			// The wrapper now owns the adopted handle; super.dispose releases it.
			object.mHandle = handle;
		}
		return object;
	}
	// Destroy native callback for MeasurementChanged
	private static native void nativeDestroyLocationDistanceMeasurementMeasurementChangedCallback(long handle, long callbackToken);
	// gets DirectDistance
	private static native long nativeGetDirectDistance(long _handle);
	// gets EndLocation
	private static native long nativeGetEndLocation(long _handle);
	// gets HorizontalDistance
	private static native long nativeGetHorizontalDistance(long _handle);
	// gets StartLocation
	private static native long nativeGetStartLocation(long _handle);
	// gets UnitSystem
	private static native int nativeGetUnitSystem(long _handle);
	// gets VerticalDistance
	private static native long nativeGetVerticalDistance(long _handle);
	// Set MeasurementChanged
	private static native long nativeSetMeasurementChangedCallback(long handle, Object listener);
	// sets EndLocation
	private static native void nativeSetEndLocation(long _handle, long value);
	// sets StartLocation
	private static native void nativeSetStartLocation(long _handle, long value);
	// sets UnitSystem
	private static native void nativeSetUnitSystem(long _handle, int value);
	/**
		Create a LocationDistanceMeasurement object from two locations.
		
		@param firstLocation The first location as a CorePoint.
		@param secondLocation The second location as a CorePoint.
	*/
	public CoreLocationDistanceMeasurement(CorePoint firstLocation, CorePoint secondLocation) {
		// call the native function to create the object and save the returned pointer to
		// the native object
		mHandle = nativeCreateWithLocations(firstLocation != null ? firstLocation.getHandle() : 0, secondLocation != null ? secondLocation.getHandle() : 0);
	}
	// private constructor used by the factory method
	private CoreLocationDistanceMeasurement() {
	}
	// Dispose native callback for MeasurementChanged
	private void disposeMeasurementChangedCallback() {
		// A token of 0 means nothing is registered, so repeated disposal does not pass a token to
		// native code twice.
		if(mMeasurementChangedCallbackHandle != 0) {
			nativeDestroyLocationDistanceMeasurementMeasurementChangedCallback(mHandle, mMeasurementChangedCallbackHandle);
			mMeasurementChangedCallbackHandle = 0;
			mMeasurementChangedCallbackListener = null;
		}
	}
	
	/**
		Add a listener to this method to be notified when a measurement changes.
		@param listener instance of a class implementing the CoreMeasurementChangedCallbackListener interface
	*/
	public void setMeasurementChangedCallback(CoreMeasurementChangedCallbackListener listener) {
		// Dispose any existing callback before adding new one
		disposeMeasurementChangedCallback();
		// A null listener only unregisters. Only a weak reference is kept, so the caller must hold
		// the listener strongly or events are dropped.
		if(listener != null) {
			mMeasurementChangedCallbackListener = new WeakReference<>(listener);
			// Native code calls back into onMeasurementChanged on this wrapper. The token is kept
			// for later destruction.
			mMeasurementChangedCallbackHandle = nativeSetMeasurementChangedCallback(mHandle, this);
		}
	}
	// Handle of the MeasurementChanged callback
	private long mMeasurementChangedCallbackHandle;
	// Weak reference to CoreMeasurementChangedCallbackListener
	private WeakReference<CoreMeasurementChangedCallbackListener> mMeasurementChangedCallbackListener;
	// called when the measurementChanged event is fired.
	public void onMeasurementChanged(long firstDistanceHandle, long secondDistanceHandle, long thirdDistanceHandle) {
		// All three distances are wrapped before the listener lookup, so each can be released when
		// nobody receives them.
		CoreDistance firstDistance = CoreDistance.createCoreDistanceFromHandle(firstDistanceHandle);
		CoreDistance secondDistance = CoreDistance.createCoreDistanceFromHandle(secondDistanceHandle);
		CoreDistance thirdDistance = CoreDistance.createCoreDistanceFromHandle(thirdDistanceHandle);
		CoreMeasurementChangedCallbackListener listener = null;
		if(mMeasurementChangedCallbackListener != null) {
			listener = mMeasurementChangedCallbackListener.get();
		}
		if(listener != null) {
			// The listener takes ownership of all three distances.
			listener.measurementChanged(firstDistance, secondDistance, thirdDistance);
		} else {
			// Without a listener each non-null distance is disposed here so the native objects are
			// not leaked.
			if(firstDistance != null) {
				firstDistance.dispose();
			}
			if(secondDistance != null) {
				secondDistance.dispose();
			}
			if(thirdDistance != null) {
				thirdDistance.dispose();
			}
		}
	}
	// handles the disposal of the native proxy
	private void disposeInner() {
		// This flag is separate from any disposed state in CoreAnalysis and guards only the
		// callback cleanup. The native handle itself is destroyed by super.dispose.
		if (mDisposed.compareAndSet(false, true)) {
			// Dispose of any native callbacks still in scope.
			disposeCallbacks();
		}
   	}
	// disposes callbacks still in scope
	private void disposeCallbacks() {
		disposeMeasurementChangedCallback();
   	}
	/**
		Dispose of this object's native resources
	*/
	@Override
	public void dispose() {
		try {
			// Callbacks are destroyed while mHandle is still valid, before super.dispose releases
			// it.
			disposeInner();
		} finally {
			// The finally block releases the native object even if destroying the callback throws.
			super.dispose();
		}
	}
	// finalizer to ensure that resources are cleaned up
	@Override
	public void finalize() throws Throwable {
		try {
			// Only the callback is dropped here; releasing the native object is left to
			// super.finalize.
			disposeInner();
        } catch(Exception ex) {
			System.err.println("Error - exception thrown in finalizer of CoreLocationDistanceMeasurement.\n" + ex.getMessage());
			ex.printStackTrace();
        } finally {
			super.finalize();
		}
	}
	/**
		Get method with changing type.
		
		@return DirectDistance
	*/
	public CoreDistance getDirectDistance() {
		// call the native method with the handle to 'this' object and retrieve the result
		return CoreDistance.createCoreDistanceFromHandle(nativeGetDirectDistance(getHandle()));
	}
	/**
		Get method with changing type.
		
		@return EndLocation
	*/
	public CorePoint getEndLocation() {
		// call the native method with the handle to 'this' object and retrieve the result
		return CorePoint.createCorePointFromHandle(nativeGetEndLocation(getHandle()));
	}
	/**
		Get method with changing type.
		
		@return HorizontalDistance
	*/
	public CoreDistance getHorizontalDistance() {
		// call the native method with the handle to 'this' object and retrieve the result
		return CoreDistance.createCoreDistanceFromHandle(nativeGetHorizontalDistance(getHandle()));
	}
	/**
		Get method with changing type.
		
		@return StartLocation
	*/
	public CorePoint getStartLocation() {
		// call the native method with the handle to 'this' object and retrieve the result
		return CorePoint.createCorePointFromHandle(nativeGetStartLocation(getHandle()));
	}
	/**
		Get method with changing type.
		
		@return UnitSystem
	*/
	public CoreUnitSystem getUnitSystem() {
		// call the native method with the handle to 'this' object and retrieve the result
		return CoreUnitSystem.fromValue(nativeGetUnitSystem(getHandle()));
	}
	/**
		Get method with changing type.
		
		@return VerticalDistance
	*/
	public CoreDistance getVerticalDistance() {
		// call the native method with the handle to 'this' object and retrieve the result
		return CoreDistance.createCoreDistanceFromHandle(nativeGetVerticalDistance(getHandle()));
	}
	/**
		Set method with changing type.
		The coordinates of the end location for measurement.
		
		@param value new EndLocation value
	*/
	public void setEndLocation(CorePoint value) {
		// call the native method with the handle to 'this' object and the new value
		nativeSetEndLocation(getHandle(), value != null ? value.getHandle() : 0);
	}
	/**
		Set method with changing type.
		The coordinates of the start location for measurement.
		
		@param value new StartLocation value
	*/
	public void setStartLocation(CorePoint value) {
		// call the native method with the handle to 'this' object and the new value
		nativeSetStartLocation(getHandle(), value != null ? value.getHandle() : 0);
	}
	/**
		Set method with changing type.
		The unit system to use for measurement.
		
		@param value new UnitSystem value
	*/
	public void setUnitSystem(CoreUnitSystem value) {
		// call the native method with the handle to 'this' object and the new value
		nativeSetUnitSystem(getHandle(), value.getValue());
	}
}
