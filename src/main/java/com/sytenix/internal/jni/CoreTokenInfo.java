/*
 * Wraps a native access-token record behind a long handle: a token string, an expiration date and
 * an SSL flag. Instances are built from those three values or adopted from an existing handle, and
 * the wrapper owns that handle until disposeInner destroys it once. Getters pass the handle to
 * native calls and convert the results. The token arrives as UTF-8 bytes, and the date arrives as
 * a handle that is wrapped in a CoreDateTime. isExpired, hash and equals leave all of their work
 * to native code.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreTokenInfo implements Closeable {
    static {
        ArcGISEnvironment.initialize();
    }

    protected long mHandle;

    public CoreTokenInfo() {
    }

    public CoreTokenInfo(
        String accessToken,
        CoreDateTime expirationDate,
        boolean isSSLRequired
    ) {



        // A null expirationDate is sent as handle 0, and the token string is passed as it is.
        mHandle = nativeCreate(
            accessToken,
            expirationDate != null ? expirationDate.getHandle() : 0L,
            isSSLRequired
        );
    }

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    private void disposeInner() {
        // compareAndSet lets only one caller through, so calling close twice, or close followed by
        // finalization, does not destroy the handle again.
        if (mDisposed.compareAndSet(false, true)) {


            if (getHandle() != 0) {
                nativeDestroy(getHandle());
            }
            mHandle = 0;
        }
    }


    public long getHandle() {
        return mHandle;
    }

    public static CoreTokenInfo createCoreTokenInfoFromHandle(long handle) {
        CoreTokenInfo object = null;
        // A zero handle gives null. Otherwise the new wrapper takes the handle and destroys it
        // when disposed, so one handle must not be adopted by two wrappers.
        if (handle != 0) {
            object = new CoreTokenInfo();
            if (object.mHandle != 0) {
                nativeDestroy(object.mHandle);
            }
            object.mHandle = handle;
        }
        return object;
    }

    public String getAccessToken() {
        byte[] bytes = nativeGetAccessToken(getHandle());
        // Null bytes from native code give a null result. Other bytes are decoded as UTF-8.
        if (bytes != null)
        {
            String string = new String(bytes, StandardCharsets.UTF_8);
            return string;
        } else {
            return null;
        }
    }

    public CoreDateTime getExpirationDate() {
        long handle = nativeGetExpirationDate(getHandle());
        CoreDateTime result = CoreDateTime.createCoreDateTimeFromHandle(handle);
        return result;
    }

    public boolean getIsSSLRequired() {
        boolean result = nativeGetIsSSLRequired(getHandle());
        return result;
    }

    public boolean isExpired() {
        boolean result = nativeIsExpired(getHandle());
        return result;
    }

    public long hash() {
        long result = nativeHash(getHandle());
        return result;
    }

    /**
     * This overload takes a CoreTokenInfo, so it does not replace Object.equals and is chosen only
     * when the argument's static type is CoreTokenInfo. A null other is compared as handle 0.
     */
    public boolean equals(
        CoreTokenInfo other
    ) {

        boolean result = nativeEquals(
            getHandle(),
            other != null ? other.getHandle() : 0L
        );
        return result;
    }

    private static native long nativeCreate(
        String accessToken,
        long expirationDate,
        boolean isSSLRequired
    );

    private static native byte[] nativeGetAccessToken(long mHandle);
    private static native long nativeGetExpirationDate(long mHandle);
    private static native boolean nativeGetIsSSLRequired(long mHandle);
    private static native boolean nativeIsExpired(long mHandle);
    private static native long nativeHash(long mHandle);
    private static native boolean nativeEquals(
        long mHandle
        , long other
    );

    public static native void nativeDestroy(long nativeHandle);

    @Override
    public void close() {
        dispose();
    }

    public void dispose()
    {
        disposeInner();



    }

    @Override
    public void finalize() throws Throwable {
        try {
            disposeInner();
        } catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreTokenInfo.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }


}
