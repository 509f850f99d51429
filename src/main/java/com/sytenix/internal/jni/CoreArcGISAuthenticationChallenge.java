/*
 * Wraps a native authentication challenge handle and lets the caller answer it: cancel it, fail it
 * with or without a platform error object, or continue with a credential. Each call forwards the
 * handle to a static native method. The request URL comes back as UTF-8 bytes and the error as a
 * wrapped handle. The factory hands the handle to the wrapper, and close, dispose and finalize all
 * reach disposeInner, which destroys the native object once and zeroes the handle.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreArcGISAuthenticationChallenge implements Closeable {

    static {
        ArcGISEnvironment.initialize();
    }

    protected long mHandle;

    /**
     * Returns null for a zero handle; otherwise the returned wrapper owns the handle.
     */
    public static CoreArcGISAuthenticationChallenge createCoreArcGISAuthenticationChallengeFromHandle(long handle) {
        CoreArcGISAuthenticationChallenge instance = null;
        if (handle != 0) {
            instance = new CoreArcGISAuthenticationChallenge();
            if (instance.mHandle != 0) {
                nativeDestroy(instance.mHandle);
            }
            instance.mHandle = handle;
        }
        return instance;
    }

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
            System.err.println("Error - exception thrown in finalizer of CoreArcGISAuthenticationChallenge.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    public void cancel() {
        nativeCancel(getHandle());
    }

    private static native void nativeCancel(long handle);

    public void continueAndFail() {
        nativeContinueAndFail(getHandle());
    }

    private static native void nativeContinueAndFail(long handle);

    public void continueAndFailWithPlatformAPIError(Object error) {
        nativeContinueAndFailWithPlatformAPIError(getHandle(), error);
    }

    private static native void nativeContinueAndFailWithPlatformAPIError(long handle, Object error);

    /**
     * A null credential is sent as handle 0, and the native side decides how to treat it.
     */
    public void continueWithCredential(CoreArcGISCredential credential) {
        nativeContinueWithCredential(getHandle(), (credential != null) ? credential.getHandle() : 0);
    }

    private static native void nativeContinueWithCredential(long handle, long credentialHandle);

    public CoreError getError() {
        return CoreError.createCoreErrorFromHandle(nativeGetError(getHandle()));
    }

    private static native long nativeGetError(long handle);

    public long getHandle() {
        return mHandle;
    }

    public native static void nativeDestroy(long handle);

    public String getRequestURL() {
        byte[] nativeData = nativeGetRequestURL(getHandle());
        return (nativeData != null) ? new String(nativeData, StandardCharsets.UTF_8) : null;
    }

    private static native byte[] nativeGetRequestURL(long handle);

    /**
     * A null challenge is compared as handle 0.
     */
    public boolean isMatch(CoreArcGISAuthenticationChallenge challenge) {
        return nativeIsMatch(getHandle(), (challenge != null) ? challenge.getHandle() : 0);
    }

    private static native boolean nativeIsMatch(long handle, long challengeHandle);

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    /**
     * compareAndSet makes the cleanup run once even when dispose and the finalizer overlap;
     * afterwards the handle is 0.
     */
    private void disposeInner() {
        // Make certain all native resources are deleted once, and only once.
        if (mDisposed.compareAndSet(false, true)) {
            if (getHandle() != 0)
                nativeDestroy(getHandle());
            mHandle = 0;
        }
    }

}
