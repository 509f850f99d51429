/*
 * Wraps a native dynamic-entity data source handle. It reads and writes the connection,
 * reconnection, load and purge settings, starts asynchronous connect, disconnect and purge-all
 * tasks, and relays native events to Java listeners. Instances come from the two static factories,
 * which either adopt a raw handle or pick a subclass wrapper from the native object type. Each
 * set*Callback method holds its listener only through a WeakReference, registers this object with
 * native code, and stores the returned registration handle, and the on* methods then look up the
 * listener and forward the event. Disposal through close, dispose or finalize runs once and
 * removes every callback registration before destroying the native object, because each removal
 * still needs the live handle.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreDynamicEntityDataSource implements Closeable, CoreInstanceId, CoreLoadable, CoreRemoteResource
{
	/**
	 * The static initializer runs ArcGISEnvironment.initialize() when the class is first
	 * initialized, which the JVM does before any static native method of this class can run.
	 */
	static
	{
		ArcGISEnvironment.initialize();
	}


	public static native void nativeDestroy(long nativeHandle);
	private static native void nativeDestroyDynamicEntityDataSourceConnectionRequestedEventCallback(long nativeHandle, long nativePtr);
	private static native void nativeDestroyDynamicEntityDataSourceConnectionStatusChangedEventCallback(long nativeHandle, long nativePtr);
	private static native void nativeDestroyDynamicEntityDataSourceDisconnectionRequestedEventCallback(long nativeHandle, long nativePtr);
	private static native void nativeDestroyDynamicEntityDataSourceDoneLoadingCallback(long nativeHandle, long nativePtr);
	private static native void nativeDestroyDynamicEntityDataSourceDynamicEntityObservationReceivedEventCallback(long nativeHandle, long nativePtr);
	private static native void nativeDestroyDynamicEntityDataSourceLoadStatusChangedCallback(long nativeHandle, long nativePtr);
	private static native void nativeDestroyDynamicEntityDataSourceRequestRequiredCallback(long nativeHandle, long nativePtr);

	/**
	 * Native object handle. A value of 0 means there is no object or it has been disposed, and
	 * disposeInner sets it to 0 after destroying it. It is protected, so subclass wrappers can
	 * read it.
	 */
	protected long mHandle;
	/**
	 * Registration handles returned by the native set-callback calls. A value of 0 means no
	 * callback of that kind is registered, which is what each dispose*Callback method checks
	 * before removing one.
	 */
	private long mDoneLoadingCallbackHandle;
	private long mLoadStatusChangedCallbackHandle;
	private long mRequestRequiredCallbackHandle;
	private long mConnectionRequestedEventCallbackHandle;
	private long mConnectionStatusChangedEventCallbackHandle;
	private long mDisconnectionRequestedEventCallbackHandle;
	private long mDynamicEntityObservationReceivedEventCallbackHandle;
	/**
	 * Listeners are held weakly, so a caller must keep its own strong reference. Once a listener
	 * is collected, get() returns null and the matching on* method drops the event.
	 */
	private WeakReference<CoreConnectionRequestedCallbackListener> mConnectionRequestedEventCallbackListener;
	private WeakReference<CoreConnectionStatusChangedCallbackListener> mConnectionStatusChangedEventCallbackListener;
	private WeakReference<CoreDisconnectionRequestedCallbackListener> mDisconnectionRequestedEventCallbackListener;
	private WeakReference<CoreDoneLoadingCallbackListener> mDoneLoadingCallbackListener;
	private WeakReference<CoreDynamicEntityObservationReceivedCallbackListener> mDynamicEntityObservationReceivedEventCallbackListener;
	private WeakReference<CoreLoadStatusChangedCallbackListener> mLoadStatusChangedCallbackListener;
	private WeakReference<CoreRequestRequiredCallbackListener> mRequestRequiredCallbackListener;
	/**
	 * Filled lazily by getInstanceId; volatile so that a value written by one thread is visible to
	 * others.
	 */
	private volatile Long mInstanceId;

	/**
	 * Wraps an existing native handle without checking its type, and a handle of 0 yields null.
	 * The returned wrapper owns the handle, so its dispose, close or finalize passes it to
	 * nativeDestroy.
	 */
	public static CoreDynamicEntityDataSource createCoreDynamicEntityDataSourceFromHandle(long handle)
	{
		CoreDynamicEntityDataSource result = null;
		if(handle != 0)
		{
			result = new CoreDynamicEntityDataSource();
			if(result.mHandle != 0)
			{
				result.nativeDestroy(result.mHandle);
			}
			result.mHandle = handle;
		}
		return result;
	}

	/**
	 * Builds the wrapper that matches the native object's type. The int from nativeGetObjectType
	 * is mapped through CoreDynamicEntityDataSourceType.fromValue, which throws
	 * UnsupportedOperationException for an unknown value, and type 0 (ARCGISSTREAMSERVICE) yields
	 * a CoreArcGISStreamService. A handle of 0 returns null without any native query.
	 */
	public static CoreDynamicEntityDataSource createFromHandle(long handle)
	{
		CoreDynamicEntityDataSource result = null;
		if(handle != 0)
		{
			int objType = nativeGetObjectType(handle);
			CoreDynamicEntityDataSourceType type = CoreDynamicEntityDataSourceType.fromValue(objType);
			switch(type)
			{
			case ARCGISSTREAMSERVICE:
				result = CoreArcGISStreamService.createCoreArcGISStreamServiceFromHandle(handle);
				break;
			default:
				throw new UnsupportedOperationException("Unable to create Java wrapper for handle of type: " + type.toString());
			}
		}
		return result;

	} 

	private static native int nativeGetObjectType(long nativeHandle);
	private static native long nativeGetInstanceId(long nativeHandle);
	private static native int nativeGetLoadStatus(long nativeHandle);
	private static native void nativeLoad(long nativeHandle);
	private static native void nativeRetryLoad(long nativeHandle);
	private static native void nativeCancelLoad(long nativeHandle);
	private static native long nativeGetLoadError(long nativeHandle);
	private static native long nativeSetDoneLoadingCallback(long nativeHandle, Object listener);
	private static native long nativeSetLoadStatusChangedCallback(long nativeHandle, Object listener);
	private static native long nativeSetRequestRequiredCallback(long nativeHandle, Object listener);
	private static native int nativeGetConnectionStatus(long nativeHandle);
	private static native double nativeGetReconnectionInterval(long nativeHandle);
	private static native void nativeSetReconnectionInterval(long nativeHandle, double reconnectInterval);
	private static native int nativeGetMaximumReconnectionAttempts(long nativeHandle);
	private static native void nativeSetMaximumReconnectionAttempts(long nativeHandle, int maxReconnectAttempts);
	private static native long nativeGetConnectionError(long nativeHandle);
	private static native long nativeGetPurgeOptions(long nativeHandle);
	private static native long nativeConnectAsync(long nativeHandle);
	private static native long nativeDisconnectAsync(long nativeHandle);
	private static native long nativePurgeAllAsync(long nativeHandle);
	private static native long nativeSetConnectionRequestedEventCallback(long nativeHandle, Object listener);
	private static native long nativeSetConnectionStatusChangedEventCallback(long nativeHandle, Object listener);
	private static native long nativeSetDisconnectionRequestedEventCallback(long nativeHandle, Object listener);
	private static native long nativeSetDynamicEntityObservationReceivedEventCallback(long nativeHandle, Object listener);
	private static native void nativeSetConnectionStatusAndError(long nativeHandle, int status, int reconnectAttempts, Object connectError);

	/**
	 * Load control is forwarded straight to native code with the current handle. Nothing here
	 * tracks load state, which is read back through getLoadStatus and getLoadError.
	 */
	@Override
	public void cancelLoad()
	{
		nativeCancelLoad(getHandle());
	}

	/**
	 * Same as dispose, so try-with-resources releases the native object and its callback
	 * registrations.
	 */
	@Override
	public void close()
	{
		dispose();
	}

	/**
	 * Starts a native connect and wraps the returned task handle in a CoreTask. disconnectAsync
	 * and purgeAllAsync follow the same pattern.
	 */
	public CoreTask connectAsync()
	{
		CoreTask result = null;
		long resultHandle = nativeConnectAsync(getHandle());
		result = CoreTask.createCoreTaskFromHandle(resultHandle);
		return result;
	}

	public CoreTask disconnectAsync()
	{
		CoreTask result = null;
		long resultHandle = nativeDisconnectAsync(getHandle());
		result = CoreTask.createCoreTaskFromHandle(resultHandle);
		return result;
	}

	public void dispose()
	{
		disposeInner();
	}

	/**
	 * compareAndSet lets only the first caller among dispose, close and finalize, including
	 * concurrent ones, perform the teardown. Later calls return at once.
	 */
	private void disposeInner()
	{
		if(mDisposed.compareAndSet(false, true))
		{
			// Callbacks are removed first because each removal passes mHandle, so it must run
			// while the handle is still set and before mHandle is reset to 0.
			disposeCallbacks();
			if(getHandle() != 0)
			{
				nativeDestroy(getHandle());
			}
			mHandle = 0;
		}
	}

	/**
	 * Runs the same once-only teardown when the object is collected without being disposed. An
	 * exception is printed to standard error instead of being propagated, and super.finalize runs
	 * in every case.
	 */
	@Override
	public void finalize() throws Throwable
	{
		try
		{
			disposeInner();
		}
		catch (Exception ex)
		{
			System.err.println("Error - exception thrown in finalizer of CoreDynamicEntityDataSource.\n" + ex.getMessage());
			ex.printStackTrace();
		}
		finally
		{
			super.finalize();
		}
	}

	public CoreError getConnectionError()
	{
		CoreError result = null;
		long resultHandle = nativeGetConnectionError(getHandle());
		result = CoreError.createCoreErrorFromHandle(resultHandle);
		return result;
	}

	public CoreConnectionStatus getConnectionStatus()
	{
		CoreConnectionStatus result = null;
		int resultInt = nativeGetConnectionStatus(getHandle());
		result = CoreConnectionStatus.fromValue(resultInt);
		return result;
	}

	public long getHandle()
	{
		return mHandle;
	}

	/**
	 * Queries the native instance id on the first call and caches it. Two threads racing on the
	 * first call may each query native code before the cache is set.
	 */
	@Override
	public Long getInstanceId()
	{
		if (mInstanceId == null) {
			mInstanceId = new Long(nativeGetInstanceId(getHandle()));
		}

		return mInstanceId;
	}

	@Override
	public CoreError getLoadError()
	{
		CoreError result = null;
		long resultHandle = nativeGetLoadError(getHandle());
		result = CoreError.createCoreErrorFromHandle(resultHandle);
		return result;
	}

	@Override
	public CoreLoadStatus getLoadStatus()
	{
		CoreLoadStatus result = null;
		int resultInt = nativeGetLoadStatus(getHandle());
		result = CoreLoadStatus.fromValue(resultInt);
		return result;
	}

	public int getMaximumReconnectionAttempts()
	{
		int result = 0;
		result = nativeGetMaximumReconnectionAttempts(getHandle());
		return result;
	}

	public CoreDynamicEntityDataSourceType getObjectType()
	{
		CoreDynamicEntityDataSourceType result = null;
		int resultInt = nativeGetObjectType(getHandle());
		result = CoreDynamicEntityDataSourceType.fromValue(resultInt);
		return result;
	}

	/**
	 * Each call with a nonzero native result returns a new purge-options wrapper that destroys its
	 * handle when it is disposed or finalized. A result of 0 gives null.
	 */
	public CoreDynamicEntityDataSourcePurgeOptions getPurgeOptions()
	{
		CoreDynamicEntityDataSourcePurgeOptions result = null;
		long resultHandle = nativeGetPurgeOptions(getHandle());
		result = CoreDynamicEntityDataSourcePurgeOptions.createCoreDynamicEntityDataSourcePurgeOptionsFromHandle(resultHandle);
		return result;
	}

	public double getReconnectionInterval()
	{
		double result = 0.0;
		result = nativeGetReconnectionInterval(getHandle());
		return result;
	}

	@Override
	public void load()
	{
		nativeLoad(getHandle());
	}

	/**
	 * Event entry point with no Java caller in this class. It forwards to the connection-requested
	 * listener if that listener is still reachable and otherwise does nothing.
	 */
	@SuppressWarnings("unused")
	public void onConnectionRequestedEvent()
	{
		CoreConnectionRequestedCallbackListener listener = null;
		if (mConnectionRequestedEventCallbackListener != null)
		{
			listener = mConnectionRequestedEventCallbackListener.get();
		}
		if (listener != null)
		{
			listener.connectionRequested();
		}
	}

	/**
	 * The raw status is converted through CoreConnectionStatus.fromValue only when a listener is
	 * reachable, so a dropped event is never converted.
	 */
	@SuppressWarnings("unused")
	public void onConnectionStatusChangedEvent(int statusInt)
	{
		CoreConnectionStatusChangedCallbackListener listener = null;
		if (mConnectionStatusChangedEventCallbackListener != null)
		{
			listener = mConnectionStatusChangedEventCallbackListener.get();
		}
		if (listener != null)
		{
			CoreConnectionStatus status = null;
			status = CoreConnectionStatus.fromValue(statusInt);
			listener.connectionStatusChanged(status);
		}
	}

	@SuppressWarnings("unused")
	public void onDisconnectionRequestedEvent()
	{
		CoreDisconnectionRequestedCallbackListener listener = null;
		if (mDisconnectionRequestedEventCallbackListener != null)
		{
			listener = mDisconnectionRequestedEventCallbackListener.get();
		}
		if (listener != null)
		{
			listener.disconnectionRequested();
		}
	}

	/**
	 * The error wrapper is built before the listener lookup. If a listener exists it receives the
	 * wrapper, including a null one; otherwise a non-null wrapper is disposed here so its native
	 * object is released.
	 */
	@SuppressWarnings("unused")
	public void onDoneLoading(long errorHandle)
	{
		CoreError error = null;
		error = CoreError.createCoreErrorFromHandle(errorHandle);
		CoreDoneLoadingCallbackListener listener = null;
		if (mDoneLoadingCallbackListener != null)
		{
			listener = mDoneLoadingCallbackListener.get();
		}
		if (listener != null)
		{
			listener.doneLoading(error);
		}
		else
		{
			if (error != null)
			{
				error.dispose();
			}
		}
	}

	/**
	 * Follows the same ownership rule as onDoneLoading: the observation wrapper goes to the
	 * listener, or is disposed here when no listener is reachable.
	 */
	@SuppressWarnings("unused")
	public void onDynamicEntityObservationReceivedEvent(long observationInfoHandle)
	{
		CoreDynamicEntityObservationInfo observationInfo = null;
		observationInfo = CoreDynamicEntityObservationInfo.createCoreDynamicEntityObservationInfoFromHandle(observationInfoHandle);
		CoreDynamicEntityObservationReceivedCallbackListener listener = null;
		if (mDynamicEntityObservationReceivedEventCallbackListener != null)
		{
			listener = mDynamicEntityObservationReceivedEventCallbackListener.get();
		}
		if (listener != null)
		{
			listener.dynamicEntityObservationReceived(observationInfo);
		}
		else
		{
			if (observationInfo != null)
			{
				observationInfo.dispose();
			}
		}
	}

	/**
	 * The raw int is mapped through CoreLoadStatus.fromValue only when a listener is reachable.
	 */
	@SuppressWarnings("unused")
	public void onLoadStatusChanged(int newStatusInt)
	{
		CoreLoadStatusChangedCallbackListener listener = null;
		if (mLoadStatusChangedCallbackListener != null)
		{
			listener = mLoadStatusChangedCallbackListener.get();
		}
		if (listener != null)
		{
			CoreLoadStatus newStatus = null;
			newStatus = CoreLoadStatus.fromValue(newStatusInt);
			listener.loadStatusChanged(newStatus);
		}
	}

	/**
	 * CoreRequest.createFromHandle builds the request wrapper. The wrapper is handed to the
	 * listener, or disposed here when no listener is reachable.
	 */
	@SuppressWarnings("unused")
	public void onRequestRequired(long requestHandle)
	{
		CoreRequest request = null;
		request = CoreRequest.createFromHandle(requestHandle);
		CoreRequestRequiredCallbackListener listener = null;
		if (mRequestRequiredCallbackListener != null)
		{
			listener = mRequestRequiredCallbackListener.get();
		}
		if (listener != null)
		{
			listener.requestRequired(request);
		}
		else
		{
			if (request != null)
			{
				request.dispose();
			}
		}
	}

	public CoreTask purgeAllAsync()
	{
		CoreTask result = null;
		long resultHandle = nativePurgeAllAsync(getHandle());
		result = CoreTask.createCoreTaskFromHandle(resultHandle);
		return result;
	}

	@Override
	public void retryLoad()
	{
		nativeRetryLoad(getHandle());
	}

	/**
	 * Replaces any previous registration. The old one is removed first, then a non-null listener
	 * is stored weakly and this object, not the listener, is registered with native code. Passing
	 * null only clears the registration, and the other set*Callback methods follow the same
	 * pattern.
	 */
	public void setConnectionRequestedEventCallback(CoreConnectionRequestedCallbackListener listener)
	{
		disposeConnectionRequestedEventCallback();
		if (listener != null)
		{
			mConnectionRequestedEventCallbackListener = new WeakReference<CoreConnectionRequestedCallbackListener>(listener);
			mConnectionRequestedEventCallbackHandle = nativeSetConnectionRequestedEventCallback(mHandle, this);
		}
	}

	/**
	 * status must not be null, because its getValue() is called here. connectError is passed to
	 * native code unchanged as an Object.
	 */
	public void setConnectionStatusAndError(CoreConnectionStatus status, int reconnectAttempts, Object connectError)
	{
		nativeSetConnectionStatusAndError(getHandle(), status.getValue(), reconnectAttempts, connectError);
	}

	public void setConnectionStatusChangedEventCallback(CoreConnectionStatusChangedCallbackListener listener)
	{
		disposeConnectionStatusChangedEventCallback();
		if (listener != null)
		{
			mConnectionStatusChangedEventCallbackListener = new WeakReference<CoreConnectionStatusChangedCallbackListener>(listener);
			mConnectionStatusChangedEventCallbackHandle = nativeSetConnectionStatusChangedEventCallback(mHandle, this);
		}
	}

	public void setDisconnectionRequestedEventCallback(CoreDisconnectionRequestedCallbackListener listener)
	{
		disposeDisconnectionRequestedEventCallback();
		if (listener != null)
		{
			mDisconnectionRequestedEventCallbackListener = new WeakReference<CoreDisconnectionRequestedCallbackListener>(listener);
			mDisconnectionRequestedEventCallbackHandle = nativeSetDisconnectionRequestedEventCallback(mHandle, this);
		}
	}

	@Override
	public void setDoneLoadingCallback(CoreDoneLoadingCallbackListener listener)
	{
		disposeDoneLoadingCallback();
		if (listener != null)
		{
			mDoneLoadingCallbackListener = new WeakReference<CoreDoneLoadingCallbackListener>(listener);
			mDoneLoadingCallbackHandle = nativeSetDoneLoadingCallback(mHandle, this);
		}
	}

	public void setDynamicEntityObservationReceivedEventCallback(CoreDynamicEntityObservationReceivedCallbackListener listener)
	{
		disposeDynamicEntityObservationReceivedEventCallback();
		if (listener != null)
		{
			mDynamicEntityObservationReceivedEventCallbackListener = new WeakReference<CoreDynamicEntityObservationReceivedCallbackListener>(listener);
			mDynamicEntityObservationReceivedEventCallbackHandle = nativeSetDynamicEntityObservationReceivedEventCallback(mHandle, this);
		}
	}

	@Override
	public void setLoadStatusChangedCallback(CoreLoadStatusChangedCallbackListener listener)
	{
		disposeLoadStatusChangedCallback();
		if (listener != null)
		{
			mLoadStatusChangedCallbackListener = new WeakReference<CoreLoadStatusChangedCallbackListener>(listener);
			mLoadStatusChangedCallbackHandle = nativeSetLoadStatusChangedCallback(mHandle, this);
		}
	}

	/**
	 * No range check happens here; the value goes straight to native code, as it does in
	 * setReconnectionInterval.
	 */
	public void setMaximumReconnectionAttempts(int maxReconnectAttempts)
	{
		nativeSetMaximumReconnectionAttempts(getHandle(), maxReconnectAttempts);
	}

	public void setReconnectionInterval(double reconnectInterval)
	{
		nativeSetReconnectionInterval(getHandle(), reconnectInterval);
	}

	@Override
	public void setRequestRequiredCallback(CoreRequestRequiredCallbackListener listener)
	{
		disposeRequestRequiredCallback();
		if (listener != null)
		{
			mRequestRequiredCallbackListener = new WeakReference<CoreRequestRequiredCallbackListener>(listener);
			mRequestRequiredCallbackHandle = nativeSetRequestRequiredCallback(mHandle, this);
		}
	}

	/**
	 * Removes all seven callback registrations. Each helper skips a callback that is not
	 * registered, so calling this with none set does nothing.
	 */
	private void disposeCallbacks()
	{
		disposeConnectionRequestedEventCallback();
		disposeConnectionStatusChangedEventCallback();
		disposeDisconnectionRequestedEventCallback();
		disposeDoneLoadingCallback();
		disposeDynamicEntityObservationReceivedEventCallback();
		disposeLoadStatusChangedCallback();
		disposeRequestRequiredCallback();
	}

	/**
	 * Removes the native registration only when its handle is nonzero. It then clears both the
	 * handle and the listener, so a second call does nothing and the on* method finds no listener.
	 */
	private void disposeConnectionRequestedEventCallback()
	{
		if(mConnectionRequestedEventCallbackHandle != 0)
		{
			nativeDestroyDynamicEntityDataSourceConnectionRequestedEventCallback(mHandle, mConnectionRequestedEventCallbackHandle);
			mConnectionRequestedEventCallbackHandle = 0;
			mConnectionRequestedEventCallbackListener = null;
		}
	}

	private void disposeConnectionStatusChangedEventCallback()
	{
		if(mConnectionStatusChangedEventCallbackHandle != 0)
		{
			nativeDestroyDynamicEntityDataSourceConnectionStatusChangedEventCallback(mHandle, mConnectionStatusChangedEventCallbackHandle);
			mConnectionStatusChangedEventCallbackHandle = 0;
			mConnectionStatusChangedEventCallbackListener = null;
		}
	}

	private void disposeDisconnectionRequestedEventCallback()
	{
		if(mDisconnectionRequestedEventCallbackHandle != 0)
		{
			nativeDestroyDynamicEntityDataSourceDisconnectionRequestedEventCallback(mHandle, mDisconnectionRequestedEventCallbackHandle);
			mDisconnectionRequestedEventCallbackHandle = 0;
			mDisconnectionRequestedEventCallbackListener = null;
		}
	}

	private void disposeDoneLoadingCallback()
	{
		if(mDoneLoadingCallbackHandle != 0)
		{
			nativeDestroyDynamicEntityDataSourceDoneLoadingCallback(mHandle, mDoneLoadingCallbackHandle);
			mDoneLoadingCallbackHandle = 0;
			mDoneLoadingCallbackListener = null;
		}
	}

	private void disposeDynamicEntityObservationReceivedEventCallback()
	{
		if(mDynamicEntityObservationReceivedEventCallbackHandle != 0)
		{
			nativeDestroyDynamicEntityDataSourceDynamicEntityObservationReceivedEventCallback(mHandle, mDynamicEntityObservationReceivedEventCallbackHandle);
			mDynamicEntityObservationReceivedEventCallbackHandle = 0;
			mDynamicEntityObservationReceivedEventCallbackListener = null;
		}
	}

	private void disposeLoadStatusChangedCallback()
	{
		if(mLoadStatusChangedCallbackHandle != 0)
		{
			nativeDestroyDynamicEntityDataSourceLoadStatusChangedCallback(mHandle, mLoadStatusChangedCallbackHandle);
			mLoadStatusChangedCallbackHandle = 0;
			mLoadStatusChangedCallbackListener = null;
		}
	}

	private void disposeRequestRequiredCallback()
	{
		if(mRequestRequiredCallbackHandle != 0)
		{
			nativeDestroyDynamicEntityDataSourceRequestRequiredCallback(mHandle, mRequestRequiredCallbackHandle);
			mRequestRequiredCallbackHandle = 0;
			mRequestRequiredCallbackListener = null;
		}
	}

	/**
	 * Guards disposeInner. It starts false, is set to true once and is never reset, so a disposed
	 * wrapper cannot be torn down again.
	 */
	private final AtomicBoolean mDisposed = new AtomicBoolean( false );
}
