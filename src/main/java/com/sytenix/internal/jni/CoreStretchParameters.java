/*
 * Wraps a native stretch-parameters object held as a long handle and releases it through close,
 * dispose or finalization. createFromHandle asks the native side for the object's type code, maps
 * it through CoreStretchParametersType, and passes the same handle to the matching subclass
 * factory. The three disposal paths share one AtomicBoolean flag, so nativeDestroy runs at most
 * once per wrapper, and the handle reads 0 afterwards.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreStretchParameters implements Closeable {
        static {
          ArcGISEnvironment.initialize();
        }

        protected long mHandle;

    public static CoreStretchParameters createFromHandle(long handle) {
      // A zero handle gives null instead of a wrapper, so callers must check the result for null.
      if (handle == 0) {
        return null;
      }
      // For example, code 2 maps to HISTOGRAMEQUALIZATIONSTRETCHPARAMETERS and goes to that
      // subclass factory. A code outside -1 to 3 throws inside fromValue, and UNKNOWN (-1) reaches
      // the default branch and throws there.
      CoreStretchParametersType objectType = CoreStretchParametersType.fromValue(CoreStretchParameters.nativeGetObjectType(handle));
      switch (objectType) {
        case MINMAXSTRETCHPARAMETERS:
          return CoreMinMaxStretchParameters.createCoreMinMaxStretchParametersFromHandle(handle);
        case STANDARDDEVIATIONSTRETCHPARAMETERS:
          return CoreStandardDeviationStretchParameters.createCoreStandardDeviationStretchParametersFromHandle(handle);
        case HISTOGRAMEQUALIZATIONSTRETCHPARAMETERS:
          return CoreHistogramEqualizationStretchParameters.createCoreHistogramEqualizationStretchParametersFromHandle(handle);
        case PERCENTCLIPSTRETCHPARAMETERS:
          return CorePercentClipStretchParameters.createCorePercentClipStretchParametersFromHandle(handle);
        default:
          throw new UnsupportedOperationException("Unable to create Java wrapper for handle of type: " + objectType.toString());
      }
    }

    public static  CoreStretchParameters createCoreStretchParametersFromHandle(long handle) {
      if (handle == 0) {
        return null;
      }
      CoreStretchParameters wrapper = new CoreStretchParameters();
      if (wrapper.mHandle != 0) {
        CoreStretchParameters.nativeDestroy(wrapper.mHandle);
      }
      // The wrapper adopts the caller's handle as is, and disposing the wrapper later passes this
      // handle to nativeDestroy.
      wrapper.mHandle = handle;
      return wrapper;
    }

    public static native void nativeDestroy(long nativeHandle);

    public CoreStretchParameters() {}

    public void close() {
      dispose();
    }

    public void dispose() {
      disposeInner();
    }

    private void disposeInner() {
      // compareAndSet lets only the first of close, dispose or finalize reach nativeDestroy, even
      // when calls race on other threads. Every later call does nothing.
      if (mDisposed.compareAndSet(false, true)) {
        if (this.getHandle() != 0L) {
          CoreStretchParameters.nativeDestroy(this.getHandle());
        }
        // Once the handle is cleared, getHandle returns 0, so any native call made after disposal
        // receives 0.
        mHandle = 0;
      }
    }

    public long getHandle() {
      return mHandle;
    }

    /**
     * Finalization uses the same one-shot disposal and prints any exception to stderr instead of
     * propagating it. super.finalize still runs in the finally block.
     */
    public void finalize() throws Throwable {
      try {
        disposeInner();
      }
      catch (Exception e) {
        System.err.println("Error - exception thrown in finalizer of CoreStretchParameters.\n" + e.getMessage());
        e.printStackTrace();
      }
      finally {
        super.finalize();
      }
    }

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    private static native int nativeGetObjectType(long nativeHandle);

    public CoreStretchParametersType getObjectType() {
      // The type is read again from the current handle on every call, and after disposal that
      // handle is 0.
      return CoreStretchParametersType.fromValue(nativeGetObjectType(getHandle()));
    }
}
