/*
 * A native-backed KML document node: the constructor creates a native document, and the factory
 * adopts an existing handle after destroying the constructor's own native object.
 */
package com.sytenix.internal.jni;

public class CoreKMLDocument extends CoreKMLContainer {

    public CoreKMLDocument() {
        mHandle = nativeCreate();
    }

    public static CoreKMLDocument createCoreKMLDocumentFromHandle(long handle) {
        if (handle == 0)
            return null;

        CoreKMLDocument result = new CoreKMLDocument();
        if (result.mHandle != 0) {
            CoreKMLNode.nativeDestroy(result.mHandle);
        }
        result.mHandle = handle;
        return result;
    }

    private native static long nativeCreate();
}
