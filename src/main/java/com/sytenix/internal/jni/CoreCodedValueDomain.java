package com.sytenix.internal.jni;

/**
 * Java wrapper over a native coded value domain, a kind of domain.
 */
public class CoreCodedValueDomain extends CoreDomain {

  public CoreCodedValueDomain() {
  }

  /**
   * Wraps an existing native handle and takes ownership of it. A zero handle yields null.
   */
  public static CoreCodedValueDomain createCoreCodedValueDomainFromHandle(long handle) {
    CoreCodedValueDomain result = null;
    if (handle != 0) {
      result = new CoreCodedValueDomain();
      // Whatever the no-argument constructor allocated is released before the handle is adopted.
      if (result.mHandle != 0) {
        CoreDomain.nativeDestroy(result.mHandle);
      }
      result.mHandle = handle;
    }
    return result;
  }

  public CoreArray getCodedValues() {
    return CoreArray.createFromHandle(nativeGetCodedValues(getHandle()));
  }

  private static native long nativeGetCodedValues(long handle);
}
