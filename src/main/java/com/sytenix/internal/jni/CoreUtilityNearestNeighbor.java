package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Java peer of a native nearest-neighbor object. It owns the handle in mHandle and destroys it at
 * most once, through dispose, close or finalization.
 */
public class CoreUtilityNearestNeighbor implements Closeable
{
	static {
		// Runs before any native method of this class can be called, so the native library is set
		// up first.
		ArcGISEnvironment.initialize();
	}

	/**
	 * Returns a new CoreUtilityNearestNeighbor from a handle.
	 * Initializes the handle for the new object if not null.
	 * Returns null if the handle is null (0).
	 *
	 * @param handle Handle value to use. May be null.
	 * @return New object, or null if the handle is null.
	 */
	public static CoreUtilityNearestNeighbor  createCoreUtilityNearestNeighborFromHandle(long handle) {
		CoreUtilityNearestNeighbor coreutilitynearestneighbor = null;
		// A zero handle means there is no native object, so callers get null instead of a wrapper
		// around 0.
		if (handle != 0) {
			coreutilitynearestneighbor = new CoreUtilityNearestNeighbor();
			if (coreutilitynearestneighbor.mHandle != 0) {
				nativeDestroy(coreutilitynearestneighbor.mHandle);
			}
			// The wrapper now owns this handle: disposing it destroys the native object.
			coreutilitynearestneighbor.mHandle = handle;
		}
		return coreutilitynearestneighbor;
	}

	/**
	 *  Create a nearest neighbor object with a constraint on asset types.
	 *
	 * @param costAttribute The attribute used to measure the cost of traversing the network.
	 * @param count The number of nearest neighbors requested.
	 * @param assetTypes The asset types to search for.
	 * @return New object, or null if none was created.
	 */
	public static CoreUtilityNearestNeighbor createWithAssetTypes(CoreUtilityNetworkAttribute costAttribute, int count, CoreVector assetTypes) {
		// A null cost attribute or asset type vector reaches native code as handle 0.
		return  createCoreUtilityNearestNeighborFromHandle(
			nativeCreateWithAssetTypes(
				costAttribute != null ? costAttribute.getHandle() : 0,
				count,
				assetTypes != null ? assetTypes.getHandle() : 0
			)
		);
	}

	/**
	 *  Create a nearest neighbor object with a constraint on asset types and
	 *  categories.
	 *
	 * @param costAttribute The attribute used to measure the cost of traversing the network.
	 * @param count The number of nearest neighbors requested.
	 * @param assetTypes The asset types to search for.
	 * @param categories The categories to search for.
	 * @return New object, or null if none was created.
	 */
	public static CoreUtilityNearestNeighbor createWithAssetTypesAndCategories(CoreUtilityNetworkAttribute costAttribute, int count,CoreVector assetTypes, CoreVector categories) {
		return createCoreUtilityNearestNeighborFromHandle(
			nativeCreateWithAssetTypesAndCategories(
				costAttribute != null ? costAttribute.getHandle() : 0,
				count,
				assetTypes != null ? assetTypes.getHandle() : 0,
				categories != null ? categories.getHandle() : 0
			)
		);
	}


	/**
	 * Filter by category
	 * @param costAttribute The attribute to use to measure the cost of traversing the network.
	 * @param count The maximum number of nearest neighbor solutions that are needed.
	 * @param categories The list of categories to query for nearest neighbor solutions.
	 * @return New object, or null if none was created.
	 */
	public static CoreUtilityNearestNeighbor createWithCategories(CoreUtilityNetworkAttribute costAttribute, int count, CoreVector categories) {
		return  createCoreUtilityNearestNeighborFromHandle(
			nativeCreateWithCategories(
				costAttribute != null ? costAttribute.getHandle() : 0,
				count,
				categories != null ? categories.getHandle() : 0
			)
		);
	}

	/**
	 * The asset types used for the CoreUtilityNearestNeighbor
	 *
	 */
	public CoreArray getAssetTypes() {
		return CoreArray.createFromHandle(nativeGetAssetTypes(getHandle()));
	}

	/**
	 * The categories used for the CoreUtilityNearestNeighbor
	 *
	 */
	public CoreArray getCategories() {
		return CoreArray.createFromHandle(nativeGetCategories(getHandle()));
	}

	/**
	 * Get the cost attribute used in the CoreUtilityNearestNeighbor
	 *
	 */
	public CoreUtilityNetworkAttribute getCostNetworkAttribute() {
		return CoreUtilityNetworkAttribute.createCoreUtilityNetworkAttributeFromHandle(nativeGetCostNetworkAttribute(getHandle()));
	}

	/**
	 * The number of nearest neighbors requested.
	 *
	 */
	public int getCount() {
		return nativeGetCount(getHandle());
	}

	/**
	 * Returns the value of the native handle.
	 */
	public long getHandle() {
		return mHandle;
	}

	
	
	public CoreUtilityNearestNeighbor() {
		mHandle = 0;
	}
	protected long mHandle;

	/**
	 * Set once so that dispose, close and the finalizer together destroy the native object at most
	 * once.
	 */
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);

	private void disposeInner() {
		// compareAndSet lets exactly one caller through, and later calls do nothing.
		if (mDisposed.compareAndSet(false, true)) {
			if (getHandle() != 0) {
				nativeDestroy(getHandle());
			}
			// After disposal the getters pass 0 to native code, not the freed handle.
			mHandle = 0;
		}
	}

	/**
	 * Frees the native object; call when done.
	 */
	public void dispose() {
		disposeInner();
	}

	@Override
	public void finalize() throws Throwable {
		// An exception from the native destroy is printed, not rethrown, so super.finalize still
		// runs.
		try {
			disposeInner();
		} catch (Exception nativeException) {
			System.err.println("Error - exception thrown in finalizer of CoreUtilityNearestNeighbor.\n" + nativeException.getMessage());
			nativeException.printStackTrace();
		} finally {
			super.finalize();
		}
	}

	private static native long nativeCreateWithAssetTypes(long costAttribute, int count, long assetTypes);

	private static native long nativeCreateWithAssetTypesAndCategories(long costAttribute, int count, long assetTypes, long categories);

	private static native long nativeCreateWithCategories(long costAttribute, int count, long categories);

	/**
	 * Public, so that other code can destroy a handle it holds without a wrapper.
	 */
	public static native void nativeDestroy(long handle);

	private static native long nativeGetAssetTypes(long handle);

	private static native long nativeGetCategories(long handle);

	private static native long nativeGetCostNetworkAttribute(long handle);

	private static native int nativeGetCount(long handle);

	@Override
	public void close() {
		dispose();
	}

}
