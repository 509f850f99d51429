package com.sytenix.internal.jni;

/**
 * Java wrapper over a native dash geometric effect, a kind of geometric effect.
 */
public class CoreDashGeometricEffect extends CoreGeometricEffect {

  public CoreDashGeometricEffect() {
  }

  public CoreDashGeometricEffect(CoreVector dashTemplate) {
    mHandle = nativeCreateWithDashTemplate(dashTemplate != null ? dashTemplate.getHandle() : 0);
  }

  /**
   * Wraps an existing native handle and takes ownership of it. A zero handle yields null.
   */
  public static CoreDashGeometricEffect createCoreDashGeometricEffectFromHandle(long handle) {
    CoreDashGeometricEffect result = null;
    if (handle != 0) {
      result = new CoreDashGeometricEffect();
      // Whatever the no-argument constructor allocated is released before the handle is adopted.
      if (result.mHandle != 0) {
        CoreGeometricEffect.nativeDestroy(result.mHandle);
      }
      result.mHandle = handle;
    }
    return result;
  }

  public CoreVector getDashTemplate() {
    return CoreVector.createCoreVectorFromHandle(nativeGetDashTemplate(getHandle()));
  }

  private static native long nativeCreateWithDashTemplate(long dashTemplate);
  private static native long nativeGetDashTemplate(long handle);
}
