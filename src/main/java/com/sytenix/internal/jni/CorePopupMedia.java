package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A media represents a visual representation like a chart or an image
 */
public class CorePopupMedia implements Closeable {

    static {
        // Class loading triggers environment setup before any native call in this class.
        ArcGISEnvironment.initialize();
    }

    /**
     * Creates a CorePopupMedia from a handle to a native instance in memory.
     *
     * @param handle handle to native instance in memory.
     * @return CorePopupMedia created from given native handle
     */
    public static CorePopupMedia createCorePopupMediaFromHandle(long handle) {
        // Zero maps to null.
        if (handle != 0) {
          CorePopupMedia corePopupMedia = new CorePopupMedia();
          // Frees the instance made by the constructor before this wrapper takes ownership of the
          // given handle.
          if (corePopupMedia.mHandle != 0) {
            nativeDestroy(corePopupMedia.mHandle);
          }
          corePopupMedia.mHandle = handle;
          return corePopupMedia;
        } else
            return null;
    }

    public CorePopupMedia() {
        mHandle = nativeCreate();
    }

    private void disposeInner() {
        // Only the first of dispose, close or finalize gets past this check and destroys the
        // native instance.
        if (mDisposed.compareAndSet(false, true)) {
            if (getHandle() != 0) {
                nativeDestroy(getHandle());
            }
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
     * A description of the media
     *
     */
    public String getCaption() {
        byte[] bytes = nativeGetCaption(getHandle());
        // Native text arrives as UTF-8 bytes. A null array is returned as null, not as an empty
        // string.
        return bytes == null ? null : new String(bytes, StandardCharsets.UTF_8);
    }

    /**
     * Provides access to the internal handle.
     *
     */
    public long getHandle() {
        return mHandle;
      }
    /**
     * The interval at which the image should update
     *
     */
    public long getImageRefreshInterval() {
          return nativeGetImageRefreshInterval(getHandle());
      }
    /**
     * A title for the media
     *
     */
    public String getTitle() {
        byte[] bytes = nativeGetTitle(getHandle());
        return bytes == null ? null : new String(bytes, StandardCharsets.UTF_8);
    }
    /**
     * Information about the type of media.
     *
     */
    public CorePopupMediaType getType() {
          return CorePopupMediaType.fromValue((int) nativeGetType(getHandle()));
      }

    /**
     * information about the image, chart or link.
     *
     */
    public CorePopupMediaValue getValue() {
          // Each call wraps the returned handle in a new CorePopupMediaValue that owns it and
          // destroys it when disposed. A zero handle gives null.
          return CorePopupMediaValue.createCorePopupMediaValueFromHandle(nativeGetValue(getHandle()));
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
        // Errors are logged instead of thrown, so super.finalize is always reached.
        try {
            disposeInner();
        } catch (Exception ex) {
            System.err.println("Error - exception thrown in finalizer of CorePopupMedia.\n" + ex.getMessage());
            ex.printStackTrace();
        } finally {
            super.finalize();
        }
    }
    /**
     * A description of the media
     *
     */
    public void setCaption(String caption) {
          // The Java string goes to native code as is; only the getters decode bytes.
          nativeSetCaption(getHandle(), caption);
      }
    /**
     * The interval at which the image should update
     *
     */
    public void setImageRefreshInterval(long imageRefreshInterval) {
          nativeSetImageRefreshInterval(getHandle(), imageRefreshInterval);
      }
    /**
     * A title for the media
     *
     */
    public void setTitle(String title) {
          nativeSetTitle(getHandle(), title);
      }
    /**
     * Information about the type of media.
     *
     */
    public void setType(CorePopupMediaType type) {
          // type must not be null, since getValue is called on it.
          nativeSetType(getHandle(), type.getValue());
      }
    /**
     * information about the image, chart or link.
     *
     */
    public void setValue(CorePopupMediaValue value) {
          // A null value is sent to native code as handle zero.
          nativeSetValue(getHandle(), (value == null) ? 0 : value.getHandle());
      }
    private native static long nativeCreate();
    public native static void nativeDestroy(long handle);
    private native static byte[] nativeGetCaption(long handle);
    private native static long nativeGetImageRefreshInterval(long handle);
    private native static byte[] nativeGetTitle(long handle);
    private native static int nativeGetType(long handle);
    private native static long nativeGetValue(long handle);
    private native static void nativeSetCaption(long handle, String caption);
    private native static void nativeSetImageRefreshInterval(long handle, long imageRefreshInterval);
    private native static void nativeSetTitle(long handle, String title);
    private native static void nativeSetType(long handle, int type);
    private native static void nativeSetValue(long handle, long value);
}
