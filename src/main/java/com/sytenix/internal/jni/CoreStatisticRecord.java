package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Wraps a native statistic record. No constructor is declared, so the implicit one leaves mHandle
 * at 0, and a usable instance comes only from createCoreStatisticRecordFromHandle.
 */
public class CoreStatisticRecord implements Closeable {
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
  public static CoreStatisticRecord createCoreStatisticRecordFromHandle(long pointer) {
    CoreStatisticRecord instance = null;
    if (pointer != 0) {
      instance = new CoreStatisticRecord();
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
    // Only the first caller gets past this check, so nativeDestroy runs at most once per instance.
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
      System.err.println("Error - exception thrown in finalizer of CoreStatisticRecord.\n" + ex.getMessage());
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

  public CoreDictionary getGroup() {
    // Each call asks native code again and wraps the result in a new CoreDictionary, which this
    // record does not keep.
    return CoreDictionary.createCoreDictionaryFromHandle(nativeGetGroup(getHandle()));
  }

  private static native long nativeGetGroup(long pointer);

  public CoreDictionary getStatistics() {
    // Same as getGroup: a fresh wrapper on every call, not stored here.
    return CoreDictionary.createCoreDictionaryFromHandle(nativeGetStatistics(getHandle()));
  }

  private static native long nativeGetStatistics(long pointer);
}
