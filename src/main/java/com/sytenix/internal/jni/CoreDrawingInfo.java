package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Read-only wrapper over a native drawing-info object. It only has getters, and instances come
 * only from createCoreDrawingInfoFromHandle.
 */
public class CoreDrawingInfo implements Closeable {
    //! The handle that will be owned.
    protected long mHandle;

    /**
     * Makes sure nativeDestroy runs at most once across close, dispose and the finalizer.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    static {
        // Runs when the class is first initialized, so the environment is ready before any native
        // call.
        ArcGISEnvironment.initialize();
    }

    /**
     * Conversion method.  Only used internally.
     */
    public static CoreDrawingInfo createCoreDrawingInfoFromHandle(long handle) {
        // Handle 0 yields null. Otherwise the instance takes ownership of the handle and destroys
        // it on disposal.
        CoreDrawingInfo instance = null;
        if (handle != 0) {
            // The implicit constructor allocates no native object, so mHandle is 0 until assigned
            // below.
            instance = new CoreDrawingInfo();
            if (instance.mHandle != 0) {
                nativeDestroy(instance.mHandle);
            }
            instance.mHandle = handle;
        }
        return instance;
    }

    /**
     * Dispose internal method.
     */
    private void disposeInner() {
        // Only the first caller destroys the handle, which is then zeroed so later getters pass 0.
        if (mDisposed.compareAndSet(false, true)) {
            if (getHandle() != 0) {
                nativeDestroy(getHandle());
            }
            mHandle = 0;
        }
    }

    /**
     * Used to release resources held by the CoreDrawingInfo.
     * Note that this will be done automatically via the Garbage Collector,
     * but may be done here manually in a deterministic manner.
     */
    @Override
    public void close() {
        dispose();
    }

    /**
     * This implementation is used to dispose of the CoreDrawingInfo.
     * Note that this will be done automatically via the Garbage Collector,
     * but may be done here manually in a deterministic manner.
     */
    public void dispose() {
        disposeInner();
    }

    /**
     * Finalizer.
     */
    @SuppressWarnings("deprecation")
    @Override
    public void finalize() throws Throwable {
        try {
            // Failures are printed rather than thrown, so super.finalize in the finally block
            // still runs.
            disposeInner();
        } catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreDrawingInfo.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    /**
     * Gets the internal handle to the native code class.
     */
    public long getHandle() {
        return mHandle;
    }

    /**
     * The label definitions.
     */
    public CoreArray getLabelingInfo() {
        // Labeling info and renderer come back as handles, which are wrapped through the CoreArray
        // and CoreRenderer factories.
        return CoreArray.createFromHandle(nativeGetLabelingInfo(getHandle()));
    }

    /**
     * The renderer.
     */
    public CoreRenderer getRenderer() {
        return CoreRenderer.createFromHandle(nativeGetRenderer(getHandle()));
    }

    /**
     * Whether the symbols are scalable.
     */
    public boolean getScaleSymbols() {
        return nativeGetScaleSymbols(getHandle());
    }

    /**
     * Whether the labels are shown.
     */
    public boolean getShowLabels() {
        return nativeGetShowLabels(getHandle());
    }

    /**
     * The transparency.
     */
    public double getTransparency() {
        return nativeGetTransparency(getHandle());
    }

    /**
     * Destroy method.
     */
    public static native void nativeDestroy(long handle);

    /**
     * Private native getter method for LabelingInfo.
     */
    private native static long nativeGetLabelingInfo(long handle);

    /**
     * Private native getter method for Renderer.
     */
    private native static long nativeGetRenderer(long handle);

    /**
     * Native getter method for ScaleSymbols.
     */
    private native static boolean nativeGetScaleSymbols(long handle);

    /**
     * Native getter method for ShowLabels.
     */
    private native static boolean nativeGetShowLabels(long handle);

    /**
     * Native getter method for Transparency.
     */
    private native static double nativeGetTransparency(long handle);
}
