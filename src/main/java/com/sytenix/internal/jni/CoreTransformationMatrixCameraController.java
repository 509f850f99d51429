/*
 * Wraps a native camera controller that derives its camera from an origin camera and a
 * transformation matrix, and exposes a translation factor and clipping distance. Each getter and
 * setter passes the handle held in mHandle to a static native method, wrapping returned handles in
 * Java objects and turning null arguments into handle 0. Two change events are wired by
 * registering this controller with native code and keeping the real listener only weakly;
 * onOriginCameraChanged and onTranslationFactorChanged forward to that listener. dispose and
 * finalize unregister both callbacks once, before the superclass teardown runs.
 */
package com.sytenix.internal.jni;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreTransformationMatrixCameraController extends CoreCameraController {

	/**
	 * Guards callback teardown so it runs at most once, whether dispose, finalize or both reach
	 * it, even from different threads.
	 */
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);

	/*!
	*   \param [in] originCamera
	*/
	public CoreTransformationMatrixCameraController(CoreCamera originCamera) {
		// A null origin camera is sent to native code as handle 0.
		mHandle = nativeCreateWithOriginCamera(originCamera != null ? originCamera.getHandle() : 0);
	}

	/**
	 * Returns null for handle 0; otherwise the returned controller takes over the given native
	 * handle.
	 */
	public static CoreTransformationMatrixCameraController createCoreTransformationMatrixCameraControllerFromHandle(long handle) {
		if(handle != 0) {
			// the handle created by the constructor is replaced with the given one below
			CoreTransformationMatrixCameraController instance = new CoreTransformationMatrixCameraController();
			// destroy any handle the constructor created so it is not left dangling
			if(instance.mHandle != 0) {
				// The no-argument constructor has already created a native controller, so it is
				// destroyed before its handle is overwritten.
				nativeDestroy(instance.mHandle);
			}
			instance.mHandle = handle;
			return instance;
		}
		else return null;
	}

	public CoreTransformationMatrixCameraController() {
		mHandle = nativeCreate();
	}

	private void disposeCallbacks() {
		disposeOriginCameraChangedCallback();
		disposeTranslationFactorChangedCallback();
	}

	private void disposeInner()
	{
		// compareAndSet flips the flag atomically, so two concurrent calls cannot both destroy the
		// same native callbacks.
		if(mDisposed.compareAndSet(false, true))
		{
			disposeCallbacks();
		}
	}

	@Override
	public void dispose() {
		// The finally block makes sure the superclass dispose runs even if unregistering a
		// callback throws.
		try {
			disposeInner();
		} finally {
			super.dispose();
		}
	}

	@Override
	public void finalize() throws Throwable {
		try {
			// Exceptions are only logged here, so a failing teardown does not stop super.finalize
			// from running.
			disposeInner();
		} catch (Exception e) {
			System.err.println("Error - exception thrown in finalizer of CoreTransformationMatrixCameraController.\n" + e.getMessage());
			e.printStackTrace();
		} finally {
			super.finalize();
		}
	}

	/*!
	*   \return CoreCamera
	*/
	public CoreCamera getOriginCamera() {
			return CoreCamera.createCoreCameraFromHandle(nativeGetOriginCamera(getHandle()));
	}


	/*!
	*   \param [in] originCamera
	*/
	public void setOriginCamera(CoreCamera originCamera) {
		// Passing null clears the origin camera by sending handle 0.
		nativeSetOriginCamera(getHandle(), originCamera != null ? originCamera.getHandle() : 0);
	}

	/*!
	*   \return CoreTransformationMatrix
	*/
	public CoreTransformationMatrix getTransformationMatrix() {
			return CoreTransformationMatrix.createCoreTransformationMatrixFromHandle(nativeGetTransformationMatrix(getHandle()));
	}


	/*!
	*   \param [in] transformationMatrix
	*/
	public void setTransformationMatrix(CoreTransformationMatrix transformationMatrix) {
		nativeSetTransformationMatrix(getHandle(), transformationMatrix != null ? transformationMatrix.getHandle() : 0);
	}

	/*!
	*  \return double
	*/
	public double getTranslationFactor() {
			return nativeGetTranslationFactor(getHandle());
	}

	/*!
	*  \param [in] translationFactor
	*/
	public void setTranslationFactor(double translationFactor) {
		nativeSetTranslationFactor(getHandle(), translationFactor);
	}

	/*!
	*  \return double
	*/
	public double getClippingDistance() {
			return nativeGetClippingDistance(getHandle());
	}

	/*!
	*  \param [in] clippingDistance
	*/
	public void setClippingDistance(double clippingDistance) {
		nativeSetClippingDistance(getHandle(), clippingDistance);
	}

	public void onOriginCameraChanged() {
		CoreOriginCameraChangedCallbackListener listener = null;
		if(mOriginCameraChangedCallbackListener != null) {
			// The weak reference may already be cleared if the caller kept no strong reference to
			// the listener; the event is then dropped without error.
			listener = mOriginCameraChangedCallbackListener.get();
		}
		if(listener != null) {
			listener.originCameraChanged();
		}
	}

	/**
	 * Native id of the registered origin-camera callback; 0 means none is registered.
	 */
	private long mOriginCameraChangedCallbackHandle;
	/**
	 * Held weakly so this controller does not keep the listener alive.
	 */
	private WeakReference<CoreOriginCameraChangedCallbackListener> mOriginCameraChangedCallbackListener;

	/**
	 * The listener registered with setOriginCameraChangedCallback, or null. Kotlin callers set it
	 * as a property, which needs this getter.
	 */
	public CoreOriginCameraChangedCallbackListener getOriginCameraChangedCallback() {
		return mOriginCameraChangedCallbackListener != null ? mOriginCameraChangedCallbackListener.get() : null;
	}

	public void setOriginCameraChangedCallback(CoreOriginCameraChangedCallbackListener listener) {
		// Any earlier registration is removed first. For example, setting A and then B destroys
		// A's native callback before B is stored, and passing null only clears the registration.
		disposeOriginCameraChangedCallback();
		if(listener != null) {
			mOriginCameraChangedCallbackListener = new WeakReference<>(listener);
			// Native code receives this controller rather than the listener, so events reach the
			// listener through onOriginCameraChanged.
			mOriginCameraChangedCallbackHandle = nativeSetOriginCameraChangedCallback(mHandle, this);
		}
	}

	public void onTranslationFactorChanged() {
		CoreTranslationFactorChangedCallbackListener listener = null;
		if(mTranslationFactorChangedCallbackListener != null) {
			listener = mTranslationFactorChangedCallbackListener.get();
		}
		if(listener != null) {
			listener.translationFactorChanged();
		}
	}

	private long mTranslationFactorChangedCallbackHandle;
	private WeakReference<CoreTranslationFactorChangedCallbackListener> mTranslationFactorChangedCallbackListener;

	public CoreTranslationFactorChangedCallbackListener getTranslationFactorChangedCallback() {
		return mTranslationFactorChangedCallbackListener != null ? mTranslationFactorChangedCallbackListener.get() : null;
	}

	/**
	 * Works like setOriginCameraChangedCallback: the previous registration is dropped, and null
	 * leaves no listener.
	 */
	public void setTranslationFactorChangedCallback(CoreTranslationFactorChangedCallbackListener listener) {
		disposeTranslationFactorChangedCallback();
		if(listener != null) {
			mTranslationFactorChangedCallbackListener = new WeakReference<>(listener);
			// The returned id is kept so disposeTranslationFactorChangedCallback can unregister
			// exactly this callback later.
			mTranslationFactorChangedCallbackHandle = nativeSetTranslationFactorChangedCallback(mHandle, this);
		}
	}

	private native static long nativeCreate();

	/*!
	*   \return long
	*   \param [in] originCamera
	*/
	private native static long nativeCreateWithOriginCamera(long originCamera);

	/*!
	*   \return CoreCamera handle
	*   \param [in] handle
	*/
	private native static long nativeGetOriginCamera(long handle);

	/*!
	*   \param [in] handle
	*   \param [in] originCamera
	*/
	private native static void nativeSetOriginCamera(long handle, long originCamera);

	/*!
	*   \return CoreTransformationMatrix handle
	*   \param [in] handle
	*/
	private native static long nativeGetTransformationMatrix(long handle);

	/*!
	*   \param [in] handle
	*   \param [in] transformationMatrix
	*/
	private native static void nativeSetTransformationMatrix(long handle, long transformationMatrix);

	/*!
	*  \return double
	*  \param [in] handle
	*/
	private native static double nativeGetTranslationFactor(long handle);

	/*!
	*  \param [in] handle
	*  \param [in] translationFactor
	*/
	private native static void nativeSetTranslationFactor(long handle, double translationFactor);

	/*!
	*  \return double
	*  \param [in] handle
	*/
	private native static double nativeGetClippingDistance(long handle);

	/*!
	*  \param [in] handle
	*  \param [in] clippingDistance
	*/
	private native static void nativeSetClippingDistance(long handle, double clippingDistance);

	/*!
	*   \return long
	*   \param [in] listener
	*/
	private native static long nativeSetOriginCameraChangedCallback(long handle, Object listener);

	/*!
	*   \param [in] callbackId
	*/
	private native static void nativeDestroyTransformationMatrixCameraControllerOriginCameraChangedCallback(long handle, long callbackId);

	private void disposeOriginCameraChangedCallback() {
		// A zero id means nothing is registered, so repeated calls do not reach native code.
		if(mOriginCameraChangedCallbackHandle != 0) {
			nativeDestroyTransformationMatrixCameraControllerOriginCameraChangedCallback(mHandle, mOriginCameraChangedCallbackHandle);
			// The id and listener are reset so the next set call, or a dispose, finds nothing left
			// to remove.
			mOriginCameraChangedCallbackHandle = 0;
			mOriginCameraChangedCallbackListener = null;
		}
	}

	/*!
	*   \return long
	*   \param [in] listener
	*/
	private native static long nativeSetTranslationFactorChangedCallback(long handle, Object listener);

	/*!
	*   \param [in] callbackId
	*/
	private native static void nativeDestroyTransformationMatrixCameraControllerTranslationFactorChangedCallback(long handle, long callbackId);

	private void disposeTranslationFactorChangedCallback() {
		if(mTranslationFactorChangedCallbackHandle != 0) {
			nativeDestroyTransformationMatrixCameraControllerTranslationFactorChangedCallback(mHandle, mTranslationFactorChangedCallbackHandle);
			mTranslationFactorChangedCallbackHandle = 0;
			mTranslationFactorChangedCallbackListener = null;
		}
	}

}
