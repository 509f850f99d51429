package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.lang.ref.WeakReference;

/**
 * Wraps a native LocationDisplay through mHandle and owns it: dispose, close or the finalizer
 * destroys it once and then sets mHandle to 0. Listeners are held only weakly; events arrive
 * through the on...Changed methods below.
 */
public class CoreLocationDisplay implements Closeable, CoreInstanceId {
	static {
		// Runs once when the class is first loaded, so ArcGISEnvironment is initialized before any
		// native method of this class is called.
		ArcGISEnvironment.initialize();
	}
	// disposed state (false -> not disposed, true -> disposed)
	private final java.util.concurrent.atomic.AtomicBoolean mDisposed = new java.util.concurrent.atomic.AtomicBoolean(false);
	// handle to the native proxy
	protected long mHandle;
	// instance ID
	private volatile Long mInstanceId;
	// creates the native proxy
	private static native long nativeCreate();
	// creates a managed proxy from a native handle
	public static CoreLocationDisplay createCoreLocationDisplayFromHandle(long handle) {
		// A handle of 0 yields null, not a wrapper around an empty handle.
		CoreLocationDisplay object = null;
		if (handle != 0) {
			object = new CoreLocationDisplay();
			// The public constructor always makes a new native object through nativeCreate. It is
			// destroyed here so that only the adopted handle remains and nothing leaks.
			if (object.mHandle != 0) {
				nativeDestroy(object.mHandle);
			}
			// The wrapper now owns the given handle, and disposing it will call nativeDestroy on
			// that handle.
			object.mHandle = handle;
		}
		return object;
	}
	// destroys a native LocationDisplay object
	public static native void nativeDestroy(long handle);
	// Destroy native callback for AutoPanModeChanged
	private static native void nativeDestroyLocationDisplayAutoPanModeChangedCallback(long handle, long callbackToken);
	// Destroy native callback for LocationChanged
	private static native void nativeDestroyLocationDisplayLocationChangedCallback(long handle, long callbackToken);
	// Destroy native callback for StatusChanged
	private static native void nativeDestroyLocationDisplayStatusChangedCallback(long handle, long callbackToken);
	// gets AccuracySymbol
	private static native long nativeGetAccuracySymbol(long _handle);
	// gets AcquiringSymbol
	private static native long nativeGetAcquiringSymbol(long _handle);
	// gets AutoPanMode
	private static native int nativeGetAutoPanMode(long _handle);
	// gets CourseSymbol
	private static native long nativeGetCourseSymbol(long _handle);
	// gets DataSource
	private static native long nativeGetDataSource(long _handle);
	// gets DefaultSymbol
	private static native long nativeGetDefaultSymbol(long _handle);
	// gets Heading
	private static native double nativeGetHeading(long _handle);
	// gets HeadingSymbol
	private static native long nativeGetHeadingSymbol(long _handle);
	// gets InitialZoomScale
	private static native double nativeGetInitialZoomScale(long _handle);
	// get the InstanceId
	private static native long nativeGetInstanceId(long _handle);
	// gets Location
	private static native long nativeGetLocation(long _handle);
	// gets MapLocation
	private static native long nativeGetMapLocation(long _handle);
	// gets NavigationPointHeightFactor
	private static native float nativeGetNavigationPointHeightFactor(long _handle);
	// gets Opacity
	private static native float nativeGetOpacity(long _handle);
	// gets PingAnimationSymbol
	private static native long nativeGetPingAnimationSymbol(long _handle);
	// gets ShowAccuracy
	private static native boolean nativeGetShowAccuracy(long _handle);
	// gets ShowLocation
	private static native boolean nativeGetShowLocation(long _handle);
	// gets ShowPingAnimationSymbol
	private static native boolean nativeGetShowPingAnimationSymbol(long _handle);
	// gets Started
	private static native boolean nativeGetStarted(long _handle);
	// gets UseCourseSymbolOnMovement
	private static native boolean nativeGetUseCourseSymbolOnMovement(long _handle);
	// gets WanderExtentFactor
	private static native float nativeGetWanderExtentFactor(long _handle);
	// Set AutoPanModeChanged
	private static native long nativeSetAutoPanModeChangedCallback(long handle, Object listener);
	// Set LocationChanged
	private static native long nativeSetLocationChangedCallback(long handle, Object listener);
	// Set StatusChanged
	private static native long nativeSetStatusChangedCallback(long handle, Object listener);
	// sets AccuracySymbol
	private static native void nativeSetAccuracySymbol(long _handle, long value);
	// sets AcquiringSymbol
	private static native void nativeSetAcquiringSymbol(long _handle, long value);
	// sets AutoPanMode
	private static native void nativeSetAutoPanMode(long _handle, int value);
	// sets CourseSymbol
	private static native void nativeSetCourseSymbol(long _handle, long value);
	// sets DataSource
	private static native void nativeSetDataSource(long _handle, long value);
	// sets DefaultSymbol
	private static native void nativeSetDefaultSymbol(long _handle, long value);
	// sets HeadingSymbol
	private static native void nativeSetHeadingSymbol(long _handle, long value);
	// sets InitialZoomScale
	private static native void nativeSetInitialZoomScale(long _handle, double value);
	// sets NavigationPointHeightFactor
	private static native void nativeSetNavigationPointHeightFactor(long _handle, float value);
	// sets Opacity
	private static native void nativeSetOpacity(long _handle, float value);
	// sets PingAnimationSymbol
	private static native void nativeSetPingAnimationSymbol(long _handle, long value);
	// sets ShowAccuracy
	private static native void nativeSetShowAccuracy(long _handle, boolean value);
	// sets ShowLocation
	private static native void nativeSetShowLocation(long _handle, boolean value);
	// sets ShowPingAnimationSymbol
	private static native void nativeSetShowPingAnimationSymbol(long _handle, boolean value);
	// sets UseCourseSymbolOnMovement
	private static native void nativeSetUseCourseSymbolOnMovement(long _handle, boolean value);
	// sets WanderExtentFactor
	private static native void nativeSetWanderExtentFactor(long _handle, float value);
	// start
	private static native void nativeStart(long _handle);
	// stop
	private static native void nativeStop(long _handle);
	// constructor used when creating managed representation of object
	public CoreLocationDisplay() {
		// call the native function to create the object and save the returned pointer to
		// the native object
		mHandle = nativeCreate();
	}
	// Implementation of CoreInstanceId
	@Override
	public Long getInstanceId() {
		// Fetched lazily and cached. The check is not atomic, so concurrent first calls may each
		// query native code. A value cached before dispose is still returned afterwards.
		if (mInstanceId == null) {
			mInstanceId = new Long(nativeGetInstanceId(getHandle()));
		}
		return mInstanceId;
	}
	// Dispose native callback for AutoPanModeChanged
	private void disposeAutoPanModeChangedCallback() {
		// A token of 0 means nothing is registered, so repeated dispose calls never pass a token
		// to native code twice.
		if(mAutoPanModeChangedCallbackHandle != 0) {
			nativeDestroyLocationDisplayAutoPanModeChangedCallback(mHandle, mAutoPanModeChangedCallbackHandle);
			// Zeroing the token and dropping the listener keep a later dispose from destroying the
			// same native callback again.
			mAutoPanModeChangedCallbackHandle = 0;
			mAutoPanModeChangedCallbackListener = null;
		}
	}
	
	/**
		Add a listener to this method to be notified when the AutoPanMode property changes
		@param listener instance of a class implementing the CoreAutoPanModeChangedCallbackListener interface
	*/
	public void setAutoPanModeChangedCallback(CoreAutoPanModeChangedCallbackListener listener) {
		// Dispose any existing callback before adding new one
		disposeAutoPanModeChangedCallback();
		// A null listener only unregisters the previous one.
		if(listener != null) {
			// Only a weak reference is kept, so the caller must hold the listener strongly. Once
			// it is collected, events are dropped without notice.
			mAutoPanModeChangedCallbackListener = new WeakReference<>(listener);
			// Native code receives this wrapper, not the listener, and calls back into
			// onAutoPanModeChanged. The returned token is needed to destroy the callback later.
			mAutoPanModeChangedCallbackHandle = nativeSetAutoPanModeChangedCallback(mHandle, this);
		}
	}
	// Handle of the AutoPanModeChanged callback
	private long mAutoPanModeChangedCallbackHandle;
	// Weak reference to CoreAutoPanModeChangedCallbackListener
	private WeakReference<CoreAutoPanModeChangedCallbackListener> mAutoPanModeChangedCallbackListener;
	// Dispose native callback for LocationChanged
	private void disposeLocationChangedCallback() {
		if(mLocationChangedCallbackHandle != 0) {
			nativeDestroyLocationDisplayLocationChangedCallback(mHandle, mLocationChangedCallbackHandle);
			mLocationChangedCallbackHandle = 0;
			mLocationChangedCallbackListener = null;
		}
	}
	
	/**
		Add a listener to this method to be notified when the Location property changes
		@param listener instance of a class implementing the CoreLocationDisplayLocationChangedCallbackListener interface
	*/
	public void setLocationChangedCallback(CoreLocationDisplayLocationChangedCallbackListener listener) {
		// Dispose any existing callback before adding new one
		disposeLocationChangedCallback();
		// Same pattern as the AutoPanModeChanged callback: null unregisters, and the listener is
		// held weakly.
		if(listener != null) {
			mLocationChangedCallbackListener = new WeakReference<>(listener);
			mLocationChangedCallbackHandle = nativeSetLocationChangedCallback(mHandle, this);
		}
	}
	// Handle of the LocationChanged callback
	private long mLocationChangedCallbackHandle;
	// Weak reference to CoreLocationDisplayLocationChangedCallbackListener
	private WeakReference<CoreLocationDisplayLocationChangedCallbackListener> mLocationChangedCallbackListener;
	// Dispose native callback for StatusChanged
	private void disposeStatusChangedCallback() {
		if(mStatusChangedCallbackHandle != 0) {
			nativeDestroyLocationDisplayStatusChangedCallback(mHandle, mStatusChangedCallbackHandle);
			mStatusChangedCallbackHandle = 0;
			mStatusChangedCallbackListener = null;
		}
	}
	
	/**
		Add a listener to this method to be notified when the status changes
		@param listener instance of a class implementing the CoreLocationDisplayStatusChangedCallbackListener interface
	*/
	public void setStatusChangedCallback(CoreLocationDisplayStatusChangedCallbackListener listener) {
		// Dispose any existing callback before adding new one
		disposeStatusChangedCallback();
		// Same pattern as the AutoPanModeChanged callback: null unregisters, and the listener is
		// held weakly.
		if(listener != null) {
			mStatusChangedCallbackListener = new WeakReference<>(listener);
			mStatusChangedCallbackHandle = nativeSetStatusChangedCallback(mHandle, this);
		}
	}
	// Handle of the StatusChanged callback
	private long mStatusChangedCallbackHandle;
	// Weak reference to CoreLocationDisplayStatusChangedCallbackListener
	private WeakReference<CoreLocationDisplayStatusChangedCallbackListener> mStatusChangedCallbackListener;
	// called when the autoPanModeChanged event is fired.
	public void onAutoPanModeChanged(int autoPanMode) {
		// The listener may already be collected; in that case the event is ignored.
		CoreAutoPanModeChangedCallbackListener listener = null;
		if(mAutoPanModeChangedCallbackListener != null) {
			listener = mAutoPanModeChangedCallbackListener.get();
		}
		if(listener != null) {
			// fromValue throws UnsupportedOperationException for a native value outside 0..3.
			listener.autoPanModeChanged(CoreLocationDisplayAutoPanMode.fromValue(autoPanMode));
		}
	}
	// called when the locationChanged event is fired.
	public void onLocationChanged(long locationHandle) {
		// The native location is wrapped before the listener lookup, so it can be released even
		// when nobody receives it.
		CoreLocation location = CoreLocation.createFromHandle(locationHandle);
		CoreLocationDisplayLocationChangedCallbackListener listener = null;
		if(mLocationChangedCallbackListener != null) {
			listener = mLocationChangedCallbackListener.get();
		}
		// A listener that receives the location takes ownership of it and is responsible for
		// disposing it.
		if(listener != null) {
			listener.locationChanged(location);
		} else if(location != null) {
			location.dispose();
		}
	}
	// called when the statusChanged event is fired.
	public void onStatusChanged(boolean status) {
		CoreLocationDisplayStatusChangedCallbackListener listener = null;
		if(mStatusChangedCallbackListener != null) {
			listener = mStatusChangedCallbackListener.get();
		}
		if(listener != null) {
			listener.statusChanged(status);
		}
	}
	// handles the disposal of the native proxy
	private void disposeInner() {
		// compareAndSet lets disposal run exactly once, even when dispose, close and the finalizer
		// repeat or race.
		if (mDisposed.compareAndSet(false, true)) {
			// Dispose of any native callbacks still in scope.
			disposeCallbacks();
			// dispose of the handle if we have an owning handle.
			if (getHandle() != 0) {
				// This runs after disposeCallbacks, because destroying callbacks still passes
				// mHandle to native code. Reversing the order would hand them a destroyed handle.
				nativeDestroy(getHandle());
			}
			// Later calls pass 0 to native code instead of a stale handle.
			mHandle = 0;
		}
   	}
	// disposes callbacks still in scope
	private void disposeCallbacks() {
		// Each call is a no-op when its callback is not registered.
		disposeAutoPanModeChangedCallback();
		disposeLocationChangedCallback();
		disposeStatusChangedCallback();
   	}
	/**
		Dispose of this object's native resources
	*/
	public void dispose() {
		disposeInner();
	}
	@Override
	public void close() {
        // Makes the object usable in try-with-resources; it is equivalent to dispose.
        dispose();
    }
	// finalizer to ensure that resources are cleaned up
	@Override
	public void finalize() throws Throwable {
		// A finalizer that already found the object disposed does nothing, because of the
		// mDisposed flag.
		try {
			disposeInner();
        } catch(Exception ex) {
			// Exceptions are reported but not rethrown, so finalization never fails because of
			// native cleanup.
			System.err.println("Error - exception thrown in finalizer of CoreLocationDisplay.\n" + ex.getMessage());
			ex.printStackTrace();
        } finally {
			// Runs whether or not disposal threw.
			super.finalize();
		}
	}
	/**
		Get method with changing type.
		
		@return AccuracySymbol
	*/
	public CoreSymbol getAccuracySymbol() {
		// call the native method with the handle to 'this' object and retrieve the result
		return CoreSymbol.createFromHandle(nativeGetAccuracySymbol(getHandle()));
	}
	/**
		Get method with changing type.
		
		@return AcquiringSymbol
	*/
	public CoreSymbol getAcquiringSymbol() {
		// call the native method with the handle to 'this' object and retrieve the result
		return CoreSymbol.createFromHandle(nativeGetAcquiringSymbol(getHandle()));
	}
	/**
		Get method with changing type.
		
		@return AutoPanMode
	*/
	public CoreLocationDisplayAutoPanMode getAutoPanMode() {
		// call the native method with the handle to 'this' object and retrieve the result
		return CoreLocationDisplayAutoPanMode.fromValue(nativeGetAutoPanMode(getHandle()));
	}
	/**
		Get method with changing type.
		
		@return CourseSymbol
	*/
	public CoreSymbol getCourseSymbol() {
		// call the native method with the handle to 'this' object and retrieve the result
		return CoreSymbol.createFromHandle(nativeGetCourseSymbol(getHandle()));
	}
	/**
		Get method with changing type.
		
		@return DataSource
	*/
	public CoreLocationDataSource getDataSource() {
		// call the native method with the handle to 'this' object and retrieve the result
		return CoreLocationDataSource.createFromHandle(nativeGetDataSource(getHandle()));
	}
	/**
		Get method with changing type.
		
		@return DefaultSymbol
	*/
	public CoreSymbol getDefaultSymbol() {
		// call the native method with the handle to 'this' object and retrieve the result
		return CoreSymbol.createFromHandle(nativeGetDefaultSymbol(getHandle()));
	}
	// get the handle
	public long getHandle() { 
		// This is 0 after dispose.
		return mHandle;
	}
	/**
		Get method with changing type.
		
		@return Heading
	*/
	public double getHeading() {
		// call the native method with the handle to 'this' object and retrieve the result
		return nativeGetHeading(getHandle());
	}
	/**
		Get method with changing type.
		
		@return HeadingSymbol
	*/
	public CoreSymbol getHeadingSymbol() {
		// call the native method with the handle to 'this' object and retrieve the result
		return CoreSymbol.createFromHandle(nativeGetHeadingSymbol(getHandle()));
	}
	/**
		Get method with changing type.
		
		@return InitialZoomScale
	*/
	public double getInitialZoomScale() {
		// call the native method with the handle to 'this' object and retrieve the result
		return nativeGetInitialZoomScale(getHandle());
	}
	/**
		Get method with changing type.
		
		@return Location
	*/
	public CoreLocation getLocation() {
		// call the native method with the handle to 'this' object and retrieve the result
		return CoreLocation.createFromHandle(nativeGetLocation(getHandle()));
	}
	/**
		Get method with changing type.
		
		@return MapLocation
	*/
	public CorePoint getMapLocation() {
		// call the native method with the handle to 'this' object and retrieve the result
		return CorePoint.createCorePointFromHandle(nativeGetMapLocation(getHandle()));
	}
	/**
		Get method with changing type.
		The factor for adjusting the height of the navigation point symbol to be displayed.
		
		@return NavigationPointHeightFactor
	*/
	public float getNavigationPointHeightFactor() {
		// call the native method with the handle to 'this' object and retrieve the result
		return nativeGetNavigationPointHeightFactor(getHandle());
	}
	/**
		Get method with changing type.
		
		@return Opacity
	*/
	public float getOpacity() {
		// call the native method with the handle to 'this' object and retrieve the result
		return nativeGetOpacity(getHandle());
	}
	/**
		Get method with changing type.
		
		@return PingAnimationSymbol
	*/
	public CoreSymbol getPingAnimationSymbol() {
		// call the native method with the handle to 'this' object and retrieve the result
		return CoreSymbol.createFromHandle(nativeGetPingAnimationSymbol(getHandle()));
	}
	/**
		Get method with changing type.
		
		@return ShowAccuracy
	*/
	public boolean getShowAccuracy() {
		// call the native method with the handle to 'this' object and retrieve the result
		return nativeGetShowAccuracy(getHandle());
	}
	/**
		Get method with changing type.
		
		@return ShowLocation
	*/
	public boolean getShowLocation() {
		// call the native method with the handle to 'this' object and retrieve the result
		return nativeGetShowLocation(getHandle());
	}
	/**
		Get method with changing type.
		
		@return ShowPingAnimationSymbol
	*/
	public boolean getShowPingAnimationSymbol() {
		// call the native method with the handle to 'this' object and retrieve the result
		return nativeGetShowPingAnimationSymbol(getHandle());
	}
	/**
		Get method with changing type.
		
		@return Started
	*/
	public boolean getStarted() {
		// call the native method with the handle to 'this' object and retrieve the result
		return nativeGetStarted(getHandle());
	}
	/**
		Get method with changing type.
		
		@return UseCourseSymbolOnMovement
	*/
	public boolean getUseCourseSymbolOnMovement() {
		// call the native method with the handle to 'this' object and retrieve the result
		return nativeGetUseCourseSymbolOnMovement(getHandle());
	}
	/**
		Get method with changing type.
		
		@return WanderExtentFactor
	*/
	public float getWanderExtentFactor() {
		// call the native method with the handle to 'this' object and retrieve the result
		return nativeGetWanderExtentFactor(getHandle());
	}
	/**
		Set method with changing type.

		This is called for the following properties:
		AutoPanMode
		@param value new AutoPanMode value
	*/
	public void setAutoPanMode(CoreLocationDisplayAutoPanMode value) {
		// call the native method with the handle to 'this' object and the new value
		nativeSetAutoPanMode(getHandle(), value.getValue());
	}
	/**
		Set method with changing type.
		
		@param value new UseCourseSymbolOnMovement value
	*/
	public void setUseCourseSymbolOnMovement(boolean value) {
		// call the native method with the handle to 'this' object and the new value
		nativeSetUseCourseSymbolOnMovement(getHandle(), value);
	}
	/**
		Set method with changing type.
		
		@param value new AccuracySymbol value
	*/
	public void setAccuracySymbol(CoreSymbol value) {
		// call the native method with the handle to 'this' object and the new value
		nativeSetAccuracySymbol(getHandle(), value != null ? value.getHandle() : 0);
	}
	/**
		Set method with changing type.
		The Symbol for indicating the location is being computed.
		
		@param value new AcquiringSymbol value
	*/
	public void setAcquiringSymbol(CoreSymbol value) {
		// call the native method with the handle to 'this' object and the new value
		nativeSetAcquiringSymbol(getHandle(), value != null ? value.getHandle() : 0);
	}
	/**
		Set method with changing type.
		
		@param value new CourseSymbol value
	*/
	public void setCourseSymbol(CoreSymbol value) {
		// call the native method with the handle to 'this' object and the new value
		nativeSetCourseSymbol(getHandle(), value != null ? value.getHandle() : 0);
	}
	/**
		Set method with changing type.
		
		@param value new DataSource value
	*/
	public void setDataSource(CoreLocationDataSource value) {
		// call the native method with the handle to 'this' object and the new value
		nativeSetDataSource(getHandle(), value != null ? value.getHandle() : 0);
	}
	/**
		Set method with changing type.
		The default Symbol of the LocationDisplay.
		
		@param value new DefaultSymbol value
	*/
	public void setDefaultSymbol(CoreSymbol value) {
		// call the native method with the handle to 'this' object and the new value
		nativeSetDefaultSymbol(getHandle(), value != null ? value.getHandle() : 0);
	}
	/**
		Set method with changing type.
		
		@param value new HeadingSymbol value
	*/
	public void setHeadingSymbol(CoreSymbol value) {
		// call the native method with the handle to 'this' object and the new value
		nativeSetHeadingSymbol(getHandle(), value != null ? value.getHandle() : 0);
	}
	/**
		Set method with changing type.
		
		@param value new InitialZoomScale value
	*/
	public void setInitialZoomScale(double value) {
		// call the native method with the handle to 'this' object and the new value
		nativeSetInitialZoomScale(getHandle(), value);
	}
	/**
		Set method with changing type.
		The factor for adjusting the height of the navigation point symbol to be displayed.
		
		@param value new NavigationPointHeightFactor value
	*/
	public void setNavigationPointHeightFactor(float value) {
		// call the native method with the handle to 'this' object and the new value
		nativeSetNavigationPointHeightFactor(getHandle(), value);
	}
	/**
		Set method with changing type.
		
		@param value new Opacity value
	*/
	public void setOpacity(float value) {
		// call the native method with the handle to 'this' object and the new value
		nativeSetOpacity(getHandle(), value);
	}
	/**
		Set method with changing type.
		
		@param value new PingAnimationSymbol value
	*/
	public void setPingAnimationSymbol(CoreSymbol value) {
		// call the native method with the handle to 'this' object and the new value
		nativeSetPingAnimationSymbol(getHandle(), value != null ? value.getHandle() : 0);
	}
	/**
		Set method with changing type.
		Indicates whether to display an Accuracy symbol around the Location.
		
		@param value new ShowAccuracy value
	*/
	public void setShowAccuracy(boolean value) {
		// call the native method with the handle to 'this' object and the new value
		nativeSetShowAccuracy(getHandle(), value);
	}
	/**
		Set method with changing type.
		Indicates whether to display a Symbol showing the user location.
		
		@param value new ShowLocation value
	*/
	public void setShowLocation(boolean value) {
		// call the native method with the handle to 'this' object and the new value
		nativeSetShowLocation(getHandle(), value);
	}
	/**
		Set method with changing type.
		
		@param value new ShowPingAnimationSymbol value
	*/
	public void setShowPingAnimationSymbol(boolean value) {
		// call the native method with the handle to 'this' object and the new value
		nativeSetShowPingAnimationSymbol(getHandle(), value);
	}
	/**
		Set method with changing type.
		
		@param value new WanderExtentFactor value
	*/
	public void setWanderExtentFactor(float value) {
		// call the native method with the handle to 'this' object and the new value
		nativeSetWanderExtentFactor(getHandle(), value);
	}
	// Starts the location display
	public void start() {
		// call the native method with the handle to 'this' object
		nativeStart(getHandle());
	}
	// Stops the location display
	public void stop() {
		// call the native method with the handle to 'this' object
		nativeStop(getHandle());
	}
}
