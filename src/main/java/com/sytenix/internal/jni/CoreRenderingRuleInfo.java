package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 A class describing the available attributes in a single rendering rule.
 */
public class CoreRenderingRuleInfo implements java.io.Closeable {

	static {
		// The static block initializes the ArcGIS environment once, when the class loads, so it is
		// ready before any native method here is called.
		ArcGISEnvironment.initialize();
	}

	/**
	 Construct an empty instance
	 */
	public CoreRenderingRuleInfo() { }

	/**
	 Constructs a rendering rule with the given name.
	 */
	public CoreRenderingRuleInfo(String name) {
		mHandle = nativeCreateWithName(name);
	}

	/**
	 Creates a CoreRenderingRuleInfo from an handle.
	 */
	public static CoreRenderingRuleInfo createCoreRenderingRuleInfoFromHandle(long handle) {
		// A zero handle gives null. Otherwise the new wrapper owns the handle and will destroy it
		// on dispose, close or finalize.
		CoreRenderingRuleInfo obj = null;
		if (handle != 0) {
			obj = new CoreRenderingRuleInfo();
			// The no-argument constructor leaves mHandle at 0, so this destroy branch does not run
			// here.
			if (obj.mHandle != 0) {
				nativeDestroy(obj.mHandle);
			}
			obj.mHandle = handle;
		}
		return obj;
	}

	/**
	 Dispose logic should only be called internally
	 */
	private void disposeInner() {
		// compareAndSet means only the first call does any work, even if close and the finalizer
		// race. Later calls do nothing, and mHandle stays 0.
		if(mDisposed.compareAndSet(false,true))	{
			if (getHandle() != 0) {
				nativeDestroy(getHandle());
			}
			mHandle = 0;
		}
	}

	/**
	 Closes the underlying object.
	 */
	public void close() {
		dispose();
	}

	/**
	 Close the underlying object
	 */
	public void dispose() {
		disposeInner();
	}

	/**
	 destroy the native object.
	 */
	@Override
	public void finalize() throws Throwable {
		try {
			disposeInner();
		}
		catch(Exception e) {
			System.err.println("Error - exception thrown in finalizer of CoreRenderingRuleInfo.\n" + e.getMessage());
			e.printStackTrace();
		}
		finally {
			super.finalize();
		}
	}

	/**
	 Get the description of the rendering rule.
	 */
	public String getDescription() {
		byte[] bytes = nativeGetDescription(getHandle());
		// A null result from native gives null. Otherwise the bytes are decoded as UTF-8.
		return bytes != null ? new String(bytes, java.nio.charset.StandardCharsets.UTF_8) : null;
	}

	public long getHandle() { return mHandle; }

	/**
	 Get the help string of the rendering rule.
	 */
	public String getHelp() {
		byte[] bytes = nativeGetHelp(getHandle());
		return bytes != null ? new String(bytes, java.nio.charset.StandardCharsets.UTF_8) : null;
	}

	/**
	 Get the name of the rendering rule.
	 */
	public String getName() {
		byte[] bytes = nativeGetName(getHandle());
		return bytes != null ? new String(bytes, java.nio.charset.StandardCharsets.UTF_8) : null;
	}

	protected long mHandle;
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);

	// native methods
	public static native void nativeDestroy(long classHandle);

	private static native byte[] nativeGetDescription(long classHandle);

	private static native byte[] nativeGetHelp(long classHandle);

	private static native byte[] nativeGetName(long classHandle);

	private static native long nativeCreateWithName(String name);
}
