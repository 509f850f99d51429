/*
 * Wraps a native service area parameter set through the long handle in mHandle. No constructor
 * here allocates one, so a wrapper with a native object comes only from
 * createCoreServiceAreaParametersFromHandle or clone. Each getter passes the handle to a static
 * native method and turns the result into an enum, a wrapper, a boolean, a double or a UTF-8
 * decoded String. Each setter sends wrapper handles, with null as 0, or enum integer codes.
 * Facilities and the three barrier kinds can be set from a vector, set from a feature table with
 * query parameters, or cleared. Disposal is guarded by mDisposed so the native object is destroyed
 * once.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Java wrapper over a native service area parameters. The wrapper owns its handle and releases it
 * once, on dispose, close or finalize.
 */
public class CoreServiceAreaParameters implements Closeable {

  static {
    // Runs once when the class is initialized, so this setup happens before any factory call or
    // native method reached through this class.
    ArcGISEnvironment.initialize();
  }

  /**
   * Zero stands for no native object. It is 0 after the no-argument constructor and returns to 0
   * after disposal, and every native call passes it as it is.
   */
  protected long mHandle;

  /**
   * Set by the first disposal only. compareAndSet makes concurrent or repeated dispose, close and
   * finalize calls release the handle at most once.
   */
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  /**
   * Leaves mHandle at 0, so a wrapper built this way alone has no native object and its calls send
   * handle 0 to native code.
   */
  public CoreServiceAreaParameters() {
  }

  /**
   * Wraps an existing native handle and takes ownership of it. A zero handle yields null.
   */
  public static CoreServiceAreaParameters createCoreServiceAreaParametersFromHandle(long handle) {
    CoreServiceAreaParameters result = null;
    if (handle != 0) {
      result = new CoreServiceAreaParameters();
      // Whatever the no-argument constructor allocated is released before the handle is adopted.
      if (result.mHandle != 0) {
        // Skipped here, since the no-argument constructor leaves mHandle at 0.
        nativeDestroy(result.mHandle);
      }
      result.mHandle = handle;
    }
    return result;
  }

  public long getHandle() {
    return mHandle;
  }

  /**
   * Forwards to native code with only the handle; the three barrier clear methods below follow the
   * same pattern.
   */
  public void clearFacilities() {
    nativeClearFacilities(getHandle());
  }

  public void clearPointBarriers() {
    nativeClearPointBarriers(getHandle());
  }

  public void clearPolygonBarriers() {
    nativeClearPolygonBarriers(getHandle());
  }

  public void clearPolylineBarriers() {
    nativeClearPolylineBarriers(getHandle());
  }

  /**
   * The copy returned owns a separate handle from nativeClone and needs its own close or dispose;
   * a native result of 0 yields null.
   */
  public CoreServiceAreaParameters clone() {
    return CoreServiceAreaParameters.createCoreServiceAreaParametersFromHandle(nativeClone(getHandle()));
  }

  public CoreVector getAccumulateAttributeNames() {
    return CoreVector.createCoreVectorFromHandle(nativeGetAccumulateAttributeNames(getHandle()));
  }

  /**
   * Returns a new wrapper around whatever handle native code returns for the default cutoffs, or
   * null when that handle is 0.
   */
  public CoreVector getDefaultImpedanceCutoffs() {
    return CoreVector.createCoreVectorFromHandle(nativeGetDefaultImpedanceCutoffs(getHandle()));
  }

  /**
   * fromValue throws UnsupportedOperationException if native code returns a code not listed in the
   * enum; the same holds for the other enum getters.
   */
  public CoreServiceAreaPolygonCutoffGeometry getGeometryAtCutoff() {
    return CoreServiceAreaPolygonCutoffGeometry.fromValue(nativeGetGeometryAtCutoff(getHandle()));
  }

  /**
   * With CoreServiceAreaOverlapGeometry, codes 0, 1 and 2 map to OVERLAP, DISSOLVE and SPLIT; any
   * other code throws.
   */
  public CoreServiceAreaOverlapGeometry getGeometryAtOverlap() {
    return CoreServiceAreaOverlapGeometry.fromValue(nativeGetGeometryAtOverlap(getHandle()));
  }

  public CoreSpatialReference getOutputSpatialReference() {
    return CoreSpatialReference.createCoreSpatialReferenceFromHandle(nativeGetOutputSpatialReference(getHandle()));
  }

  public double getPolygonBufferDistance() {
    return nativeGetPolygonBufferDistance(getHandle());
  }

  public CoreServiceAreaPolygonDetail getPolygonDetail() {
    return CoreServiceAreaPolygonDetail.fromValue(nativeGetPolygonDetail(getHandle()));
  }

  public boolean getReturnPointBarriers() {
    return nativeGetReturnPointBarriers(getHandle());
  }

  public boolean getReturnPolygonBarriers() {
    return nativeGetReturnPolygonBarriers(getHandle());
  }

  public boolean getReturnPolygons() {
    return nativeGetReturnPolygons(getHandle());
  }

  public boolean getReturnPolylineBarriers() {
    return nativeGetReturnPolylineBarriers(getHandle());
  }

  public boolean getReturnPolylines() {
    return nativeGetReturnPolylines(getHandle());
  }

  public String getSearchWhereClause(String sourceName) {
    // The clause is looked up per source name. Native code returns UTF-8 bytes, and a null array
    // becomes a null String.
    byte[] bytes = nativeGetSearchWhereClause(getHandle(), sourceName);
    return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
  }

  public CoreDateTime getStartTime() {
    return CoreDateTime.createCoreDateTimeFromHandle(nativeGetStartTime(getHandle()));
  }

  public CoreTravelDirection getTravelDirection() {
    return CoreTravelDirection.fromValue(nativeGetTravelDirection(getHandle()));
  }

  public CoreTravelMode getTravelMode() {
    return CoreTravelMode.createCoreTravelModeFromHandle(nativeGetTravelMode(getHandle()));
  }

  public void setFacilities(CoreVector facilities) {
    // A null vector is sent as handle 0.
    nativeSetFacilities(getHandle(), facilities != null ? facilities.getHandle() : 0);
  }

  public void setFacilitiesWithFeatureTable(CoreArcGISFeatureTable arcGISFeatureTable, CoreQueryParameters queryParameters) {
    // Sends the table and query parameter handles together; either one may be null and is then
    // sent as 0. The barrier setters that take feature tables below work the same way.
    nativeSetFacilitiesWithFeatureTable(getHandle(), arcGISFeatureTable != null ? arcGISFeatureTable.getHandle() : 0, queryParameters != null ? queryParameters.getHandle() : 0);
  }

  public void setGeometryAtCutoff(CoreServiceAreaPolygonCutoffGeometry geometryAtCutoff) {
    // geometryAtCutoff must not be null, as getValue() is called on it; setGeometryAtOverlap,
    // setPolygonDetail and setTravelDirection share this rule.
    nativeSetGeometryAtCutoff(getHandle(), geometryAtCutoff.getValue());
  }

  public void setGeometryAtOverlap(CoreServiceAreaOverlapGeometry geometryAtOverlap) {
    nativeSetGeometryAtOverlap(getHandle(), geometryAtOverlap.getValue());
  }

  public void setOutputSpatialReference(CoreSpatialReference outputSpatialReference) {
    nativeSetOutputSpatialReference(getHandle(), outputSpatialReference != null ? outputSpatialReference.getHandle() : 0);
  }

  public void setPointBarriers(CoreVector pointBarriers) {
    nativeSetPointBarriers(getHandle(), pointBarriers != null ? pointBarriers.getHandle() : 0);
  }

  public void setPointBarriersWithFeatureTable(CoreArcGISFeatureTable arcGISFeatureTable, CoreQueryParameters queryParameters) {
    nativeSetPointBarriersWithFeatureTable(getHandle(), arcGISFeatureTable != null ? arcGISFeatureTable.getHandle() : 0, queryParameters != null ? queryParameters.getHandle() : 0);
  }

  public void setPolygonBarriers(CoreVector polygonBarriers) {
    nativeSetPolygonBarriers(getHandle(), polygonBarriers != null ? polygonBarriers.getHandle() : 0);
  }

  public void setPolygonBarriersWithFeatureTable(CoreArcGISFeatureTable arcGISFeatureTable, CoreQueryParameters queryParameters) {
    nativeSetPolygonBarriersWithFeatureTable(getHandle(), arcGISFeatureTable != null ? arcGISFeatureTable.getHandle() : 0, queryParameters != null ? queryParameters.getHandle() : 0);
  }

  public void setPolygonBufferDistance(double polygonBufferDistance) {
    // The distance is passed through as a double with no range check on the Java side.
    nativeSetPolygonBufferDistance(getHandle(), polygonBufferDistance);
  }

  public void setPolygonDetail(CoreServiceAreaPolygonDetail polygonDetail) {
    nativeSetPolygonDetail(getHandle(), polygonDetail.getValue());
  }

  public void setPolylineBarriers(CoreVector lineBarriers) {
    // The parameter is named lineBarriers but is passed to nativeSetPolylineBarriers, the same
    // field the other polyline barrier methods use.
    nativeSetPolylineBarriers(getHandle(), lineBarriers != null ? lineBarriers.getHandle() : 0);
  }

  public void setPolylineBarriersWithFeatureTable(CoreArcGISFeatureTable arcGISFeatureTable, CoreQueryParameters queryParameters) {
    nativeSetPolylineBarriersWithFeatureTable(getHandle(), arcGISFeatureTable != null ? arcGISFeatureTable.getHandle() : 0, queryParameters != null ? queryParameters.getHandle() : 0);
  }

  public void setReturnPointBarriers(boolean returnPointBarriers) {
    nativeSetReturnPointBarriers(getHandle(), returnPointBarriers);
  }

  public void setReturnPolygonBarriers(boolean returnPolygonBarriers) {
    nativeSetReturnPolygonBarriers(getHandle(), returnPolygonBarriers);
  }

  public void setReturnPolygons(boolean returnPolygons) {
    nativeSetReturnPolygons(getHandle(), returnPolygons);
  }

  public void setReturnPolylineBarriers(boolean returnPolylineBarriers) {
    nativeSetReturnPolylineBarriers(getHandle(), returnPolylineBarriers);
  }

  public void setReturnPolylines(boolean returnPolylines) {
    nativeSetReturnPolylines(getHandle(), returnPolylines);
  }

  public void setSearchWhereClause(String sourceName, String searchWhereClause) {
    // Passes the source name and the clause to native code as Java strings, while the getter
    // receives the clause back as UTF-8 bytes.
    nativeSetSearchWhereClause(getHandle(), sourceName, searchWhereClause);
  }

  public void setStartTime(CoreDateTime startTime) {
    // A null startTime is sent as handle 0.
    nativeSetStartTime(getHandle(), startTime != null ? startTime.getHandle() : 0);
  }

  public void setTravelDirection(CoreTravelDirection travelDirection) {
    nativeSetTravelDirection(getHandle(), travelDirection.getValue());
  }

  public void setTravelMode(CoreTravelMode travelMode) {
    nativeSetTravelMode(getHandle(), travelMode != null ? travelMode.getHandle() : 0);
  }

  @Override
  public void close() {
    // Lets try-with-resources release the native object through dispose.
    dispose();
  }

  public void dispose() {
    disposeInner();
  }

  private void disposeInner() {
    // Only the first of dispose, close or finalize releases the native object.
    if (mDisposed.compareAndSet(false, true)) {
      // A wrapper that never held a native object is still marked disposed but skips
      // nativeDestroy.
      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      // After this, getHandle returns 0, so later getters and setters pass 0 to native code
      // instead of a freed handle.
      mHandle = 0;
    }
  }

  @Override
  public void finalize() throws Throwable {
    // Exceptions from disposal are printed to standard error and not rethrown, and
    // super.finalize() runs in the finally block whatever happens.
    try {
      disposeInner();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreServiceAreaParameters.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  private static native void nativeClearFacilities(long handle);
  private static native void nativeClearPointBarriers(long handle);
  private static native void nativeClearPolygonBarriers(long handle);
  private static native void nativeClearPolylineBarriers(long handle);
  private static native long nativeClone(long handle);
  /**
   * Public, and used by both the factory and disposeInner. Disposal checks only for a nonzero
   * handle, so a handle destroyed through this method directly must not still belong to a live
   * wrapper.
   */
  public static native void nativeDestroy(long handle);
  private static native long nativeGetAccumulateAttributeNames(long handle);
  private static native long nativeGetDefaultImpedanceCutoffs(long handle);
  private static native int nativeGetGeometryAtCutoff(long handle);
  private static native int nativeGetGeometryAtOverlap(long handle);
  private static native long nativeGetOutputSpatialReference(long handle);
  private static native double nativeGetPolygonBufferDistance(long handle);
  private static native int nativeGetPolygonDetail(long handle);
  private static native boolean nativeGetReturnPointBarriers(long handle);
  private static native boolean nativeGetReturnPolygonBarriers(long handle);
  private static native boolean nativeGetReturnPolygons(long handle);
  private static native boolean nativeGetReturnPolylineBarriers(long handle);
  private static native boolean nativeGetReturnPolylines(long handle);
  private static native byte[] nativeGetSearchWhereClause(long handle, String sourceName);
  private static native long nativeGetStartTime(long handle);
  private static native int nativeGetTravelDirection(long handle);
  private static native long nativeGetTravelMode(long handle);
  private static native void nativeSetFacilities(long handle, long facilities);
  /**
   * Takes the parameters handle, then the table handle, then the query handle, matching the
   * argument order of the Java setter.
   */
  private static native void nativeSetFacilitiesWithFeatureTable(long handle, long arcGISFeatureTable, long queryParameters);
  private static native void nativeSetGeometryAtCutoff(long handle, int geometryAtCutoff);
  private static native void nativeSetGeometryAtOverlap(long handle, int geometryAtOverlap);
  private static native void nativeSetOutputSpatialReference(long handle, long outputSpatialReference);
  private static native void nativeSetPointBarriers(long handle, long pointBarriers);
  private static native void nativeSetPointBarriersWithFeatureTable(long handle, long arcGISFeatureTable, long queryParameters);
  private static native void nativeSetPolygonBarriers(long handle, long polygonBarriers);
  private static native void nativeSetPolygonBarriersWithFeatureTable(long handle, long arcGISFeatureTable, long queryParameters);
  private static native void nativeSetPolygonBufferDistance(long handle, double polygonBufferDistance);
  private static native void nativeSetPolygonDetail(long handle, int polygonDetail);
  private static native void nativeSetPolylineBarriers(long handle, long lineBarriers);
  private static native void nativeSetPolylineBarriersWithFeatureTable(long handle, long arcGISFeatureTable, long queryParameters);
  private static native void nativeSetReturnPointBarriers(long handle, boolean returnPointBarriers);
  private static native void nativeSetReturnPolygonBarriers(long handle, boolean returnPolygonBarriers);
  private static native void nativeSetReturnPolygons(long handle, boolean returnPolygons);
  private static native void nativeSetReturnPolylineBarriers(long handle, boolean returnPolylineBarriers);
  private static native void nativeSetReturnPolylines(long handle, boolean returnPolylines);
  private static native void nativeSetSearchWhereClause(long handle, String sourceName, String searchWhereClause);
  private static native void nativeSetStartTime(long handle, long startTime);
  private static native void nativeSetTravelDirection(long handle, int travelDirection);
  private static native void nativeSetTravelMode(long handle, long travelMode);
}
