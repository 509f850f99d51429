/*
 * Wraps a native association between two utility elements. It reads the association's type,
 * endpoints, geometry, global id, position along an edge and containment visibility. Each getter
 * passes the handle to a static native method and wraps any returned handle through that type's
 * own factory. Release goes through disposeInner, which destroys the handle once, whichever of
 * dispose, close or the finalizer comes first.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreUtilityAssociation implements Closeable {

  protected long mHandle;

  private final AtomicBoolean mDisposed = new AtomicBoolean();

  static {
    ArcGISEnvironment.initialize();
  }

  /**
   * A zero handle yields null. The implicit constructor leaves mHandle at 0, so no placeholder
   * native object needs destroying before the handle is adopted.
   */
  public static CoreUtilityAssociation createCoreUtilityAssociationFromHandle(long handle) {
    CoreUtilityAssociation result = null;
    if (handle != 0) {
      result = new CoreUtilityAssociation();

      if (result.mHandle != 0) {
        nativeDestroy(result.mHandle);
      }

      result.mHandle = handle;
    }
    return result;
  }

  private void disposeInner() {
    // Only the first caller destroys the handle, and the handle is zeroed afterwards so later
    // getters pass 0.
    if (!mDisposed.getAndSet(true)) {
      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      mHandle = 0;
    }
  }

  @Override
  public void finalize() throws Throwable {
    try {
      disposeInner();
    }
    catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreUtilityAssociation.\n" + e.getMessage());
      e.printStackTrace();
    }
    finally {
      super.finalize();
    }
  }

  public static native void nativeDestroy(long handle);

  @Override
  public void close() {
    dispose();
  }

  public void dispose() {
    disposeInner();
  }

  /**
   * The type of association.
   */
  public CoreUtilityAssociationType getAssociationType() {
    // Throws UnsupportedOperationException if native code returns a code that
    // CoreUtilityAssociationType does not list.
    return CoreUtilityAssociationType.fromValue(nativeGetAssociationType(getHandle()));
  }

  /**
   * Where along the edge the junction occurs.
   */
  public double getFractionAlongEdge() {
    // Returned as native code reports it, with no range check on the Java side.
    return nativeGetFractionAlongEdge(getHandle());
  }

  /**
   * The from element of the association.
   */
  public CoreUtilityElement getFromElement() {
    // Each call asks native code again and wraps the result in a new wrapper.
    return CoreUtilityElement.createCoreUtilityElementFromHandle(nativeGetFromElement(getHandle()));
  }

  /**
   * The geometry of the association between the two elements.
   */
  public CoreGeometry getGeometry() {
    return CoreGeometry.createFromHandle(nativeGetGeometry(getHandle()));
  }

  /**
   * The global ID of the association.
   */
  public CoreGUID getGlobalId() {
    return CoreGUID.createCoreGUIDFromHandle(nativeGetGlobalId(getHandle()));
  }

  public long getHandle() { return mHandle; }

  /**
   * Whether to display this association when displaying the containment view.
   */
  public boolean getIsContainmentVisible() {
    return nativeGetIsContainmentVisible(getHandle());
  }

  /**
   * The to element of the association.
   */
  public CoreUtilityElement getToElement() {
    // Fetched the same way as getFromElement, through a separate native call.
    return CoreUtilityElement.createCoreUtilityElementFromHandle(nativeGetToElement(getHandle()));
  }

  private static native int nativeGetAssociationType(long handle);

  private static native double nativeGetFractionAlongEdge(long handle);

  private static native long nativeGetFromElement(long handle);

  private static native long nativeGetGeometry(long handle);

  private static native long nativeGetGlobalId(long handle);

  private static native boolean nativeGetIsContainmentVisible(long handle);

  private static native long nativeGetToElement(long handle);
}
