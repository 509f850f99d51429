package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Wraps one native feature. The native object type decides, in createFromHandle, whether a plain
 * CoreFeature or a CoreArcGISFeature wrapper is built.
 */
public class CoreFeature implements Closeable, CoreGeoElement, CoreInstanceId {

  protected long mHandle;

  private volatile Long mInstanceId;

  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  static {
    ArcGISEnvironment.initialize();
  }

  public CoreFeature() {
    mHandle = 0;
  }

  /**
   * Creates a CoreFeature from a native handle, or returns null for a zero handle.
   */
  public static CoreFeature createCoreFeatureFromHandle(long handle) {
    CoreFeature instance = null;
    if (handle != 0) {
      instance = new CoreFeature();
      if (instance.mHandle != 0) {
        nativeDestroy(instance.mHandle);
      }
      instance.mHandle = handle;
    }
    return instance;
  }

  /**
   * Creates the wrapper matching the native object type of the handle.
   */
  public static CoreFeature createFromHandle(long handle) {
    // A zero handle gives null. Any native type other than ARCGISFEATURE or FEATURE throws
    // UnsupportedOperationException instead of returning a wrapper.
    CoreFeature instance = null;
    if (handle != 0) {
      CoreFeatureObjectType type = CoreFeatureObjectType.fromValue(nativeGetObjectType(handle));
      switch (type) {
        case ARCGISFEATURE:
          instance = com.sytenix.internal.jni.CoreArcGISFeature.createCoreArcGISFeatureFromHandle(handle);
          break;
        case FEATURE:
          instance = createCoreFeatureFromHandle(handle);
          break;
        default:
          throw new UnsupportedOperationException("Unable to create Java wrapper for handle of type: " + type.toString());
      }
    }
    return instance;
  }

  /**
   * Disposes the native resources if they have not already been disposed.
   */
  private void disposeInner() {
    // Only the first of close, dispose or finalize gets past this check; later calls do nothing.
    if (mDisposed.compareAndSet(false, true)) {
      if (getHandle() != 0) {
        long previousHandle = getHandle();
        // Zeroed before nativeDestroy so the handle never reads as live once destruction has
        // started.
        mHandle = 0;
        nativeDestroy(previousHandle);
      }
      mHandle = 0;
    }
  }

  @Override
  public void close() {
    dispose();
  }

  /**
   * Calculates the location of a callout for this feature.
   *
   * @param anchorPoint the anchor point for the callout, may be null
   * @param mapView     the map view that displays this feature, may be null
   * @return the calculated callout location
   */
  @Override
  public CorePoint computeCalloutLocation(CorePoint anchorPoint, CoreMapView mapView) {
        // A null anchor point or map view is passed to native code as handle 0.
        return CorePoint.createCorePointFromHandle(nativeComputeCalloutLocation(getHandle(), (anchorPoint != null ? anchorPoint.getHandle() : 0),(mapView != null ? mapView.getHandle() : 0)));
  }

  public void dispose() {
    disposeInner();
  }

  @Override
  public void finalize() throws Throwable {
    try {
      disposeInner();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreFeature.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  /**
   * Gets the attributes associated with the feature.
   */
  @Override
  public CoreDictionary getAttributes() {
    return CoreDictionary.createCoreDictionaryFromHandle(nativeGetAttributes(getHandle()));
  }

  /**
   * Gets the feature table the feature belongs to.
   */
  public CoreFeatureTable getFeatureTable() {
    return com.sytenix.internal.jni.CoreFeatureTable.createFromHandle(nativeGetFeatureTable(getHandle()));
  }

  @Override
  public CoreGeometry getGeometry() {
    return com.sytenix.internal.jni.CoreGeometry.createFromHandle(nativeGetGeometry(getHandle()));
  }

  /**
   * Gets the native instance handle; 0 once disposed.
   */
  public long getHandle() {
    return mHandle;
  }

  /**
   * Gets the ID of this feature instance, fetched once and then cached.
   */
  @Override
  public Long getInstanceId() {
    // Because the field is volatile, other threads see a cached id. Two threads racing here may
    // each call native code, and the later write wins. The cached id is kept after dispose.
    if (mInstanceId == null) {
      mInstanceId = new Long(nativeGetInstanceId(getHandle()));
    }
    return mInstanceId;
  }

  /**
   * Gets whether this feature has been added to a table.
   */
  public boolean getIsAddedToTable() {
    return nativeGetIsAddedToTable(getHandle());
  }

  /**
   * Gets the object type represented by this feature.
   */
  public CoreFeatureObjectType getObjectType() {
    return CoreFeatureObjectType.fromValue(nativeGetObjectType(getHandle()));
  }

  /**
   * Refreshes the feature's attributes and geometry from the data source.
   *
   * @return true if the refresh completed, false otherwise
   */
  public boolean refresh() {
    return nativeRefresh(getHandle());
  }

  @Override
  public void setGeometry(CoreGeometry value) {
    // A null geometry is passed to native code as handle 0.
    nativeSetGeometry(getHandle(), (value != null ? value.getHandle() : 0));
  }


  /**
   * Disposes the native instance for the given handle.
   */
  public static native void nativeDestroy(long handle);

  private static native long nativeComputeCalloutLocation(long handle, long anchorPointHandle, long mapViewHandle);

  private static native long nativeGetAttributes(long handle);

  private static native long nativeGetInstanceId(long handle);

  private static native long nativeGetGeometry(long handle);

  private static native long nativeGetFeatureTable(long handle);

  private static native boolean nativeGetIsAddedToTable(long handle);

  private static native int nativeGetObjectType(long handle);

  private static native boolean nativeRefresh(long handle);
  /**
   * @see #setGeometry(CoreGeometry)
   */
  private static native void nativeSetGeometry(long handle, long geometryHandle);

}
