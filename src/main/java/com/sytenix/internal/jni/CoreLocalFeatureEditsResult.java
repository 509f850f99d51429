/*
 * Wraps a native collection of local feature edits whose only query is iterator, which hands back
 * a native iterator wrapped in CoreIterator. The native handle is adopted through the static
 * factory and destroyed once on close, dispose or finalization.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreLocalFeatureEditsResult implements Closeable {

  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  protected long mHandle;

  public static native void nativeDestroy(long handle);

  private static native long nativeIterator(long handle);

  /**
   * Returns null for handle 0; otherwise this wrapper takes over the handle, and the empty
   * constructor has nothing to release first.
   */
  public static CoreLocalFeatureEditsResult createCoreLocalFeatureEditsResultFromHandle(long handle) {
    CoreLocalFeatureEditsResult result = null;
    if (handle != 0) {
      result = new CoreLocalFeatureEditsResult();
      if (result.mHandle != 0) {
        CoreLocalFeatureEditsResult.nativeDestroy(result.mHandle);
      }
      result.mHandle = handle;
    }
    return result;
  }
  public CoreLocalFeatureEditsResult() {

  }

  @Override
  public void close() {
    dispose();
  }

  public void dispose() {
    disposeInner();
  }

  /**
   * The first caller destroys the handle and sets it to 0; later calls skip this.
   */
  private void disposeInner() {
    if (!mDisposed.getAndSet(true)) {
      long handle = this.getHandle();
      if (handle != 0) {
        CoreLocalFeatureEditsResult.nativeDestroy(handle);
      }
      this.mHandle = 0;
    }
  }

  @Override
  public void finalize() throws Throwable {
    try {
      disposeInner();
    }
    catch (Exception ex) {
      System.err.println("Error - exception thrown in finalizer of CoreLocalFeatureEditsResult.\n" + ex.getMessage());
      ex.printStackTrace();
    }
    finally {
      super.finalize();
    }
  }

  public long getHandle() {
    return this.mHandle;
  }

  /**
   * Each call requests a new native iterator, so separate calls can walk the edits independently.
   */
  public CoreIterator iterator() {
    return CoreIterator.createCoreIteratorFromHandle(CoreLocalFeatureEditsResult.nativeIterator(this.getHandle()));
  }

  static {
    ArcGISEnvironment.initialize();
  }
}
