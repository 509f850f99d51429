/*
 * Wraps a native handle for the result of a related-feature query. It exposes a feature, the
 * related table, the relationship info, and the feature-set view of fields, geometry type, spatial
 * reference and an iterator. Each accessor passes the stored handle to a static native getter and
 * wraps what comes back. The object owns its handle, which is destroyed once on dispose, close or
 * finalization and reads as 0 afterwards.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreRelatedFeatureQueryResult implements Closeable, CoreFeatureSet {

	static {
		ArcGISEnvironment.initialize();
	}

	protected long mHandle;

	public static CoreRelatedFeatureQueryResult createCoreRelatedFeatureQueryResultFromHandle(long nativeHandle) {
		// Handle 0 yields null; otherwise the handle is stored directly and from then on belongs
		// to this wrapper.
		CoreRelatedFeatureQueryResult result = null;
		if (nativeHandle != 0) {
			result = new CoreRelatedFeatureQueryResult();
			if (result.mHandle != 0) {
				nativeDestroy(result.mHandle);
			}
			result.mHandle = nativeHandle;
		}
		return result;
	}

	//region Cleanup
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);

	private void disposeInner() {
		// Only the first call gets past getAndSet, so the native result is destroyed at most once.
		if (!mDisposed.getAndSet(true)) {
			if (getHandle() != 0) {
				nativeDestroy(getHandle());
			}
			// Later accessors then pass 0 rather than the destroyed handle.
			mHandle = 0;
		}
	}

	public void dispose() {
		disposeInner();
	}

	@Override
	public void close() {
		dispose();
	}

	@Override
	public void finalize()
			throws Throwable {
		try {
			// Exceptions during cleanup are printed to standard error rather than thrown out of
			// the finalizer, and super.finalize still runs.
			disposeInner();
		} catch (Exception e) {
			System.err.println("Error - exception thrown in finalizer of CoreRelatedFeatureQueryResult.\n" + e.getMessage());
			e.printStackTrace();
		} finally {
			super.finalize();
		}
	}
	//endregion Cleanup

	public CoreArcGISFeature getFeature() {
		return CoreArcGISFeature.createCoreArcGISFeatureFromHandle(nativeGetFeature(getHandle()));
	}

	//region CoreFeatureSet implementation
	@Override
	public CoreArray getFields() {
		return CoreArray.createFromHandle(nativeGetFields(getHandle()));
	}

	@Override
	public CoreGeometryType getGeometryType() {
		return CoreGeometryType.fromValue(nativeGetGeometryType(getHandle()));
	}
	//endregion CoreFeatureSet

	public boolean getIsTransferLimitExceeded() {
		return nativeGetIsTransferLimitExceeded(getHandle());
	}

	public CoreArcGISFeatureTable getRelatedTable() {
		// The generic table factory chooses the table subclass, and the cast throws
		// ClassCastException if the wrapper it builds is not a CoreArcGISFeatureTable.
		return (CoreArcGISFeatureTable) CoreFeatureTable.createFromHandle(nativeGetRelatedTable(getHandle()));
	}

	public CoreRelationshipInfo getRelationshipInfo() {
		return CoreRelationshipInfo.createCoreRelationshipInfoFromHandle(nativeGetRelationshipInfo(getHandle()));
	}

	@Override
	public CoreSpatialReference getSpatialReference() {
		return CoreSpatialReference.createCoreSpatialReferenceFromHandle(nativeGetSpatialReference(getHandle()));
	}

	@Override
	public CoreIterator iterator() {
		return CoreIterator.createCoreIteratorFromHandle(nativeIterator(getHandle()));
	}

	public long getHandle() {
		return mHandle;
	}

	private static native long nativeGetFeature(long handle);			// Property Getter

	private static native long nativeGetFields(long handle);					// Property Getter

	private static native int nativeGetGeometryType(long handle);				// Property Getter

	private static native boolean nativeGetIsTransferLimitExceeded(long handle);// Property Getter

	private static native long nativeGetRelatedTable(long handle);				// Property Getter

	private static native long nativeGetRelationshipInfo(long handle);			// Property Getter

	private static native long nativeGetSpatialReference(long handle);			// Property Getter

	private static native long nativeIterator(long handle);

	public static native void nativeDestroy(long handle);
}
