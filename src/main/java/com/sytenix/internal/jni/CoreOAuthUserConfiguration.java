/*
 * Wraps a native configuration object holding a portal URL, culture, client id, redirect URL,
 * three integer intervals, two flags and a user-interface style. The full constructor creates the
 * native object from these values. The no-arg constructor leaves the handle at 0 for
 * createCoreOAuthUserConfigurationFromHandle, which fromJSON also goes through. Getters read the
 * native fields back and decode strings from UTF-8. equals, hash and the JSON methods all delegate
 * to native code, and the native object is destroyed once through dispose, close or finalize.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreOAuthUserConfiguration implements Closeable, CoreJSONSerializable {

	static {
		ArcGISEnvironment.initialize();
	}

	private final AtomicBoolean mDisposed = new AtomicBoolean(false);

	/**
	 * Stays 0 until the full constructor or the factory attaches a native object. Calls made while
	 * it is 0 pass 0 to native code.
	 */
	protected long mHandle = 0;

	public CoreOAuthUserConfiguration() {
	}

	public CoreOAuthUserConfiguration(String portalUrl, String culture, String clientId, String redirectUrl, int refreshTokenExpirationInterval, int refreshTokenExchangeInterval, int federatedTokenExpirationInterval, boolean preferPrivateWebBrowserSession, CoreUserInterfaceStyle userInterfaceStyle, boolean showCancelButton) {
		// userInterfaceStyle.getValue() runs before nativeCreate, so a null style throws
		// NullPointerException and no native object is created.
		mHandle = nativeCreate(portalUrl, culture, clientId, redirectUrl, refreshTokenExpirationInterval, refreshTokenExchangeInterval, federatedTokenExpirationInterval, preferPrivateWebBrowserSession, userInterfaceStyle.getValue(), showCancelButton);
	}

	/**
	 * The default constructor leaves mHandle at 0, so the destroy branch is skipped and the handle
	 * is adopted directly. A handle of 0 returns null.
	 */
	public static CoreOAuthUserConfiguration createCoreOAuthUserConfigurationFromHandle(long handle) {
		if (handle != 0) {
			CoreOAuthUserConfiguration instance = new CoreOAuthUserConfiguration();

			if (instance.mHandle != 0) {
				nativeDestroy(instance.mHandle);
			}

			instance.mHandle = handle;
			return instance;
		} else {
			return null;
		}
	}

	@Override
	public void close() {
		dispose();
	}

	private void disposeInner() {
		// Destroys the native object on the first call only. Zeroing mHandle afterwards makes
		// later getters pass 0.
		if (mDisposed.compareAndSet(false, true)) {
			if (getHandle() != 0) {
				nativeDestroy(getHandle());
			}
			mHandle = 0;
		}
	}

	public void dispose() {
		disposeInner();
	}

	@Override
	public void finalize() throws Throwable {
		try {
			disposeInner();
		} catch (Exception e) {
			System.err.println("Error - exception thrown in finalizer of CoreOAuthUserConfiguration.\n"
							+ e.getMessage());
			e.printStackTrace();
		} finally {
			super.finalize();
		}
	}

	public static CoreOAuthUserConfiguration fromJSON(String json) {
		// Returns null whenever nativeFromJSON yields handle 0.
		return createCoreOAuthUserConfigurationFromHandle(nativeFromJSON(json));
	}

	public long getHandle() {
		return mHandle;
	}

	public boolean canBeUsedForURL(String url) {
		return nativeCanBeUsedForURL(getHandle(), url);
	}

	/**
	 * Overloads equals and does not override Object.equals(Object), so collections and any caller
	 * holding an Object reference still compare by identity. A null argument is passed as handle
	 * 0L.
	 */
	public boolean equals(CoreOAuthUserConfiguration other) {
		return nativeEquals(getHandle(), (other != null) ? other.getHandle() : 0L);
	}

	public String getClientId() {
		// Native code returns UTF-8 bytes. A null array stays null.
		byte[] result = nativeGetClientId(getHandle());
		return result != null ? new String(result, StandardCharsets.UTF_8) : null;
	}

	public int getFederatedTokenExpirationInterval() {
		return nativeGetFederatedTokenExpirationInterval(getHandle());
	}

	public String getCulture() {
		byte[] result = nativeGetCulture(getHandle());
		return result != null ? new String(result, StandardCharsets.UTF_8) : null;
	}

	public String getPortalURL() {
		byte[] result = nativeGetPortalURL(getHandle());
		return result != null ? new String(result, StandardCharsets.UTF_8) : null;
	}

	public boolean getPreferPrivateWebBrowserSession() {
		return nativeGetPreferPrivateWebBrowserSession(getHandle());
	}

	public String getRedirectURL() {
		byte[] result = nativeGetRedirectURL(getHandle());
		return result != null ? new String(result, StandardCharsets.UTF_8) : null;
	}

	public int getRefreshTokenExchangeInterval() {
		return nativeGetRefreshTokenExchangeInterval(getHandle());
	}

	public int getRefreshTokenExpirationInterval() {
		return nativeGetRefreshTokenExpirationInterval(getHandle());
	}

	public boolean getShowCancelButton() {
		return nativeGetShowCancelButton(getHandle());
	}

	@Override
	public CoreDictionary getUnknownJSON() {
		// Comes from CoreJSONSerializable and returns a dictionary wrapper built from a fresh
		// native handle.
		return CoreDictionary.createCoreDictionaryFromHandle(nativeGetUnknownJSON(getHandle()));
	}

	@Override
	public CoreDictionary getUnsupportedJSON() {
		return CoreDictionary.createCoreDictionaryFromHandle(nativeGetUnsupportedJSON(getHandle()));
	}

	public CoreUserInterfaceStyle getUserInterfaceStyle() {
		return CoreUserInterfaceStyle.fromValue(nativeGetUserInterfaceStyle(getHandle()));
	}

	/**
	 * Named hash, not hashCode, so hash-based collections do not use it.
	 */
	public long hash() {
		return nativeHash(getHandle());
	}

	@Override
	public String toJSON() {
		// The JSON text is decoded from the UTF-8 bytes that native code returns, and a null array
		// maps to null.
		byte[] result = nativeToJSON(getHandle());
		return result != null ? new String(result, StandardCharsets.UTF_8) : null;
	}

	private static native long nativeCreate(String portalUrl, String culture, String clientId, String redirectUrl, int refreshTokenExpirationInterval, int refreshTokenExchangeInterval, int federatedTokenExpirationInterval, boolean preferPrivateWebBrowserSession, int userInterfaceStyle, boolean showCancelButton);

	public static native void nativeDestroy(long handle);

	private static native boolean nativeCanBeUsedForURL(long handle, String url);

	private static native boolean nativeEquals(long handle, long other_Handle);

	private static native long nativeFromJSON(String json);

	private static native byte[] nativeGetClientId(long handle);

	private static native int nativeGetFederatedTokenExpirationInterval(long handle);

	private static native byte[] nativeGetCulture(long handle);

	private static native byte[] nativeGetPortalURL(long handle);

	private static native boolean nativeGetPreferPrivateWebBrowserSession(long handle);

	private static native byte[] nativeGetRedirectURL(long handle);

	private static native int nativeGetRefreshTokenExchangeInterval(long handle);

	private static native int nativeGetRefreshTokenExpirationInterval(long handle);

	private static native boolean nativeGetShowCancelButton(long handle);

	private static native long nativeGetUnknownJSON(long handle);

	private static native long nativeGetUnsupportedJSON(long handle);

	private static native int nativeGetUserInterfaceStyle(long handle);

	private static native long nativeHash(long handle);

	private static native byte[] nativeToJSON(long handle);
}
