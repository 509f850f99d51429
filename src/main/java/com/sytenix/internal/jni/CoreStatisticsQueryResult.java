package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Wraps a native statistics query result. No constructor is declared, so the implicit one leaves
 * mHandle at 0, and a real handle comes only from createCoreStatisticsQueryResultFromHandle.
 */
public class CoreStatisticsQueryResult implements Closeable {
  static {
    ArcGISEnvironment.initialize();
  }

  protected long mHandle;

  /**
   * Get the native handle of this object.
   *
   * @return the mHandle
   */
  public long getHandle() {
    return mHandle;
  }

  /**
   * Wraps a native handle in a new instance.
   *
   * @param pointer mHandle of the instance.
   * @return the new instance, or null if the handle is 0
   */
  public static CoreStatisticsQueryResult createCoreStatisticsQueryResultFromHandle(long pointer) {
    CoreStatisticsQueryResult instance = null;
    if (pointer != 0) {
      instance = new CoreStatisticsQueryResult();
      if (instance.mHandle != 0) {
        // Destroy the handle set by the constructor, if any
        nativeDestroy(instance.mHandle);
      }
      instance.mHandle = pointer;
    }

    return instance;
  }

  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  private void disposeInner() {
    // Only the first call frees the native result. Later calls see the flag already set and do
    // nothing.
    if (mDisposed.compareAndSet(false, true)) {
      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      mHandle = 0;
    }
  }

  public void dispose() {
    disposeInner();
  }

  @Override
  public void close() {
    dispose();
  }

  @Override
  public void finalize() throws Throwable {
    try {
      disposeInner();
    } catch (Exception ex) {
      System.err.println("Error - exception thrown in finalizer of CoreStatisticsQueryResult.\n" + ex.getMessage());
      ex.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  /**
   * Delete the native object.
   *
   * @param pointer in, mHandle of the object.
   */
  public static native void nativeDestroy(long pointer);

  /**
   * Returns an iterator over the query results.
   */
  public CoreIterator iterator() {
    // Each call creates a separate native iterator and a new wrapper, which this result does not
    // keep.
    return CoreIterator.createCoreIteratorFromHandle(nativeIterator(getHandle()));
  }

  private static native long nativeIterator(long pointer);
}
