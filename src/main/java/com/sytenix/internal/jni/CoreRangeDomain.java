package com.sytenix.internal.jni;

/**
 * Java wrapper over a native range domain, a kind of domain.
 */
public class CoreRangeDomain extends CoreDomain {

  public CoreRangeDomain() {
  }

  /**
   * Wraps an existing native handle and takes ownership of it. A zero handle yields null.
   */
  public static CoreRangeDomain createCoreRangeDomainFromHandle(long handle) {
    CoreRangeDomain result = null;
    if (handle != 0) {
      result = new CoreRangeDomain();
      // Whatever the no-argument constructor allocated is released before the handle is adopted.
      if (result.mHandle != 0) {
        CoreDomain.nativeDestroy(result.mHandle);
      }
      result.mHandle = handle;
    }
    return result;
  }

  public CoreElement getMaxValue() {
    return CoreElement.createCoreElementFromHandle(nativeGetMaxValue(getHandle()));
  }

  public CoreElement getMinValue() {
    return CoreElement.createCoreElementFromHandle(nativeGetMinValue(getHandle()));
  }

  private static native long nativeGetMaxValue(long handle);
  private static native long nativeGetMinValue(long handle);
}
