/*
 * Wraps a native service document info object held as a long handle and exposes its read-only
 * properties. Each getter passes the handle to a static native method and converts the result:
 * enum codes go through fromValue, UTF-8 byte arrays become Strings, and array handles become a
 * CoreArray. The handle is released at most once through close, dispose or the finalizer, all of
 * which end in disposeInner. After that the handle is 0, and 0 is what the getters then pass to
 * native.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreServiceDocumentInfo implements Closeable {
    static {
        // Runs when the class is initialized, so the environment is set up before any native
        // method of this class can be called.
        ArcGISEnvironment.initialize();
    }

    /**
     * Guards disposal so nativeDestroy runs at most once, even if close, dispose and the finalizer
     * repeat or race each other.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);


    protected long mHandle;

    /**
     * Adopts an existing native handle, and a 0 handle yields null instead of an empty wrapper. If
     * construction left a handle set, that handle is destroyed first so it is not leaked when it
     * is overwritten.
     */
    public static CoreServiceDocumentInfo createCoreServiceDocumentInfoFromHandle(long handle) {
        CoreServiceDocumentInfo object = null;
        if (handle != 0) {
            object = new CoreServiceDocumentInfo();
            if (object.mHandle != 0) {
                nativeDestroy(object.mHandle);
            }
            object.mHandle = handle;
        }
        return object;
    }

    @Override
    public void close() {
        this.dispose();
    }

    public void dispose() {
        this.disposeInner();
    }

    private void disposeInner() {
        if (mDisposed.compareAndSet(false, true)) {
            if (this.getHandle() != 0) {
                nativeDestroy(this.getHandle());
            }
            this.mHandle = 0;
        }
    }

    @Override
    public void finalize() throws Throwable {
        try {
            // Errors during disposal are printed to standard error instead of propagating, and
            // super.finalize still runs from the finally block.
            this.disposeInner();
        } catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreServiceDocumentInfo.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    public CoreAntialiasingMode getAntialiasingMode() {
        int result = nativeGetAntialiasingMode(this.getHandle());
        return CoreAntialiasingMode.fromValue(result);
    }

    private static native int nativeGetAntialiasingMode(long nativeHandle);

    public String getAuthor() {
        byte[] bytes = nativeGetAuthor(this.getHandle());
        // The native side returns UTF-8 bytes, and a null array passes through as a null String.
        // The other string getters in this class decode the same way.
        String result = bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
        return result;
    }

    private static native byte[] nativeGetAuthor(long nativeHandle);

    public String getCategory() {
        byte[] bytes = nativeGetCategory(this.getHandle());
        String result = bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
        return result;
    }

    private static native byte[] nativeGetCategory(long nativeHandle);

    public String getComments() {
        byte[] bytes = nativeGetComments(this.getHandle());
        String result = bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
        return result;
    }

    private static native byte[] nativeGetComments(long nativeHandle);

    public long getHandle() {
        return mHandle;
    }

    public CoreArray getKeywords() {
        long result = nativeGetKeywords(this.getHandle());
        return CoreArray.createFromHandle(result);
    }

    private static native long nativeGetKeywords(long nativeHandle);

    public String getSubject() {
        byte[] bytes = nativeGetSubject(this.getHandle());
        String result = bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
        return result;
    }

    private static native byte[] nativeGetSubject(long nativeHandle);

    public CoreTextAntialiasingMode getTextAntialiasingMode() {
        int result = nativeGetTextAntialiasingMode(this.getHandle());
        return CoreTextAntialiasingMode.fromValue(result);
    }

    private static native int nativeGetTextAntialiasingMode(long nativeHandle);

    public String getTitle() {
        byte[] bytes = nativeGetTitle(this.getHandle());
        String result = bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
        return result;
    }

    private static native byte[] nativeGetTitle(long nativeHandle);

    public static native void nativeDestroy(long handle);

}
