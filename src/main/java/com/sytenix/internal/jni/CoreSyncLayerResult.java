/*
 * Read-only wrapper around a native sync layer result, reached through a handle that the factory
 * adopts. Its getters return the layer id, the table name decoded from UTF-8 bytes, and the edit
 * results wrapped as a CoreArray. The native object is released once through dispose, close or the
 * finalizer, using the same compare-and-set guard as the other wrappers.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreSyncLayerResult
implements Closeable
{
    protected long mHandle;
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    public static native void nativeDestroy(long handle);

    static {
        ArcGISEnvironment.initialize();
    }

    private static native long nativeGetEditResults(long handle);

    private static native long nativeGetLayerId(long handle);

    private static native byte[] nativeGetTableName(long handle);

    /**
     * A handle of 0 gives null. The implicit constructor leaves mHandle at 0, so the destroy
     * branch does not fire and the given handle is simply adopted and owned from then on.
     */
    public static CoreSyncLayerResult createCoreSyncLayerResultFromHandle(long handle) {
        CoreSyncLayerResult coreSyncLayerResult = null;
        if (handle != 0L) {
            coreSyncLayerResult = new CoreSyncLayerResult();
            if (coreSyncLayerResult.mHandle != 0L) {
                CoreSyncLayerResult.nativeDestroy(coreSyncLayerResult.mHandle);
            }
            coreSyncLayerResult.mHandle = handle;
        }
        return coreSyncLayerResult;
    }

    private void disposeInner() {
        // Only the first caller destroys the native object, and every later dispose, close or
        // finalize call is a no-op.
        if (this.mDisposed.compareAndSet(false, true)) {
            if (this.getHandle() != 0L) {
                CoreSyncLayerResult.nativeDestroy(this.getHandle());
            }
            this.mHandle = 0L;
        }
    }

    @Override
    public void close() {
        this.dispose();
    }

    public void dispose() {
        this.disposeInner();
    }

    @Override
    public void finalize() throws Throwable {
        try {
            this.disposeInner();
        }
        catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreSyncLayerResult.\n" + e.getMessage());
            e.printStackTrace();
        }
        finally {
            super.finalize();
        }
    }

    public CoreArray getEditResults() {
        // The native edit-results handle is wrapped by CoreArray.createFromHandle.
        return CoreArray.createFromHandle(CoreSyncLayerResult.nativeGetEditResults(this.getHandle()));
    }

    public long getHandle() {
        return this.mHandle;
    }

    public long getLayerId() {
        return CoreSyncLayerResult.nativeGetLayerId(this.getHandle());
    }

    public String getTableName() {
        // Native code returns the name as UTF-8 bytes. Null bytes give a null name, not an empty
        // string.
        byte[] bytes = CoreSyncLayerResult.nativeGetTableName(this.getHandle());
        String tableName = null;
        if (bytes != null) {
            tableName = new String(bytes, StandardCharsets.UTF_8);
        }
        return tableName;
    }
}
