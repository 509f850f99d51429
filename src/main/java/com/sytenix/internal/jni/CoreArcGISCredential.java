/*
 * Wraps a native credential handle and exposes its properties, equality, hash, validity and JSON
 * form through static native calls. UTF-8 byte arrays become Strings, and dictionary or task
 * handles become wrappers. A handle may point at several concrete credential kinds, so
 * createFromHandle and fromJSON ask the native side for the object type and delegate to the
 * matching subclass factory. The wrapper owns its handle: close, dispose and finalize all go
 * through disposeInner, which destroys the native credential once.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreArcGISCredential implements Closeable, CoreJSONSerializable {

    static {
        ArcGISEnvironment.initialize();
    }

    protected long mHandle;

    /**
     * Builds a plain base-class wrapper without checking the native type; returns null for a zero
     * handle.
     */
    public static CoreArcGISCredential createCoreArcGISCredentialFromHandle(long handle) {
        CoreArcGISCredential instance = null;
        if (handle != 0) {
            instance = new CoreArcGISCredential();
            if (instance.mHandle != 0) {
                nativeDestroy(instance.mHandle);
            }
            instance.mHandle = handle;
        }
        return instance;
    }

    /**
     * Chooses the wrapper class from the native type code. For example, a handle of type
     * TOKENCREDENTIAL becomes a CoreTokenCredential. A type with no case here throws rather than
     * returning a base wrapper.
     */
    public static CoreArcGISCredential createFromHandle(long handle) {
        if (handle == 0)
            return null;
        CoreArcGISCredentialType objectType = CoreArcGISCredentialType.fromValue(nativeGetObjectType(handle));
        CoreArcGISCredential result = null;
        switch(objectType) {
            case OAUTHUSERCREDENTIAL:
                result = CoreOAuthUserCredential.createCoreOAuthUserCredentialFromHandle(handle);
                break;
            case PREGENERATEDTOKENCREDENTIAL:
                result = CorePregeneratedTokenCredential.createCorePregeneratedTokenCredentialFromHandle(handle);
                break;
            case TOKENCREDENTIAL:
                result = CoreTokenCredential.createCoreTokenCredentialFromHandle(handle);
                break;
            default:
                throw new UnsupportedOperationException("Unable to create Java wrapper for handle of type: " + objectType.toString());
        }
        return result;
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
            System.err.println("Error - exception thrown in finalizer of CoreArcGISCredential.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    /**
     * This overloads rather than overrides Object.equals, so collections and callers holding an
     * Object reference never reach it. A null argument is compared as handle 0.
     */
    public boolean equals(CoreArcGISCredential credential) {
        return nativeEquals(getHandle(), (credential != null) ? credential.getHandle() : 0);
    }

    private static native boolean nativeEquals(long handle, long credentialHandle);

    /**
     * Returns a task wrapper for an asynchronous native token-info request.
     */
    public CoreTask getArcGISTokenInfoAsync() {
        return CoreTask.createCoreTaskFromHandle(nativeGetArcGISTokenInfoAsync(getHandle()));
    }

    private static native long nativeGetArcGISTokenInfoAsync(long handle);

    public long getHandle() {
        return mHandle;
    }

    public CoreArcGISCredentialType getObjectType() {
        return CoreArcGISCredentialType.fromValue(nativeGetObjectType(getHandle()));
    }

    private static native int nativeGetObjectType(long handle);

    public String getReferer() {
        byte[] nativeData = nativeGetReferer(getHandle());
        return (nativeData != null) ? new String(nativeData, StandardCharsets.UTF_8) : null;
    }

    private static native byte[] nativeGetReferer(long handle);

    public String getServerContext() {
        byte[] nativeData = nativeGetServerContext(getHandle());
        return (nativeData != null) ? new String(nativeData, StandardCharsets.UTF_8) : null;
    }

    private static native byte[] nativeGetServerContext(long handle);

    private static native long nativeGetUnknownJSON(long handle);
    @Override
    public CoreDictionary getUnknownJSON() {
        long nativeHandle = nativeGetUnknownJSON(getHandle());
        return CoreDictionary.createCoreDictionaryFromHandle(nativeHandle);
    }

    private static native long nativeGetUnsupportedJSON(long handle);
    @Override
    public CoreDictionary getUnsupportedJSON() {
        long nativeHandle = nativeGetUnsupportedJSON(getHandle());
        return CoreDictionary.createCoreDictionaryFromHandle(nativeHandle);
    }

    public String getUsername() {
        byte[] nativeData = nativeGetUsername(getHandle());
        return (nativeData != null) ? new String(nativeData, StandardCharsets.UTF_8) : null;
    }

    private static native long nativeHash(long handle);
    /**
     * Like equals, this is separate from Object.hashCode, so hash-based collections do not use it.
     */
    public long hash() {
        return nativeHash(getHandle());
    }

    public boolean isTokenInHeaderSupported() {
        return nativeIsTokenInHeaderSupported(getHandle());
    }

    private static native boolean nativeIsTokenInHeaderSupported(long handle);

    public boolean isValid() {
        return nativeIsValid(getHandle());
    }

    private static native boolean nativeIsValid(long handle);

    public native static void nativeDestroy(long handle);

    private static native byte[] nativeToJSON(long handle);
    @Override
    public String toJSON() {
        byte[] nativeData = nativeToJSON(getHandle());
        return (nativeData != null) ? new String(nativeData, StandardCharsets.UTF_8) : null;
    }

    private native static long nativeFromJSON(String json);
    /**
     * Parses the JSON in native code, then dispatches on type like createFromHandle. If the native
     * parse returns a zero handle, the result is null.
     */
    public static CoreArcGISCredential fromJSON(String json) {
        long nativeHandle = nativeFromJSON(json);
        return createFromHandle(nativeHandle);
    }

    private native static byte[] nativeGetUsername(long handle);

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    /**
     * compareAndSet lets cleanup run once when dispose and finalize overlap; the handle is zeroed
     * afterwards.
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
