/*
 * Wraps a native rendering rule held as a long handle, built either from a JSON string or from a
 * rule-info wrapper. Its getters read the rule back as UTF-8 JSON or as a new rule-info wrapper.
 * The handle is released by disposeInner, which dispose, close and the finalizer all reach, and
 * after release it reads as 0. createCoreRenderingRuleFromHandle wraps a handle obtained
 * elsewhere, and that handle is then destroyed when the wrapper is disposed.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Defines the rendering rule for a transformation function.
 */
public class CoreRenderingRule implements Closeable
{
    protected long mHandle;
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);
    public static native void nativeDestroy(long handle);


    static {
        ArcGISEnvironment.initialize();
    }

    /**
     * Leaves the handle at 0 and allocates nothing native, so createCoreRenderingRuleFromHandle
     * can attach an existing handle.
     */
    public CoreRenderingRule() { mHandle = 0; }

    public CoreRenderingRule(String renderingRuleJSON) {
        mHandle = nativeCreateWithRenderingRuleJSON(renderingRuleJSON);
    }

    public CoreRenderingRule(CoreRenderingRuleInfo renderingRuleInfo) {
        // A null rule info is passed to native code as handle 0.
        mHandle = nativeCreateWithRenderingRuleInfo(renderingRuleInfo != null ? renderingRuleInfo.getHandle() : 0);
    }

    private static native byte[] nativeGetRenderingRuleJSON(long handle);
    private static native long nativeCreateWithRenderingRuleJSON(String renderingRuleJSON);
    private static native long nativeGetRenderingRuleInfo(long handle);
    private static native long nativeCreateWithRenderingRuleInfo(long renderingRuleInfo);

    private void disposeInner(){
        // compareAndSet lets only the first of repeated or concurrent calls destroy the handle;
        // every later call does nothing.
        if (mDisposed.compareAndSet(false, true)) {
                if (getHandle() != 0)
                    nativeDestroy(getHandle());                
            mHandle = 0;
        }
    }

    public void dispose()
    {
        disposeInner();
    }

    @Override
    public void finalize() throws Throwable
    {
        try {
            disposeInner();
        }
        catch(Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreRenderingRule.\n" + e.getMessage());
            e.printStackTrace();
        }
        finally {
          super.finalize();
        }
    }

    @Override
    public void close()
    {
		dispose();
    }

/**
     * Gets the native handle.
        */
    public long getHandle() { return mHandle; }

    /**
     * The rendering rule as a JSON string.
     */
    public String getRenderingRuleJSON() {
        byte[] retVal = nativeGetRenderingRuleJSON(getHandle());
        // Null bytes from native code give a null string rather than an empty one.
        return retVal != null ? new String(retVal, StandardCharsets.UTF_8) : null;
    }

    /**
     * Defines the rendering rule for a transformation function using a rule info object.
     */
    public CoreRenderingRuleInfo getRenderingRuleInfo() {
        long retVal = nativeGetRenderingRuleInfo(getHandle());
        return CoreRenderingRuleInfo.createCoreRenderingRuleInfoFromHandle(retVal);
    }

    /**
     * Creates a Java wrapper around a native handle.
        */
    public static CoreRenderingRule createCoreRenderingRuleFromHandle(long handle) {
        CoreRenderingRule managed = null;

        // Handle 0 yields null instead of a wrapper.
        if(handle != 0) {
            managed = new CoreRenderingRule();
            if (managed.mHandle != 0) nativeDestroy(managed.mHandle);
            // From here the wrapper owns the handle and destroys it on dispose, close or
            // finalization.
            managed.mHandle = handle;
            }

        return managed;
    }
}
