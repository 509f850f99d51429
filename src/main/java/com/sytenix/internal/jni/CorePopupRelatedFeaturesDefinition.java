package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A PopupRelatedFeaturesDefinition is a contract definition for defining what related features should be included
 * and how they are sorted
 */
public class CorePopupRelatedFeaturesDefinition implements Closeable {

    static {
        // Class loading sets up the environment before any native call here.
        ArcGISEnvironment.initialize();
    }

    /**
     * Creates a CorePopupRelatedFeaturesDefinition from a handle to a native instance in memory.
     *
     * @param handle handle to native instance in memory.
     * @return CorePopupRelatedFeaturesDefinition created from given native handle
     */
    public static CorePopupRelatedFeaturesDefinition createCorePopupRelatedFeaturesDefinitionFromHandle(long handle) {
        // Zero maps to null. Otherwise the constructor's own instance is freed and the given
        // handle is adopted and owned.
        if (handle != 0) {
          CorePopupRelatedFeaturesDefinition corePopupRelatedFeaturesDefinition = new CorePopupRelatedFeaturesDefinition();
          if (corePopupRelatedFeaturesDefinition.mHandle != 0) {
            nativeDestroy(corePopupRelatedFeaturesDefinition.mHandle);
          }
          corePopupRelatedFeaturesDefinition.mHandle = handle;
          return corePopupRelatedFeaturesDefinition;
        } else
            return null;
    }

    public CorePopupRelatedFeaturesDefinition() {
        mHandle = nativeCreate();
    }

    private void disposeInner() {
        // The flag lets destruction run at most once across dispose, close and finalize.
        if (mDisposed.compareAndSet(false, true)) {
            if (getHandle() != 0) {
                nativeDestroy(getHandle());
            }
            // After disposal, getters and setters pass handle zero to native code.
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
    /**
     * A boolean indicating whether to show related features for a popup.
     *
     */
    public boolean getShowRelatedFeatures() {
          return nativeGetShowRelatedFeatures(getHandle());
      }
    /**
     * A list of sort orders which determine how the related features should be sorted
     *
     */
    public CoreVector getSortOrder() {
          // Each call builds a new CoreVector wrapper over the native sort-order list.
          return CoreVector.createCoreVectorFromHandle(nativeGetSortOrder(getHandle()));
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
            // Exceptions are logged, not rethrown, so super.finalize always runs.
            disposeInner();
        } catch (Exception ex) {
            System.err.println("Error - exception thrown in finalizer of CorePopupRelatedFeaturesDefinition.\n" + ex.getMessage());
            ex.printStackTrace();
        } finally {
            super.finalize();
        }
    }
    /**
     * A boolean indicating whether to show related features for a popup.
     *
     */
    public void setShowRelatedFeatures(boolean showRelatedFeatures) {
          nativeSetShowRelatedFeatures(getHandle(), showRelatedFeatures);
      }
    /**
     * A list of sort orders which determine how the related features should be sorted
     *
     */
    public void setSortOrder(CoreVector sortOrder) {
          // A null sort order is passed as handle zero.
          nativeSetSortOrder(getHandle(), (sortOrder == null) ? 0 : sortOrder.getHandle());
      }
    private native static long nativeCreate();
    public native static void nativeDestroy(long handle);
    private native static boolean nativeGetShowRelatedFeatures(long handle);
    private native static long nativeGetSortOrder(long handle);
    private native static void nativeSetShowRelatedFeatures(long handle, boolean showRelatedFeatures);
    private native static void nativeSetSortOrder(long handle, long sortOrder);
}
