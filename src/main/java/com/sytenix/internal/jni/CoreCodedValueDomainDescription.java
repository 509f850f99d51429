package com.sytenix.internal.jni;

/**
 * Java wrapper over a native coded value domain description, a kind of domain description.
 */
public class CoreCodedValueDomainDescription extends CoreDomainDescription {

  public CoreCodedValueDomainDescription() {
  }

  public CoreCodedValueDomainDescription(String name, CoreFieldType fieldType, CoreArray values) {
    mHandle = nativeCreateWithName(name, fieldType.getValue(), values != null ? values.getHandle() : 0);
  }

  /**
   * Wraps an existing native handle and takes ownership of it. A zero handle yields null.
   */
  public static CoreCodedValueDomainDescription createCoreCodedValueDomainDescriptionFromHandle(long handle) {
    CoreCodedValueDomainDescription result = null;
    if (handle != 0) {
      result = new CoreCodedValueDomainDescription();
      // Whatever the no-argument constructor allocated is released before the handle is adopted.
      if (result.mHandle != 0) {
        CoreDomainDescription.nativeDestroy(result.mHandle);
      }
      result.mHandle = handle;
    }
    return result;
  }

  public CoreVector getValues() {
    return CoreVector.createCoreVectorFromHandle(nativeGetValues(getHandle()));
  }

  private static native long nativeCreateWithName(String name, int fieldType, long values);
  private static native long nativeGetValues(long handle);
}
