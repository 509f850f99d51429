package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Represents attribute information of the locator task.
 */
public class CoreLocatorAttribute implements Closeable {

  static {
    ArcGISEnvironment.initialize();
  }

  /**
   * This is the native pointer. A value of 0 means no native object, either because none was
   * attached or because the object has been disposed.
   */
  protected long mHandle;

  /**
   * This flag makes nativeDestroy run at most once, even when dispose, close and the finalizer all
   * reach disposeInner.
   */
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  public CoreLocatorAttribute() {

  }

  /**
   * This wraps a pointer the native side already made, and the wrapper frees it on dispose. A 0
   * pointer gives null, not an empty wrapper.
   */
  public static CoreLocatorAttribute createCoreLocatorAttributeFromHandle(long locatorAttributePtr) {

    CoreLocatorAttribute coreObject = null;
    if (locatorAttributePtr != 0) {

      coreObject = new CoreLocatorAttribute();

      // The no-argument constructor leaves mHandle at 0, so this branch does not run here.
      if(coreObject.mHandle != 0)
        nativeDestroy(coreObject.mHandle);

      coreObject.mHandle = locatorAttributePtr;
    }
    return coreObject;
  }

  private void disposeInner() {

    if (mDisposed.compareAndSet(false, true)) {

      if (getHandle() != 0) {

        nativeDestroy(getHandle());
      }

      // The handle is zeroed so that later getters pass 0 to native, not a freed pointer.
      mHandle = 0;
    }
  }

  public static native void nativeDestroy(long handle);

  private static native byte[] nativeGetDisplayName(long handle);

  private static native byte[] nativeGetName(long handle);

  private static native boolean nativeGetRequired(long handle);

  private static native int nativeGetType(long handle);

  @Override
  public void close() {
    dispose();
  }

  /**
   * Releases the native resources held by this object.
   */
  public void dispose() {
    disposeInner();
  }

  /**
   * DO NOT CALL DIRECTLY! Java finalize override method that will be called by Garbage Collector.
   * It is a part of a dispose/finalize pair of methods designed to implement the IDisposable pattern
   * for C++ interoperability. As any overriding finalize method, it calls its superclass finalize method.
   */
  @Override
  @SuppressWarnings("deprecation")
  public void finalize() throws Throwable {

    try {

      // Exceptions are printed and not rethrown, so the finally block still calls super.finalize.
      disposeInner();
    } catch (Exception e) {

      // Native finalize exception
      System.err.println("Error - exception thrown in finalizer of CoreLocatorAttribute.\n" + e.getMessage());
      e.printStackTrace();
    } finally {

      super.finalize();
    }
  }

  /**
   * Gets the alternative name for this locator attribute. Typically used for UI presentation.
   *
   * @return the attribute's alternative name.
   */
  public String getDisplayName() {

    // A null array from native gives null, not an empty string. Bytes are decoded as UTF-8.
    byte[] result = nativeGetDisplayName(getHandle());
    return (result != null ? new String(result, StandardCharsets.UTF_8) : null);
  }

  public long getHandle() {

    return mHandle;
  }

  /**
   * Gets the name used to address this locator attribute.
   *
   * @return the attribute's name.
   */
  public String getName() {

    byte[] result = nativeGetName(getHandle());
    return (result != null ? new String(result, StandardCharsets.UTF_8) : null);
  }

  /**
   * Gets whether this locator attribute is required.
   *
   * @return whether this attribute is required.
   */
  public boolean getRequired() {

    boolean result = nativeGetRequired(getHandle());
    return result;
  }

  /**
   * Gets the type of this locator attribute.
   *
   * @return the attribute's type.
   */
  public CoreElementType getType() {

    return CoreElementType.fromValue(nativeGetType(getHandle()));
  }
}
