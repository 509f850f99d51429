/*
 * Wraps a native field definition. It can be built from full settings through the constructor,
 * from typed factories or from JSON, and it reads its properties back or serializes them to JSON.
 * Every factory passes the native handle through createCoreFieldFromHandle, so a zero handle
 * becomes null. The constructor instead stores the handle directly. Ownership ends in
 * disposeInner, which destroys the handle once whether close, dispose or the finalizer calls it.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreField implements Closeable {
    static {
        ArcGISEnvironment.initialize();
    }

    protected long mHandle;
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    /**
     * Leaves mHandle at 0; createCoreFieldFromHandle relies on this and then assigns the real
     * handle.
     */
    public CoreField() {
    }

    /**
     * fieldType must be non-null because getValue is called on it, and a null domain is sent as
     * handle 0. Unlike the factories, this constructor keeps whatever handle comes back, so a
     * failed native creation leaves a wrapper holding 0 instead of producing null.
     */
    public CoreField(CoreFieldType fieldType, String name, String alias, int length, CoreDomain domain, boolean editable, boolean nullable) {
        mHandle = nativeCreateWith(fieldType.getValue(), name, alias, length, domain != null ? domain.getHandle() : 0, editable, nullable);
    }

    /**
     * A zero handle gives null; any other handle is owned by the returned wrapper from then on.
     */
    public static CoreField createCoreFieldFromHandle(long handle) {
        CoreField wrapper = null;
        if (handle != 0) {
            wrapper = new CoreField();
            if (wrapper.mHandle != 0) {
                nativeDestroy(wrapper.mHandle);
            }

            wrapper.mHandle = handle;
        }

        return wrapper;
    }

    public static CoreField createDate(String name, String alias) {
        return createCoreFieldFromHandle(nativeCreateDate(name, alias));
    }

    public static CoreField createDouble(String name, String alias) {
        return createCoreFieldFromHandle(nativeCreateDouble(name, alias));
    }

    public static CoreField createFloat(String name, String alias) {
        return createCoreFieldFromHandle(nativeCreateFloat(name, alias));
    }

    public static CoreField createLongInt(String name, String alias) {
        return createCoreFieldFromHandle(nativeCreateLongInt(name, alias));
    }

    public static CoreField createShortInt(String name, String alias) {
        return createCoreFieldFromHandle(nativeCreateShortInt(name, alias));
    }

    /**
     * Only the text factory passes a length through to native code; the other typed factories take
     * just a name and an alias.
     */
    public static CoreField createText(String name, String alias, int length) {
        return createCoreFieldFromHandle(nativeCreateText(name, alias, length));
    }

    /**
     * The JSON is parsed by native code, and a zero handle from that call yields null here.
     */
    public static CoreField fromJSON(String json) {
        return createCoreFieldFromHandle(nativeFromJSON(json));
    }

    private static native long nativeCreateDate(String name, String alias);

    private static native long nativeCreateDouble(String name, String alias);

    private static native long nativeCreateFloat(String name, String alias);

    private static native long nativeCreateLongInt(String name, String alias);

    private static native long nativeCreateShortInt(String name, String alias);

    private static native long nativeCreateText(String name, String alias, int length);

    /**
     * fieldType is the integer from CoreFieldType.getValue, and domainHandle is 0 when no domain
     * was given.
     */
    private static native long nativeCreateWith(int fieldType, String name, String alias, int length, long domainHandle, boolean editable, boolean nullable);

    public static native void nativeDestroy(long handle);

    private static native long nativeFromJSON(String json);

    private static native byte[] nativeGetAlias(long handle);

    private static native long nativeGetDomain(long handle);

    private static native boolean nativeGetEditable(long handle);

    private static native int nativeGetFieldType(long handle);

    private static native int nativeGetLength(long handle);

    private static native byte[] nativeGetName(long handle);

    private static native boolean nativeGetNullable(long handle);

    private static native byte[] nativeToJSON(long handle);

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
            System.err.println("Error - exception thrown in finalizer of CoreField.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    /**
     * Native code returns UTF-8 bytes; a null array is returned as a null string.
     */
    public String getAlias() {
        byte[] bytes = nativeGetAlias(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    /**
     * Each call fetches the domain handle anew from native code and wraps it; nothing is cached on
     * this object.
     */
    public CoreDomain getDomain() {
        return CoreDomain.createFromHandle(nativeGetDomain(getHandle()));
    }

    public boolean getEditable() {
        return nativeGetEditable(getHandle());
    }

    /**
     * The native integer is mapped by CoreFieldType.fromValue, which is expected to reject unknown
     * codes.
     */
    public CoreFieldType getFieldType() {
        return CoreFieldType.fromValue(nativeGetFieldType(getHandle()));
    }

    public long getHandle() {
        return mHandle;
    }

    public int getLength() {
        return nativeGetLength(getHandle());
    }

    public String getName() {
        byte[] bytes = nativeGetName(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    public boolean getNullable() {
        return nativeGetNullable(getHandle());
    }

    /**
     * The serialized JSON arrives as UTF-8 bytes and is decoded here; a null array gives a null
     * string.
     */
    public String toJSON() {
        byte[] bytes = nativeToJSON(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    private void disposeInner() {
        // compareAndSet lets only the first caller through, so repeated dispose calls or a later
        // finalizer never destroy the handle twice.
        if (mDisposed.compareAndSet(false, true)) {
            if (getHandle() != 0) {
                nativeDestroy(getHandle());
            }
            // Zeroing afterwards makes getHandle return 0 for a released field.
            mHandle = 0;
        }
    }
}
