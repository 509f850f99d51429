package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Pairs a parameter name and value with an attribute name.
 */
public class CoreAttributeParameterValue implements Closeable {
  static {
    // Runs once when the class loads, before any native method below can be called.
    ArcGISEnvironment.initialize();
  }

  /**
   * Creates an instance of CoreAttributeParameterValue from a handle pointer.
   *
   * @param handle Handle pointer for a Core AttributeParameterValue object
   * @return AttributeParameterValue corresponding to the handle.
   */
  public static CoreAttributeParameterValue createCoreAttributeParameterValueFromHandle(
      long handle) {
    // A zero handle yields null rather than a wrapper around nothing.
    CoreAttributeParameterValue retVal = null;
    if (handle != 0) {
      retVal = new CoreAttributeParameterValue();
      // The no-argument constructor allocates its own native object. It is destroyed here so that
      // only the adopted handle is owned.
      if (retVal.mHandle != 0) {
        nativeDestroy(retVal.mHandle);
      }
      // From here the wrapper owns this handle and destroys it on dispose, close or finalization.
      retVal.mHandle = handle;
    }
    return retVal;
  }

  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  /**
   * AttributeParameterValue constructor.
   */
  public CoreAttributeParameterValue() {
    mHandle = nativeCreate();
  }

  /**
   * Closes the object.
   */
  @Override
  public void close() {
    dispose();
  }

  /**
   * Disposes the object.
   */
  public void dispose() {
    disposeInner();
  }

  /**
   * Fallback for wrappers that are never closed. mDisposed turns the second of dispose and
   * finalize into a no-op.
   */
  @Override
  public void finalize() throws Throwable {
    // Exceptions are printed, not rethrown, so super.finalize still runs.
    try {
      disposeInner();
    } catch (Exception e) {
      System.err.println(
          "Error - exception thrown in finalizer of CoreAttributeParameterValue.\n" + e
              .getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  /**
   * Gets the attribute name of this object.
   *
   * @return The attribute name
   */
  public String getAttributeName() {
    byte[] stringBytes = nativeGetAttributeName(getHandle());
    // Native strings arrive as UTF-8 bytes. Null bytes give a null string, not an empty one.
    return stringBytes != null ? new String(stringBytes, StandardCharsets.UTF_8) : null;
  }

  public long getHandle() {
    return mHandle;
  }

  /**
   * Gets the parameter name for this object.
   *
   * @return The parameter name
   */
  public String getParameterName() {
    byte[] stringBytes = nativeGetParameterName(getHandle());
    return stringBytes != null ? new String(stringBytes, StandardCharsets.UTF_8) : null;
  }

  /**
   * Gets the parameter value for this object.
   */
  public CoreElement getParameterValue() {
    return CoreElement.createCoreElementFromHandle(nativeGetParameterValue(getHandle()));
  }

  /**
   * Sets the attribute name of this object.
   *
   * @param attributeName The attribute name
   */
  public void setAttributeName(String attributeName) {
    nativeSetAttributeName(getHandle(), attributeName);
  }

  /**
   * Sets the parameter name for this object.
   *
   * @param parameterName The parameter name
   */
  public void setParameterName(String parameterName) {
    nativeSetParameterName(getHandle(), parameterName);
  }

  /**
   * Sets the parameter value for this object.
   *
   * @param parameterValue The parameter value
   */
  public void setParameterValue(CoreElement parameterValue) {
    // A null element is passed as handle 0.
    nativeSetParameterValue(getHandle(), parameterValue != null ? parameterValue.getHandle() : 0);
  }


  private void disposeInner() {
    // compareAndSet lets only the first of close, dispose or finalize destroy the handle, even
    // across threads.
    if (mDisposed.compareAndSet(false, true)) {
      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      // Later calls on a disposed object pass 0 to native code.
      mHandle = 0;
    }
  }

  private static native long nativeCreate();

  public static native void nativeDestroy(long handle);

  private static native byte[] nativeGetAttributeName(long handle);

  private static native byte[] nativeGetParameterName(long handle);

  private static native long nativeGetParameterValue(long handle);

  private static native void nativeSetAttributeName(long handle, String attributeName);

  private static native void nativeSetParameterName(long handle, String parameterName);

  private static native void nativeSetParameterValue(long handle, long parameterValueHandle);

  protected long mHandle;
  
}
