package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Defines the appearance of a background grid.
 */
public class CoreBackgroundGrid implements Closeable {

  static {
    // Runs once when the class loads, before any native method below can be called.
    ArcGISEnvironment.initialize();
  }

  /**
   * Creates an instance of CoreBackgroundGrid from a handle pointer.
   *
   * @param handle Handle pointer for a Core BackgroundGrid object
   * @return BackgroundGrid corresponding to the handle.
   */
  public static CoreBackgroundGrid createCoreBackgroundGridFromHandle(long handle) {
    // A zero handle yields null.
    CoreBackgroundGrid retVal = null;
    if (handle != 0) {
      retVal = new CoreBackgroundGrid();
      // The no-argument constructor allocated its own native grid. It is destroyed so the wrapper
      // owns only the adopted handle.
      if (retVal.mHandle != 0) {
        nativeDestroy(retVal.mHandle);
      }
      retVal.mHandle = handle;
    }
    return retVal;
  }

  // Keep track of whether this native object has been disposed or finalized
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  /**
   * BackgroundGrid constructor.
   */
  public CoreBackgroundGrid() {
    mHandle = nativeCreate();
  }

  /**
   * Creates a background grid with the given colors and sizes.
   */
  public CoreBackgroundGrid(CoreColor gridLineColor, CoreColor backgroundColor, float gridSize, float lineWidth) {
    // Null colors are passed as handle 0.
    mHandle = nativeCreateWith(gridLineColor != null ? gridLineColor.getHandle() : 0, backgroundColor != null ? backgroundColor.getHandle() : 0, gridSize, lineWidth);
  }

  /**
   * Closes the object.
   */
  @Override
  public void close() {
    dispose();
  }

  /**
   * Disposes the object.
   */
  public void dispose() {
    disposeInner();
  }

  /**
   * Fallback for grids never closed. Exceptions are printed, not rethrown, so super.finalize still
   * runs.
   */
  @Override
  public void finalize() throws Throwable {
    try {
      disposeInner();
    } catch (Exception e) {
      System.err.println(
          "Error - exception thrown in finalizer of CoreBackgroundGrid.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  /**
   * The color of the grid.
   */
  public CoreColor getColor() {
    return CoreColor.createFromHandle(nativeGetColor(getHandle()));
  }

  /**
   * The color used to draw the grid lines.
   */
  public CoreColor getGridLineColor() {
    return CoreColor.createFromHandle(nativeGetGridLineColor(getHandle()));
  }

  /**
   * The width of the grid lines.
   */
  public float getGridLineWidth() {
    return nativeGetGridLineWidth(getHandle());
  }

  /**
   * The size of the grid.
   */
  public float getGridSize() {
    return nativeGetGridSize(getHandle());
  }

  public long getHandle() {
    return mHandle;
  }

  /**
   * True if the background grid is visible.
   */
  public boolean getIsVisible() {
    return nativeGetIsVisible(getHandle());
  }

  /**
   * The color of the grid.
   */
  public void setColor(CoreColor color) {
    // A null color is passed as handle 0.
    nativeSetColor(getHandle(), color != null ? color.getHandle() : 0);
  }

  /**
   * The color used to draw the grid lines.
   */
  public void setGridLineColor(CoreColor gridLineColor) {
    // A null color is passed as handle 0.
    nativeSetGridLineColor(getHandle(), gridLineColor != null ? gridLineColor.getHandle() : 0);
  }

  /**
   * The width of the grid lines.
   */
  public void setGridLineWidth(float gridLineWidth) {
    nativeSetGridLineWidth(getHandle(), gridLineWidth);
  }

  /**
   * The size of the grid.
   */
  public void setGridSize(float gridSize) {
    nativeSetGridSize(getHandle(), gridSize);
  }

  /**
   * True if the background grid is visible.
   */
  public void setIsVisible(boolean isVisible) {
    nativeSetIsVisible(getHandle(), isVisible);
  }


  private void disposeInner() {
    // compareAndSet lets only the first of close, dispose or finalize destroy the handle, even
    // across threads.
    if (mDisposed.compareAndSet(false, true)) {
      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      // Later getters and setters on a disposed grid pass 0 to native code.
      mHandle = 0;
    }
  }

  private static native long nativeCreate();

  private static native long nativeCreateWith(long gridLineColorHandle, long backgroundColorHandle, float gridSize, float lineWidth);

  public static native void nativeDestroy(long handle);

  private static native long nativeGetColor(long handle);

  private static native long nativeGetGridLineColor(long handle);

  private static native float nativeGetGridLineWidth(long handle);

  private static native float nativeGetGridSize(long handle);

  private static native boolean nativeGetIsVisible(long handle);

  private static native void nativeSetColor(long handle, long colorHandle);

  private static native void nativeSetGridLineColor(long handle, long gridLineColorHandle);

  private static native void nativeSetGridLineWidth(long handle, float gridLineWidth);

  private static native void nativeSetGridSize(long handle, float gridSize);

  private static native void nativeSetIsVisible(long handle, boolean isVisible);

  protected long mHandle;
  
}
