package com.sytenix.internal.jni;

/**
 * Java wrapper over a native freehand tool, a kind of geometry editor tool.
 */
public class CoreFreehandTool extends CoreGeometryEditorTool {

  public CoreFreehandTool() {
    mHandle = nativeCreate();
  }

  /**
   * Wraps an existing native handle and takes ownership of it. A zero handle yields null.
   */
  public static CoreFreehandTool createCoreFreehandToolFromHandle(long handle) {
    CoreFreehandTool result = null;
    if (handle != 0) {
      result = new CoreFreehandTool();
      // Whatever the no-argument constructor allocated is released before the handle is adopted.
      if (result.mHandle != 0) {
        CoreGeometryEditorTool.nativeDestroy(result.mHandle);
      }
      result.mHandle = handle;
    }
    return result;
  }

  public CoreInteractionConfiguration getConfiguration() {
    return CoreInteractionConfiguration.createCoreInteractionConfigurationFromHandle(nativeGetConfiguration(getHandle()));
  }

  public void setConfiguration(CoreInteractionConfiguration interactionConfiguration) {
    nativeSetConfiguration(getHandle(), interactionConfiguration != null ? interactionConfiguration.getHandle() : 0);
  }

  private static native long nativeCreate();
  private static native long nativeGetConfiguration(long handle);
  private static native void nativeSetConfiguration(long handle, long interactionConfiguration);
}
