/*
 * Wraps a native login prompt that exposes an authorize URL, a redirect URL, a private-session
 * preference and an opaque context object. Answers go back to native code through respond, with
 * the authorization URL as a string, or through respondWithError, with any Java object. Instances
 * normally come from createCoreOAuthUserLoginPromptFromHandle, since the default constructor
 * leaves the handle at 0, and the native object is destroyed once through dispose, close or
 * finalize.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreOAuthUserLoginPrompt implements Closeable {

	static {
		ArcGISEnvironment.initialize();
	}

	private final AtomicBoolean mDisposed = new AtomicBoolean(false);

	protected long mHandle = 0;

	/**
	 * mHandle starts at 0, so the destroy branch is skipped and the given handle is adopted. A
	 * handle of 0 returns null.
	 */
	public static CoreOAuthUserLoginPrompt createCoreOAuthUserLoginPromptFromHandle(long handle) {
		if (handle != 0) {
			CoreOAuthUserLoginPrompt instance = new CoreOAuthUserLoginPrompt();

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
		// Only the first of dispose, close or finalize destroys the native object, and mHandle is
		// then set to 0.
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
			System.err.println("Error - exception thrown in finalizer of CoreOAuthUserLoginPrompt.\n"
							+ e.getMessage());
			e.printStackTrace();
		} finally {
			super.finalize();
		}
	}

	public String getAuthorizeURL() {
		// Decodes the UTF-8 bytes from native code, and a null array stays null.
		byte[] result = nativeGetAuthorizeURL(getHandle());
		return result != null ? new String(result, StandardCharsets.UTF_8) : null;
	}

	public Object getContext() {
		// Returns whatever object native code hands back, with no conversion here.
		return nativeGetContext(getHandle());
	}

	public long getHandle() {
		return mHandle;
	}

	public boolean getPreferPrivateWebBrowserSession() {
		return nativeGetPreferPrivateWebBrowserSession(getHandle());
	}

	public String getRedirectURL() {
		byte[] result = nativeGetRedirectURL(getHandle());
		return result != null ? new String(result, StandardCharsets.UTF_8) : null;
	}

	public void respond(String authorizationUrl) {
		// Passes the string straight to the native prompt as its answer, without encoding or
		// checking it first.
		nativeRespond(getHandle(), authorizationUrl);
	}

	public void respondWithError(Object error) {
		// The error object reaches native code as a plain Object with no type check here.
		nativeRespondWithError(getHandle(), error);
	}

	public static native void nativeDestroy(long handle);

	private static native void nativeRespond(long handle, String authorizationUrl);

	private static native void nativeRespondWithError(long handle, Object error);

	private static native byte[] nativeGetAuthorizeURL(long handle);

	private static native Object nativeGetContext(long handle);

	private static native boolean nativeGetPreferPrivateWebBrowserSession(long handle);

	private static native byte[] nativeGetRedirectURL(long handle);
}
