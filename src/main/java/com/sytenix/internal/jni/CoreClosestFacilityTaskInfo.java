package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Information about the network dataset associated with a closest facility task.
 */
public class CoreClosestFacilityTaskInfo implements Closeable {
  static {
    // Runs when the class is loaded, so the environment is initialized before any native call from
    // this class.
    ArcGISEnvironment.initialize();
  }

  protected long mHandle;
  /**
   * Ensures the native object is destroyed at most once across dispose, close and finalize.
   */
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  /**
   * Creates a wrapper with handle 0. It only refers to a native object once
   * createCoreClosestFacilityTaskInfoFromHandle assigns one.
   */
  public CoreClosestFacilityTaskInfo() {
  }

  /**
   * Returns null for handle 0. Otherwise the wrapper owns the handle and destroys it on disposal.
   */
  public static CoreClosestFacilityTaskInfo createCoreClosestFacilityTaskInfoFromHandle(long handle) {
    CoreClosestFacilityTaskInfo instance = handle != 0 ? new CoreClosestFacilityTaskInfo() : null;
    if (instance != null) {
      if (instance.mHandle != 0)
        nativeDestroy(instance.mHandle);
      instance.mHandle = handle;
    }
    return instance;
  }

  /**
   * The compareAndSet makes repeated or concurrent calls destroy the native object only once.
   */
  private void disposeInner() {
    if (mDisposed.compareAndSet(false, true)) {
      if (getHandle() != 0)
        nativeDestroy(getHandle());
      // Zeroed so getters after disposal pass 0 to native code rather than a freed handle.
      mHandle = 0;
    }
  }

  public static native void nativeDestroy(long handle);

  private static native long nativeGetAccumulateAttributeNames(long handle);

  private static native long nativeGetCostAttributes(long handle);

  private static native double nativeGetDefaultImpedanceCutoff(long handle);

  private static native int nativeGetDefaultTargetFacilityCount(long handle);

  private static native byte[] nativeGetDefaultTravelModeName(long handle);

  private static native int nativeGetDirectionsDistanceUnits(long handle);

  private static native byte[] nativeGetDirectionsLanguage(long handle);

  private static native int nativeGetDirectionsStyle(long handle);

  private static native int nativeGetDirectionsSupport(long handle);

  private static native double nativeGetMaxLocatingDistance(long handle);

  private static native byte[] nativeGetNetworkName(long handle);

  private static native long nativeGetOutputSpatialReference(long handle);

  private static native long nativeGetRestrictionAttributes(long handle);

  private static native int nativeGetRouteShapeType(long handle);

  private static native long nativeGetStartTime(long handle);

  private static native int nativeGetStartTimeUsage(long handle);

  private static native long nativeGetSupportedLanguages(long handle);

  private static native long nativeGetSupportedRestrictionUsageParameterValues(long handle);

  private static native int nativeGetTravelDirection(long handle);

  private static native long nativeGetTravelModes(long handle);

  /**
   * Closes and releases all resources related to this object.
   */
  @Override
  public void close() {
    dispose();
  }

  /**
   * Disposes the CoreClosestFacilityTaskInfo native resource.
   */
  public void dispose() {
    disposeInner();
  }

  /**
   * Releases the native object resources.
   */
  @Override
  public void finalize() throws Throwable {
    // Disposal errors are printed, not rethrown, and super.finalize always runs.
    try {
      disposeInner();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreClosestFacilityTaskInfo.\n" + e.getMessage());
      e.printStackTrace();
    } finally {

      super.finalize();
    }
  }

  /**
   * Names of the network attributes to accumulate.
   */
  public CoreArray getAccumulateAttributeNames() {
    // Each call builds a new wrapper from the native result. Nothing is cached on this object.
    return CoreArray.createFromHandle(nativeGetAccumulateAttributeNames(getHandle()));
  }

  /**
   * Cost attributes of the network dataset.
   */
  public CoreDictionary getCostAttributes() {
    return CoreDictionary.createCoreDictionaryFromHandle(nativeGetCostAttributes(getHandle()));
  }

  /**
   * Default impedance cutoff.
   */
  public double getDefaultImpedanceCutoff() {
    // Returned exactly as native code reports it, with no unit conversion.
    return nativeGetDefaultImpedanceCutoff(getHandle());
  }

  /**
   * Default number of target facilities to find.
   */
  public int getDefaultTargetFacilityCount() {
    return nativeGetDefaultTargetFacilityCount(getHandle());
  }

  /**
   * Name of the default travel mode.
   */
  public String getDefaultTravelModeName() {
    byte[] bytes = nativeGetDefaultTravelModeName(getHandle());
    // A null byte array gives null. Other results are decoded as UTF-8.
    return (bytes != null) ? new String(bytes, StandardCharsets.UTF_8) : null;
  }

  /**
   * Units of distance used in driving directions.
   */
  public CoreUnitSystem getDirectionsDistanceUnits() {
    // The native int is mapped to the enum through fromValue.
    return CoreUnitSystem.fromValue(nativeGetDirectionsDistanceUnits(getHandle()));
  }

  /**
   * Language used when generating driving directions.
   */
  public String getDirectionsLanguage() {
    byte[] bytes = nativeGetDirectionsLanguage(getHandle());
    return (bytes != null) ? new String(bytes, StandardCharsets.UTF_8) : null;
  }

  /**
   * Style used when generating driving directions.
   */
  public CoreDirectionsStyle getDirectionsStyle() {
    return CoreDirectionsStyle.fromValue(nativeGetDirectionsStyle(getHandle()));
  }

  /**
   * Value determining if and how driving directions are generated.
   */
  public CoreNetworkDirectionsSupport getDirectionsSupport() {
    return CoreNetworkDirectionsSupport.fromValue(nativeGetDirectionsSupport(getHandle()));
  }

  /**
   * The long handle to this CoreClosestFacilityTaskInfo native object.
   */
  public long getHandle() {
    return mHandle;
  }

  /**
   * Maximum locating distance.
   */
  public double getMaxLocatingDistance() {
    return nativeGetMaxLocatingDistance(getHandle());
  }

  /**
   * Name of the network dataset.
   */
  public String getNetworkName() {
    byte[] bytes = nativeGetNetworkName(getHandle());
    return (bytes != null) ? new String(bytes, StandardCharsets.UTF_8) : null;
  }

  /**
   * Spatial reference used for output geometry.
   */
  public CoreSpatialReference getOutputSpatialReference() {
    return CoreSpatialReference.createCoreSpatialReferenceFromHandle(nativeGetOutputSpatialReference(getHandle()));
  }

  /**
   * Restriction attributes of the network dataset.
   */
  public CoreDictionary getRestrictionAttributes() {
    return CoreDictionary.createCoreDictionaryFromHandle(nativeGetRestrictionAttributes(getHandle()));
  }

  /**
   * Shape type of the resulting routes.
   */
  public CoreRouteShapeType getRouteShapeType() {
    return CoreRouteShapeType.fromValue(nativeGetRouteShapeType(getHandle()));
  }

  /**
   * The analysis start time.
   */
  public CoreDateTime getStartTime() {
    // A new wrapper is created on every call.
    return CoreDateTime.createCoreDateTimeFromHandle(nativeGetStartTime(getHandle()));
  }

  /**
   * Indicates whether the analysis should start from the incidents or the facilities.
   */
  public CoreStartTimeUsage getStartTimeUsage() {
    return CoreStartTimeUsage.fromValue(nativeGetStartTimeUsage(getHandle()));
  }

  /**
   * The supported languages for driving directions.
   */
  public CoreArray getSupportedLanguages() {
    return CoreArray.createFromHandle(nativeGetSupportedLanguages(getHandle()));
  }

  /**
   * Supported values for restriction usage parameters.
   */
  public CoreArray getSupportedRestrictionUsageParameterValues() {
    return CoreArray.createFromHandle(nativeGetSupportedRestrictionUsageParameterValues(getHandle()));
  }

  /**
   * Direction of travel between facilities and incidents.
   */
  public CoreTravelDirection getTravelDirection() {
    return CoreTravelDirection.fromValue(nativeGetTravelDirection(getHandle()));
  }

  /**
   * Travel modes available in the network dataset.
   */
  public CoreArray getTravelModes() {
    return CoreArray.createFromHandle(nativeGetTravelModes(getHandle()));
  }
}
