package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A PopupMediaValue is a contract definition for a Media element
 */
public class CorePopupMediaValue implements Closeable {

    static {
        // Class loading triggers environment setup before any native call here.
        ArcGISEnvironment.initialize();
    }

    /**
     * Creates a CorePopupMediaValue from a handle to a native instance in memory.
     *
     * @param handle handle to native instance in memory.
     * @return CorePopupMediaValue created from given native handle
     */
    public static CorePopupMediaValue createCorePopupMediaValueFromHandle(long handle) {
        // Zero maps to null. For any other handle, the constructor's own instance is freed first,
        // and then the given handle is adopted and owned.
        if (handle != 0) {
          CorePopupMediaValue corePopupMediaValue = new CorePopupMediaValue();
          if (corePopupMediaValue.mHandle != 0) {
            nativeDestroy(corePopupMediaValue.mHandle);
          }
          corePopupMediaValue.mHandle = handle;
          return corePopupMediaValue;
        } else
            return null;
    }

    public CorePopupMediaValue() {
        mHandle = nativeCreate();
    }

    private void disposeInner() {
        // Destruction runs once, whichever of dispose, close or finalize comes first.
        if (mDisposed.compareAndSet(false, true)) {
            if (getHandle() != 0) {
                nativeDestroy(getHandle());
            }
            // Later calls pass handle zero to native code.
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
     * The data model depends on the type of chart involved
     *
     */
    public CoreArray getData() {
          // Each call builds a new wrapper around the handle returned by native code.
          return CoreArray.createFromHandle(nativeGetData(getHandle()));
      }
    /**
     * An array of field names
     *
     */
    public CoreVector getFieldNames() {
          // Each call builds a new CoreVector wrapper over the native field-name list.
          return CoreVector.createCoreVectorFromHandle(nativeGetFieldNames(getHandle()));
      }
    /**
     * Provides access to the internal handle.
     *
     */
    public long getHandle() {
        return mHandle;
      }
    /**
     * An array of labels (typically field names)
     *
     */
    public CoreArray getLabels() {
          return CoreArray.createFromHandle(nativeGetLabels(getHandle()));
      }
    /**
     * A URL link that points to additional information
     *
     */
    public String getLinkURL() {
        byte[] bytes = nativeGetLinkURL(getHandle());
        // Bytes are decoded as UTF-8. A null array gives null, not an empty string.
        return bytes == null ? null : new String(bytes, StandardCharsets.UTF_8);
    }
    /**
     * Field/column used for normalizing
     *
     */
    public String getNormalizeFieldName() {
        byte[] bytes = nativeGetNormalizeFieldName(getHandle());
        return bytes == null ? null : new String(bytes, StandardCharsets.UTF_8);
    }
    /**
     * A URL to the source of an image
     *
     */
    public String getSourceURL() {
        byte[] bytes = nativeGetSourceURL(getHandle());
        return bytes == null ? null : new String(bytes, StandardCharsets.UTF_8);
    }

    /**
     * A tooltip name
     *
     */
    public String getTooltipFieldName() {
        byte[] bytes = nativeGetTooltipFieldName(getHandle());
        return bytes == null ? null : new String(bytes, StandardCharsets.UTF_8);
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
        try {
            // Failures are logged rather than rethrown, so super.finalize still runs.
            disposeInner();
        } catch (Exception ex) {
            System.err.println("Error - exception thrown in finalizer of CorePopupMediaValue.\n" + ex.getMessage());
            ex.printStackTrace();
        } finally {
            super.finalize();
        }
    }
    /**
     * An array of field names
     *
     */
    public void setFieldNames(CoreVector fieldNames) {
          // A null vector is sent as handle zero.
          nativeSetFieldNames(getHandle(), (fieldNames == null) ? 0 : fieldNames.getHandle());
      }
    /**
     * A URL link that points to additional information
     *
     */
    public void setLinkURL(String linkURL) {
          // Strings are passed to native code directly; only the getters decode UTF-8 bytes.
          nativeSetLinkURL(getHandle(), linkURL);
      }
    /**
     * Field/column used for normalizing
     *
     */
    public void setNormalizeFieldName(String normalizeFieldName) {
          nativeSetNormalizeFieldName(getHandle(), normalizeFieldName);
      }
    /**
     * A URL to the source of an image
     *
     */
    public void setSourceURL(String sourceURL) {
          nativeSetSourceURL(getHandle(), sourceURL);
      }
    /**
     * A tooltip name
     *
     */
    public void setTooltipFieldName(String tooltipFieldName) {
          nativeSetTooltipFieldName(getHandle(), tooltipFieldName);
      }
    private native static long nativeCreate();
    public native static void nativeDestroy(long handle);
    private native static long nativeGetData(long handle);
    private native static long nativeGetFieldNames(long handle);
    private native static long nativeGetLabels(long handle);
    private native static byte[] nativeGetLinkURL(long handle);
    private native static byte[] nativeGetNormalizeFieldName(long handle);
    private native static byte[] nativeGetSourceURL(long handle);
    private native static byte[] nativeGetTooltipFieldName(long handle);
    private native static void nativeSetFieldNames(long handle, long fieldNames);
    private native static void nativeSetLinkURL(long handle, String linkURL);
    private native static void nativeSetNormalizeFieldName(long handle, String normalizeFieldName);
    private native static void nativeSetSourceURL(long handle, String sourceURL);
    private native static void nativeSetTooltipFieldName(long handle, String tooltipFieldName);
}
