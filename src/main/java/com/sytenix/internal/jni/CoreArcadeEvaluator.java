/*
 * Wraps a native Arcade evaluator that is built from an expression and a profile. It runs
 * evaluations and attribute lookups as native tasks, and it follows the loadable pattern of load,
 * cancel, retry, status and error. Three callback kinds (done loading, load status changed,
 * request required) each keep a native registration handle and a weak reference to a Java
 * listener. Native code calls the public on methods with this object, and they look up the
 * listener. Disposal removes all callback registrations and then destroys the evaluator, at most
 * once, guarded by compareAndSet.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreArcadeEvaluator implements Closeable, CoreLoadable
{
	/**
	 * Each callback kind keeps a pair: a native registration handle, 0 when none is registered,
	 * and a weak reference to the listener, so registering does not keep the listener alive.
	 */
	private long mDoneLoadingCallbackHandle;
	private WeakReference<CoreDoneLoadingCallbackListener> mDoneLoadingCallbackListener;
	
	private long mLoadStatusChangedCallbackHandle;
	private WeakReference<CoreLoadStatusChangedCallbackListener> mLoadStatusChangedCallbackListener;
	
	private long mRequestRequiredCallbackHandle;
	private WeakReference<CoreRequestRequiredCallbackListener> mRequestRequiredCallbackListener;
	
	static
	{
		// Runs once at class initialization, before any native call from this class.
		ArcGISEnvironment.initialize();
	}
	
	protected long mHandle;
	
	public static CoreArcadeEvaluator createCoreArcadeEvaluatorFromHandle(long handle)
	{
		CoreArcadeEvaluator instance = null;
		
		// A zero handle gives null; otherwise the new wrapper adopts the handle.
		if (handle != 0)
		{
			instance = new CoreArcadeEvaluator();
			
			if (instance.mHandle != 0)
			{
				CoreArcadeEvaluator.nativeDestroy(instance.mHandle);
				instance.mHandle = 0;
			}
			
			instance.mHandle = handle;
		}
		
		return instance;
	}
	
	/**
	 * Leaves mHandle at 0; the from-handle factory uses it and then sets the handle.
	 */
	public CoreArcadeEvaluator()
	{}
	
	public CoreArcadeEvaluator(CoreArcadeExpression expression, CoreArcadeProfile profile)
	{
		// profile must not be null because getValue is called on it; a null expression is sent as
		// handle 0.
		mHandle = CoreArcadeEvaluator.nativeCreateWithExpressionAndProfile(expression != null
				? expression.getHandle() : 0, profile.getValue());
	}
	
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);
	
	/**
	 * Removes all three registrations; each step does nothing when its handle is already 0.
	 */
	private void disposeCallbacks()
	{
		disposeDoneLoadingCallback();
		disposeLoadStatusChangedCallback();
		disposeRequestRequiredCallback();
	}
	
	private void disposeDoneLoadingCallback()
	{
		if (mDoneLoadingCallbackHandle != 0)
		{
			// Uses mHandle, so this must run while the evaluator handle is still set.
			nativeDestroyArcadeEvaluatorDoneLoadingCallback(mHandle, mDoneLoadingCallbackHandle);
			
			// Clearing both fields makes a second call do nothing.
			mDoneLoadingCallbackHandle = 0;
			mDoneLoadingCallbackListener = null;
		}
	}
	
	private void disposeInner()
	{
		if (mDisposed.compareAndSet(false, true))
		{
			// Callbacks are removed first because their native destroy calls need the evaluator
			// handle, which is freed and zeroed just below.
			disposeCallbacks();
			
			if (getHandle() != 0)
				CoreArcadeEvaluator.nativeDestroy(getHandle());
			
			this.mHandle = 0;
		}
	}
	
	private void disposeLoadStatusChangedCallback()
	{
		if (mLoadStatusChangedCallbackHandle != 0)
		{
			nativeDestroyArcadeEvaluatorLoadStatusChangedCallback(mHandle, mLoadStatusChangedCallbackHandle);
			
			mLoadStatusChangedCallbackHandle = 0;
			mLoadStatusChangedCallbackListener = null;
		}
	}
	
	private void disposeRequestRequiredCallback()
	{
		if (mRequestRequiredCallbackHandle != 0)
		{
			nativeDestroyArcadeEvaluatorRequestRequiredCallback(mHandle, mRequestRequiredCallbackHandle);
			
			mRequestRequiredCallbackHandle = 0;
			mRequestRequiredCallbackListener = null;
		}
	}
	
	@Override
	public void cancelLoad()
	{
		// Load control goes to native code with the current handle, which is 0 after disposal.
		CoreArcadeEvaluator.nativeCancelLoad(getHandle());
	}
	
	@Override
	public void close()
	{
		this.dispose();
	}
	
	public void dispose()
	{
		this.disposeInner();
	}
	
	public CoreTask evaluateAsync(CoreDictionary variableBindings)
	{
		// A null binding dictionary is sent as handle 0; the caller gets a task rather than the
		// value.
		long rawValue = CoreArcadeEvaluator.nativeEvaluateAsync(getHandle(), variableBindings != null ?
				variableBindings.getHandle() : 0);
		
		return CoreTask.createCoreTaskFromHandle(rawValue);
	}
	
	@Override
	public void finalize() throws Throwable
	{
		try
		{
			disposeInner();
		}
		catch (Exception ex)
		{
			System.err.println("Error - exception thrown in finalizer of CoreArcadeEvaluator.\n" + ex.getMessage());
			ex.printStackTrace();
		}
		finally
		{
			super.finalize();
		}
	}
	
	public CoreTask getAttributesUsingFeatureTableAsync(String fieldName, CoreFeatureTable featureTable)
	{
		// The field name goes as a Java string and a null table as handle 0; the result is a task,
		// not the attributes themselves.
		long rawValue = CoreArcadeEvaluator.nativeGetAttributesUsingFeatureTableAsync(getHandle(), fieldName,
				featureTable != null ? featureTable.getHandle() : 0);
		
		return CoreTask.createCoreTaskFromHandle(rawValue);
	}
	
	public CoreTask getAttributesUsingGeoElementAsync(String fieldName, CoreElement geoElement)
	{
		long rawValue = CoreArcadeEvaluator.nativeGetAttributesUsingGeoElementAsync(getHandle(), fieldName, geoElement
				!= null ? geoElement.getHandle() : 0);
		
		return CoreTask.createCoreTaskFromHandle(rawValue);
	}
	
	public CoreArcadeExpression getExpression()
	{
		long rawValue = CoreArcadeEvaluator.nativeGetExpression(getHandle());
		
		return CoreArcadeExpression.createCoreArcadeExpressionFromHandle(rawValue);
	}
	
	public long getHandle()
	{
		return mHandle;
	}
	
	public boolean getIsStable()
	{
		return CoreArcadeEvaluator.nativeGetIsStable(getHandle());
	}
	
	@Override
	public CoreError getLoadError()
	{
		// The error handle is wrapped by CoreError's factory.
		long rawValue = CoreArcadeEvaluator.nativeGetLoadError(getHandle());
		
		return CoreError.createCoreErrorFromHandle(rawValue);
	}
	
	@Override
	public CoreLoadStatus getLoadStatus()
	{
		// Native code gives the status as an int, which fromValue maps to the enum.
		int rawValue = CoreArcadeEvaluator.nativeGetLoadStatus(getHandle());
		
		return CoreLoadStatus.fromValue(rawValue);
	}
	
	public CoreArcadeProfile getProfile()
	{
		int rawValue = CoreArcadeEvaluator.nativeGetProfile(getHandle());
		
		return CoreArcadeProfile.fromValue(rawValue);
	}
	
	public CoreArray getProfileVariablesUsed()
	{
		long rawValue = CoreArcadeEvaluator.nativeGetProfileVariablesUsed(getHandle());
		
		return CoreArray.createFromHandle(rawValue);
	}
	
	public CoreArrayObservable getRequestables()
	{
		long rawValue = CoreArcadeEvaluator.nativeGetRequestables(getHandle());
		
		return CoreArrayObservable.createCoreArrayObservableFromHandle(rawValue);
	}
	
	@Override
	public void load()
	{
		CoreArcadeEvaluator.nativeLoad(getHandle());
	}
	
	///
	/// @cond PRIVATE
	///
	
	// called by native code
	public void onDoneLoading(long error)
	{
		// Wrapped before the listener lookup so it can still be disposed if no one receives it.
		CoreError cError = CoreError.createCoreErrorFromHandle(error);
		
		// The weak reference may never have been set or may have been cleared by garbage
		// collection; either way listener ends up null.
		CoreDoneLoadingCallbackListener listener = mDoneLoadingCallbackListener != null ?
				mDoneLoadingCallbackListener.get() : null;
		
		// A live listener receives the error, possibly null, and it is not disposed here; with no
		// listener the wrapper is disposed so its native object is freed.
		if (listener != null)
			listener.doneLoading(cError);
		else if (cError != null)
			cError.dispose();
	}
	
	// called by native code
	public void onLoadStatusChanged(int loadStatus)
	{
		CoreLoadStatusChangedCallbackListener listener = mLoadStatusChangedCallbackListener != null ?
				mLoadStatusChangedCallbackListener.get() : null;
		
		// Only an int arrives, so nothing needs freeing when there is no listener.
		if (listener != null)
			listener.loadStatusChanged(CoreLoadStatus.fromValue(loadStatus));
	}
	
	// called by native code
	public void onRequestRequired(long request)
	{
		CoreRequest cRequest = CoreRequest.createFromHandle(request);
		
		CoreRequestRequiredCallbackListener listener = mRequestRequiredCallbackListener != null ?
				mRequestRequiredCallbackListener.get() : null;
		
		// Same rule as done loading: a live listener gets the request, otherwise it is disposed at
		// once.
		if (listener != null)
			listener.requestRequired(cRequest);
		else if (cRequest != null)
			cRequest.dispose();
	}
	
	///
	/// @endcond
	///
	
	@Override
	public void retryLoad()
	{
		CoreArcadeEvaluator.nativeRetryLoad(getHandle());
	}
	
	@Override
	public void setDoneLoadingCallback(CoreDoneLoadingCallbackListener listener)
	{
		// Any earlier registration is removed first, so at most one such callback is registered,
		// and passing null only unregisters.
		disposeDoneLoadingCallback();
		
		if (listener != null)
		{
			// Held weakly, so the caller must keep its own strong reference or callbacks stop
			// reaching the listener without error.
			mDoneLoadingCallbackListener = new WeakReference<>(listener);
			// Registers this evaluator, not the listener, with native code; native code then calls
			// onDoneLoading, which looks up the listener.
			mDoneLoadingCallbackHandle = nativeSetDoneLoadingCallback(mHandle, this);
		}
	}
	
	@Override
	public void setLoadStatusChangedCallback(CoreLoadStatusChangedCallbackListener listener)
	{
		// Same replace-then-register steps as the done-loading callback.
		disposeLoadStatusChangedCallback();
		
		if (listener != null)
		{
			mLoadStatusChangedCallbackListener = new WeakReference<>(listener);
			mLoadStatusChangedCallbackHandle = nativeSetLoadStatusChangedCallback(mHandle, this);
		}
	}
	
	@Override
	public void setRequestRequiredCallback(CoreRequestRequiredCallbackListener listener)
	{
		// Same replace-then-register steps; onRequestRequired finds the listener through the weak
		// reference.
		disposeRequestRequiredCallback();
		
		if (listener != null)
		{
			mRequestRequiredCallbackListener = new WeakReference<>(listener);
			mRequestRequiredCallbackHandle = nativeSetRequestRequiredCallback(mHandle, this);
		}
	}
	
	///
	/// @cond PRIVATE
	///
	
	private static native void nativeCancelLoad(long arcadeEvaluatorHandle);
	
	private static native long nativeCreateWithExpressionAndProfile(long expressionHandle, int profile);
	
	public static native void nativeDestroy(long arcadeEvaluatorHandle);
	
	/**
	 * Each destroy call takes both the evaluator handle and the registration handle.
	 */
	private static native void nativeDestroyArcadeEvaluatorDoneLoadingCallback(long arcadeEvaluatorHandle,
			long doneLoadingCallbackHandle);
	
	private static native void nativeDestroyArcadeEvaluatorLoadStatusChangedCallback(long arcadeEvaluatorHandle,
			long loadStatusChangedCallbackHandle);
	
	private static native void nativeDestroyArcadeEvaluatorRequestRequiredCallback(long arcadeEvaluatorHandle,
			long requestRequiredCallbackHandle);
	
	private static native long nativeEvaluateAsync(long arcadeEvaluatorHandle, long variableBindingsHandle);
	
	private static native long nativeGetAttributesUsingFeatureTableAsync(long arcadeEvaluatorHandle,
			String fieldName, long featureTableHandle);
	
	private static native long nativeGetAttributesUsingGeoElementAsync(long arcadeEvaluatorHandle, String fieldName,
			long geoElementHandle);
	
	private static native long nativeGetExpression(long arcadeEvaluatorHandle);
	
	private static native boolean nativeGetIsStable(long arcadeEvaluatorHandle);
	
	private static native long nativeGetLoadError(long arcadeEvaluatorHandle);
	
	private static native int nativeGetLoadStatus(long arcadeEvaluatorHandle);
	
	private static native int nativeGetProfile(long arcadeEvaluatorHandle);
	
	private static native long nativeGetProfileVariablesUsed(long arcadeEvaluatorHandle);
	
	private static native long nativeGetRequestables(long arcadeEvaluatorHandle);
	
	private static native void nativeLoad(long arcadeEvaluatorHandle);
	
	private static native void nativeRetryLoad(long arcadeEvaluatorHandle);
	
	private static native long nativeSetDoneLoadingCallback(long arcadeEvaluatorHandle, Object listener);
	
	private static native long nativeSetLoadStatusChangedCallback(long arcadeEvaluatorHandle, Object listener);
	
	private static native long nativeSetRequestRequiredCallback(long arcadeEvaluatorHandle, Object listener);
	
	///
	/// @endcond
	///
}
