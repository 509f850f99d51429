package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * This provides further details for a field
 */
public class CorePopupFieldFormat implements Closeable {

    static {
        // Runs once when the class loads, so the environment is set up before any native method
        // here is called.
        ArcGISEnvironment.initialize();
    }

    /**
     * Creates a CorePopupFieldFormat from a handle to a native instance in memory.
     *
     * @param handle handle to native instance in memory.
     * @return CorePopupFieldFormat created from given native handle
     */
    public static CorePopupFieldFormat createCorePopupFieldFormatFromHandle(long handle) {
        // A zero handle yields null, never a wrapper around nothing.
        if (handle != 0) {
          CorePopupFieldFormat corePopupFieldFormat = new CorePopupFieldFormat();
          // The no-argument constructor already allocated its own native instance. It is freed
          // here so that adopting the given handle does not leak it.
          if (corePopupFieldFormat.mHandle != 0) {
            nativeDestroy(corePopupFieldFormat.mHandle);
          }
          // From here this wrapper owns the handle and destroys it on dispose or finalization.
          corePopupFieldFormat.mHandle = handle;
          return corePopupFieldFormat;
        } else
            return null;
    }

    public CorePopupFieldFormat() {
        mHandle = nativeCreate();
    }

    private void disposeInner() {
        // The flag lets destruction happen at most once, even if close, dispose and the finalizer
        // all run.
        if (mDisposed.compareAndSet(false, true)) {
            if (getHandle() != 0) {
                nativeDestroy(getHandle());
            }
            // After disposal, getters and setters pass handle zero to native code.
            mHandle = 0;
        }
    }

    protected long mHandle;
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    @Override
    public void close() {
        dispose();
    }

      /**
       * The date format as it will be displayed in the popup
       *
       */
      public CorePopupDateFormat getDateFormat() {
          return CorePopupDateFormat.fromValue((int) nativeGetDateFormat(getHandle()));
      }
    /**
     * The number of decimal places used to format values.
     *
     */
    public long getDecimalPlaces() {
          return nativeGetDecimalPlaces(getHandle());
      }
    /**
     * Provides access to the internal handle.
     *
     */
    public long getHandle() {
        return mHandle;
      }
    /**
     * returns a boolean indicating whether a thousands separator should be present in the numbers
     *
     */
    public boolean getUseThousandsSeparator() {
          return nativeGetUseThousandsSeparator(getHandle());
      }

    /**
     * Cleans up the native memory held by this JNI wrapper object.
     *
     */
    public void dispose() {
        disposeInner();
      }

    @Override
    public void finalize() throws Throwable {
        // Exceptions are printed rather than rethrown, so super.finalize still runs.
        try {
            disposeInner();
        } catch (Exception ex) {
            System.err.println("Error - exception thrown in finalizer of CorePopupFieldFormat.\n" + ex.getMessage());
            ex.printStackTrace();
        } finally {
            super.finalize();
        }
    }
    /**
     * The date format as it will be displayed in the popup
     *
     */
    public void setDateFormat(CorePopupDateFormat dateFormat) {
          // dateFormat must not be null, because getValue is called on it.
          nativeSetDateFormat(getHandle(), dateFormat.getValue());
      }
    /**
     * The number of decimal places used to format values.
     *
     */
    public void setDecimalPlaces(long decimalPlaces) {
          nativeSetDecimalPlaces(getHandle(), decimalPlaces);
      }
    /**
     * returns a boolean indicating whether a thousands separator should be present in the numbers
     *
     */
    public void setUseThousandsSeparator(boolean useThousandsSeparator) {
          nativeSetUseThousandsSeparator(getHandle(), useThousandsSeparator);
      }
    private native static int nativeGetDateFormat(long handle);
    private native static long nativeGetDecimalPlaces(long handle);
    private native static long nativeCreate();
    public native static void nativeDestroy(long handle);
    private native static boolean nativeGetUseThousandsSeparator(long handle);
    private native static void nativeSetDateFormat(long handle, int dateFormat);
    private native static void nativeSetDecimalPlaces(long handle, long decimalPlaces);
    private native static void nativeSetUseThousandsSeparator(long handle, boolean useThousandsSeparator);
}
