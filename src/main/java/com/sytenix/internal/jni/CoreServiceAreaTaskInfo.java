/*
 * Read-only view of a native service area task info handle, giving the defaults and capabilities
 * of the service: cost and restriction attributes, travel modes, cutoffs, polygon settings, output
 * spatial reference and start time. Each getter passes the handle to native code and converts the
 * reply. Strings come from UTF-8 bytes, enums from integer codes through fromValue, and arrays,
 * dictionaries, spatial references and date-times from new native handles. Nothing is cached, so
 * every call goes back to native code. The handle is released once, by close, dispose or the
 * finalizer.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreServiceAreaTaskInfo implements Closeable {
  protected long mHandle;
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);
  
  static {
    ArcGISEnvironment.initialize();
  }
  
  // Used internally.
  public static CoreServiceAreaTaskInfo createCoreServiceAreaTaskInfoFromHandle(long nativeHandle) {
    // A zero handle gives null. Otherwise the new empty instance, whose mHandle starts at 0,
    // adopts nativeHandle and destroys it on disposal.
    if (nativeHandle != 0L) {
      CoreServiceAreaTaskInfo returnCoreServiceAreaTaskInfo = new CoreServiceAreaTaskInfo();
      if (returnCoreServiceAreaTaskInfo.mHandle != 0L) {
          nativeDestroy(returnCoreServiceAreaTaskInfo.mHandle);
      }
      returnCoreServiceAreaTaskInfo.mHandle = nativeHandle;
      return returnCoreServiceAreaTaskInfo;
    }
    return null;
  }
  
  private void disposeInner() {
    // compareAndSet stops a repeated close, or a finalizer running after close, from destroying
    // the handle twice. mHandle is then set to 0, and later getters pass 0 to native code.
    if (mDisposed.compareAndSet(false, true)) {
      if (getHandle() != 0L) {
        nativeDestroy(getHandle());
      }
      mHandle = 0L;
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
  @SuppressWarnings("deprecation")
  public void finalize() throws Throwable {
    // Releases the handle if the object is collected unclosed. Exceptions are printed, not
    // rethrown, so super.finalize still runs.
    try {
      disposeInner();
    } catch (Exception e) {
        System.err.println("Error - exception thrown in finalizer of CoreServiceAreaTaskInfo.\n" + e.getMessage());
        e.printStackTrace();
    } finally {
      super.finalize();
    }
  }
  /**
   * Gets a list of network attributes that support accumulation.
   */
  public CoreArray getAccumulateAttributeNames() {
    // Each array or dictionary getter returns a new wrapper around a fresh native handle on every
    // call.
    return CoreArray.createFromHandle(nativeGetAccumulateAttributeNames(getHandle()));
  }
  
  private static native long nativeGetAccumulateAttributeNames(long handle);
  /**
   * Gets the cost attributes.
   */
  public CoreDictionary getCostAttributes() {
    return CoreDictionary.createCoreDictionaryFromHandle(nativeGetCostAttributes(getHandle()));
  }
  
  private static native long nativeGetCostAttributes(long handle);
  /**
   * Gets default impedance cutoff values.
   */
  public CoreArray getDefaultImpedanceCutoffs() {
    return CoreArray.createFromHandle(nativeGetDefaultImpedanceCutoffs(getHandle()));
  }
  
  private static native long nativeGetDefaultImpedanceCutoffs(long handle);
  /**
   * Gets the name of the default travel mode.
   */
  public String getDefaultTravelModeName() {
    byte[] defaultTravelModeNameTempBuffer = nativeGetDefaultTravelModeName(getHandle());
    // A null byte array from native code gives null, not an empty string; getNetworkName converts
    // the same way.
    return defaultTravelModeNameTempBuffer != null ? new String(defaultTravelModeNameTempBuffer, StandardCharsets.UTF_8) : null;
  }
  
  private static native byte[] nativeGetDefaultTravelModeName(long handle);
  /**
   * Gets the default geometry to be output at the cutoff value.
   */
  public CoreServiceAreaPolygonCutoffGeometry getGeometryAtCutoff() {
    // Native code returns an integer code that fromValue maps to a constant. getGeometryAtOverlap
    // and getTravelDirection work the same way.
    return CoreServiceAreaPolygonCutoffGeometry.fromValue(nativeGetGeometryAtCutoff(getHandle()));
  }
  
  private static native int nativeGetGeometryAtCutoff(long handle);
  /**
   * Gets the default geometry to be output at overlaps.
   */
  public CoreServiceAreaOverlapGeometry getGeometryAtOverlap() {
    return CoreServiceAreaOverlapGeometry.fromValue(nativeGetGeometryAtOverlap(getHandle()));
  }
  
  private static native int nativeGetGeometryAtOverlap(long handle);
  public long getHandle() {
    return mHandle;
  }

  /**
   * Gets the maximum locating distance.
   */
  public double getMaxLocatingDistance() {
    // The double is returned exactly as native code gives it, with no conversion or range check
    // here.
    return nativeGetMaxLocatingDistance(getHandle());
  }
  
  private static native double nativeGetMaxLocatingDistance(long handle);
  /**
   * Gets the network name.
   */
  public String getNetworkName() {
    byte[] networkNameTempBuffer = nativeGetNetworkName(getHandle());
    return networkNameTempBuffer != null ? new String(networkNameTempBuffer, StandardCharsets.UTF_8) : null;
  }
  
  private static native byte[] nativeGetNetworkName(long handle);
  /**
   * Gets the output spatial reference.
   */
  public CoreSpatialReference getOutputSpatialReference() {
    return CoreSpatialReference.createCoreSpatialReferenceFromHandle(nativeGetOutputSpatialReference(getHandle()));
  }
  
  private static native long nativeGetOutputSpatialReference(long handle);
  /**
   * Gets the polygon buffer distance.
   */
  public double getPolygonBufferDistance() {
    return nativeGetPolygonBufferDistance(getHandle());
  }
  
  private static native double nativeGetPolygonBufferDistance(long handle);
  /**
   * Gets the polygon detail value.
   */
  public CoreServiceAreaPolygonDetail getPolygonDetail() {
    // Only codes 0, 1 and 2 map to a CoreServiceAreaPolygonDetail constant. Any other code from
    // native code makes fromValue throw UnsupportedOperationException.
    return CoreServiceAreaPolygonDetail.fromValue(nativeGetPolygonDetail(getHandle()));
  }
  
  private static native int nativeGetPolygonDetail(long handle);
  /**
   * Gets the restriction attributes.
   */
  public CoreDictionary getRestrictionAttributes() {
    return CoreDictionary.createCoreDictionaryFromHandle(nativeGetRestrictionAttributes(getHandle()));
  }
  
  private static native long nativeGetRestrictionAttributes(long handle);
  /**
   * Determines whether or not the service will return polygons.
   */
  public boolean getReturnPolygons() {
    // Tells whether result polygons are returned by default; getReturnPolylines does the same for
    // polylines.
    return nativeGetReturnPolygons(getHandle());
  }
  
  private static native boolean nativeGetReturnPolygons(long handle);
  /**
   * Determines whether or not the service will return polylines.
   */
  public boolean getReturnPolylines() {
    return nativeGetReturnPolylines(getHandle());
  }
  
  private static native boolean nativeGetReturnPolylines(long handle);
  /**
   * Gets the default start time.
   */
  public CoreDateTime getStartTime() {
    // The start time comes back as a native handle and is wrapped by CoreDateTime's factory.
    return CoreDateTime.createCoreDateTimeFromHandle(nativeGetStartTime(getHandle()));
  }
  
  private static native long nativeGetStartTime(long handle);
  /**
   * Gets a list of supported restriction usage options.
   */
  public CoreArray getSupportedRestrictionUsageParameterValues() {
    return CoreArray.createFromHandle(nativeGetSupportedRestrictionUsageParameterValues(getHandle()));
  }
  
  private static native long nativeGetSupportedRestrictionUsageParameterValues(long handle);
  /**
   * Gets the travel direction.
   */
  public CoreTravelDirection getTravelDirection() {
    return CoreTravelDirection.fromValue(nativeGetTravelDirection(getHandle()));
  }
  
  private static native int nativeGetTravelDirection(long handle);
  /**
   * Gets the available travel modes.
   */
  public CoreArray getTravelModes() {
    return CoreArray.createFromHandle(nativeGetTravelModes(getHandle()));
  }
  
  private static native long nativeGetTravelModes(long handle);
  public static native void nativeDestroy(long handle);
}
