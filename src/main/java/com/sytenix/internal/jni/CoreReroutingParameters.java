package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 Parameters used for rerouting.
 */
public class CoreReroutingParameters implements java.io.Closeable {

	static {
		// The static block initializes the ArcGIS environment once, when the class loads, so it is
		// ready before any native method here is called.
		ArcGISEnvironment.initialize();
	}

	/**
	 Create empty ReroutingParameters.
	 */
	public CoreReroutingParameters() { }

	/**
	 Create a ReroutingParameters object.
	 */
	public CoreReroutingParameters(CoreRouteTask task, CoreRouteParameters parameters) {
		// A null task or null parameters object is passed to native as handle 0.
		mHandle = nativeCreateWithTask(task != null ? task.getHandle() : 0, parameters != null ? parameters.getHandle() : 0);
	}

	/**
	 Creates a CoreReroutingParameters from an handle.
	 */
	public static CoreReroutingParameters createCoreReroutingParametersFromHandle(long handle) {
		// A zero handle gives null. Otherwise the new wrapper owns the handle, and dispose, close
		// or finalize will destroy it.
		CoreReroutingParameters obj = null;
		if (handle != 0) {
			obj = new CoreReroutingParameters();
			if (obj.mHandle != 0) {
				nativeDestroy(obj.mHandle);
			}
			obj.mHandle = handle;
		}
		return obj;
	}

	/**
	 Dispose logic should only be called internally
	 */
	private void disposeInner() {
		// compareAndSet means only the first call destroys the native object, even if close and
		// the finalizer race. Afterwards getHandle returns 0.
		if(mDisposed.compareAndSet(false,true))	{
			if (getHandle() != 0) {
				nativeDestroy(getHandle());
			}
			mHandle = 0;
		}
	}

	/**
	 Closes the underlying object.
	 */
	public void close() {
		dispose();
	}

	/**
	 Close the underlying object
	 */
	public void dispose() {
		disposeInner();
	}

	/**
	 destroy the native object.
	 */
	@Override
	public void finalize() throws Throwable {
		try {
			// An exception from disposal is logged and not rethrown, so super.finalize in the
			// finally block still runs.
			disposeInner();
		}
		catch(Exception e) {
			System.err.println("Error - exception thrown in finalizer of CoreReroutingParameters.\n" + e.getMessage());
			e.printStackTrace();
		}
		finally {
			super.finalize();
		}
	}

	public long getHandle() { return mHandle; }

	/**
	 Returns a FeatureTable with line geometries that represents all traversed edges in the network.
	 */
	public CoreArcGISFeatureTable getNetworkEdgeGeometries() {
		// The cast throws ClassCastException if the factory returns a feature table wrapper that
		// is not a CoreArcGISFeatureTable.
		return (CoreArcGISFeatureTable) CoreFeatureTable.createFromHandle(nativeGetNetworkEdgeGeometries(getHandle()));
	}

	/**
	 Returns the RouteParameters used with the route task.
	 */
	public CoreRouteParameters getRouteParameters() {
		return CoreRouteParameters.createCoreRouteParametersFromHandle(nativeGetRouteParameters(getHandle()));
	}

	/**
	 Returns the route task used by this ReroutingParameters.
	 */
	public CoreRouteTask getRouteTask() {
		return CoreRouteTask.createCoreRouteTaskFromHandle(nativeGetRouteTask(getHandle()));
	}

	/**
	 Returns the rerouting strategy.
	 */
	public CoreReroutingStrategy getStrategy() {
		return CoreReroutingStrategy.fromValue(nativeGetStrategy(getHandle()));
	}

	/**
	 Specifies whether to visit the first stop again if the route restarts at the first stop.
	 */
	public boolean getVisitFirstStopOnStart() {
		return nativeGetVisitFirstStopOnStart(getHandle());
	}

	/**
	 Sets a FeatureTable with line geometries that represents all traversed edges in the network.
	 */
	public void setNetworkEdgeGeometries(CoreArcGISFeatureTable networkEdgeGeometries) {
		// Passing null sends handle 0 to native.
		nativeSetNetworkEdgeGeometries(getHandle(), networkEdgeGeometries != null ? networkEdgeGeometries.getHandle() : 0);
	}

	/**
	 Sets the rerouting strategy with a Strategy enum member.
	 */
	public void setStrategy(CoreReroutingStrategy strategy) {
		// A null strategy throws NullPointerException before any native call, because getValue is
		// called on it.
		nativeSetStrategy(getHandle(), strategy.getValue());
	}

	/**
	 Specifies whether to visit the first stop again if the route restarts at the first stop.
	 */
	public void setVisitFirstStopOnStart(boolean visitFirstStopOnStart) {
		nativeSetVisitFirstStopOnStart(getHandle(), visitFirstStopOnStart);
	}

	protected long mHandle;
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);

	// native methods
	public static native void nativeDestroy(long classHandle);

	private static native long nativeCreateWithTask(long task, long parameters);

	private static native long nativeGetNetworkEdgeGeometries(long handle);

	private static native long nativeGetRouteParameters(long handle);

	private static native long nativeGetRouteTask(long handle);

	private static native int nativeGetStrategy(long handle);

	private static native boolean nativeGetVisitFirstStopOnStart(long handle);

	private static native void nativeSetNetworkEdgeGeometries(long handle, long networkEdgeGeometries);

	private static native void nativeSetStrategy(long handle, int strategy);

	private static native void nativeSetVisitFirstStopOnStart(long handle, boolean visitFirstStopOnStart);
}
