/*
 * Exposes a native route-parameters object to Java through getters and setters. Each of them
 * passes the long handle in mHandle to a static native method and converts the result. Enum
 * properties cross the boundary as ints, mapped with fromValue and getValue; strings come back as
 * UTF-8 byte arrays; object properties come back as handles wrapped by the matching
 * createXFromHandle factory. Object arguments are sent as their handles, with 0 standing in for
 * null. After dispose, close or finalize has zeroed mHandle, any accessor call passes 0 to native
 * code.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Java wrapper over a native route parameters. The wrapper owns its handle and releases it once,
 * on dispose, close or finalize.
 */
public class CoreRouteParameters implements Closeable {

  static {
    // Runs when the class is initialized, so the environment setup has completed before
    // nativeCreate or any other native method of this class is reached.
    ArcGISEnvironment.initialize();
  }

  /**
   * Native pointer for this wrapper; 0 means no native object, either none was ever assigned or
   * disposeInner has cleared it. It is protected and non-final so the factory below can replace
   * the constructor's handle with an adopted one.
   */
  protected long mHandle;

  /**
   * compareAndSet on this flag lets exactly one of dispose, close or the finalizer reach the
   * destroy call, even if they run on different threads.
   */
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  /**
   * Unlike the sibling wrappers in this package, whose no-argument constructors are empty, this
   * constructor allocates a native object at once; that is why the factory must destroy it before
   * adopting a handle.
   */
  public CoreRouteParameters() {
    mHandle = nativeCreate();
  }

  /**
   * Wraps an existing native handle and takes ownership of it. A zero handle yields null.
   */
  public static CoreRouteParameters createCoreRouteParametersFromHandle(long handle) {
    CoreRouteParameters result = null;
    if (handle != 0) {
      // Going through the public constructor calls nativeCreate, so adopting one handle costs one
      // throwaway native object that is created here and destroyed two lines later.
      result = new CoreRouteParameters();
      // Whatever the no-argument constructor allocated is released before the handle is adopted.
      if (result.mHandle != 0) {
        nativeDestroy(result.mHandle);
      }
      // From here the wrapper owns the adopted handle: disposing the wrapper destroys that native
      // object, so the caller must not destroy the raw handle itself.
      result.mHandle = handle;
    }
    return result;
  }

  public long getHandle() {
    return mHandle;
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

  public void clearStops() {
    nativeClearStops(getHandle());
  }

  /**
   * Returns a separate wrapper around the native copy, disposed independently of this one. It is
   * null if nativeClone returns 0. This does not call super.clone, and the class does not
   * implement Cloneable.
   */
  public CoreRouteParameters clone() {
    return CoreRouteParameters.createCoreRouteParametersFromHandle(nativeClone(getHandle()));
  }

  public CoreVector getAccumulateAttributeNames() {
    return CoreVector.createCoreVectorFromHandle(nativeGetAccumulateAttributeNames(getHandle()));
  }

  public CoreUnitSystem getDirectionsDistanceUnits() {
    return CoreUnitSystem.fromValue(nativeGetDirectionsDistanceUnits(getHandle()));
  }

  public String getDirectionsLanguage() {
    // Native code returns UTF-8 bytes rather than a Java String; a null array maps to null, not to
    // an empty string.
    byte[] bytes = nativeGetDirectionsLanguage(getHandle());
    return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
  }

  public CoreDirectionsStyle getDirectionsStyle() {
    return CoreDirectionsStyle.fromValue(nativeGetDirectionsStyle(getHandle()));
  }

  public boolean getFindBestSequence() {
    return nativeGetFindBestSequence(getHandle());
  }

  public CoreSpatialReference getOutputSpatialReference() {
    return CoreSpatialReference.createCoreSpatialReferenceFromHandle(nativeGetOutputSpatialReference(getHandle()));
  }

  public boolean getPreserveFirstStop() {
    return nativeGetPreserveFirstStop(getHandle());
  }

  public boolean getPreserveLastStop() {
    return nativeGetPreserveLastStop(getHandle());
  }

  public boolean getReturnDirections() {
    return nativeGetReturnDirections(getHandle());
  }

  public boolean getReturnPointBarriers() {
    return nativeGetReturnPointBarriers(getHandle());
  }

  public boolean getReturnPolygonBarriers() {
    return nativeGetReturnPolygonBarriers(getHandle());
  }

  public boolean getReturnPolylineBarriers() {
    return nativeGetReturnPolylineBarriers(getHandle());
  }

  public boolean getReturnRoutes() {
    return nativeGetReturnRoutes(getHandle());
  }

  public boolean getReturnStops() {
    return nativeGetReturnStops(getHandle());
  }

  /**
   * An int with no matching constant, for example 3, makes CoreRouteShapeType.fromValue throw
   * UnsupportedOperationException rather than return null.
   */
  public CoreRouteShapeType getRouteShapeType() {
    return CoreRouteShapeType.fromValue(nativeGetRouteShapeType(getHandle()));
  }

  /**
   * The source name goes to native code as a Java String, while the clause comes back as UTF-8
   * bytes; a null array again yields null.
   */
  public String getSearchWhereClause(String sourceName) {
    byte[] bytes = nativeGetSearchWhereClause(getHandle(), sourceName);
    return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
  }

  public CoreDateTime getStartTime() {
    return CoreDateTime.createCoreDateTimeFromHandle(nativeGetStartTime(getHandle()));
  }

  public CoreTravelMode getTravelMode() {
    return CoreTravelMode.createCoreTravelModeFromHandle(nativeGetTravelMode(getHandle()));
  }

  /**
   * directionsDistanceUnits must be non-null: getValue is called on it before the native call, so
   * null throws NullPointerException and nothing reaches native code.
   */
  public void setDirectionsDistanceUnits(CoreUnitSystem directionsDistanceUnits) {
    nativeSetDirectionsDistanceUnits(getHandle(), directionsDistanceUnits.getValue());
  }

  /**
   * Strings are forwarded unchanged, null included; only object arguments get the null-to-0
   * substitution.
   */
  public void setDirectionsLanguage(String directionsLanguage) {
    nativeSetDirectionsLanguage(getHandle(), directionsLanguage);
  }

  /**
   * As with the unit setter, a null style throws NullPointerException on getValue.
   */
  public void setDirectionsStyle(CoreDirectionsStyle directionsStyle) {
    nativeSetDirectionsStyle(getHandle(), directionsStyle.getValue());
  }

  public void setFindBestSequence(boolean findBestSequence) {
    nativeSetFindBestSequence(getHandle(), findBestSequence);
  }

  /**
   * Only the argument's current handle is sent and the Java wrapper is not stored; a null argument
   * reaches native code as handle 0.
   */
  public void setOutputSpatialReference(CoreSpatialReference outputSpatialReference) {
    nativeSetOutputSpatialReference(getHandle(), outputSpatialReference != null ? outputSpatialReference.getHandle() : 0);
  }

  public void setPointBarriers(CoreVector pointBarriers) {
    nativeSetPointBarriers(getHandle(), pointBarriers != null ? pointBarriers.getHandle() : 0);
  }

  /**
   * Each of the two arguments is null-checked on its own, so either one may be null and arrive as
   * 0 while the other is passed normally.
   */
  public void setPointBarriersWithFeatureTable(CoreArcGISFeatureTable arcGISFeatureTable, CoreQueryParameters queryParameters) {
    nativeSetPointBarriersWithFeatureTable(getHandle(), arcGISFeatureTable != null ? arcGISFeatureTable.getHandle() : 0, queryParameters != null ? queryParameters.getHandle() : 0);
  }

  public void setPolygonBarriers(CoreVector polygonBarriers) {
    nativeSetPolygonBarriers(getHandle(), polygonBarriers != null ? polygonBarriers.getHandle() : 0);
  }

  public void setPolygonBarriersWithFeatureTable(CoreArcGISFeatureTable arcGISFeatureTable, CoreQueryParameters queryParameters) {
    nativeSetPolygonBarriersWithFeatureTable(getHandle(), arcGISFeatureTable != null ? arcGISFeatureTable.getHandle() : 0, queryParameters != null ? queryParameters.getHandle() : 0);
  }

  public void setPolylineBarriers(CoreVector lineBarriers) {
    nativeSetPolylineBarriers(getHandle(), lineBarriers != null ? lineBarriers.getHandle() : 0);
  }

  public void setPolylineBarriersWithFeatureTable(CoreArcGISFeatureTable arcGISFeatureTable, CoreQueryParameters queryParameters) {
    nativeSetPolylineBarriersWithFeatureTable(getHandle(), arcGISFeatureTable != null ? arcGISFeatureTable.getHandle() : 0, queryParameters != null ? queryParameters.getHandle() : 0);
  }

  public void setPreserveFirstStop(boolean preserveFirstStop) {
    nativeSetPreserveFirstStop(getHandle(), preserveFirstStop);
  }

  public void setPreserveLastStop(boolean preserveLastStop) {
    nativeSetPreserveLastStop(getHandle(), preserveLastStop);
  }

  public void setReturnDirections(boolean returnDirections) {
    nativeSetReturnDirections(getHandle(), returnDirections);
  }

  public void setReturnPointBarriers(boolean returnPointBarriers) {
    nativeSetReturnPointBarriers(getHandle(), returnPointBarriers);
  }

  public void setReturnPolygonBarriers(boolean returnPolygonBarriers) {
    nativeSetReturnPolygonBarriers(getHandle(), returnPolygonBarriers);
  }

  public void setReturnPolylineBarriers(boolean returnPolylineBarriers) {
    nativeSetReturnPolylineBarriers(getHandle(), returnPolylineBarriers);
  }

  public void setReturnRoutes(boolean returnRoutes) {
    nativeSetReturnRoutes(getHandle(), returnRoutes);
  }

  public void setReturnStops(boolean returnStops) {
    nativeSetReturnStops(getHandle(), returnStops);
  }

  /**
   * A null shape type throws NullPointerException on getValue; otherwise the int sent is 0, 1 or
   * 2, the only values CoreRouteShapeType defines.
   */
  public void setRouteShapeType(CoreRouteShapeType routeShapeType) {
    nativeSetRouteShapeType(getHandle(), routeShapeType.getValue());
  }

  /**
   * Both strings go to native code as given, null included, keyed by sourceName just as the getter
   * is.
   */
  public void setSearchWhereClause(String sourceName, String searchWhereClause) {
    nativeSetSearchWhereClause(getHandle(), sourceName, searchWhereClause);
  }

  /**
   * A null start time is sent as handle 0.
   */
  public void setStartTime(CoreDateTime startTime) {
    nativeSetStartTime(getHandle(), startTime != null ? startTime.getHandle() : 0);
  }

  public void setStops(CoreVector stops) {
    nativeSetStops(getHandle(), stops != null ? stops.getHandle() : 0);
  }

  public void setStopsWithFeatureTable(CoreArcGISFeatureTable arcGISFeatureTable, CoreQueryParameters queryParameters) {
    nativeSetStopsWithFeatureTable(getHandle(), arcGISFeatureTable != null ? arcGISFeatureTable.getHandle() : 0, queryParameters != null ? queryParameters.getHandle() : 0);
  }

  public void setTravelMode(CoreTravelMode travelMode) {
    nativeSetTravelMode(getHandle(), travelMode != null ? travelMode.getHandle() : 0);
  }

  @Override
  public void close() {
    dispose();
  }

  public void dispose() {
    disposeInner();
  }

  private void disposeInner() {
    // Only the first of dispose, close or finalize releases the native object.
    if (mDisposed.compareAndSet(false, true)) {
      // A wrapper whose handle is already 0 skips the destroy call but is still marked disposed,
      // so it never tries again.
      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      // Zeroing the handle means later accessor calls pass 0 rather than a pointer to a freed
      // object.
      mHandle = 0;
    }
  }

  @Override
  public void finalize() throws Throwable {
    // Exceptions thrown while disposing are printed rather than rethrown, and super.finalize still
    // runs from the finally block.
    try {
      disposeInner();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreRouteParameters.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  /**
   * Every native method is static and receives the handle explicitly as its first argument, except
   * nativeCreate, which takes no arguments and returns a new handle.
   */
  private static native void nativeClearPointBarriers(long handle);
  private static native void nativeClearPolygonBarriers(long handle);
  private static native void nativeClearPolylineBarriers(long handle);
  private static native void nativeClearStops(long handle);
  private static native long nativeClone(long handle);
  private static native long nativeCreate();
  /**
   * This is public while the others are private, so code outside the class can destroy a raw
   * handle of this type.
   */
  public static native void nativeDestroy(long handle);
  private static native long nativeGetAccumulateAttributeNames(long handle);
  private static native int nativeGetDirectionsDistanceUnits(long handle);
  private static native byte[] nativeGetDirectionsLanguage(long handle);
  private static native int nativeGetDirectionsStyle(long handle);
  private static native boolean nativeGetFindBestSequence(long handle);
  private static native long nativeGetOutputSpatialReference(long handle);
  private static native boolean nativeGetPreserveFirstStop(long handle);
  private static native boolean nativeGetPreserveLastStop(long handle);
  private static native boolean nativeGetReturnDirections(long handle);
  private static native boolean nativeGetReturnPointBarriers(long handle);
  private static native boolean nativeGetReturnPolygonBarriers(long handle);
  private static native boolean nativeGetReturnPolylineBarriers(long handle);
  private static native boolean nativeGetReturnRoutes(long handle);
  private static native boolean nativeGetReturnStops(long handle);
  private static native int nativeGetRouteShapeType(long handle);
  private static native byte[] nativeGetSearchWhereClause(long handle, String sourceName);
  private static native long nativeGetStartTime(long handle);
  private static native long nativeGetTravelMode(long handle);
  private static native void nativeSetDirectionsDistanceUnits(long handle, int directionsDistanceUnits);
  private static native void nativeSetDirectionsLanguage(long handle, String directionsLanguage);
  private static native void nativeSetDirectionsStyle(long handle, int directionsStyle);
  private static native void nativeSetFindBestSequence(long handle, boolean findBestSequence);
  private static native void nativeSetOutputSpatialReference(long handle, long outputSpatialReference);
  private static native void nativeSetPointBarriers(long handle, long pointBarriers);
  private static native void nativeSetPointBarriersWithFeatureTable(long handle, long arcGISFeatureTable, long queryParameters);
  private static native void nativeSetPolygonBarriers(long handle, long polygonBarriers);
  private static native void nativeSetPolygonBarriersWithFeatureTable(long handle, long arcGISFeatureTable, long queryParameters);
  private static native void nativeSetPolylineBarriers(long handle, long lineBarriers);
  private static native void nativeSetPolylineBarriersWithFeatureTable(long handle, long arcGISFeatureTable, long queryParameters);
  private static native void nativeSetPreserveFirstStop(long handle, boolean preserveFirstStop);
  private static native void nativeSetPreserveLastStop(long handle, boolean preserveLastStop);
  private static native void nativeSetReturnDirections(long handle, boolean returnDirections);
  private static native void nativeSetReturnPointBarriers(long handle, boolean returnPointBarriers);
  private static native void nativeSetReturnPolygonBarriers(long handle, boolean returnPolygonBarriers);
  private static native void nativeSetReturnPolylineBarriers(long handle, boolean returnPolylineBarriers);
  private static native void nativeSetReturnRoutes(long handle, boolean returnRoutes);
  private static native void nativeSetReturnStops(long handle, boolean returnStops);
  private static native void nativeSetRouteShapeType(long handle, int routeShapeType);
  private static native void nativeSetSearchWhereClause(long handle, String sourceName, String searchWhereClause);
  private static native void nativeSetStartTime(long handle, long startTime);
  private static native void nativeSetStops(long handle, long stops);
  private static native void nativeSetStopsWithFeatureTable(long handle, long arcGISFeatureTable, long queryParameters);
  private static native void nativeSetTravelMode(long handle, long travelMode);
}
