package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Java wrapper over a native wmts layer info. The wrapper owns its handle and releases it once, on
 * dispose, close or finalize.
 */
public class CoreWMTSLayerInfo implements Closeable {

  static {
    ArcGISEnvironment.initialize();
  }

  protected long mHandle;

  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  public CoreWMTSLayerInfo() {
  }

  /**
   * Wraps an existing native handle and takes ownership of it. A zero handle yields null.
   */
  public static CoreWMTSLayerInfo createCoreWMTSLayerInfoFromHandle(long handle) {
    CoreWMTSLayerInfo result = null;
    if (handle != 0) {
      result = new CoreWMTSLayerInfo();
      // Whatever the no-argument constructor allocated is released before the handle is adopted.
      if (result.mHandle != 0) {
        nativeDestroy(result.mHandle);
      }
      result.mHandle = handle;
    }
    return result;
  }

  public long getHandle() {
    return mHandle;
  }

  public String getDescription() {
    byte[] bytes = nativeGetDescription(getHandle());
    return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
  }

  public String getId() {
    byte[] bytes = nativeGetId(getHandle());
    return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
  }

  public CoreArray getImageFormats() {
    return CoreArray.createFromHandle(nativeGetImageFormats(getHandle()));
  }

  public CoreArray getKeywords() {
    return CoreArray.createFromHandle(nativeGetKeywords(getHandle()));
  }

  public CoreArray getStyles() {
    return CoreArray.createFromHandle(nativeGetStyles(getHandle()));
  }

  public CoreArray getTileMatrixSets() {
    return CoreArray.createFromHandle(nativeGetTileMatrixSets(getHandle()));
  }

  public String getTitle() {
    byte[] bytes = nativeGetTitle(getHandle());
    return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
  }

  @Override
  public void close() {
    dispose();
  }

  public void dispose() {
    disposeInner();
  }

  private void disposeInner() {
    // Only the first of dispose, close or finalize releases the native object.
    if (mDisposed.compareAndSet(false, true)) {
      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      mHandle = 0;
    }
  }

  @Override
  public void finalize() throws Throwable {
    try {
      disposeInner();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreWMTSLayerInfo.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  public static native void nativeDestroy(long handle);
  private static native byte[] nativeGetDescription(long handle);
  private static native byte[] nativeGetId(long handle);
  private static native long nativeGetImageFormats(long handle);
  private static native long nativeGetKeywords(long handle);
  private static native long nativeGetStyles(long handle);
  private static native long nativeGetTileMatrixSets(long handle);
  private static native byte[] nativeGetTitle(long handle);
}
