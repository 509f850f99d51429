package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A GraphicsOverlay is used to manage a 2D collection of Graphic objects that can be
 * displayed by a GeoModel.
 */
public class CoreGraphicsOverlay implements Closeable, CoreInstanceId, CorePopupSource {

    /**
     * Pointer to the native object this wrapper owns. Zero means there is no native object, either
     * after dispose or before a handle is assigned.
     */
    protected long mHandle;
    static {
        // Class initialisation runs before any native method of this class is called, so the
        // environment is ready before the first JNI call.
        ArcGISEnvironment.initialize();
    }

    public CoreGraphicsOverlay()
    {
        // Creates a new native object. This wrapper owns it and releases it through dispose, close
        // or finalize.
        mHandle = CoreGraphicsOverlay.nativeCreate();
    }

    /**
     * Filled in on first use and not cleared by dispose. There is no lock, so two threads may both
     * call the native getter on first use, and the last write wins.
     */
    private volatile Long mInstanceId;
    /**
     * Ensures nativeDestroy runs at most once across dispose, close and finalize, even when these
     * are called from different threads.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);


    /**
     * Create a wrapper for native object pointed to by mHandle.
     * If handle is 0, return null;
     */
    public static CoreGraphicsOverlay createCoreGraphicsOverlayFromHandle(long handle)
    {
        CoreGraphicsOverlay value = null;
        if (handle != 0) {
            // The public constructor makes its own native object, which is destroyed below and
            // replaced by the given handle.
            value = new CoreGraphicsOverlay();
            // delete the current native object handle if not zero
            if (value.mHandle != 0) {
                CoreGraphicsOverlay.nativeDestroy(value.mHandle);
            }
            // The wrapper now owns the handle and will destroy it when disposed. Wrapping the same
            // handle twice means nativeDestroy is called twice on it.
            value.mHandle = handle;
        }
        return value;
    }

    /**
     * Dispose this object.  Dispose may be called more than once without negative impact.
     */
    private void disposeInner() {
        // Only the first caller wins the compare-and-set. Every later call, from any thread, does
        // nothing.
        if (mDisposed.compareAndSet(false, true)) {
            if (getHandle() != 0) {
                CoreGraphicsOverlay.nativeDestroy(getHandle());
            }
            // After this, getHandle returns 0, so any later method call passes 0 to the native
            // side.
            mHandle = 0;
        }
    }

    /**
     * Static, so it needs no overlay handle. Only the query string goes to the native side.
     */
    public static CoreTask graphicQueryResult( String query) {
        return CoreTask.createCoreTaskFromHandle(nativeGraphicQueryResult(query));
    }

    /**
     * NativeMethod
     * Clears the selected graphics from the graphics overlay.
     */
    private static native void nativeClearSelection(long arg0);

    /**
     * NativeMethod
     * The GraphicsOverlay constructor.
     */
    private static native long nativeCreate();

    /**
     * NativeMethod
     * Call native class destructor
     */
    public static native void nativeDestroy(long arg0);

    /**
     * NativeMethod
     * Compares two GraphicsOverlay objects to see if they are equal.
     */
    private static native boolean nativeEquals(long arg0, long arg1);

    /**
     * NativeMethod
     * The GraphicsOverlay's extent.
     */
    private static native long nativeGetExtent(long arg0);

    /**
     * NativeMethod
     * The collection of graphics in this overlay.
     */
    private static native long nativeGetGraphics(long arg0);

    /**
     * NativeMethod
     * The user-definable ID, can be used to identify the graphics overlay.
     * @nullable
     */
    private static native byte[] nativeGetId(long arg0);

    /**
     * NativeMethod
     * InstanceID for managing symbol lifecycle
     */
    private static native long nativeGetInstanceId(long arg0);

    /**
     * NativeMethod
     * Returns whether popup is enabled for this graphics overlay.
     */
    private static native boolean nativeGetIsPopupEnabled(long arg0);

    /**
     * NativeMethod
     * Whether the GraphicsOverlay is visible or is hidden.
     */
    private static native boolean nativeGetIsVisible(long arg0);

    /**
     * NativeMethod
     * Array of LabelDefinition able for Graphics with attributes.
     */
    private static native long nativeGetLabelDefinitions(long arg0);

    /**
     * NativeMethod
     * Returns whether labeling is enabled for this graphics overlay.
     */
    private static native boolean nativeGetLabelsEnabled(long arg0);

    /**
     * NativeMethod
     * The maximum scale at which the GraphicsOverlay is visible.
     */
    private static native double nativeGetMaxScale(long arg0);

    /**
     * NativeMethod
     * The minimum scale at which the GraphicsOverlay is visible.
     */
    private static native double nativeGetMinScale(long arg0);

    /**
     * NativeMethod
     * The opacity of the graphics overlay.
     */
    private static native float nativeGetOpacity(long arg0);

    /**
     * NativeMethod
     * The definition of pop-up content and behavior.
     * @nullable
     */
    private static native long nativeGetPopupDefinition(long arg0);

    /**
     * NativeMethod
     * The Renderer of the graphics overlay.
     */
    private static native long nativeGetRenderer(long arg0);

    /**
     * NativeMethod
     * The GraphicsRenderingMode.
     */
    private static native int nativeGetRenderingMode(long arg0);

    /**
     * NativeMethod
     * Indicates whether Graphics symbols scale with the map.
     */
    private static native boolean nativeGetScaleSymbols(long arg0);

    /**
     * NativeMethod
     * Gets scene properties of the graphics overlay
     * @nullable
     */
    private static native long nativeGetSceneProperties(long arg0);

    /**
     * NativeMethod
     * A readonly list of the selected graphics.
     */
    private static native long nativeGetSelectedGraphics(long arg0);

    /**
     * NativeMethod
     * The color applied to selected graphics in the GraphicsOverlay.
     * @nullable
     */
    private static native long nativeGetSelectionColor(long arg0);

    /**
     * NativeMethod
     * Creates a task for the graphic query result.
     */
    private static native long nativeGraphicQueryResult(String arg0);

    /**
     * NativeMethod
     * Applies the list of selected graphics to the graphics overlay.
     */
    private static native void nativeSelectGraphics(long arg0, long arg1);

    /**
     * NativeMethod
     * The collection of graphics in this overlay.
     */
    private static native void nativeSetGraphics(long arg0, long arg1);

    /**
     * NativeMethod
     * The user-definable ID, can be used to identify the graphics overlay.
     * @nullable
     */
    private static native void nativeSetId(long arg0, String arg1);

    /**
     * NativeMethod
     * Sets whether popup is enabled for this graphics overlay.
     */
    private static native void nativeSetIsPopupEnabled(long arg0, boolean arg1);

    /**
     * NativeMethod
     * Whether the GraphicsOverlay is visible or is hidden.
     */
    private static native void nativeSetIsVisible(long arg0, boolean arg1);

    /**
     * NativeMethod
     * Array of LabelDefinition used for Graphics with attributes.
     */
    private static native void nativeSetLabelDefinitions(long arg0, long arg1);

    /**
     * NativeMethod
     * Sets whether labeling is enabled for this graphics overlay.
     */
    private static native void nativeSetLabelsEnabled(long arg0, boolean arg1);

    /**
     * NativeMethod
     * The maximum scale at which the GraphicsOverlay is visible.
     */
    private static native void nativeSetMaxScale(long arg0, double arg1);

    /**
     * NativeMethod
     * The minimum scale at which the GraphicsOverlay is visible.
     */
    private static native void nativeSetMinScale(long arg0, double arg1);

    /**
     * NativeMethod
     * The opacity of the graphics overlay.
     */
    private static native void nativeSetOpacity(long arg0, float arg1);

    /**
     * NativeMethod
     * The definition of pop-up content and behavior.
     * @nullable
     */
    private static native void nativeSetPopupDefinition(long arg0, long arg1);

    /**
     * NativeMethod
     * The Renderer of the graphics overlay.
     */
    private static native void nativeSetRenderer(long arg0, long arg1);

    /**
     * NativeMethod
     * The GraphicsRenderingMode.
     */
    private static native void nativeSetRenderingMode(long arg0, int arg1);

    /**
     * NativeMethod
     * Indicates whether Graphics symbols scale with the map.
     */
    private static native void nativeSetScaleSymbols(long arg0, boolean arg1);

    /**
     * NativeMethod
     * Sets scene properties of the graphics overlay
     * @nullable
     */
    private static native void nativeSetSceneProperties(long arg0, long arg1);

    /**
     * NativeMethod
     * Sets color applied to selected graphics
     * @nullable
     */
    private static native void nativeSetSelectionColor(long arg0, long arg1);

    /**
     * NativeMethod
     * Removes graphics from the graphics overlay selection
     */
    private static native void nativeUnselectGraphics(long arg0, long arg1);


    /**
     * Clears the selected graphics from the graphics overlay.
     */
    public void clearSelection()
    {
        nativeClearSelection(getHandle());
    }

    /**
     * Same as dispose, provided to satisfy requirements of Closeable interface.
     */
    @Override
    public void close() {
        dispose();
    }

    /**
     * Force this object to be disposed of immediately.  This is handy for dealing with
     * object references and classes that implement Disposable to make sure resources
     * are disposed of immediately rather then waiting for garbage collection.
     */
    public void dispose() {
        disposeInner();
    }

    /**
     * Compares two GraphicsOverlay objects to see if they are equal.
     */
    public boolean equals(CoreGraphicsOverlay other) {
        // This overloads equals rather than overriding Object.equals, so collections and hashCode
        // do not use it. A null other is sent to the native side as handle 0.
        return nativeEquals(getHandle(), other != null ? other.getHandle() : 0);
    }

    /**
     * Dispose resources for this object.  The object will be resurrected for
     * finalizer.  Finalizer will only be called once by the Java Runtime.
     */
    @Override
    public void finalize() throws Throwable {
        try {
            // An exception is logged and not rethrown, so the finally block still reaches
            // super.finalize.
            disposeInner();
        } catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreGraphicsOverlay.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    /**
     * The GraphicsOverlay's extent.
     */
    public CoreEnvelope getExtent()
    {
        return CoreEnvelope.createCoreEnvelopeFromHandle(nativeGetExtent(getHandle()));
    }

    /**
     * The collection of graphics in this overlay.
     */
    public CoreVector getGraphics()
    {
        return CoreVector.createCoreVectorFromHandle(nativeGetGraphics(getHandle()));
    }

    public long getHandle() {
        return mHandle;
    }

    /**
     * The user-definable ID, can be used to identify the graphics overlay.
     * @nullable
     */
    public String getId()
    {
        // The native side returns the ID as UTF-8 bytes. A null array means no ID and yields null.
        // An empty array yields "".
        byte[] b = nativeGetId(getHandle());
        String value = null;
        if (b != null) {
            value = new String(b, StandardCharsets.UTF_8);
        }
        return value;
    }

    /**
     * InstanceID for managing symbol lifecycle
     */
    @Override
    public Long getInstanceId()
    {
        // If this is first called after dispose, the native getter receives handle 0. Once cached,
        // the value is returned even after dispose.
        if (mInstanceId == null)
            mInstanceId = new Long(nativeGetInstanceId(getHandle()));
        return mInstanceId;
    }

    /**
     * Returns whether popup is enabled for this graphics overlay.
     */
    @Override
    public boolean getIsPopupEnabled()
    {
        return nativeGetIsPopupEnabled(getHandle());
    }

    /**
     * Whether the GraphicsOverlay is visible or is hidden.
     */
    public boolean getIsVisible()
    {
        return nativeGetIsVisible(getHandle());
    }

    /**
     * Array of LabelDefinition able for Graphics with attributes.
     */
    public CoreVector getLabelDefinitions()
    {
        return CoreVector.createCoreVectorFromHandle(nativeGetLabelDefinitions(getHandle()));
    }

    /**
     * Returns whether labeling is enabled for this graphics overlay.
     */
    public boolean getLabelsEnabled()
    {
        return nativeGetLabelsEnabled(getHandle());
    }

    /**
     * The maximum scale at which the GraphicsOverlay is visible.
     */
    public double getMaxScale()
    {
        return nativeGetMaxScale(getHandle());
    }

    /**
     * The minimum scale at which the GraphicsOverlay is visible.
     */
    public double getMinScale()
    {
        return nativeGetMinScale(getHandle());
    }

    /**
     * The opacity of the graphics overlay.
     */
    public float getOpacity()
    {
        return nativeGetOpacity(getHandle());
    }

    /**
     * The definition of pop-up content and behavior.
     * @nullable
     */
    @Override
    public CorePopupDefinition getPopupDefinition()
    {
        return CorePopupDefinition.createCorePopupDefinitionFromHandle(nativeGetPopupDefinition(getHandle()));
    }

    /**
     * The Renderer of the graphics overlay.
     */
    public CoreRenderer getRenderer()
    {
        return CoreRenderer.createFromHandle(nativeGetRenderer(getHandle()));
    }

    /**
     * The GraphicsRenderingMode.
     */
    public CoreGraphicsRenderingMode getRenderingMode()
    {
        // An int with no matching constant throws UnsupportedOperationException here.
        return CoreGraphicsRenderingMode.fromValue(nativeGetRenderingMode(getHandle()));
    }

    /**
     * Indicates whether Graphics symbols scale with the map.
     */
    public boolean getScaleSymbols()
    {
        return nativeGetScaleSymbols(getHandle());
    }

    /**
     * Gets scene properties of the graphics overlay
     * @nullable
     */
    public CoreLayerSceneProperties getSceneProperties()
    {
        return CoreLayerSceneProperties.createCoreLayerScenePropertiesFromHandle(nativeGetSceneProperties(getHandle()));
    }

    /**
     * A readonly list of the selected graphics.
     */
    public CoreArray getSelectedGraphics()
    {
        return CoreArray.createFromHandle(nativeGetSelectedGraphics(getHandle()));
    }

    /**
     * The color applied to selected graphics in the GraphicsOverlay.
     * @nullable
     */
    public CoreColor getSelectionColor()
    {
        return CoreColor.createFromHandle(nativeGetSelectionColor(getHandle()));
    }

    /**
     * Applies the list of selected graphics to the graphics overlay.
     */
    public void selectGraphics( CoreVector selectedGraphics)
    {
        // A null vector is sent as handle 0.
        nativeSelectGraphics(getHandle(), selectedGraphics != null ? selectedGraphics.getHandle() : 0);
    }

    /**
     * The collection of graphics in this overlay.
     */
    public void setGraphics( CoreVector graphics)
    {
        nativeSetGraphics(getHandle(), graphics != null ? graphics.getHandle() : 0);
    }

    /**
     * The user-definable ID, can be used to identify the graphics overlay.
     * @nullable
     */
    public void setId( String id)
    {
        // Passed as a Java String, while getId decodes the value from UTF-8 bytes.
        nativeSetId(getHandle(), id);
    }

    /**
     * Sets whether popup is enabled for this graphics overlay.
     */
    @Override
    public void setIsPopupEnabled( boolean isPopupEnabled)
    {
        nativeSetIsPopupEnabled(getHandle(), isPopupEnabled);
    }

    /**
     * Whether the GraphicsOverlay is visible or is hidden.
     */
    public void setIsVisible( boolean isVisible)
    {
        nativeSetIsVisible(getHandle(), isVisible);
    }

    /**
     * Array of LabelDefinition used for Graphics with attributes.
     */
    public void setLabelDefinitions( CoreVector labelDefinitions)
    {
        nativeSetLabelDefinitions(getHandle(), labelDefinitions != null ? labelDefinitions.getHandle() : 0);
    }

    /**
     * Sets whether labeling is enabled for this graphics overlay.
     */
    public void setLabelsEnabled( boolean labelsEnabled)
    {
        nativeSetLabelsEnabled(getHandle(), labelsEnabled);
    }

    /**
     * The maximum scale at which the GraphicsOverlay is visible.
     */
    public void setMaxScale( double maxScale)
    {
        nativeSetMaxScale(getHandle(), maxScale);
    }

    /**
     * The minimum scale at which the GraphicsOverlay is visible.
     */
    public void setMinScale( double minScale)
    {
        nativeSetMinScale(getHandle(), minScale);
    }

    /**
     * The opacity of the graphics overlay.
     */
    public void setOpacity( float opacity)
    {
        nativeSetOpacity(getHandle(), opacity);
    }

    /**
     * The definition of pop-up content and behavior.
     * @nullable
     */
    @Override
    public void setPopupDefinition(CorePopupDefinition popupDefinition)
	{
		nativeSetPopupDefinition(getHandle(), popupDefinition != null ? popupDefinition.getHandle() : 0);
	}

    /**
     * The Renderer of the graphics overlay.
     */
    public void setRenderer( CoreRenderer renderer)
    {
        nativeSetRenderer(getHandle(), renderer != null ? renderer.getHandle() : 0);
    }

    /**
     * The GraphicsRenderingMode.
     */
    public void setRenderingMode(CoreGraphicsRenderingMode renderingMode)
    {
        // A null mode throws NullPointerException before the native call is made.
        nativeSetRenderingMode(getHandle(), renderingMode.getValue());
    }

    /**
     * Indicates whether Graphics symbols scale with the map.
     */
    public void setScaleSymbols( boolean scaleSymbols)
    {
        nativeSetScaleSymbols(getHandle(), scaleSymbols);
    }

    /**
     * Sets scene properties of the graphics overlay
     * @nullable
     */
    public void setSceneProperties( CoreLayerSceneProperties sceneProperties)
    {
        nativeSetSceneProperties(getHandle(), sceneProperties != null ? sceneProperties.getHandle() : 0);
    }

    /**
     * Sets color applied to selected graphics
     * @nullable
     */
    public void setSelectionColor( CoreColor selectionColor)
    {
        nativeSetSelectionColor(getHandle(), selectionColor != null ? selectionColor.getHandle() : 0);
    }

    /**
     * Removes graphics from the graphics overlay selection
     */
    public void unselectGraphics( CoreVector graphics)
    {
        nativeUnselectGraphics(getHandle(), graphics != null ? graphics.getHandle() : 0);
    }
}
