/*
 * Wraps one native mosaic-rule object through a long handle and exposes its settings as getters
 * and setters. Each getter and setter forwards to a static native method that takes that handle.
 * The handle comes either from nativeCreate in the public constructor or from an existing native
 * object adopted by createCoreMosaicRuleFromHandle. Release goes through disposeInner, which
 * dispose, close and the finalizer all reach, so the handle is destroyed at most once and then
 * zeroed. Object values come back as new wrappers, enum values cross as int codes, and text comes
 * back as UTF-8 bytes.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreMosaicRule implements Closeable {

	static {
		ArcGISEnvironment.initialize();
	}
	
	/**
	 * Returns null for a zero handle. Otherwise the returned wrapper adopts the handle and
	 * destroys it on dispose, close or finalization.
	 */
	public static CoreMosaicRule createCoreMosaicRuleFromHandle(long handle) {
		CoreMosaicRule result = null;
		if (handle != 0) {
			result = new CoreMosaicRule();

			// The no-argument constructor has already allocated its own native object through
			// nativeCreate. Destroying it here keeps that object from leaking once its handle is
			// overwritten.
			if (result.mHandle != 0) 
				CoreMosaicRule.nativeDestroy(result.mHandle);

			result.mHandle = handle;
		}
		return result;
	}

	public CoreMosaicRule() {
		mHandle = nativeCreate();
	}
	private static native long nativeCreate();

	/**
	 * Set by the first disposeInner call, so a racing dispose and finalizer cannot destroy the
	 * handle twice.
	 */
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);
	/**
	 * Zero means there is no native object: either none was assigned, or disposeInner has already
	 * released it and every accessor now passes 0.
	 */
	protected long mHandle;

	public long getHandle() { return mHandle; }

	public void dispose() {
		disposeInner();
	}

	/**
	 * Acts as a fallback for wrappers that were never disposed. An Exception from disposal is
	 * printed rather than rethrown, and super.finalize still runs.
	 */
	@Override
	public void finalize() throws Throwable {
		try {
			disposeInner();
		} catch (Exception ex) {
			System.err.println("Error - exception thrown in finalizer of CoreMosaicRule.\n" + ex.getMessage());
			ex.printStackTrace();
		} finally {
			super.finalize();
		}
	}

	@Override
	public void close() {
		dispose();
	}

	private void disposeInner() {
		// Only the first caller passes the compare-and-set; later calls from dispose, close or
		// finalize skip the native destroy.
		if (mDisposed.compareAndSet(false, true)) {
			if (getHandle() != 0) nativeDestroy(getHandle());
			mHandle = 0;
		}
	}

	@SuppressWarnings("unused")
	public static native void nativeDestroy(long handle);
	
	public boolean getIsAscending() {
		return (boolean)CoreMosaicRule.nativeGetIsAscending(getHandle());
	}
	private static native boolean nativeGetIsAscending(long handle);
	
	public CoreRenderingRule getItemRenderingRule() {
		// Each call wraps the returned handle in a new CoreRenderingRule, or yields null when
		// native code returns 0, so each result needs its own disposal.
		return (CoreRenderingRule)CoreRenderingRule.createCoreRenderingRuleFromHandle(CoreMosaicRule.nativeGetItemRenderingRule(getHandle()));
	}
	private static native long nativeGetItemRenderingRule(long handle);
	
	public CoreVector getLockRasterIds() {
		return (CoreVector)CoreVector.createCoreVectorFromHandle(CoreMosaicRule.nativeGetLockRasterIds(getHandle()));
	}
	private static native long nativeGetLockRasterIds(long handle);
	
	public CoreMosaicMethod getMosaicMethod() {
		// The int code from native code is turned back into an enum constant by
		// CoreMosaicMethod.fromValue.
		return (CoreMosaicMethod)CoreMosaicMethod.fromValue(CoreMosaicRule.nativeGetMosaicMethod(getHandle()));
	}
	private static native int nativeGetMosaicMethod(long handle);
	
	public CoreMosaicOperation getMosaicOperation() {
		return (CoreMosaicOperation)CoreMosaicOperation.fromValue(CoreMosaicRule.nativeGetMosaicOperation(getHandle()));
	}
	private static native int nativeGetMosaicOperation(long handle);
	
	public CoreVector getRasterIds() {
		return (CoreVector)CoreVector.createCoreVectorFromHandle(CoreMosaicRule.nativeGetRasterIds(getHandle()));
	}
	private static native long nativeGetRasterIds(long handle);
	
	public String getSortField() {
		// A null array from native code becomes null rather than an empty string. Any other bytes
		// are decoded as UTF-8.
		byte[] bs = CoreMosaicRule.nativeGetSortField(getHandle());
		return bs != null ? new String(bs, StandardCharsets.UTF_8) : null;
	}
	private static native byte[] nativeGetSortField(long handle);
	
	public String getSortValue() {
		byte[] bs = CoreMosaicRule.nativeGetSortValue(getHandle());
		return bs != null ? new String(bs, StandardCharsets.UTF_8) : null;
	}
	private static native byte[] nativeGetSortValue(long handle);
	
	public CoreViewpoint getViewpoint() {
		return (CoreViewpoint)CoreViewpoint.createCoreViewpointFromHandle(CoreMosaicRule.nativeGetViewpoint(getHandle()));
	}
	private static native long nativeGetViewpoint(long handle);
	
	public String getWhereClause() {
		byte[] bs = CoreMosaicRule.nativeGetWhereClause(getHandle());
		return bs != null ? new String(bs, StandardCharsets.UTF_8) : null;
	}
	private static native byte[] nativeGetWhereClause(long handle);
	
	public void setIsAscending(boolean value) {
		CoreMosaicRule.nativeSetIsAscending(getHandle(), value);
	}
	private static native void nativeSetIsAscending(long handle,boolean value);
	
	public void setItemRenderingRule(CoreRenderingRule value) {
		// Only the handle crosses, with null sent as 0. The argument wrapper is not disposed here.
		CoreMosaicRule.nativeSetItemRenderingRule(getHandle(), value != null ? value.getHandle() : 0);
	}
	private static native void nativeSetItemRenderingRule(long handle,long value);
	
	public void setLockRasterIds(CoreVector value) {
		CoreMosaicRule.nativeSetLockRasterIds(getHandle(), value != null ? value.getHandle() : 0);
	}
	private static native void nativeSetLockRasterIds(long handle,long value);
	
	public void setMosaicMethod(CoreMosaicMethod value) {
		// value.getValue() is dereferenced directly, so a null argument throws
		// NullPointerException before native code is reached.
		CoreMosaicRule.nativeSetMosaicMethod(getHandle(), value.getValue());
	}
	private static native void nativeSetMosaicMethod(long handle,int value);
	
	public void setMosaicOperation(CoreMosaicOperation value) {
		CoreMosaicRule.nativeSetMosaicOperation(getHandle(), value.getValue());
	}
	private static native void nativeSetMosaicOperation(long handle,int value);
	
	public void setRasterIds(CoreVector value) {
		CoreMosaicRule.nativeSetRasterIds(getHandle(), value != null ? value.getHandle() : 0);
	}
	private static native void nativeSetRasterIds(long handle,long value);
	
	public void setSortField(String value) {
		// The String goes to native code as is. Unlike the getters, no UTF-8 byte conversion
		// happens on the Java side.
		CoreMosaicRule.nativeSetSortField(getHandle(), value);
	}
	private static native void nativeSetSortField(long handle,String value);
	
	public void setSortValue(String value) {
		CoreMosaicRule.nativeSetSortValue(getHandle(), value);
	}
	private static native void nativeSetSortValue(long handle,String value);
	
	public void setViewpoint(CoreViewpoint value) {
		CoreMosaicRule.nativeSetViewpoint(getHandle(), value != null ? value.getHandle() : 0);
	}
	private static native void nativeSetViewpoint(long handle,long value);
	
	public void setWhereClause(String value) {
		CoreMosaicRule.nativeSetWhereClause(getHandle(), value);
	}
	private static native void nativeSetWhereClause(long handle,String value);
}
