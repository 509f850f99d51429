/*
 * Read-only view of a native route task info object. Each accessor passes mHandle to a static
 * native getter and converts the result: ints go through enum fromValue methods, strings are
 * decoded from UTF-8 bytes, and collections come back as CoreArray or CoreDictionary wrappers over
 * handles. There are no setters, so the only Java-side state is the handle and the disposed flag.
 * CoreRouteTask.getRouteTaskInfo produces instances through the factory below.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Java wrapper over a native route task info. The wrapper owns its handle and releases it once, on
 * dispose, close or finalize.
 */
public class CoreRouteTaskInfo implements Closeable {

  static {
    // Ensures environment initialization precedes any native call made by this class.
    ArcGISEnvironment.initialize();
  }

  /**
   * 0 after the no-argument constructor and again after disposal.
   */
  protected long mHandle;

  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  /**
   * Leaves mHandle at 0, so the factory's destroy branch never runs for this class.
   */
  public CoreRouteTaskInfo() {
  }

  /**
   * Wraps an existing native handle and takes ownership of it. A zero handle yields null.
   */
  public static CoreRouteTaskInfo createCoreRouteTaskInfoFromHandle(long handle) {
    CoreRouteTaskInfo result = null;
    if (handle != 0) {
      result = new CoreRouteTaskInfo();
      // Whatever the no-argument constructor allocated is released before the handle is adopted.
      if (result.mHandle != 0) {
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
   * Returned as a CoreArray, whereas CoreRouteParameters returns its same-named property as a
   * CoreVector.
   */
  public CoreArray getAccumulateAttributeNames() {
    return CoreArray.createFromHandle(nativeGetAccumulateAttributeNames(getHandle()));
  }

  public CoreDictionary getCostAttributes() {
    return CoreDictionary.createCoreDictionaryFromHandle(nativeGetCostAttributes(getHandle()));
  }

  public String getDefaultTravelModeName() {
    // A null byte array from native code yields null rather than an empty name.
    byte[] bytes = nativeGetDefaultTravelModeName(getHandle());
    return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
  }

  public CoreUnitSystem getDirectionsDistanceUnits() {
    return CoreUnitSystem.fromValue(nativeGetDirectionsDistanceUnits(getHandle()));
  }

  public String getDirectionsLanguage() {
    byte[] bytes = nativeGetDirectionsLanguage(getHandle());
    return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
  }

  public CoreDirectionsStyle getDirectionsStyle() {
    return CoreDirectionsStyle.fromValue(nativeGetDirectionsStyle(getHandle()));
  }

  public CoreNetworkDirectionsSupport getDirectionsSupport() {
    return CoreNetworkDirectionsSupport.fromValue(nativeGetDirectionsSupport(getHandle()));
  }

  public boolean getFindBestSequence() {
    return nativeGetFindBestSequence(getHandle());
  }

  /**
   * Returned as a raw double with no conversion or range check on the Java side.
   */
  public double getMaxLocatingDistance() {
    return nativeGetMaxLocatingDistance(getHandle());
  }

  public String getNetworkName() {
    byte[] bytes = nativeGetNetworkName(getHandle());
    return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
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

  public CoreDictionary getRestrictionAttributes() {
    return CoreDictionary.createCoreDictionaryFromHandle(nativeGetRestrictionAttributes(getHandle()));
  }

  /**
   * Throws UnsupportedOperationException if native code reports any int other than 0, 1 or 2.
   */
  public CoreRouteShapeType getRouteShapeType() {
    return CoreRouteShapeType.fromValue(nativeGetRouteShapeType(getHandle()));
  }

  public CoreDateTime getStartTime() {
    return CoreDateTime.createCoreDateTimeFromHandle(nativeGetStartTime(getHandle()));
  }

  public CoreArray getSupportedLanguages() {
    return CoreArray.createFromHandle(nativeGetSupportedLanguages(getHandle()));
  }

  public CoreArray getSupportedRestrictionUsageParameterValues() {
    return CoreArray.createFromHandle(nativeGetSupportedRestrictionUsageParameterValues(getHandle()));
  }

  public boolean getSupportsRerouting() {
    return nativeGetSupportsRerouting(getHandle());
  }

  public CoreArray getTravelModes() {
    return CoreArray.createFromHandle(nativeGetTravelModes(getHandle()));
  }

  @Override
  public void close() {
    dispose();
  }

  public void dispose() {
    disposeInner();
  }

  /**
   * As in the other wrappers, the flag lets only the first caller destroy the handle, and zeroing
   * it makes later getters pass 0.
   */
  private void disposeInner() {
    // Only the first of dispose, close or finalize releases the native object.
    if (mDisposed.compareAndSet(false, true)) {
      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      mHandle = 0;
    }
  }

  @Override
  public void finalize() throws Throwable {
    // Disposal errors are printed rather than propagated, and super.finalize still runs in the
    // finally block.
    try {
      disposeInner();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreRouteTaskInfo.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  /**
   * Public, unlike the getters, so other classes can destroy a raw handle of this type.
   */
  public static native void nativeDestroy(long handle);
  private static native long nativeGetAccumulateAttributeNames(long handle);
  private static native long nativeGetCostAttributes(long handle);
  private static native byte[] nativeGetDefaultTravelModeName(long handle);
  private static native int nativeGetDirectionsDistanceUnits(long handle);
  private static native byte[] nativeGetDirectionsLanguage(long handle);
  private static native int nativeGetDirectionsStyle(long handle);
  private static native int nativeGetDirectionsSupport(long handle);
  private static native boolean nativeGetFindBestSequence(long handle);
  private static native double nativeGetMaxLocatingDistance(long handle);
  private static native byte[] nativeGetNetworkName(long handle);
  private static native long nativeGetOutputSpatialReference(long handle);
  private static native boolean nativeGetPreserveFirstStop(long handle);
  private static native boolean nativeGetPreserveLastStop(long handle);
  private static native long nativeGetRestrictionAttributes(long handle);
  private static native int nativeGetRouteShapeType(long handle);
  private static native long nativeGetStartTime(long handle);
  private static native long nativeGetSupportedLanguages(long handle);
  private static native long nativeGetSupportedRestrictionUsageParameterValues(long handle);
  private static native boolean nativeGetSupportsRerouting(long handle);
  private static native long nativeGetTravelModes(long handle);
}
