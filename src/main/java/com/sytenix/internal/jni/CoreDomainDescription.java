/*
 * Wraps a mutable native description of a domain, whose name and field type are read and set
 * through the handle. createFromHandle reads the native object type and passes coded-value and
 * range descriptions to their own factories, and it throws for any other type. The no-argument
 * constructor creates no native object, so a usable instance comes from a handle. close, dispose
 * or the finalizer destroys the native object at most once.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreDomainDescription implements Closeable {
  static {
    ArcGISEnvironment.initialize();
  }

  protected long mHandle;
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  public static native void nativeDestroy(long handle);

  private static native int nativeGetFieldType(long handle);
  private static native void nativeSetFieldType(long handle, int fieldType);
  private static native byte[] nativeGetName(long handle);
  private static native void nativeSetName(long handle, String name);
  private static native int nativeGetObjectType(long handle);

  public CoreDomainDescription() {
  }

  /**
   * Does not check the object type; createFromHandle is the entry point that yields a subtype
   * wrapper.
   */
  public static CoreDomainDescription createCoreDomainDescriptionFromHandle(long handle) {
    CoreDomainDescription __value = null;
    if (handle != 0) {
      __value = new CoreDomainDescription();
      if (__value.mHandle != 0) {
        nativeDestroy(__value.mHandle);
      }
      __value.mHandle = handle;
    }
    return __value;
  }

  public static CoreDomainDescription createFromHandle(long handle) {
    CoreDomainDescription __value = null;
    if (handle != 0) {
      // Code 1 has no constant in CoreDomainDescriptionType, so fromValue throws for it. -1 maps
      // to UNKNOWN and falls to the throwing default.
      CoreDomainDescriptionType __type = CoreDomainDescriptionType.fromValue(nativeGetObjectType(handle));
      switch (__type) {
        case CODEDVALUEDOMAINDESCRIPTION:
          __value = CoreCodedValueDomainDescription.createCoreCodedValueDomainDescriptionFromHandle(handle);
          break;
        case RANGEDOMAINDESCRIPTION:
          __value = CoreRangeDomainDescription.createCoreRangeDomainDescriptionFromHandle(handle);
          break;
        default:
          throw new UnsupportedOperationException("Unable to create Java wrapper for handle of type: " + __type.toString());
      }
    }
    return __value;
  }

  private void disposeInner() {
    if (mDisposed.compareAndSet(false,true)) {
      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      mHandle = 0;
    }
  }

  public void close() {
    dispose();
  }

  public void dispose() {
    disposeInner();
  }

  public void finalize() throws Throwable {
    try {
      disposeInner();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreDomainDescription.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  public CoreFieldType getFieldType() {
    return CoreFieldType.fromValue(nativeGetFieldType(getHandle()));
  }

  public void setFieldType(CoreFieldType fieldType) {
    // A null fieldType throws NullPointerException at getValue, before any native call.
    nativeSetFieldType(getHandle(), fieldType.getValue());
  }

  public long getHandle() {
    return mHandle;
  }

  /**
   * UTF-8 bytes from the native side become a String, and a null array returns null.
   */
  public String getName() {
    byte[] __retVal = nativeGetName(getHandle());
    if (__retVal != null) {
      return new String(__retVal, StandardCharsets.UTF_8);
    }
    return null;
  }

  public void setName(String name) {
    nativeSetName(getHandle(), name);
  }

  public CoreDomainDescriptionType getObjectType() {
    return CoreDomainDescriptionType.fromValue(nativeGetObjectType(getHandle()));
  }
}
