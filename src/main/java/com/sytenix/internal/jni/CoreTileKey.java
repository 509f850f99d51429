/*
 * Wraps a native tile key built from a level, row and column, reads those parts back, and compares
 * or hashes keys on the native side. The handle comes from the constructor or from
 * createCoreTileKeyFromHandle, and dispose, close or the finalizer release it at most once.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreTileKey implements Closeable {

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    protected long mHandle;

    /**
     * Arguments are passed to nativeCreate in the order level, row, column.
     */
    public CoreTileKey(int level, int row, int column) {
        mHandle = nativeCreate(level, row, column);
    }

    public CoreTileKey() {}

    /**
     * Returns null for handle 0; otherwise the wrapper owns handle.
     */
    public static CoreTileKey createCoreTileKeyFromHandle(final long handle) {
        CoreTileKey wrapper = null;
        if (handle != 0) {
            wrapper = new CoreTileKey();
            if (wrapper.mHandle != 0) {
                nativeDestroy(wrapper.mHandle);
            }
            wrapper.mHandle = handle;
        }
        return wrapper;
    }

    /**
     * Only the first caller passes compareAndSet; the handle is zeroed afterwards, so later native
     * calls get 0.
     */
    private void disposeInner() {
        if (mDisposed.compareAndSet(false, true)) {
            if (getHandle() != 0) {
                nativeDestroy(getHandle());
            }
            mHandle = 0;
        }
    }

    @Override
    public void close() {
        dispose();
    }

    public void dispose() {
        disposeInner();
    }

    /**
     * Equality is decided natively; this overload is chosen only for a CoreTileKey argument, and a
     * null other is passed as handle 0.
     */
    public boolean equals(CoreTileKey other) {
        return nativeEquals(getHandle(), other != null ? other.getHandle() : 0);
    }

    @Override
    public void finalize() throws Throwable {
        try {
            disposeInner();
        }
        catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreTileKey.\n" + e.getMessage());
            e.printStackTrace();
        }
        finally {
            super.finalize();
        }
    }

    public int getColumn() {
        return nativeGetColumn(getHandle());
    }

    public long getHandle() {
        return mHandle;
    }

    public int getLevel() {
        return nativeGetLevel(getHandle());
    }

    public int getRow() {
        return nativeGetRow(getHandle());
    }

    /**
     * The hash is computed natively from the key's handle rather than through Object.hashCode.
     */
    public long hash() {
        return nativeHash(getHandle());
    }

    private static native long nativeCreate(int level, int row, int column);
    public static native void nativeDestroy(long handle);
    private static native boolean nativeEquals(long handle, long otherHandle);
    private static native int nativeGetColumn(long handle);
    private static native int nativeGetLevel(long handle);
    private static native int nativeGetRow(long handle);
    private static native long nativeHash(long handle);

    static {
        ArcGISEnvironment.initialize();
    }
}
