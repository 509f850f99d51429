/*
 * Wraps a native KML audio player, held through a numeric handle, in a closeable Java object.
 * Playback position, total duration and source are read or written by passing that handle to
 * static native methods. Five callbacks (destroy, pause, play, current position, total duration)
 * are registered by handing this wrapper to native code, which returns a registration handle. When
 * a callback fires, the matching on* method forwards it to a listener that is held only weakly.
 * Disposal through close, dispose or the finalizer releases every callback registration first and
 * then the player handle, and does so once.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreKMLAudioPlayer implements Closeable {
	static {
		ArcGISEnvironment.initialize();
	}

	/**
	 * Native player handle; zero means no player was created or it has already been released.
	 */
	protected long mHandle;
	/**
	 * Set on the first disposal so that the native release runs at most once, even when both close
	 * and the finalizer reach it.
	 */
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);

	/**
	 * Each callback kind has a native registration handle, zero when none is registered, paired
	 * with a weakly held listener. The listener can be collected if the caller keeps no strong
	 * reference to it, after which that callback does nothing.
	 */
	private long mDestroyCallbackHandle;
	private WeakReference<CoreDestroyCallbackCallbackListener> mDestroyCallbackListener;
	private long mPauseCallbackHandle;
	private WeakReference<CorePauseCallbackCallbackListener> mPauseCallbackListener;
	private long mGetCurrentPositionCallbackHandle;
	private WeakReference<CoreCurrentPositionCallbackCallbackListener> mGetCurrentPositionCallbackListener;
	private long mGetTotalDurationCallbackHandle;
	private WeakReference<CoreTotalDurationCallbackCallbackListener> mGetTotalDurationCallbackListener;
	private long mPlayCallbackHandle;
	private WeakReference<CorePlayCallbackCallbackListener> mPlayCallbackListener;

	/**
	 * Leaves the handle at zero; the handle factory fills it in afterwards.
	 */
	public CoreKMLAudioPlayer() {
	}

	public CoreKMLAudioPlayer(String source) {
		this.mHandle = nativeCreateWithSource(source);
	}

	private static native long nativeCreateWithSource(String nativeArg_source);

	public static native void nativeDestroy(long handle);

	/**
	 * Wraps an existing native handle and takes over its release; a zero handle gives null rather
	 * than an empty wrapper.
	 */
	public static CoreKMLAudioPlayer createCoreKMLAudioPlayerFromHandle(long handle) {
		CoreKMLAudioPlayer ret = null;
		if (handle != 0) {
			ret = new CoreKMLAudioPlayer();
			if (ret.mHandle != 0)
				nativeDestroy(ret.mHandle);
			ret.mHandle = handle;
		}
		return ret;
	}

	/**
	 * Each release passes the player handle, so disposeInner must call this before it destroys the
	 * player.
	 */
	private void disposeCallbacks() {
		disposeDestroyCallback();
		disposeGetCurrentPositionCallback();
		disposeGetTotalDurationCallback();
		disposePauseCallback();
		disposePlayCallback();
	}

	/**
	 * Does nothing when no destroy callback is registered. Otherwise it frees the native
	 * registration and drops the listener, so a later setter starts clean.
	 */
	private void disposeDestroyCallback() {
		if (mDestroyCallbackHandle != 0) {
			nativeDestroyKMLAudioPlayerDestroyCallback(mHandle, mDestroyCallbackHandle);
			mDestroyCallbackHandle = 0;
			mDestroyCallbackListener = null;
		}
	}

	private static native void nativeDestroyKMLAudioPlayerDestroyCallback(long handle, long callbackHandle);

	private void disposeGetCurrentPositionCallback() {
		if (mGetCurrentPositionCallbackHandle != 0) {
			nativeDestroyKMLAudioPlayerGetCurrentPositionCallback(mHandle, mGetCurrentPositionCallbackHandle);
			mGetCurrentPositionCallbackHandle = 0;
			mGetCurrentPositionCallbackListener = null;
		}
	}

	private static native void nativeDestroyKMLAudioPlayerGetCurrentPositionCallback(long handle, long callbackHandle);

	private void disposeGetTotalDurationCallback() {
		if (mGetTotalDurationCallbackHandle != 0) {
			nativeDestroyKMLAudioPlayerGetTotalDurationCallback(mHandle, mGetTotalDurationCallbackHandle);
			mGetTotalDurationCallbackHandle = 0;
			mGetTotalDurationCallbackListener = null;
		}
	}

	private static native void nativeDestroyKMLAudioPlayerGetTotalDurationCallback(long handle, long callbackHandle);

	/**
	 * compareAndSet lets only the first caller through. Callbacks are released before the player
	 * because their release uses mHandle, and mHandle is then zeroed so later calls see no player.
	 */
	private void disposeInner() {
		if (mDisposed.compareAndSet(false, true)) {
			disposeCallbacks();
			if (getHandle() != 0)
				nativeDestroy(getHandle());
			mHandle = 0;
		}
	}

	private void disposePauseCallback() {
		if (mPauseCallbackHandle != 0) {
			nativeDestroyKMLAudioPlayerPauseCallback(mHandle, mPauseCallbackHandle);
			mPauseCallbackHandle = 0;
			mPauseCallbackListener = null;
		}
	}

	private static native void nativeDestroyKMLAudioPlayerPauseCallback(long handle, long callbackHandle);

	private void disposePlayCallback() {
		if (mPlayCallbackHandle != 0) {
			nativeDestroyKMLAudioPlayerPlayCallback(mHandle, mPlayCallbackHandle);
			mPlayCallbackHandle = 0;
			mPlayCallbackListener = null;
		}
	}

	private static native void nativeDestroyKMLAudioPlayerPlayCallback(long handle, long callbackHandle);

	@Override
	public void close() {
		this.dispose();
	}

	public void dispose() {
		disposeInner();
	}

	/**
	 * Safety net for wrappers that were never closed. An exception from disposal is printed rather
	 * than thrown, and the superclass finalizer still runs.
	 */
	@Override
	public void finalize() throws Throwable {
		try {
			disposeInner();
		} catch (Exception e) {
			System.err.println("Error - exception thrown in finalizer of CoreKMLAudioPlayer.\n" + e.getMessage());
			e.printStackTrace();
		} finally {
			super.finalize();
		}
	}

	private static native double nativeGetCurrentPosition(long handle);

	public double getCurrentPosition() {
		double ret = nativeGetCurrentPosition(getHandle());
		return ret;
	}

	public long getHandle() {
		return this.mHandle;
	}

	private static native byte[] nativeGetSource(long handle);

	/**
	 * The native side returns UTF-8 bytes, which are decoded here; a null array gives a null
	 * string.
	 */
	public String getSource() {
		String ret = null;
		byte[] retArray = nativeGetSource(getHandle());
		if (retArray != null) {
			ret = new String(retArray, StandardCharsets.UTF_8);
		}
		return ret;
	}

	private static native double nativeGetTotalDuration(long handle);

	public double getTotalDuration() {
		double ret = nativeGetTotalDuration(getHandle());
		return ret;
	}

	/**
	 * Reached when the native destroy callback fires. If the listener was never set, was cleared,
	 * or has been collected, the call is ignored; the other on* methods follow the same pattern.
	 */
	public void onDestroy() {
		CoreDestroyCallbackCallbackListener listener = null;
		if (mDestroyCallbackListener != null) {
			listener = mDestroyCallbackListener.get();
		}
		if (listener != null) {
			listener.destroyCallback();
		}
	}

	public void onGetCurrentPosition() {
		CoreCurrentPositionCallbackCallbackListener listener = null;
		if (mGetCurrentPositionCallbackListener != null) {
			listener = mGetCurrentPositionCallbackListener.get();
		}
		if (listener != null) {
			listener.currentPositionCallback();
		}
	}

	public void onGetTotalDuration() {
		CoreTotalDurationCallbackCallbackListener listener = null;
		if (mGetTotalDurationCallbackListener != null) {
			listener = mGetTotalDurationCallbackListener.get();
		}
		if (listener != null) {
			listener.totalDurationCallback();
		}
	}

	public void onPause() {
		CorePauseCallbackCallbackListener listener = null;
		if (mPauseCallbackListener != null) {
			listener = mPauseCallbackListener.get();
		}
		if (listener != null) {
			listener.pauseCallback();
		}
	}

	public void onPlay() {
		CorePlayCallbackCallbackListener listener = null;
		if (mPlayCallbackListener != null) {
			listener = mPlayCallbackListener.get();
		}
		if (listener != null) {
			listener.playCallback();
		}
	}

	private static native void nativeSetCurrentPosition(long handle, double position);

	public void setCurrentPosition(double position) {
		nativeSetCurrentPosition(getHandle(), position);
	}

	private static native long nativeSetDestroyCallback(long handle, Object listener);

	/**
	 * Any earlier registration is released first, so at most one destroy callback is live, and
	 * passing null only clears it. Native code receives this wrapper rather than the listener, so
	 * events come back through onDestroy.
	 */
	public void setDestroyCallback(CoreDestroyCallbackCallbackListener listener) {
		disposeDestroyCallback();
		if (listener != null) {
			mDestroyCallbackListener = new WeakReference<>(listener);
			mDestroyCallbackHandle = nativeSetDestroyCallback(mHandle, this);
		}
	}

	private static native long nativeSetGetCurrentPositionCallback(long handle, Object listener);

	/**
	 * Same replace-or-clear steps as setDestroyCallback, with events arriving through
	 * onGetCurrentPosition.
	 */
	public void setGetCurrentPositionCallback(CoreCurrentPositionCallbackCallbackListener listener) {
		disposeGetCurrentPositionCallback();
		if (listener != null) {
			mGetCurrentPositionCallbackListener = new WeakReference<>(listener);
			mGetCurrentPositionCallbackHandle = nativeSetGetCurrentPositionCallback(mHandle, this);
		}
	}

	private static native long nativeSetGetTotalDurationCallback(long handle, Object listener);

	public void setGetTotalDurationCallback(CoreTotalDurationCallbackCallbackListener listener) {
		disposeGetTotalDurationCallback();
		if (listener != null) {
			mGetTotalDurationCallbackListener = new WeakReference<>(listener);
			mGetTotalDurationCallbackHandle = nativeSetGetTotalDurationCallback(mHandle, this);
		}
	}

	private static native long nativeSetPauseCallback(long handle, Object listener);

	public void setPauseCallback(CorePauseCallbackCallbackListener listener) {
		disposePauseCallback();
		if (listener != null) {
			mPauseCallbackListener = new WeakReference<>(listener);
			mPauseCallbackHandle = nativeSetPauseCallback(mHandle, this);
		}
	}

	private static native long nativeSetPlayCallback(long handle, Object listener);

	public void setPlayCallback(CorePlayCallbackCallbackListener listener) {
		disposePlayCallback();
		if (listener != null) {
			mPlayCallbackListener = new WeakReference<>(listener);
			mPlayCallbackHandle = nativeSetPlayCallback(mHandle, this);
		}
	}

	private static native void nativeSetTotalDuration(long handle, double duration);

	public void setTotalDuration(double duration) {
		nativeSetTotalDuration(getHandle(), duration);
	}
}
