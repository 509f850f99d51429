package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * DirectionManeuver represents a maneuver of travel in a set of directions.
 */
public class CoreDirectionManeuver implements Closeable {
  
  static {
    // Runs once, before the first instance or static call, so initialization precedes every native
    // call in this class.
    ArcGISEnvironment.initialize();
  }
  /**
   * Destroys the native peer associated with a CoreDirectionManeuver.
   * 
   * @param data The handle held by this CoreDirectionManeuver.
   */
  public static native void nativeDestroy(long data);
  
  /**
   * A handle of 0 yields null. Otherwise the wrapper owns the handle and destroys it on dispose or
   * finalization.
   */
  public static CoreDirectionManeuver createCoreDirectionManeuverFromHandle(long handle) {
    // Create and return new object if handle is not null.
    CoreDirectionManeuver object = null;
    if (handle != 0) {
      // Destroy the existing native data.
      object = new CoreDirectionManeuver();
      if (object.mHandle != 0) {
        nativeDestroy(object.mHandle);
      }
      object.mHandle = handle;
    }
    return object;
  }
  
  /**
   * Default constructor. Does not construct a valid instance.
   */
  public CoreDirectionManeuver() {
  }
  
  /**
   * Destroys the CoreDirectionManeuver and reclaims owned data allocations.
   */
  public void dispose() {
    _disposeInner();
  }
  
  /**
   * Describes the DirectionEvent elements for this maneuver.
   * 
   * @return The array of DirectionEvent objects for this maneuver
   */
  public CoreArray getDirectionEvents() {
    return CoreArray.createFromHandle(nativeGetDirectionEvents(getHandle()));
  }
  
  /**
   * Describes this maneuver in textual format.
   * 
   * @return The string representation of the maneuver
   */
  public String getDirectionText() {
    byte[] bytes = nativeGetDirectionText(getHandle());
    // Direction text arrives as UTF-8 bytes. A null array is returned as null.
    return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
  }
  
  /**
   * Describes the travel duration.
   * 
   * @return The travel duration
   */
  public double getDuration() {
    return nativeGetDuration(getHandle());
  }
  
  /**
   * Describes the estimated time of arrival for this maneuver.
   * 
   * @return The estimated time of arrival for this maneuver
   */
  public CoreDateTime getEstimatedArrivalTime() {
    return CoreDateTime.createCoreDateTimeFromHandle(nativeGetEstimatedArrivalTime(getHandle()));
  }
  
  /**
   * Describes the estimated time shift for an estimated time of arrival for this maneuver.
   * 
   * @return The estimated time shift for an estimated time of arrival for this maneuver
   */
  public double getEstimatedArrivalTimeShift() {
    return nativeGetEstimatedArrivalTimeShift(getHandle());
  }
  
  /**
   * Describes the starting floor level for the maneuver.
   * 
   * @return The starting floor level for the maneuver
   */
  public int getFromLevel() {
    // The floor level is an int passed through unchanged from native code.
    return nativeGetFromLevel(getHandle());
  }
  
  /**
   * Describes the geometry for this maneuver.
   * 
   * @return The geometry for this maneuver
   */
  public CoreGeometry getGeometry() {
    // Goes through CoreGeometry.createFromHandle rather than a point-specific factory, because a
    // maneuver's geometry is declared as the general CoreGeometry type.
    return CoreGeometry.createFromHandle(nativeGetGeometry(getHandle()));
  }
  
  /**
   * The JNI handle corresponding to the equivalent native object.
   * 
   * @return The JNI handle.
   */
  public long getHandle() {
    return mHandle;
  }

  /**
   * Describes the length of travel for this maneuver.
   * 
   * @return The length of travel for this maneuver
   */
  public double getLength() {
    return nativeGetLength(getHandle());
  }
  
  /**
   * Provides system messages for the maneuver.
   * 
   * @return System messages for the maneuver
   */
  public CoreArray getManeuverMessages() {
    return CoreArray.createFromHandle(nativeGetManeuverMessages(getHandle()));
  }
  
  /**
   * Describes the type of the maneuver.
   * 
   * @return The type of the maneuver
   */
  public CoreDirectionManeuverType getManeuverType() {
    // Throws UnsupportedOperationException if native code returns a number with no matching
    // constant.
    return CoreDirectionManeuverType.fromValue(nativeGetManeuverType(getHandle()));
  }
  
  /**
   * Describes the ending floor level for the maneuver.
   * 
   * @return The ending floor level for the maneuver
   */
  public int getToLevel() {
    // The floor level is an int passed through unchanged from native code.
    return nativeGetToLevel(getHandle());
  }

  /**
   * compareAndSet guarantees a single native destroy, even if dispose, close and finalize all run.
   */
  private void _disposeInner() {
    if (mDisposed.compareAndSet(false, true)) {
        if (getHandle() != 0) {
          nativeDestroy(getHandle());
        }
        mHandle = 0;
    }
  }
  
  /**
   * Exceptions from disposal are only printed, and super.finalize() always runs.
   */
  @Override
  public void finalize() throws Throwable {
    try {
      _disposeInner();
    } catch(Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreDirectionManeuver.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }
  
  @Override
  public void close() {
    dispose();
  }
  
  /**
   * A pointer to the underlying native object.
   */
  protected long mHandle;
  private final AtomicBoolean mDisposed = new AtomicBoolean();
  
  private static native long nativeGetDirectionEvents(long dataHandle);
  private static native byte[] nativeGetDirectionText(long dataHandle);
  private static native double nativeGetDuration(long dataHandle);
  private static native long nativeGetEstimatedArrivalTime(long dataHandle);
  private static native double nativeGetEstimatedArrivalTimeShift(long dataHandle);
  private static native int nativeGetFromLevel(long dataHandle);
  private static native long nativeGetGeometry(long dataHandle);
  private static native double nativeGetLength(long dataHandle);
  private static native long nativeGetManeuverMessages(long dataHandle);
  private static native int nativeGetManeuverType(long dataHandle);
  private static native int nativeGetToLevel(long dataHandle);
}
