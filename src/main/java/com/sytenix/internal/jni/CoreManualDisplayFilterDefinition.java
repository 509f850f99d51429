package com.sytenix.internal.jni;

/**
 * Java wrapper over a native manual display filter definition, a kind of display filter
 * definition.
 */
public class CoreManualDisplayFilterDefinition extends CoreDisplayFilterDefinition {

  public CoreManualDisplayFilterDefinition() {
  }

  public CoreManualDisplayFilterDefinition(CoreDisplayFilter displayFilter, CoreVector availableFilters) {
    mHandle = nativeCreateWithDisplayFilter(displayFilter != null ? displayFilter.getHandle() : 0, availableFilters != null ? availableFilters.getHandle() : 0);
  }

  /**
   * Wraps an existing native handle and takes ownership of it. A zero handle yields null.
   */
  public static CoreManualDisplayFilterDefinition createCoreManualDisplayFilterDefinitionFromHandle(long handle) {
    CoreManualDisplayFilterDefinition result = null;
    if (handle != 0) {
      result = new CoreManualDisplayFilterDefinition();
      // Whatever the no-argument constructor allocated is released before the handle is adopted.
      if (result.mHandle != 0) {
        CoreDisplayFilterDefinition.nativeDestroy(result.mHandle);
      }
      result.mHandle = handle;
    }
    return result;
  }

  public CoreDisplayFilter getActiveFilter() {
    return CoreDisplayFilter.createFromHandle(nativeGetActiveFilter(getHandle()));
  }

  public CoreVector getAvailableFilters() {
    return CoreVector.createCoreVectorFromHandle(nativeGetAvailableFilters(getHandle()));
  }

  public void setActiveFilter(CoreDisplayFilter activeFilter) {
    nativeSetActiveFilter(getHandle(), activeFilter != null ? activeFilter.getHandle() : 0);
  }

  private static native long nativeCreateWithDisplayFilter(long displayFilter, long availableFilters);
  private static native long nativeGetActiveFilter(long handle);
  private static native long nativeGetAvailableFilters(long handle);
  private static native void nativeSetActiveFilter(long handle, long activeFilter);
}
