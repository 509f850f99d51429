package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Information needed to retrieve OAuth2 tokens for users.
This information is issued by an authentication server which let users log in
and grants access to secure resources.
<p>
Use the user token info to authenticate users.
Access tokens are strings that you can use to access a resource
that requires token-based authentication. In addition to access tokens, refresh
tokens may be supplied to renew access tokens after they expire.
Both access tokens and refresh tokens come with dates that indicate when
they expire. The refresh token must be used before it expires. In turn, it renews
the access token.
 **/
public class CoreOAuthUserTokenInfo implements Closeable {
    static {
        // Runs once when the class is first loaded, so the environment is initialized before any
        // native method of this class is called.
        ArcGISEnvironment.initialize();
    }

    /**
     * Wraps a handle that came from native code. The wrapper takes ownership and destroys the
     * handle on dispose, close or finalization. A handle of 0 gives null rather than an empty
     * wrapper, so callers must check for null.
     */
    public static CoreOAuthUserTokenInfo createCoreOAuthUserTokenInfoFromHandle(long handle) {
        CoreOAuthUserTokenInfo tokenInfo = null;
        if (handle != 0) {
            tokenInfo = new CoreOAuthUserTokenInfo();
            // A newly constructed wrapper still holds 0 here. If construction ever acquired a
            // handle, that handle is released instead of being overwritten and lost.
            if (tokenInfo.mHandle != 0) {
                nativeDestroy(tokenInfo.mHandle);
            }
            tokenInfo.mHandle = handle;
        }
        return tokenInfo;
    }

    @Override
    public void finalize() throws Throwable {
        try {
            disposeInner();
        } catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreOAuthUserTokenInfo.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    public CoreOAuthUserTokenInfo() {
    }

    public void dispose() {
        disposeInner();
    }

    @Override
    public void close() {
        dispose();
    }

    /**
     * compareAndSet lets only the first of dispose, close or the finalizer destroy the handle,
     * even if they race. Every later call does nothing.
     */
    private void disposeInner() {
        if (mDisposed.compareAndSet(false, true)) {
            if (getHandle() != 0) {
                nativeDestroy(getHandle());
            }
            // After disposal, getters pass 0 to native code instead of a destroyed handle.
            mHandle = 0;
        }
    }

    public long getHandle() {
        return mHandle;
    }

    protected long mHandle = 0;

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    /**
     * Returns whether this CoreOAuthUserTokenInfo is equal to the specified CoreOAuthUserTokenInfo.
     * @param that The CoreOAuthUserTokenInfo to compare.
     * @return Returns whether this CoreOAuthUserTokenInfo is equal to the specified CoreOAuthUserTokenInfo.
     */
    public boolean equals(CoreOAuthUserTokenInfo that) {
        // This overloads Object.equals rather than overriding it, so equals(Object) and hash-based
        // collections never use it. A null argument is compared as handle 0.
        boolean response = nativeEquals(getHandle(), that != null ? that.getHandle() : 0);
        return response;
    }

    /**
     * Calculates the hash code for this CoreOAuthUserTokenInfo.
     * @return The hash code as a long.
     */
    public long hash() {
        // Returns a long and does not override hashCode, so it has no effect on hash-based
        // collections.
        long response = nativeHash(getHandle());
        return response;
    }

    /**
     * The OAuth2 access token is provided to grant access to users to secure content.
     * @return The OAuth2 access token as a String.
     */
    public String getAccessToken() {
        byte[] response = nativeGetAccessToken(getHandle());
        // Native strings arrive as UTF-8 bytes. A null array stays null instead of becoming an
        // empty string.
        return response != null ? new String(response, StandardCharsets.UTF_8) : null;
    }

    /**
     * 	The date and time when the access token will expire.
     * @return The date and time when the access token will expire as a CoreDateTime.
     */
    public CoreDateTime getExpirationDate() {
        CoreDateTime response = CoreDateTime.createCoreDateTimeFromHandle(nativeGetExpirationDate(getHandle()));
        return response;
    }

    /**
     * TRUE if all requests to the server must use the https scheme. If FALSE, use the https scheme only for the oauth2/authorize and oauth2/token requests.
     * @return TRUE if all requests to the server must use the https scheme.
     */
    public boolean getIsSSLRequired() {
        boolean response = nativeGetIsSSLRequired(getHandle());
        return response;
    }

    /**
     * An optional OAuth2 refresh token that can be used to generate new access tokens when one
     * expires.
     * @return An optional OAuth2 refresh token that can be used to generate new access tokens when one
     * expires.
     */
    public String getRefreshToken() {
        byte[] response = nativeGetRefreshToken(getHandle());
        return response != null ? new String(response, StandardCharsets.UTF_8) : null;
    }

    /**
     * The date and time of when a refresh token was exchanged for an access token.
     * <p>
     * The refresh token exchange date property is only available when using user tokens acquired by refreshing tokens.
     * @return The date and time of when a refresh token was exchanged for an access token.
     */
    public CoreDateTime getRefreshTokenExchangeDate() {
        CoreDateTime response = CoreDateTime.createCoreDateTimeFromHandle(nativeGetRefreshTokenExchangeDate(getHandle()));
        return response;
    }

    /**
     * The date and time when the refresh token expires.
     * @return The date and time when the refresh token expires as a CoreDateTime.
     */
    public CoreDateTime getRefreshTokenExpirationDate() {
        CoreDateTime response = CoreDateTime.createCoreDateTimeFromHandle(nativeGetRefreshTokenExpirationDate(getHandle()));
        return response;
    }

    public static native void nativeDestroy(long handle);

    private static native boolean nativeEquals(long thiz, long that);

    private static native long nativeHash(long thiz);

    private static native byte[] nativeGetAccessToken(long thiz);

    private static native long nativeGetExpirationDate(long thiz);

    private static native boolean nativeGetIsSSLRequired(long thiz);

    private static native byte[] nativeGetRefreshToken(long thiz);

    private static native long nativeGetRefreshTokenExchangeDate(long thiz);

    private static native long nativeGetRefreshTokenExpirationDate(long thiz);
}
