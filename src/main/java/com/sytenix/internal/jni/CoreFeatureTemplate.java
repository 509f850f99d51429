/*
 * Wraps a native feature template handle and reads its name, description, drawing tool and
 * prototype attributes through static native calls on that handle.
 * createCoreFeatureTemplateFromHandle gives the wrapper ownership of a handle. close, dispose and
 * the finalizer all go through disposeInner, which destroys the handle at most once.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreFeatureTemplate implements Closeable {
    static {
        ArcGISEnvironment.initialize();
    }

    /**
     * Native handle owned by this wrapper; 0 means it holds nothing or has already been released.
     */
    protected long mHandle;
    /**
     * Lets disposeInner run its release step once even when close, dispose and the finalizer race
     * or repeat.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    /**
     * A zero handle yields null rather than a wrapper; a non-zero handle becomes owned by the
     * returned wrapper, so the caller must not destroy it separately.
     */
    public static CoreFeatureTemplate createCoreFeatureTemplateFromHandle(long handle) {
        CoreFeatureTemplate wrapper = null;
        if (handle != 0) {
            wrapper = new CoreFeatureTemplate();
            if (wrapper.mHandle != 0) {
                nativeDestroy(wrapper.mHandle);
            }

            wrapper.mHandle = handle;
        }

        return wrapper;
    }

    public static native void nativeDestroy(long handle);

    private static native byte[] nativeGetDescription(long handle);

    private static native int nativeGetDrawingTool(long handle);

    private static native byte[] nativeGetName(long handle);

    private static native long nativeGetPrototypeAttributes(long handle);

    @Override
    public void close() {
        dispose();
    }

    public void dispose() {
        disposeInner();
    }

    @Override
    public void finalize() throws Throwable {
        try {
            disposeInner();
        } catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreFeatureTemplate.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    /**
     * Native code returns the text as UTF-8 bytes; a null array becomes a null string, not an
     * empty one.
     */
    public String getDescription() {
        byte[] bytes = nativeGetDescription(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    public CoreDrawingTool getDrawingTool() {
        return CoreDrawingTool.fromValue(nativeGetDrawingTool(getHandle()));
    }

    public long getHandle() {
        return mHandle;
    }

    public String getName() {
        byte[] bytes = nativeGetName(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    public CoreDictionary getPrototypeAttributes() {
        return CoreDictionary.createCoreDictionaryFromHandle(nativeGetPrototypeAttributes(getHandle()));
    }

    private void disposeInner() {
        // Only the first caller gets past compareAndSet, so calling close after dispose does
        // nothing more.
        if (mDisposed.compareAndSet(false, true)) {
            if (getHandle() != 0) {
                nativeDestroy(getHandle());
            }
            // Zeroing the handle makes getHandle report 0 once the native object is gone.
            mHandle = 0;
        }
    }
}
