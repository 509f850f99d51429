/*
 * Wraps a native sublayer-source object held as a long handle. createFromHandle reads the native
 * type code, maps it through CoreSublayerSourceType, and dispatches to the factory of one of five
 * concrete source classes. close, dispose and finalize share one AtomicBoolean, so the native
 * object is destroyed at most once, and the handle is then 0.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreSublayerSource implements Closeable {
        static {
          // Class initialization calls ArcGISEnvironment.initialize() before the first use of any
          // static native method of this class.
          ArcGISEnvironment.initialize();
        }

        protected long mHandle;

    public static CoreSublayerSource createFromHandle(long handle) {
      // A zero handle returns null rather than a wrapper.
      if (handle == 0) {
        return null;
      }
      // For example, code 3 maps to TABLESUBLAYERSOURCE and yields a CoreTableSublayerSource.
      // UNKNOWN (-1) falls to the default branch and throws, and codes above 4 throw earlier in
      // fromValue.
      CoreSublayerSourceType objectType = CoreSublayerSourceType.fromValue(CoreSublayerSource.nativeGetObjectType(handle));
      switch (objectType) {
        case TABLEQUERYSUBLAYERSOURCE:
          return CoreTableQuerySublayerSource.createCoreTableQuerySublayerSourceFromHandle(handle);
        case TABLEJOINSUBLAYERSOURCE:
          return CoreTableJoinSublayerSource.createCoreTableJoinSublayerSourceFromHandle(handle);
        case TABLESUBLAYERSOURCE:
          return CoreTableSublayerSource.createCoreTableSublayerSourceFromHandle(handle);
        case MAPSUBLAYERSOURCE:
          return CoreMapSublayerSource.createCoreMapSublayerSourceFromHandle(handle);
        case RASTERSUBLAYERSOURCE:
          return CoreRasterSublayerSource.createCoreRasterSublayerSourceFromHandle(handle);
        default:
          throw new UnsupportedOperationException("Unable to create Java wrapper for handle of type: " + objectType.toString());
      }
    }

    public static  CoreSublayerSource createCoreSublayerSourceFromHandle(long handle) {
      if (handle == 0) {
        return null;
      }
      CoreSublayerSource wrapper = new CoreSublayerSource();
      if (wrapper.mHandle != 0) {
        CoreSublayerSource.nativeDestroy(wrapper.mHandle);
      }
      // The supplied handle is adopted directly, and disposal later passes it to nativeDestroy.
      wrapper.mHandle = handle;
      return wrapper;
    }

    public static native void nativeDestroy(long nativeHandle);

    public CoreSublayerSource() {}

    public void close() {
      dispose();
    }

    public void dispose() {
      disposeInner();
    }

    private void disposeInner() {
      // The atomic flag lets exactly one disposal path reach nativeDestroy, and repeated or
      // concurrent calls become no-ops.
      if (mDisposed.compareAndSet(false, true)) {
        if (this.getHandle() != 0L) {
          CoreSublayerSource.nativeDestroy(this.getHandle());
        }
        mHandle = 0;
      }
    }

    public long getHandle() {
      return mHandle;
    }

    /**
     * The finalizer runs the same guarded disposal, logs any exception to stderr without
     * rethrowing, and always calls super.finalize.
     */
    public void finalize() throws Throwable {
      try {
        disposeInner();
      }
      catch (Exception e) {
        System.err.println("Error - exception thrown in finalizer of CoreSublayerSource.\n" + e.getMessage());
        e.printStackTrace();
      }
      finally {
        super.finalize();
      }
    }

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    private static native int nativeGetObjectType(long nativeHandle);

    public CoreSublayerSourceType getObjectType() {
      // The type is read again from the current handle on each call, and that handle is 0 once the
      // wrapper is disposed.
      return CoreSublayerSourceType.fromValue(nativeGetObjectType(getHandle()));
    }
}
