/*
 * Wraps a native field domain and its JSON form. fromJSON parses text on the native side and
 * passes the handle to createFromHandle, which reads the object type and builds the coded-value,
 * inherited or range wrapper, and a 0 handle gives null. Name, field type, hash and equality all
 * come from native calls on the handle. Native memory is freed at most once, by close, dispose or
 * the finalizer.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreDomain implements Closeable, CoreJSONSerializable {
  static {
    ArcGISEnvironment.initialize();
  }

  protected long mHandle;
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  public static native void nativeDestroy(long handle);

  private static native long nativeFromJSON(String jSON);
  private static native int nativeGetFieldType(long handle);
  private static native byte[] nativeGetName(long handle);
  private static native int nativeGetObjectType(long handle);
  private static native long nativeHash(long handle);
  private static native byte[] nativeToJSON(long handle);
  private static native boolean nativeEquals(long handle, long rhs);
  private static native long nativeGetUnknownJSON(long handle);
  private static native long nativeGetUnsupportedJSON(long handle);

  public CoreDomain() {
  }

  public static CoreDomain createCoreDomainFromHandle(long handle) {
    CoreDomain __value = null;
    if (handle != 0) {
      __value = new CoreDomain();
      if (__value.mHandle != 0) {
        nativeDestroy(__value.mHandle);
      }
      __value.mHandle = handle;
    }
    return __value;
  }

  public static CoreDomain createFromHandle(long handle) {
    CoreDomain __value = null;
    if (handle != 0) {
      // Codes with no CoreDomainType constant make fromValue throw. A type constant with no case
      // below reaches the default branch and throws UnsupportedOperationException.
      CoreDomainType __type = CoreDomainType.fromValue(nativeGetObjectType(handle));
      switch (__type) {
        case CODEDVALUEDOMAIN:
          __value = CoreCodedValueDomain.createCoreCodedValueDomainFromHandle(handle);
          break;
        case INHERITEDDOMAIN:
          __value = CoreInheritedDomain.createCoreInheritedDomainFromHandle(handle);
          break;
        case RANGEDOMAIN:
          __value = CoreRangeDomain.createCoreRangeDomainFromHandle(handle);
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
      System.err.println("Error - exception thrown in finalizer of CoreDomain.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  /**
   * Returns null whenever the native parser yields handle 0, because createFromHandle skips 0.
   */
  public static CoreDomain fromJSON(String json) {
    long __retVal = nativeFromJSON(json);
    return CoreDomain.createFromHandle(__retVal);
  }

  public CoreFieldType getFieldType() {
    return CoreFieldType.fromValue(nativeGetFieldType(getHandle()));
  }

  public long getHandle() {
    return mHandle;
  }

  public String getName() {
    byte[] __retVal = nativeGetName(getHandle());
    if (__retVal != null) {
      return new String(__retVal, StandardCharsets.UTF_8);
    }
    return null;
  }

  public CoreDomainType getObjectType() {
    return CoreDomainType.fromValue(nativeGetObjectType(getHandle()));
  }

  /**
   * A separate method from Object.hashCode, which this class does not override, so hashed
   * collections do not use this value.
   */
  public long hash() {
    return nativeHash(getHandle());
  }

  /**
   * Decodes the native UTF-8 bytes, and a null array gives null.
   */
  public String toJSON() {
    byte[] __retVal = nativeToJSON(getHandle());
    if (__retVal != null) {
      return new String(__retVal, StandardCharsets.UTF_8);
    }
    return null;
  }

  /**
   * Overloads rather than overrides Object.equals, so collections that compare with equals(Object)
   * use identity. A null rhs is sent as handle 0.
   */
  public boolean equals(CoreDomain rhs) {
    return nativeEquals(getHandle(), rhs != null ? rhs.getHandle() : 0);
  }

  /**
   * Each call wraps a new dictionary handle from the native getter; the same holds for
   * getUnsupportedJSON.
   */
  public CoreDictionary getUnknownJSON() {
    return CoreDictionary.createCoreDictionaryFromHandle(nativeGetUnknownJSON(getHandle()));
  }

  public CoreDictionary getUnsupportedJSON() {
    return CoreDictionary.createCoreDictionaryFromHandle(nativeGetUnsupportedJSON(getHandle()));
  }
}
