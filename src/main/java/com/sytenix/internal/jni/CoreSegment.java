/*
 * Wraps a native geometry segment addressed by mHandle and forwards each query to a static native
 * method. createFromHandle reads the native segment type and builds the matching subclass wrapper,
 * while createCoreSegmentFromHandle wraps a handle as a plain CoreSegment. The handle is released
 * once, through close, dispose or the finalizer, after which mHandle is 0.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A segment of a geometry: a line segment, a cubic Bezier segment or an elliptic arc. Use the GetIsCurve() method to determine if the segment is a line or a curve.
 */
public class CoreSegment implements Closeable {
  static {
    // Runs when the class is initialized, before any of its static native methods can be called.
    ArcGISEnvironment.initialize();
  }
  protected long mHandle;
  /**
   * Ensures disposeInner destroys the native segment at most once across close, dispose and
   * finalize.
   */
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  public void close() {
    dispose();
  }

  public void dispose() {
    disposeInner();
  }

  /**
   * Overloads Object.equals rather than overriding it, so callers using equals(Object) do not
   * reach this comparison; a null other is sent as handle 0.
   */
  public boolean equals(CoreSegment other) {
    long jni_other = 0;
    if (other != null) {
      jni_other = other.getHandle();
    }

    return nativeEquals(getHandle(), jni_other);
  }

  public void finalize() throws Throwable {
    try {
      disposeInner();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreSegment.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  /**
   * The class declares no constructor, so a new instance starts with mHandle 0 and the destroy
   * branch is skipped. The instance then takes the given handle, and a handle of 0 yields null.
   */
  public static CoreSegment createCoreSegmentFromHandle(long handle) {
    CoreSegment object = null;
    if (handle != 0) {
      object = new CoreSegment();
      if (object.mHandle != 0) {
        nativeDestroy(object.mHandle);
      }
      object.mHandle = handle;
    }
    return object;
  }

  /**
   * Example: if native code reports type 2, fromValue gives CUBICBEZIERSEGMENT and a
   * CoreCubicBezierSegment wrapper is returned. A handle of 0 returns null.
   */
  public static CoreSegment createFromHandle(long handle) {
    CoreSegment object = null;
    if (handle != 0) {
      CoreSegmentType objectType = CoreSegmentType.fromValue(nativeGetObjectType(handle));
      switch(objectType) {
        case LINESEGMENT:
          object = CoreLineSegment.createCoreLineSegmentFromHandle(handle);
          break;
        case CUBICBEZIERSEGMENT:
          object = CoreCubicBezierSegment.createCoreCubicBezierSegmentFromHandle(handle);
          break;
        case ELLIPTICARCSEGMENT:
          object = CoreEllipticArcSegment.createCoreEllipticArcSegmentFromHandle(handle);
          break;
        // UNKNOWN (-1) reaches this branch and throws; a code with no matching constant throws
        // earlier, inside fromValue.
        default:
          throw new UnsupportedOperationException("Unable to create Java wrapper for handle of type: " + objectType.toString());
      }
    }
    return object;
  }

  private void disposeInner() {
    if (mDisposed.compareAndSet(false, true)) {
      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      // Zeroed after destroying, so later calls through getHandle pass 0 to native code.
      mHandle = 0;
    }
  }

  public CorePoint getEndPoint() {
    return CorePoint.createCorePointFromHandle(nativeGetEndPoint(getHandle()));
  }

  public long getHandle() {
    return mHandle;
  }

  public long getHash() {
    return nativeGetHash(getHandle());
  }

  public boolean getIsClosed() {
    return nativeGetIsClosed(getHandle());
  }

  public boolean getIsCurve() {
    return nativeGetIsCurve(getHandle());
  }

  public CoreSegmentType getObjectType() {
    return CoreSegmentType.fromValue(nativeGetObjectType(getHandle()));
  }

  public CoreSpatialReference getSpatialReference() {
    return CoreSpatialReference.createCoreSpatialReferenceFromHandle(nativeGetSpatialReference(getHandle()));
  }

  public CorePoint getStartPoint() {
    return CorePoint.createCorePointFromHandle(nativeGetStartPoint(getHandle()));
  }

  // Native interface methods

  private static native long nativeGetEndPoint(long nativeHandle);
  /**
   * Public, so code outside this class can release a segment handle; here disposeInner and the
   * factory use it.
   */
  public static native void nativeDestroy(long nativeHandle);
  private static native boolean nativeEquals(long nativeHandle, long other);
  private static native long nativeGetHash(long nativeHandle);
  private static native boolean nativeGetIsClosed(long nativeHandle);
  private static native boolean nativeGetIsCurve(long nativeHandle);
  private static native int nativeGetObjectType(long nativeHandle);
  private static native long nativeGetSpatialReference(long nativeHandle);
  private static native long nativeGetStartPoint(long nativeHandle);
}
