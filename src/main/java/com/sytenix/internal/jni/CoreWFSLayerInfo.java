/*
 * Wraps a native WFS layer-info object held as a long handle. Each getter passes the handle to a
 * static native method, then decodes returned UTF-8 bytes into a String or wraps a returned handle
 * as an envelope or array. The handle is adopted once by the factory and destroyed at most once,
 * through close, dispose or finalization.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreWFSLayerInfo  implements Closeable, CoreInstanceId {

    /**
     * Only the first caller of compareAndSet gets through, so dispose, close and the finalizer
     * together destroy the handle at most once.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);
    protected long mHandle;
    /**
     * Null until the first getInstanceId call; volatile so that once one thread caches the id,
     * other threads see it.
     */
    private volatile Long mInstanceId;

    static {
        // Runs when the class loads, so the environment is set up before any of this class's
        // native methods can run.
        ArcGISEnvironment.initialize();
    }

    public CoreWFSLayerInfo() {
    }

    public static CoreWFSLayerInfo createCoreWFSLayerInfoFromHandle(long handle) {
        // A zero handle means there is no native object, so the factory returns null instead of an
        // empty wrapper.
        if (handle == 0) {
            return null;
        }

        CoreWFSLayerInfo o = new CoreWFSLayerInfo();
        if (o.mHandle != 0) {
            nativeDestroy(o.mHandle);
        }

        o.mHandle = handle;

        return o;
    }

    private void disposeInner() {
        if (mDisposed.compareAndSet(false, true)) {
            if (getHandle() != 0) {
                nativeDestroy(getHandle());
            }
            // After disposal the handle reads as 0.
            mHandle = 0;
        }
    }

    private static native byte[] nativeGetDescription(long handle);

    private static native long nativeGetExtent(long handle);

    public long getHandle() {
        return mHandle;
    }

    public static native void nativeDestroy(long handle);

    private static native long nativeGetInstanceId(long handle);

    private static native long nativeGetKeywords(long handle);

    private static native byte[] nativeGetName(long handle);

    private static native long nativeGetSpatialReferences(long handle);

    private static native byte[] nativeGetTitle(long handle);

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
            System.err.println("Error - exception thrown in finalizer of CoreWFSLayerInfo.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    public String getDescription() {
        final byte[] tmp = nativeGetDescription(getHandle());
        // Native strings arrive as UTF-8 bytes; a null array becomes a null String.
        return tmp != null ? new String(tmp, StandardCharsets.UTF_8) : null;
    }

    public CoreEnvelope getExtent() {
        return CoreEnvelope.createCoreEnvelopeFromHandle(nativeGetExtent(getHandle()));
    }

    @Override
    public Long getInstanceId() {
        if (mInstanceId == null) {
            // Asks native code only while no id is cached; later calls return the stored value.
            mInstanceId = nativeGetInstanceId(getHandle());
        }
        return mInstanceId;
    }

    public CoreArray getKeywords() {
        return CoreArray.createFromHandle(nativeGetKeywords(getHandle()));
    }

    public String getName() {
        final byte[] tmp = nativeGetName(getHandle());
        return tmp != null ? new String(tmp, StandardCharsets.UTF_8) : null;
    }

    public CoreArray getSpatialReferences() {
        return CoreArray.createFromHandle(nativeGetSpatialReferences(getHandle()));
    }

    public String getTitle() {
        final byte[] tmp = nativeGetTitle(getHandle());
        return tmp != null ? new String(tmp, StandardCharsets.UTF_8) : null;
    }

}
