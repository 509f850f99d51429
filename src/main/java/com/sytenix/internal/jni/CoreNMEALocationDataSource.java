/*
 * Wraps a native object that takes byte data through pushData and reports satellite updates back
 * to Java. Each constructor picks a native create call by how many spatial references or
 * transformations it is given, and a null argument is passed as handle 0.
 * setSatellitesChangedCallback registers this object with the native side and holds the listener
 * only weakly, and updates then arrive at onSatellitesChanged. dispose and finalize tear that
 * registration down once, before the base class disposal or finalization runs.
 */
package com.sytenix.internal.jni;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreNMEALocationDataSource extends CoreLocationDataSource {

	/**
	 * Makes callback teardown happen at most once, even when dispose and finalize both run.
	 */
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);

	/**
	 * 0 means no native callback is registered. A nonzero value is the token that must be handed
	 * back to destroy the registration.
	 */
	private long mSatellitesChangedCallbackHandle;
	/**
	 * Held weakly so that registering does not keep the listener reachable. If the listener has
	 * been collected, onSatellitesChanged finds null and disposes the array itself.
	 */
	private WeakReference<CoreSatellitesChangedCallbackListener> mSatellitesChangedCallbackListener;

	public CoreNMEALocationDataSource() {
		mHandle = nativeCreate();
	}

	public CoreNMEALocationDataSource(CoreSpatialReference receiverSpatialReference) {

		// A null reference becomes handle 0L, so the native create call receives no spatial
		// reference rather than a Java NullPointerException.
		mHandle = nativeCreateWithReceiverSpatialReference(
				(receiverSpatialReference != null) ? receiverSpatialReference.getHandle() : 0L
		);
	}

	public CoreNMEALocationDataSource(CoreSpatialReference receiverSpatialReference, CoreSpatialReference outputSpatialReference) {

		mHandle = nativeCreateWithOutputSpatialReference(
				(receiverSpatialReference != null) ? receiverSpatialReference.getHandle() : 0L,
				(outputSpatialReference != null) ? outputSpatialReference.getHandle() : 0L
		);
	}

	public CoreNMEALocationDataSource(CoreSpatialReference receiverSpatialReference, CoreSpatialReference outputSpatialReference, CoreDatumTransformation datumTransformation) {

		mHandle = nativeCreateWithDatumTransformation(
				(receiverSpatialReference != null) ? receiverSpatialReference.getHandle() : 0L,
				(outputSpatialReference != null) ? outputSpatialReference.getHandle() : 0L,
				(datumTransformation != null) ? datumTransformation.getHandle() : 0L
		);
	}

	/**
	 * Adopts an existing native handle. The no-arg constructor builds its own native object first,
	 * and that object is destroyed before mHandle is replaced so it is not leaked. A handle of 0
	 * returns null without constructing anything.
	 */
	public static CoreNMEALocationDataSource createCoreNMEALocationDataSourceFromHandle(long handle) {
		if (handle != 0) {
			CoreNMEALocationDataSource instance = new CoreNMEALocationDataSource();

			if (instance.mHandle != 0) {
				CoreLocationDataSource.nativeDestroy(instance.mHandle);
			}

			instance.mHandle = handle;
			return instance;
		} else {
			return null;
		}
	}

	private void disposeCallbacks() {
		disposeSatellitesChangedCallback();
	}

	private void disposeInner() {
		if (mDisposed.compareAndSet(false, true)) {
			disposeCallbacks();
		}
	}

	/**
	 * The finally block makes the base class disposal run even if destroying the callback
	 * registration throws.
	 */
	@Override
	public void dispose() {
		try {
			disposeInner();
		} finally {
			super.dispose();
		}
	}

	@Override
	public void finalize() throws Throwable {
		try {
			disposeInner();
		} catch (Exception e) {
			System.err.println("Error - exception thrown in finalizer of CoreNMEALocationDataSource.\n"
							+ e.getMessage());
			e.printStackTrace();
		} finally {
			super.finalize();
		}
	}

	public CoreDatumTransformation getOutputDatumTransformation() {
		return CoreDatumTransformation.createFromHandle(nativeGetOutputDatumTransformation(getHandle()));
	}

	public CoreSpatialReference getOutputSpatialReference() {
		return CoreSpatialReference.createCoreSpatialReferenceFromHandle(nativeGetOutputSpatialReference(getHandle()));
	}

	public CoreSpatialReference getReceiverSpatialReference() {
		return CoreSpatialReference.createCoreSpatialReferenceFromHandle(nativeGetReceiverSpatialReference(getHandle()));
	}

	/**
	 * Wraps the incoming array handle. When the listener is still reachable, the array is handed
	 * to it. Otherwise the array is disposed here so the native array is not left behind.
	 */
	public void onSatellitesChanged(long satellites) {
		CoreArray param_satellites = CoreArray.createFromHandle(satellites);
		CoreSatellitesChangedCallbackListener listener = mSatellitesChangedCallbackListener != null ? mSatellitesChangedCallbackListener.get() : null;
		if (listener != null) {
			listener.satellitesChanged(param_satellites);
		} else {
			if (param_satellites != null) {
				param_satellites.dispose();
			}
		}
	}

	public void pushData(byte[] data) {
		nativePushData(getHandle(), data);
	}

	/**
	 * Any earlier registration is destroyed first, so at most one native callback is active per
	 * instance. Passing null only clears the current one.
	 */
	public void setSatellitesChangedCallback(CoreSatellitesChangedCallbackListener callback) {
		disposeSatellitesChangedCallback();

		if (callback != null) {
			mSatellitesChangedCallbackListener = new WeakReference<>(callback);
			// Registers this object, not the listener, so native updates reach onSatellitesChanged
			// and go through the weak reference.
			mSatellitesChangedCallbackHandle = nativeSetSatellitesChangedCallback(mHandle, this);
		}
	}

	/**
	 * Does nothing when no registration exists. Otherwise it releases the native token and resets
	 * both fields, so a second call is harmless.
	 */
	private void disposeSatellitesChangedCallback() {
		if (mSatellitesChangedCallbackHandle != 0)
		{
			nativeDestroyNMEALocationDataSourceSatellitesChangedCallback(mHandle, mSatellitesChangedCallbackHandle);
			mSatellitesChangedCallbackHandle = 0;
			mSatellitesChangedCallbackListener = null;
		}
	}

	private static native long nativeCreate();

	private static native long nativeCreateWithReceiverSpatialReference(long receiverSpatialReference_Handle);

	private static native long nativeCreateWithOutputSpatialReference(long receiverSpatialReference_Handle, long outputSpatialReference_Handle);

	private static native long nativeCreateWithDatumTransformation(long receiverSpatialReference_Handle, long outputSpatialReference_Handle, long datumTransformation_Handle);

	private static native long nativeGetOutputDatumTransformation(long handle);

	private static native long nativeGetOutputSpatialReference(long handle);

	private static native long nativeGetReceiverSpatialReference(long handle);

	private static native void nativePushData(long handle, byte[] data);

	private static native long nativeSetSatellitesChangedCallback(long handle, Object listener);

	private static native void nativeDestroyNMEALocationDataSourceSatellitesChangedCallback(long handle, long callbackHandle);
}
