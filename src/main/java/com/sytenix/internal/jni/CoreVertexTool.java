package com.sytenix.internal.jni;

/**
 * Java wrapper over a native vertex tool, a kind of geometry editor tool.
 */
public class CoreVertexTool extends CoreGeometryEditorTool {

  public CoreVertexTool() {
    mHandle = nativeCreate();
  }

  /**
   * Wraps an existing native handle and takes ownership of it. A zero handle yields null.
   */
  public static CoreVertexTool createCoreVertexToolFromHandle(long handle) {
    CoreVertexTool result = null;
    if (handle != 0) {
      result = new CoreVertexTool();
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

  public void setConfiguration(CoreInteractionConfiguration configuration) {
    nativeSetConfiguration(getHandle(), configuration != null ? configuration.getHandle() : 0);
  }

  private static native long nativeCreate();
  private static native long nativeGetConfiguration(long handle);
  private static native void nativeSetConfiguration(long handle, long configuration);
}
