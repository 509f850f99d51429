package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Parameters that define how to perform a related query for features.
 * The query depends on relationship info, which specifies the relationship whose related features are queried.
 */
public class CoreRelatedQueryParameters implements Closeable {

	static {
		ArcGISEnvironment.initialize();
	}

	protected long mHandle;

	//region Static methods
	public static CoreRelatedQueryParameters createCoreRelatedQueryParametersFromHandle(long nativeHandle) {
		// Takes ownership of the given native handle, and returns null for handle 0.
		CoreRelatedQueryParameters result = null;
		if (nativeHandle != 0) {
			result = new CoreRelatedQueryParameters();
			if (result.mHandle != 0) {
				nativeDestroy(result.mHandle);
			}
			result.mHandle = nativeHandle;
		}
		return result;
	}
	//endregion Static methods

	//region Constructors
	public CoreRelatedQueryParameters() {
	}

	/**
	 * Unlike the no-argument constructor, which leaves mHandle at 0, this one creates the native
	 * object. A null relationship info is passed as handle 0.
	 */
	public CoreRelatedQueryParameters(CoreRelationshipInfo relationshipInfo) {
		final long relationshipInfo_handle = (relationshipInfo != null) ? relationshipInfo.getHandle() : 0;
		mHandle = nativeCreateWithRelationshipInfo(relationshipInfo_handle);
	}
	//endregion Constructors

	//region Cleanup
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);

	private void disposeInner() {
		// Destroys the native object at most once, even if dispose, close and the finalizer all
		// run. The handle is zeroed afterwards.
		if (!mDisposed.getAndSet(true)) {
			if (getHandle() != 0) {
				nativeDestroy(getHandle());
			}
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
			// Exceptions are logged rather than rethrown, so super.finalize always runs.
			disposeInner();
		} catch (Exception e) {
			System.err.println("Error - exception thrown in finalizer of CoreRelatedQueryParameters.\n" + e.getMessage());
			e.printStackTrace();
		} finally {
			super.finalize();
		}
	}
	//endregion Cleanup

	/**
	 * The maximum number of records to return with this query.
	 */
	public int getMaxFeatures() {
		return nativeGetMaxFeatures(getHandle());
	}

	/**
	 * Gets the fields with which the query results are ordered.
	 */
	public CoreVector getOrderByFields() {
		return CoreVector.createCoreVectorFromHandle(nativeGetOrderByFields(getHandle()));
	}

	/**
	 * The RelationshipInfo containing information about the relationship to query.
	 */
	public CoreRelationshipInfo getRelationshipInfo() {
		return CoreRelationshipInfo.createCoreRelationshipInfoFromHandle(nativeGetRelationshipInfo(getHandle()));
	}

	/**
	 * The number of records that will be skipped before the server starts counting records that it should return.
	 */
	public int getResultOffset() {
		return nativeGetResultOffset(getHandle());
	}

	/**
	 * Specifies whether the query result should include the geometry of the resulting features.
	 */
	public boolean getReturnGeometry() {
		return nativeGetReturnGeometry(getHandle());
	}

	/**
	 * A where clause to limit the results based on specific filters.
	 */
	public String getWhereClause() {
		final byte[] whereClause_bytes = nativeGetWhereClause(getHandle());
		// The native getter returns UTF-8 bytes. A null array yields a null string, not an empty
		// one.
		return (whereClause_bytes != null) ? new String(whereClause_bytes, StandardCharsets.UTF_8) : null;
	}

	/**
	 * Sets the maximum number of records to return with this query.
	 */
	public void setMaxFeatures(int value) {
		nativeSetMaxFeatures(getHandle(), value);
	}

	/**
	 * Sets the fields with which the query results are ordered.
	 */
	public void setOrderByFields(CoreVector value) {
		// A null vector is passed to native code as handle 0.
		final long valueHandle = (value != null) ? value.getHandle() : 0;
		nativeSetOrderByFields(getHandle(), valueHandle);
	}

	/**
	 * Sets the RelationshipInfo containing information about the relationship to query.
	 */
	public void setRelationshipInfo(CoreRelationshipInfo value) {
		// A null relationship info is passed to native code as handle 0.
		final long valueHandle = (value != null) ? value.getHandle() : 0;
		nativeSetRelationshipInfo(getHandle(), valueHandle);
	}

	/**
	 * Sets the number of records that will be skipped before the server starts counting records that it should return.
	 */
	public void setResultOffset(int value) {
		nativeSetResultOffset(getHandle(), value);
	}

	/**
	 * Sets whether the query result should include the geometry of the resulting features.
	 */
	public void setReturnGeometry(boolean value) {
		nativeSetReturnGeometry(getHandle(), value);
	}

	/**
	 * Sets the where clause to limit the results based on specific filters.
	 */
	public void setWhereClause(String value) {
		// The Java string is handed to native code as is, whereas the getter decodes UTF-8 bytes.
		nativeSetWhereClause(getHandle(), value);
	}

	public long getHandle() {
		return mHandle;
	}

	private static native long nativeCreateWithRelationshipInfo(long paramHandle_relationshipInfo);	// Constructor

	private static native int nativeGetMaxFeatures(long handle);				// Property Getter

	private static native long nativeGetOrderByFields(long handle);			// Property Getter

	private static native long nativeGetRelationshipInfo(long handle);		// Property Getter

	private static native int nativeGetResultOffset(long handle);			// Property Getter

	private static native boolean nativeGetReturnGeometry(long handle);		// Property Getter

	private static native byte[] nativeGetWhereClause(long handle);			// Property Getter

	private static native void nativeSetMaxFeatures(long handle, int maxFeatures); // Property Setter

	private static native void nativeSetOrderByFields(long handle, long paramHandle_orderByFields); // Property Setter

	private static native void nativeSetRelationshipInfo(long handle, long paramHandle_relationshipInfo); // Property Setter

	private static native void nativeSetResultOffset(long handle, int resultOffset); // Property Setter

	private static native void nativeSetReturnGeometry(long handle, boolean returnGeometry); // Property Setter

	private static native void nativeSetWhereClause(long handle, String whereClause); // Property Setter

	public static native void nativeDestroy(long handle);
}
