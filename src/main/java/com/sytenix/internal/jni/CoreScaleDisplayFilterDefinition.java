package com.sytenix.internal.jni;

/**
 * Java wrapper over a native scale display filter definition, a kind of display filter definition.
 */
public class CoreScaleDisplayFilterDefinition extends CoreDisplayFilterDefinition {

  public CoreScaleDisplayFilterDefinition() {
  }

  public CoreScaleDisplayFilterDefinition(CoreVector filters) {
    mHandle = nativeCreateWithFilters(filters != null ? filters.getHandle() : 0);
  }

  /**
   * Wraps an existing native handle and takes ownership of it. A zero handle yields null.
   */
  public static CoreScaleDisplayFilterDefinition createCoreScaleDisplayFilterDefinitionFromHandle(long handle) {
    CoreScaleDisplayFilterDefinition result = null;
    if (handle != 0) {
      result = new CoreScaleDisplayFilterDefinition();
      // Whatever the no-argument constructor allocated is released before the handle is adopted.
      if (result.mHandle != 0) {
        CoreDisplayFilterDefinition.nativeDestroy(result.mHandle);
      }
      result.mHandle = handle;
    }
    return result;
  }

  public CoreVector getFilters() {
    return CoreVector.createCoreVectorFromHandle(nativeGetFilters(getHandle()));
  }

  private static native long nativeCreateWithFilters(long filters);
  private static native long nativeGetFilters(long handle);
}
