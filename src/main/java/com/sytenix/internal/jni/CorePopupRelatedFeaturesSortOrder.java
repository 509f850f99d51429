/*
 * Wraps a native related-features sort order through a long handle: the constructor allocates a
 * native object, the factory adopts an existing handle, getters and setters forward to native
 * calls with that handle, and dispose, close or the finalizer release it.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Represents the sort order by which a popup should order its related features.
 */
public class CorePopupRelatedFeaturesSortOrder implements Closeable {

    static {
        ArcGISEnvironment.initialize();
    }

    /**
     * Creates a CorePopupRelatedFeaturesSortOrder from a handle to a native instance in memory.
     *
     * @param handle handle to native instance in memory.
     * @return CorePopupRelatedFeaturesSortOrder created from given native handle
     */
    public static CorePopupRelatedFeaturesSortOrder createCorePopupRelatedFeaturesSortOrderFromHandle(long handle) {
        // A zero handle yields null instead of a wrapper.
        if (handle != 0) {
          CorePopupRelatedFeaturesSortOrder corePopupRelatedFeaturesSortOrder = new CorePopupRelatedFeaturesSortOrder();
          // The no-argument constructor has already allocated a native object, so that object is
          // destroyed before the given handle replaces it; the wrapper then owns only the adopted
          // handle.
          if (corePopupRelatedFeaturesSortOrder.mHandle != 0) {
            nativeDestroy(corePopupRelatedFeaturesSortOrder.mHandle);
          }
          corePopupRelatedFeaturesSortOrder.mHandle = handle;
          return corePopupRelatedFeaturesSortOrder;
        } else
            return null;
    }

    public CorePopupRelatedFeaturesSortOrder() {
        mHandle = nativeCreate();
    }

    private void disposeInner() {
        // compareAndSet lets only the first of dispose, close or finalize destroy the native
        // object; later calls do nothing, and getHandle returns 0 afterwards.
        if (mDisposed.compareAndSet(false, true)) {
            if (getHandle() != 0) {
                nativeDestroy(getHandle());
            }
            mHandle = 0;
        }
    }

    protected long mHandle;
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    @Override
    public void close() {
        dispose();
    }

    /**
     * Provides access to the internal handle.
     *
     */
    public long getHandle() {
        return mHandle;
      }
    public CoreOrderBy getOrderByField() {
          return CoreOrderBy.createCoreOrderByFromHandle(nativeGetOrderByField(getHandle()));
      }
    public long getRelationshipId() {
          return nativeGetRelationshipId(getHandle());
      }

    /**
     * Cleans up the native memory held by this JNI wrapper object.
     *
     */
    public void dispose() {
        disposeInner();
      }

    @Override
    public void finalize() throws Throwable {
        try {
            disposeInner();
        } catch (Exception ex) {
            // Exceptions from disposal are printed rather than rethrown, and the finally block
            // runs super.finalize either way.
            System.err.println("Error - exception thrown in finalizer of CorePopupRelatedFeaturesSortOrder.\n" + ex.getMessage());
            ex.printStackTrace();
        } finally {
            super.finalize();
        }
    }
    public void setOrderByField(CoreOrderBy orderByField) {
          // A null argument is sent to native code as handle 0.
          nativeSetOrderByField(getHandle(), (orderByField == null) ? 0 : orderByField.getHandle());
      }
    public void setRelationshipId(long relationshipId) {
          nativeSetRelationshipId(getHandle(), relationshipId);
      }
    private native static long nativeCreate();
    /**
     * Unlike the other native methods, nativeDestroy is public, so code outside this class can
     * pass it a raw handle.
     */
    public native static void nativeDestroy(long handle);
    private native static long nativeGetOrderByField(long handle);
    private native static long nativeGetRelationshipId(long handle);
    private native static void nativeSetOrderByField(long handle, long orderByField);
    private native static void nativeSetRelationshipId(long handle, long relationshipId);
}
