package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 An attachment with a name, content type, size and data.

 Use the {@link #fetchData()} method to fetch the attachment data.
 */
public class CoreAttachment implements Closeable {
    static {
        // Runs once on class initialization, before any native call from this class.
        ArcGISEnvironment.initialize();
    }

    protected long mHandle;
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    public static native void nativeDestroy(long attachmentPtr);

    private static native long nativeFetchData(long attachmentPtr);

    private static native byte[] nativeGetContentType(long attachmentPtr);

    private static native boolean nativeGetHasFetchedData(long attachmentPtr);

    private static native long nativeGetId(long attachmentPtr);

    private static native byte[] nativeGetName(long attachmentPtr);

    private static native long nativeGetSize(long attachmentPtr);

    /**
     * CoreAttachment constructor.
     *
     * @param handle A handle to the native object
     * @return An object wrapping the native object, or null if the handle is 0
     */
    public static CoreAttachment createCoreAttachmentFromHandle(long handle) {
        // A zero handle gives null. Otherwise the wrapper owns the handle and destroys it on
        // dispose, close or finalization.
        if (handle != 0) {
            CoreAttachment instance = new CoreAttachment();
            if (instance.mHandle != 0) {
                nativeDestroy(instance.mHandle);
            }
            instance.mHandle = handle;
            return instance;
        }
        return null;
    }

    /**
     * Constructor for CoreAttachment
     */
    public CoreAttachment() {
    }

    private void disposeInner() {
        // Guarantees a single nativeDestroy even if dispose and the finalizer both run, and from
        // different threads.
        if (mDisposed.compareAndSet(false, true)) {
            if (getHandle() != 0) {
                nativeDestroy(getHandle());
            }
            mHandle = 0;
        }
    }

    /**
     * Close this object to allow it to free native resources.
     */
    @Override
    public void close() {
        this.dispose();
    }

    /**
     * Frees the native resources; same as {@link #close}.
     */
    public void dispose() {
        disposeInner();
    }

    /**
     * Fetches the data for this attachment.
     *
     * @return A CoreTask for the fetch operation.
     */
    public CoreTask fetchData() {
        // Returns null when native code gives back a zero task handle.
        return CoreTask.createCoreTaskFromHandle(nativeFetchData(getHandle()));
    }

    @Override
    public void finalize() throws Throwable {
        try {
            disposeInner();
        } catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreAttachment.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    /**
     * Gets the contentType for the attachment.
     *
     * @return The contentType for the attachment
     */
    public String getContentType() {
        byte[] contentType = nativeGetContentType(getHandle());
        // Native code returns UTF-8 bytes. A null array gives a null string; getName follows the
        // same rule.
        return (contentType != null ? new String(contentType, StandardCharsets.UTF_8) : null);
    }

    /**
     * Get the native object handle
     *
     * @return Native object handle
     */
    public long getHandle() {
        return mHandle;
    }

    /**
     * Returns true if the attachment's data has been fetched.
     *
     * @return True if data has been fetched
     */
    public boolean getHasFetchedData() {
        // Only reports state and does not start a fetch.
        return nativeGetHasFetchedData(getHandle());
    }

    /**
     * Gets the id for the attachment.
     *
     * @return The id for the attachment
     */
    public long getId() {
        return nativeGetId(getHandle());
    }

    /**
     * Gets the name for the attachment.
     *
     * @return The name for the attachment
     */
    public String getName() {
        byte[] name = nativeGetName(getHandle());
        return (name != null ? new String(name, StandardCharsets.UTF_8) : null);
    }

    /**
     * Gets the size for the attachment.
     *
     * @return The size of the attachment
     */
    public long getSize() {
        return nativeGetSize(getHandle());
    }

} /* END CoreAttachment CLASS */
