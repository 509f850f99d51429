package com.sytenix.internal.jni;

/**
 * Java wrapper over a native range domain description, a kind of domain description.
 */
public class CoreRangeDomainDescription extends CoreDomainDescription {

  public CoreRangeDomainDescription() {
  }

  public CoreRangeDomainDescription(String name, CoreFieldType fieldType, CoreElement minValue, CoreElement maxValue) {
    mHandle = nativeCreateWithName(name, fieldType.getValue(), minValue != null ? minValue.getHandle() : 0, maxValue != null ? maxValue.getHandle() : 0);
  }

  /**
   * Wraps an existing native handle and takes ownership of it. A zero handle yields null.
   */
  public static CoreRangeDomainDescription createCoreRangeDomainDescriptionFromHandle(long handle) {
    CoreRangeDomainDescription result = null;
    if (handle != 0) {
      result = new CoreRangeDomainDescription();
      // Whatever the no-argument constructor allocated is released before the handle is adopted.
      if (result.mHandle != 0) {
        CoreDomainDescription.nativeDestroy(result.mHandle);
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

  public void setMaxValue(CoreElement element) {
    nativeSetMaxValue(getHandle(), element != null ? element.getHandle() : 0);
  }

  public void setMinValue(CoreElement element) {
    nativeSetMinValue(getHandle(), element != null ? element.getHandle() : 0);
  }

  private static native long nativeCreateWithName(String name, int fieldType, long minValue, long maxValue);
  private static native long nativeGetMaxValue(long handle);
  private static native long nativeGetMinValue(long handle);
  private static native void nativeSetMaxValue(long handle, long element);
  private static native void nativeSetMinValue(long handle, long element);
}
