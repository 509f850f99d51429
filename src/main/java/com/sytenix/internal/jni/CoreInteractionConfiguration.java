package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Configures which user interactions are allowed while editing a geometry, such as creation,
 * deletion, selection, moving and transformation of its parts and vertices.
 */
public class CoreInteractionConfiguration
        implements Closeable {

    /**
     * Ensures the native object is destroyed at most once across dispose(), close() and
     * finalize().
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    /**
     * Handle to the CPP CoreInteractionConfiguration.
     */
    protected long mHandle;

    static {
        // Runs when the class is initialized, so the environment is set up before any native call
        // from this class.
        ArcGISEnvironment.initialize();
    }

    /**
     * Creates an interaction configuration backed by a new native object.
     */
    public CoreInteractionConfiguration() {
        // This wrapper owns the new native object until dispose() releases it.
        mHandle = nativeCreate();

    }

    /**
     * Factory method to create a CoreInteractionConfiguration by wrapping the native
     * J2CPP object. This is used for internal layer marshalling of native J2CPP object.
     *
     * @param cppHandle the handle of the native J2CPP InteractionConfiguration.
     *
     * @return a CoreInteractionConfiguration object, or null if the handle is 0.
     */
    public static CoreInteractionConfiguration createCoreInteractionConfigurationFromHandle(long cppHandle) {
        // Stays null for handle 0.
        CoreInteractionConfiguration coreObject = null;
        if (cppHandle != 0) {
            // Unlike the other wrappers here, this no-argument constructor does create a native
            // object.
            coreObject = new CoreInteractionConfiguration();
            if (coreObject.mHandle != 0) {
                // That freshly created object is destroyed here. Otherwise overwriting mHandle
                // below would leave it with no owner.
                nativeDestroy(coreObject.mHandle);
            }
            // The wrapper now owns cppHandle, and dispose() will destroy it.
            coreObject.mHandle = cppHandle;
        }
        return coreObject;
    }

    /**
     * Handles native JNI invocations and creates a native object for this CoreInteractionConfiguration
     */
    private native static long nativeCreate();

    /**
     * Disposes of the C++ interaction configuration.
     */
    public native static void nativeDestroy(long cppHandle);

    /**
     * Gets whether deleting the selected element is allowed.
     *
     * @param cppHandle              the pointer to the native CPP object.
     * @return whether the user is allowed to delete the currently selected element.
     */

    private static native boolean nativeGetAllowDeletingSelectedElement(long cppHandle);

    /**
     * Gets whether geometry selection is allowed.
     *
     * @param cppHandle the pointer to the native CPP object.
     * @return whether the user is allowed to select the geometry as a whole.
     */

    private static native boolean nativeGetAllowGeometrySelection(long cppHandle);

    /**
     * Gets whether mid-vertex selection is allowed.
     *
     * @param cppHandle the pointer to the native CPP object.
     * @return whether the user is allowed to select mid-vertices.
     */

    private static native boolean nativeGetAllowMidVertexSelection(long cppHandle);

    /**
     * Gets whether moving the selected element is allowed.
     *
     * @param cppHandle the pointer to the native CPP object.
     * @return whether the user is allowed to move the currently selected element.
     */

    private static native boolean nativeGetAllowMovingSelectedElement(long cppHandle);

    /**
     * Gets whether part creation is allowed.
     *
     * @param cppHandle the pointer to the native CPP object.
     * @return whether the user is allowed to create a new part in the geometry.
     */

    private static native boolean nativeGetAllowPartCreation(long cppHandle);

    /**
     * Gets whether part selection is allowed.
     *
     * @param cppHandle the pointer to the native CPP object.
     * @return whether the user is allowed to select parts of the geometry.
     */

    private static native boolean nativeGetAllowPartSelection(long cppHandle);

    /**
     * Gets whether vertex creation is allowed.
     *
     * @param cppHandle the pointer to the native CPP object.
     * @return whether the user is allowed to create a vertex on the geometry.
     */

    private static native boolean nativeGetAllowVertexCreation(long cppHandle);

    /**
     * Gets whether vertex selection is allowed.
     *
     * @param cppHandle the pointer to the native CPP object.
     * @return whether the user is allowed to select a vertex in the geometry.
     */

    private static native boolean nativeGetAllowVertexSelection(long cppHandle);

    /**
     * Gets whether a selection is required before moving.
     *
     * @param cppHandle              the pointer to the native CPP object.
     * @return whether a selection is required before the geometry is moved.
     */

    private static native boolean nativeGetRequireSelectionBeforeMove(long cppHandle);

    /**
     * Sets whether creation is allowed.
     *
     * @param cppHandle the pointer to the native CPP object.
     * @param allow     setter value for the property represented by this method.
     */

    private static native void nativeSetAllowCreation(long cppHandle, boolean allow);

    private static native void nativeSetAllowDeletingSelectedElement(long cppHandle,
                                                                     boolean allow);

    /**
     * Like nativeSetAllowCreation, this broad setter has no matching getter in this class.
     */
    private static native void nativeSetAllowDeletion(long cppHandle, boolean allow);

    private static native void nativeSetAllowGeometrySelection(long cppHandle, boolean allow);

    private static native void nativeSetAllowMidVertexSelection(long cppHandle, boolean allow);

    private static native void nativeSetAllowMovingSelectedElement(long cppHandle, boolean allow);

    private static native void nativeSetAllowPartCreation(long cppHandle, boolean allow);

    private static native void nativeSetAllowPartSelection(long cppHandle, boolean allow);

    /**
     * A broad selection setter with no matching getter in this class.
     */
    private static native void nativeSetAllowSelection(long cppHandle, boolean allow);

    /**
     * A broad transformation setter with no matching getter in this class.
     */
    private static native void nativeSetAllowTransformation(long cppHandle, boolean allow);

    private static native void nativeSetAllowVertexCreation(long cppHandle, boolean allow);

    private static native void nativeSetAllowVertexSelection(long cppHandle, boolean allow);

    private static native void nativeSetRequireSelectionBeforeMove(long cppHandle, boolean require);

    /**
     * Fail-safe that releases the native object in the event that dispose() was never invoked.
     */
    @Override
    public void finalize() throws Throwable {
        try {
            // Exceptions are caught because the JVM ignores exceptions thrown from a finalizer.
            disposeInner();
        } catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreInteractionConfiguration.\n"
                    + e.getMessage());
            e.printStackTrace();
        } finally {
            // Runs even when release fails.
            super.finalize();
        }
    }

    /**
     * Release this CPP object.
     */
    @Override
    public void close() {
        // Lets try-with-resources release the native object through dispose().
        dispose();
    }

    /**
     * Releases this resource. The resource should not be used after this is called.
     */
    public void dispose() {
        disposeInner();
    }

    /**
     * Used by other methods to dispose of the object.
     */
    private void disposeInner() {
        // Only the first caller destroys the native object. Later calls do nothing.
        if (mDisposed.compareAndSet(false, true)) {
            //Disposes the core object on the C++ object heap.
            if (getHandle() != 0) {
                // A zero handle needs no destroy.
                nativeDestroy(getHandle());
            }
            // Reset so that getHandle() reports 0 after release.
            mHandle = 0;
        }
    }

    /**
     * Whether the user is allowed to delete the currently selected element.
     *
     * @return true if deleting the selected element is allowed.
     */
    public boolean getAllowDeletingSelectedElement() {
        boolean res;
        res = nativeGetAllowDeletingSelectedElement(getHandle());
        return res;
    }

    /**
     * Whether the user is allowed to select the geometry as a whole.
     *
     * @return true if geometry selection is allowed.
     */
    public boolean getAllowGeometrySelection() {
        boolean res;
        res = nativeGetAllowGeometrySelection(getHandle());
        return res;
    }

    /**
     * Whether the user is allowed to select mid-vertices.
     *
     * @return true if mid-vertex selection is allowed.
     */
    public boolean getAllowMidVertexSelection() {
        boolean res;
        res = nativeGetAllowMidVertexSelection(getHandle());
        return res;
    }

    /**
     * Whether the user is allowed to move the currently selected element.
     *
     * @return true if moving the selected element is allowed.
     */
    public boolean getAllowMovingSelectedElement() {
        boolean res;
        res = nativeGetAllowMovingSelectedElement(getHandle());
        return res;
    }

    /**
     * Whether the user is allowed to create a new part in the geometry.
     *
     * @return true if part creation is allowed.
     */
    public boolean getAllowPartCreation() {
        boolean res;
        res = nativeGetAllowPartCreation(getHandle());
        return res;
    }

    /**
     * Whether the user is allowed to select parts of the geometry.
     *
     * @return true if part selection is allowed.
     */
    public boolean getAllowPartSelection() {
        boolean res;
        res = nativeGetAllowPartSelection(getHandle());
        return res;
    }

    /**
     * Whether the user is allowed to create a vertex on the geometry.
     *
     * @return true if vertex creation is allowed.
     */
    public boolean getAllowVertexCreation() {
        boolean res;
        res = nativeGetAllowVertexCreation(getHandle());
        return res;
    }

    /**
     * Whether the user is allowed to select a vertex in the geometry.
     *
     * @return true if vertex selection is allowed.
     */
    public boolean getAllowVertexSelection() {
        boolean res;
        res = nativeGetAllowVertexSelection(getHandle());
        return res;
    }

    /**
     * Gets the CoreInteractionConfiguration CPP handle.
     *
     * @return pointer to the CoreInteractionConfiguration CPP object.
     */
    public long getHandle() {
        return mHandle;
    }

    /**
     * Whether a selection is required before the geometry is moved.
     *
     * @return true if a selection is required before moving.
     */
    public boolean getRequireSelectionBeforeMove() {
        boolean res;
        res = nativeGetRequireSelectionBeforeMove(getHandle());
        return res;
    }

    /**
     * set allow creation action.
     *
     * @param allow boolean to configure creation as allowed(true) or denied(false).
     */
    public void setAllowCreation(boolean allow) {
        // There is no getAllowCreation. Read the individual flags, such as getAllowPartCreation,
        // to inspect the result.
        nativeSetAllowCreation(getHandle(), allow);
    }

    /**
     * Set whether user is allowed to delete the currently selected element.
     *
     * @param allow true to allow it.
     */
    public void setAllowDeletingSelectedElement(boolean allow) {
        nativeSetAllowDeletingSelectedElement(getHandle(), allow);
    }

    /**
     * set allow deletion action.
     *
     * @param allow boolean to configure deletion as allowed(true) or denied(false).
     */
    public void setAllowDeletion(boolean allow) {
        // There is no getter for this broad flag. Inspect the result through
        // getAllowDeletingSelectedElement.
        nativeSetAllowDeletion(getHandle(), allow);
    }

    /**
     * Set whether user is allowed to select the geometry as a whole.
     *
     * @param allow true to allow it.
     */
    public void setAllowGeometrySelection(boolean allow) {
        nativeSetAllowGeometrySelection(getHandle(), allow);
    }

    /**
     * Set whether user is allowed to select mid-vertices.
     *
     * @param allow true to allow it.
     */
    public void setAllowMidVertexSelection(boolean allow) {
        nativeSetAllowMidVertexSelection(getHandle(), allow);
    }

    /**
     * Set whether user is allowed to move the currently selected element.
     *
     * @param allow true to allow it.
     */
    public void setAllowMovingSelectedElement(boolean allow) {
        nativeSetAllowMovingSelectedElement(getHandle(), allow);
    }

    /**
     * Set whether user is allowed to create a new part in the geometry.
     *
     * @param allow true to allow it.
     */
    public void setAllowPartCreation(boolean allow) {
        nativeSetAllowPartCreation(getHandle(), allow);
    }

    /**
     * Set whether user is allowed to select parts of the geometry.
     *
     * @param allow true to allow it.
     */
    public void setAllowPartSelection(boolean allow) {
        nativeSetAllowPartSelection(getHandle(), allow);
    }

    /**
     * set allow selection action.
     *
     * @param allow boolean to configure selection as allowed(true) or denied(false).
     */
    public void setAllowSelection(boolean allow) {
        // There is no getter for this broad flag. Inspect the result through the individual
        // selection getters.
        nativeSetAllowSelection(getHandle(), allow);
    }

    /**
     * set allow transformation action.
     *
     * @param allow boolean to configure transformation as allowed(true) or denied(false).
     */
    public void setAllowTransformation(boolean allow) {
        // There is no getter for this flag in this class.
        nativeSetAllowTransformation(getHandle(), allow);
    }

    /**
     * Set whether user is allowed to create a vertex on the geometry.
     *
     * @param allow true to allow it.
     */
    public void setAllowVertexCreation(boolean allow) {
        nativeSetAllowVertexCreation(getHandle(), allow);
    }

    /**
     * Set whether user is allowed to select a vertex in the geometry.
     *
     * @param allow true to allow it.
     */
    public void setAllowVertexSelection(boolean allow) {
        nativeSetAllowVertexSelection(getHandle(), allow);
    }

    /**
     * Set whether a selection is required before the geometry is moved.
     *
     * @param require true to require it.
     */
    public void setRequireSelectionBeforeMove(boolean require) {
        nativeSetRequireSelectionBeforeMove(getHandle(), require);
    }
}
