/*
 * Wraps a native location fix (timestamp, position, horizontal and vertical accuracy, speed,
 * course and a last-known flag) behind a handle that the wrapper releases once. Handles of unknown
 * kind go through createFromHandle, which reads the native object type and picks the wrapper
 * class. Getters forward to static native methods and wrap any returned object handle in a new
 * Java wrapper. After disposal the handle is zero.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Java wrapper over a native location. The wrapper owns its handle and releases it once, on
 * dispose, close or finalize.
 */
public class CoreLocation implements Closeable {

  static {
    ArcGISEnvironment.initialize();
  }

  /**
   * Zero means no native object: the no-argument constructor leaves it zero, and disposal resets
   * it to zero.
   */
  protected long mHandle;

  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  public CoreLocation() {
  }

  /**
   * A null timestamp, point or dictionary is passed to native code as a zero handle; the numeric
   * values go through unchanged.
   */
  public CoreLocation(CoreDateTime timestamp, CorePoint point, double horizontalAccuracy, double verticalAccuracy, double speed, double course, boolean lastKnown, CoreDictionary additionalSourceProperties) {
    mHandle = nativeCreateWithTimestamp(timestamp != null ? timestamp.getHandle() : 0, point != null ? point.getHandle() : 0, horizontalAccuracy, verticalAccuracy, speed, course, lastKnown, additionalSourceProperties != null ? additionalSourceProperties.getHandle() : 0);
  }

  /**
   * Wraps an existing native handle and takes ownership of it. A zero handle yields null.
   */
  public static CoreLocation createCoreLocationFromHandle(long handle) {
    CoreLocation result = null;
    if (handle != 0) {
      result = new CoreLocation();
      // Whatever the no-argument constructor allocated is released before the handle is adopted.
      if (result.mHandle != 0) {
        nativeDestroy(result.mHandle);
      }
      result.mHandle = handle;
    }
    return result;
  }

  /**
   * Wraps a handle as the subclass matching its native object type. A zero handle yields null;
   * a type without a case throws UnsupportedOperationException.
   */
  public static CoreLocation createFromHandle(long handle) {
    // A zero handle is answered with null without any native call.
    if (handle == 0) {
      return null;
    }
    // Example: a handle whose native type maps to NMEALOCATION is wrapped as CoreNMEALocation, so
    // callers get the subclass while the declared type stays CoreLocation.
    CoreLocationType type = CoreLocationType.fromValue(nativeGetObjectType(handle));
    switch (type) {
      case LOCATION:
        return CoreLocation.createCoreLocationFromHandle(handle);
      case NMEALOCATION:
        return CoreNMEALocation.createCoreNMEALocationFromHandle(handle);
      default:
        throw new UnsupportedOperationException("Unable to create Java wrapper for handle of type: " + type.toString());
    }
  }

  public long getHandle() {
    return mHandle;
  }

  /**
   * Each call wraps the handle returned by native code in a new Java object, so repeated calls
   * give distinct wrappers; the position and timestamp getters work the same way.
   */
  public CoreDictionary getAdditionalSourceProperties() {
    return CoreDictionary.createCoreDictionaryFromHandle(nativeGetAdditionalSourceProperties(getHandle()));
  }

  public double getCourse() {
    return nativeGetCourse(getHandle());
  }

  public double getHorizontalAccuracy() {
    return nativeGetHorizontalAccuracy(getHandle());
  }

  public boolean getLastKnown() {
    return nativeGetLastKnown(getHandle());
  }

  /**
   * Read from native code on every call, not cached.
   */
  public CoreLocationType getObjectType() {
    return CoreLocationType.fromValue(nativeGetObjectType(getHandle()));
  }

  public CorePoint getPosition() {
    return CorePoint.createCorePointFromHandle(nativeGetPosition(getHandle()));
  }

  public CoreDateTime getTimestamp() {
    return CoreDateTime.createCoreDateTimeFromHandle(nativeGetTimestamp(getHandle()));
  }

  public double getVelocity() {
    return nativeGetVelocity(getHandle());
  }

  public double getVerticalAccuracy() {
    return nativeGetVerticalAccuracy(getHandle());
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
      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      mHandle = 0;
    }
  }

  /**
   * Exceptions from disposal are printed and swallowed, so super.finalize still runs in the
   * finally block.
   */
  @Override
  public void finalize() throws Throwable {
    try {
      disposeInner();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreLocation.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  private static native long nativeCreateWithTimestamp(long timestamp, long point, double horizontalAccuracy, double verticalAccuracy, double speed, double course, boolean lastKnown, long additionalSourceProperties);
  public static native void nativeDestroy(long handle);
  private static native long nativeGetAdditionalSourceProperties(long handle);
  private static native double nativeGetCourse(long handle);
  private static native double nativeGetHorizontalAccuracy(long handle);
  private static native boolean nativeGetLastKnown(long handle);
  private static native int nativeGetObjectType(long handle);
  private static native long nativeGetPosition(long handle);
  private static native long nativeGetTimestamp(long handle);
  private static native double nativeGetVelocity(long handle);
  private static native double nativeGetVerticalAccuracy(long handle);
}
