package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Wraps one native KML icon handle and owns it. The handle is freed once, by dispose, close or the
 * finalizer, whichever runs first.
 */
public class CoreKMLIcon implements Closeable {

    protected long mHandle;
    
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);
    
    public static native void nativeDestroy(long handle);

    public void dispose() {
        disposeInner();
    }

    private void disposeInner() {
        // compareAndSet lets only the first of dispose, close or the finalizer destroy the handle.
        // Later calls do nothing, so the handle is never freed twice.
        if (mDisposed.compareAndSet(false, true)) {
            if (getHandle() != 0)
                nativeDestroy(getHandle());
            // After disposal the getters pass 0 to native code, not the freed handle.
            mHandle = 0;
        }
    }

    @Override
    public void close() {
        dispose();
    }

    @Override
    public void finalize() throws Throwable {
        // The exception is printed instead of thrown, so super.finalize always runs.
        try {
            disposeInner();
        } catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreKMLIcon.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    public CoreKMLIcon()
    {
    }

    public long getHandle()
    {
        return mHandle;
    }

    /**
     * Returns null for handle 0. Otherwise the new wrapper takes ownership of the handle and frees
     * it when it is disposed.
     */
    public static CoreKMLIcon createCoreKMLIconFromHandle(long handle) {
        CoreKMLIcon ret = null;
        if (handle != 0) {
            ret = new CoreKMLIcon();
            if (ret.mHandle != 0)
                ret.nativeDestroy(ret.mHandle);
            ret.mHandle = handle;
        }
        return ret;
    }

    /**
     * The time interval that should elapse in between refreshes of the icon.
     */
    public long getRefreshInterval()
    {
        return nativeGetRefreshInterval(this.getHandle());
    }

    /**
     * The time interval that should elapse in between refreshes of the icon.
     */
    public void setRefreshInterval(long aValue)
    {
        nativeSetRefreshInterval(this.getHandle(), aValue);
    }

    /**
     * The refresh mode for the icon.
     */
    public CoreKMLRefreshMode getRefreshMode()
    {
        return CoreKMLRefreshMode.fromValue(nativeGetRefreshMode(this.getHandle()));
    }

    /**
     * The refresh mode for the icon.
     */
    public void setRefreshMode(CoreKMLRefreshMode aValue)
    {
        // aValue must not be null, because getValue would throw NullPointerException before the
        // native call.
        nativeSetRefreshMode(this.getHandle(), aValue.getValue());
    }

    /**
     * The URI reference for the icon.
     */
    public String getURI()
    {
        String _ret = null;
        byte[] _result = nativeGetURI(this.getHandle());
        // A null byte array from native code gives null, not an empty string. Bytes are decoded as
        // UTF-8.
        if (_result != null) _ret = new String(_result, StandardCharsets.UTF_8);
        return _ret;
    }

    /**
     * The view refresh mode for the icon.
     */
    public CoreKMLViewRefreshMode getViewRefreshMode()
    {
        return CoreKMLViewRefreshMode.fromValue(nativeGetViewRefreshMode(this.getHandle()));
    }

    /**
     * The view refresh mode for the icon.
     */
    public void setViewRefreshMode(CoreKMLViewRefreshMode aValue)
    {
        nativeSetViewRefreshMode(this.getHandle(), aValue.getValue());
    }

    /**
     * The time interval that should elapse between refreshing the view due to a viewport change.
     */
    public long getViewRefreshTime()
    {
        return nativeGetViewRefreshTime(this.getHandle());
    }

    /**
     * The time interval that should elapse between refreshing the view due to a viewport change.
     */
    public void setViewRefreshTime(long aValue)
    {
        nativeSetViewRefreshTime(this.getHandle(), aValue);
    }

    /**
     * Creates a CoreKMLIcon with the given URI
     * @param uri The URI for the icon
     */
    public CoreKMLIcon(String uri)
    {
        // The created handle belongs to this instance and is freed by dispose.
        mHandle = nativeCreateWithURI(uri);
    }

    private static native long nativeGetRefreshInterval(long instance);

    private static native void nativeSetRefreshInterval(long instance, long newValue);

    private static native int nativeGetRefreshMode(long instance);

    private static native void nativeSetRefreshMode(long instance, int newValue);

    private static native byte[] nativeGetURI(long instance);

    private static native int nativeGetViewRefreshMode(long instance);

    private static native void nativeSetViewRefreshMode(long instance, int newValue);

    private static native long nativeGetViewRefreshTime(long instance);

    private static native void nativeSetViewRefreshTime(long instance, long newValue);

    private static native long nativeCreateWithURI(String uri);

    static {
        // Runs ArcGISEnvironment.initialize when the class loads, before any native method of this
        // class is called.
        ArcGISEnvironment.initialize();
    }
}
