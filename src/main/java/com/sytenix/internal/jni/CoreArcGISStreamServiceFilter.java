package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Owns exactly one native filter handle. close, dispose and finalize all release it through
 * disposeInner, so releasing it by more than one route is harmless.
 */
public class CoreArcGISStreamServiceFilter implements Closeable {

  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  protected long mHandle;

  static {
    // ensure the Environment has been initialized before this class does anything with the runtime
    ArcGISEnvironment.initialize();
  }

  /**
   * Create a CoreArcGISStreamServiceFilter instance from a native handle.
   */
  public static CoreArcGISStreamServiceFilter createCoreArcGISStreamServiceFilterFromHandle(
      long handle) {
    if (handle != 0) {
      // The public constructor allocates a native filter through nativeCreate. That fresh handle
      // is destroyed here before the given one is adopted; without this, every call would leave
      // one native filter unreachable.
      CoreArcGISStreamServiceFilter proxy = new CoreArcGISStreamServiceFilter();
      if (proxy.mHandle != 0) {
        // the new handle is overwriting the existing one
        nativeDestroy(proxy.mHandle);
      }
      proxy.mHandle = handle;
      return proxy;
    }
    return null;
  }

  private void disposeInner() {
    // compareAndSet lets the native destroy run at most once, even when close, dispose and the
    // finalizer run repeatedly or on different threads.
    if (mDisposed.compareAndSet(false, true)) {
      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      // After disposal the handle is 0, so any later getter or setter passes 0 to the native
      // functions.
      mHandle = 0;
    }
  }

  private static native long nativeCreate();

  /**
   * @exclude
   */
  // disposing the handle is handled by the disposeInner method
  @SuppressWarnings("JniMissingFunction")
  public static native void nativeDestroy(long handle);

  /**
   * Create a new CoreArcGISStreamServiceFilter instance.
   */
  public CoreArcGISStreamServiceFilter() {
    this.mHandle = nativeCreate();
  }

  /**
   * Destroys and dispose of this instance
   */
  @Override
  public void close() {
    dispose();
  }

  /**
   * Destroy and dispose of this instance
   */
  public void dispose() {
    disposeInner();
  }

  /**
   * Calls the destroy function on the object ensuring that it is disposed
   */
  @Override
  public void finalize() throws Throwable {
    // ensuring that the dispose function is called if the garbage collector attempts to finalize
    try {
      // An exception during release is printed rather than rethrown, so it cannot escape the
      // finalizer. super.finalize still runs from the finally block.
      disposeInner();
    } catch (Exception e) {
      System.err.println(
          "Error - exception thrown in finalizer of CoreArcGISStreamServiceFilter.\n"
              + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  private static native long nativeGetGeometry(long handle);

  private static native long nativeGetOutSpatialReference(long handle);

  private static native byte[] nativeGetWhereClause(long handle);

  private static native void nativeSetGeometry(long handle, long geometry);

  private static native void nativeSetOutSpatialReference(long handle, long value);

  private static native void nativeSetWhereClause(long handle, String value);

  /**
   * Geometry defining the subset of server pushed entities that should be included.
   */
  public CoreGeometry getGeometry() {
    // Each call wraps the returned geometry handle in a new proxy.
    return CoreGeometry.createFromHandle(nativeGetGeometry(getHandle()));
  }

  /**
   * Native handle to this object.
   */
  public long getHandle() {
    return mHandle;
  }

  /**
   * Spatial reference of the geometry output.
   */
  public CoreSpatialReference getOutSpatialReference() {
    return CoreSpatialReference.createCoreSpatialReferenceFromHandle(
        nativeGetOutSpatialReference(getHandle()));
  }

  /**
   * Where clause used for filtering.
   */
  public String getWhereClause() {
    byte[] nativeReturnValue = nativeGetWhereClause(getHandle());
    // The where clause is decoded as UTF-8. A null array yields null, not an empty string.
    return nativeReturnValue == null ? null : new String(nativeReturnValue, StandardCharsets.UTF_8);
  }

  // Property getter/setter method declarations

  /**
   * @exclude
   */
  // Internal use setter for Property: Geometry
  public void setGeometry(CoreGeometry value) {
    // A null geometry is sent as handle 0.
    nativeSetGeometry(getHandle(), (value != null) ? value.getHandle() : 0);
  }

  /**
   * @exclude
   */
  // Internal use setter for Property: OutSpatialReference
  public void setOutSpatialReference(CoreSpatialReference value) {
    // A null spatial reference is sent as handle 0.
    nativeSetOutSpatialReference(getHandle(), (value != null) ? value.getHandle() : 0);
  }

  /**
   * @exclude
   */
  // Internal use setter for Property: WhereClause
  public void setWhereClause(String value) {
    nativeSetWhereClause(getHandle(), value);
  }
}
