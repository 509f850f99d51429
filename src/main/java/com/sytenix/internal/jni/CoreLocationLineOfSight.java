package com.sytenix.internal.jni;

/**
 * Java wrapper over a native location line of sight, a kind of line of sight.
 */
public class CoreLocationLineOfSight extends CoreLineOfSight implements CoreInstanceId {

  public CoreLocationLineOfSight() {
  }

  public CoreLocationLineOfSight(CorePoint point, CorePoint point2) {
    mHandle = nativeCreateWithPoint(point != null ? point.getHandle() : 0, point2 != null ? point2.getHandle() : 0);
  }

  /**
   * Wraps an existing native handle and takes ownership of it. A zero handle yields null.
   */
  public static CoreLocationLineOfSight createCoreLocationLineOfSightFromHandle(long handle) {
    CoreLocationLineOfSight result = null;
    if (handle != 0) {
      result = new CoreLocationLineOfSight();
      // Whatever the no-argument constructor allocated is released before the handle is adopted.
      if (result.mHandle != 0) {
        CoreAnalysis.nativeDestroy(result.mHandle);
      }
      result.mHandle = handle;
    }
    return result;
  }

  public CorePoint getObserverLocation() {
    return CorePoint.createCorePointFromHandle(nativeGetObserverLocation(getHandle()));
  }

  public CorePoint getTargetLocation() {
    return CorePoint.createCorePointFromHandle(nativeGetTargetLocation(getHandle()));
  }

  public void setObserverLocation(CorePoint point) {
    nativeSetObserverLocation(getHandle(), point != null ? point.getHandle() : 0);
  }

  public void setTargetLocation(CorePoint point) {
    nativeSetTargetLocation(getHandle(), point != null ? point.getHandle() : 0);
  }

  private static native long nativeCreateWithPoint(long point, long point2);
  private static native long nativeGetObserverLocation(long handle);
  private static native long nativeGetTargetLocation(long handle);
  private static native void nativeSetObserverLocation(long handle, long point);
  private static native void nativeSetTargetLocation(long handle, long point);
}
