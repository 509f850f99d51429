package com.sytenix.internal.jni;

/**
 * Java wrapper over a native inherited domain, a kind of domain.
 */
public class CoreInheritedDomain extends CoreDomain {

  public CoreInheritedDomain() {
  }

  /**
   * Wraps an existing native handle and takes ownership of it. A zero handle yields null.
   */
  public static CoreInheritedDomain createCoreInheritedDomainFromHandle(long handle) {
    CoreInheritedDomain result = null;
    if (handle != 0) {
      result = new CoreInheritedDomain();
      // Whatever the no-argument constructor allocated is released before the handle is adopted.
      if (result.mHandle != 0) {
        CoreDomain.nativeDestroy(result.mHandle);
      }
      result.mHandle = handle;
    }
    return result;
  }
}
