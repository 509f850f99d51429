/*
 * Drives a native geometry editor from Java: each public method forwards to a static native
 * function with the owned handle, maps object arguments to their handles (null to 0), and wraps
 * returned handles in new Java objects. Five change notifications (can redo, can undo, geometry,
 * is started, selected element) share one pattern: a setter drops any earlier registration, stores
 * the listener weakly and registers this editor with native code, which reports back through the
 * matching on method. Each registration's token is kept so it can be unregistered, and disposal
 * unregisters all five before destroying the native editor, a single time.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Java wrapper over a native geometry editor. The wrapper owns its handle and releases it once, on
 * dispose, close or finalize.
 */
public class CoreGeometryEditor implements Closeable {

  static {
    ArcGISEnvironment.initialize();
  }

  /**
   * Set by the constructor, replaced by the factory and reset to 0 by disposal; every native call
   * passes it.
   */
  protected long mHandle;

  /**
   * Flipped once by compareAndSet, so repeated or concurrent dispose, close and finalize calls
   * release the handle only once.
   */
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  /**
   * Held weakly, so a listener that no other code keeps reachable can be collected, after which
   * its events are silently dropped; callers must keep their own reference.
   */
  private WeakReference<CoreCanRedoChangedCallbackListener> mCanRedoChangedCallbackListener;

  /**
   * Token returned by the native registration and needed to undo it; 0 means no registration is
   * live. The four callback pairs below follow the same rule.
   */
  private long mCanRedoChangedCallbackHandle;

  private WeakReference<CoreCanUndoChangedCallbackListener> mCanUndoChangedCallbackListener;

  private long mCanUndoChangedCallbackHandle;

  private WeakReference<CoreGeometryChangedCallbackListener> mGeometryChangedCallbackListener;

  private long mGeometryChangedCallbackHandle;

  private WeakReference<CoreIsStartedChangedCallbackListener> mIsStartedChangedCallbackListener;

  private long mIsStartedChangedCallbackHandle;

  private WeakReference<CoreSelectedElementChangedCallbackListener> mSelectedElementChangedCallbackListener;

  private long mSelectedElementChangedCallbackHandle;

  public CoreGeometryEditor() {
    // The result is stored unchecked, which is why the factory and disposal both test for 0 before
    // destroying.
    mHandle = nativeCreate();
  }

  /**
   * Wraps an existing native handle and takes ownership of it. A zero handle yields null.
   */
  public static CoreGeometryEditor createCoreGeometryEditorFromHandle(long handle) {
    CoreGeometryEditor result = null;
    if (handle != 0) {
      // Going through the public constructor means each wrap creates and at once destroys a native
      // editor: wrapping handle h calls nativeCreate, then nativeDestroy on that new pointer, then
      // stores h.
      result = new CoreGeometryEditor();
      // Whatever the no-argument constructor allocated is released before the handle is adopted.
      if (result.mHandle != 0) {
        nativeDestroy(result.mHandle);
      }
      result.mHandle = handle;
    }
    return result;
  }

  public long getHandle() {
    return mHandle;
  }

  public void clearGeometry() {
    nativeClearGeometry(getHandle());
  }

  public void clearSelection() {
    nativeClearSelection(getHandle());
  }

  public void deleteSelectedElement() {
    nativeDeleteSelectedElement(getHandle());
  }

  public boolean getCanRedo() {
    return nativeGetCanRedo(getHandle());
  }

  public boolean getCanUndo() {
    return nativeGetCanUndo(getHandle());
  }

  /**
   * Each call wraps whatever handle native returns in a new Java object; nothing is cached here,
   * and the same holds for getSelectedElement and getTool.
   */
  public CoreGeometry getGeometry() {
    return CoreGeometry.createFromHandle(nativeGetGeometry(getHandle()));
  }

  public boolean getIsStarted() {
    return nativeGetIsStarted(getHandle());
  }

  public boolean getIsVisible() {
    return nativeGetIsVisible(getHandle());
  }

  public CoreGeometryEditorElement getSelectedElement() {
    return CoreGeometryEditorElement.createFromHandle(nativeGetSelectedElement(getHandle()));
  }

  public CoreGeometryEditorTool getTool() {
    return CoreGeometryEditorTool.createFromHandle(nativeGetTool(getHandle()));
  }

  /**
   * A null point is sent as handle 0, as are null arguments in the other object-taking methods.
   */
  public void insertVertex(CorePoint point) {
    nativeInsertVertex(getHandle(), point != null ? point.getHandle() : 0);
  }

  public void moveSelectedElement(CorePoint point) {
    nativeMoveSelectedElement(getHandle(), point != null ? point.getHandle() : 0);
  }

  /**
   * Takes raw offsets rather than a point, so no wrapper handle is involved.
   */
  public void moveSelectedElementWithDelta(double deltaX, double deltaY) {
    nativeMoveSelectedElementWithDelta(getHandle(), deltaX, deltaY);
  }

  public void redo() {
    nativeRedo(getHandle());
  }

  public void replaceGeometry(CoreGeometry geometry) {
    nativeReplaceGeometry(getHandle(), geometry != null ? geometry.getHandle() : 0);
  }

  public void selectGeometry() {
    nativeSelectGeometry(getHandle());
  }

  /**
   * Part and vertex indices go straight to native without any bounds check in Java; selectPart and
   * selectVertex do the same.
   */
  public void selectMidVertex(int partIndex, int midVertexIndex) {
    nativeSelectMidVertex(getHandle(), partIndex, midVertexIndex);
  }

  public void selectPart(int partIndex) {
    nativeSelectPart(getHandle(), partIndex);
  }

  public void selectVertex(int partIndex, int vertexIndex) {
    nativeSelectVertex(getHandle(), partIndex, vertexIndex);
  }

  public void setIsVisible(boolean value) {
    nativeSetIsVisible(getHandle(), value);
  }

  public void setTool(CoreGeometryEditorTool geometryEditorTool) {
    nativeSetTool(getHandle(), geometryEditorTool != null ? geometryEditorTool.getHandle() : 0);
  }

  public void startWithGeometry(CoreGeometry geometry) {
    nativeStartWithGeometry(getHandle(), geometry != null ? geometry.getHandle() : 0);
  }

  /**
   * Unlike the object parameters, a null geometryType is not mapped to 0: getValue() on null
   * throws NullPointerException before any native call.
   */
  public void startWithGeometryType(CoreGeometryType geometryType) {
    nativeStartWithGeometryType(getHandle(), geometryType.getValue());
  }

  /**
   * The returned handle is wrapped the same way as getGeometry's result.
   */
  public CoreGeometry stop() {
    return CoreGeometry.createFromHandle(nativeStop(getHandle()));
  }

  public void undo() {
    nativeUndo(getHandle());
  }

  /**
   * Acts only while a registration exists, so a second call, or a call before any setter, does
   * nothing. It also clears the listener, so a later onCanRedoChanged finds nobody to notify.
   */
  private void disposeCanRedoChangedCallback() {
    if (mCanRedoChangedCallbackHandle != 0) {
      nativeDestroyGeometryEditorCanRedoChangedCallback(mHandle, mCanRedoChangedCallbackHandle);
      mCanRedoChangedCallbackHandle = 0;
      mCanRedoChangedCallbackListener = null;
    }
  }

  /**
   * Reached from native code through the object registered in the setter; if the weak listener was
   * collected or cleared, the event is dropped.
   */
  public void onCanRedoChanged(boolean canRedo) {
    CoreCanRedoChangedCallbackListener listener = mCanRedoChangedCallbackListener != null ? mCanRedoChangedCallbackListener.get() : null;
    if (listener != null) {
      listener.canRedoChanged(canRedo);
    }
  }

  /**
   * Always unregisters the previous callback first, so at most one native registration exists for
   * this event; passing null only unregisters.
   */
  public void setCanRedoChangedCallback(CoreCanRedoChangedCallbackListener callbackListener) {
    disposeCanRedoChangedCallback();
    if (callbackListener != null) {
      mCanRedoChangedCallbackListener = new WeakReference<>(callbackListener);
      mCanRedoChangedCallbackHandle = nativeSetCanRedoChangedCallback(mHandle, this);
    }
  }

  private void disposeCanUndoChangedCallback() {
    if (mCanUndoChangedCallbackHandle != 0) {
      nativeDestroyGeometryEditorCanUndoChangedCallback(mHandle, mCanUndoChangedCallbackHandle);
      mCanUndoChangedCallbackHandle = 0;
      mCanUndoChangedCallbackListener = null;
    }
  }

  public void onCanUndoChanged(boolean canUndo) {
    CoreCanUndoChangedCallbackListener listener = mCanUndoChangedCallbackListener != null ? mCanUndoChangedCallbackListener.get() : null;
    if (listener != null) {
      listener.canUndoChanged(canUndo);
    }
  }

  /**
   * Same replace-then-register sequence as setCanRedoChangedCallback.
   */
  public void setCanUndoChangedCallback(CoreCanUndoChangedCallbackListener callbackListener) {
    disposeCanUndoChangedCallback();
    if (callbackListener != null) {
      mCanUndoChangedCallbackListener = new WeakReference<>(callbackListener);
      mCanUndoChangedCallbackHandle = nativeSetCanUndoChangedCallback(mHandle, this);
    }
  }

  private void disposeGeometryChangedCallback() {
    if (mGeometryChangedCallbackHandle != 0) {
      nativeDestroyGeometryEditorGeometryChangedCallback(mHandle, mGeometryChangedCallbackHandle);
      mGeometryChangedCallbackHandle = 0;
      mGeometryChangedCallbackListener = null;
    }
  }

  /**
   * Wraps the raw handle before looking up the listener. When a listener exists it receives the
   * wrapper and with it the duty to dispose it; once the listener is collected, each event's
   * wrapper is disposed right here instead.
   */
  public void onGeometryChanged(long geometry) {
    CoreGeometry currentGeometry = CoreGeometry.createFromHandle(geometry);
    CoreGeometryChangedCallbackListener listener = mGeometryChangedCallbackListener != null ? mGeometryChangedCallbackListener.get() : null;
    if (listener != null) {
      listener.geometryChanged(currentGeometry);
    } else if (currentGeometry != null) {
      // Nobody took the object, so it is released here.
      currentGeometry.dispose();
    }
  }

  /**
   * A later call replaces this registration, and dispose removes it.
   */
  public void setGeometryChangedCallback(CoreGeometryChangedCallbackListener callbackListener) {
    disposeGeometryChangedCallback();
    if (callbackListener != null) {
      mGeometryChangedCallbackListener = new WeakReference<>(callbackListener);
      mGeometryChangedCallbackHandle = nativeSetGeometryChangedCallback(mHandle, this);
    }
  }

  private void disposeIsStartedChangedCallback() {
    if (mIsStartedChangedCallbackHandle != 0) {
      nativeDestroyGeometryEditorIsStartedChangedCallback(mHandle, mIsStartedChangedCallbackHandle);
      mIsStartedChangedCallbackHandle = 0;
      mIsStartedChangedCallbackListener = null;
    }
  }

  /**
   * Boolean events carry no native object, so nothing needs disposing when no listener is present.
   */
  public void onIsStartedChanged(boolean isStarted) {
    CoreIsStartedChangedCallbackListener listener = mIsStartedChangedCallbackListener != null ? mIsStartedChangedCallbackListener.get() : null;
    if (listener != null) {
      listener.isStartedChanged(isStarted);
    }
  }

  public void setIsStartedChangedCallback(CoreIsStartedChangedCallbackListener callbackListener) {
    disposeIsStartedChangedCallback();
    if (callbackListener != null) {
      mIsStartedChangedCallbackListener = new WeakReference<>(callbackListener);
      mIsStartedChangedCallbackHandle = nativeSetIsStartedChangedCallback(mHandle, this);
    }
  }

  private void disposeSelectedElementChangedCallback() {
    if (mSelectedElementChangedCallbackHandle != 0) {
      nativeDestroyGeometryEditorSelectedElementChangedCallback(mHandle, mSelectedElementChangedCallbackHandle);
      mSelectedElementChangedCallbackHandle = 0;
      mSelectedElementChangedCallbackListener = null;
    }
  }

  /**
   * Same ownership hand-off as onGeometryChanged, applied to the selected element wrapper.
   */
  public void onSelectedElementChanged(long element) {
    CoreGeometryEditorElement currentElement = CoreGeometryEditorElement.createFromHandle(element);
    CoreSelectedElementChangedCallbackListener listener = mSelectedElementChangedCallbackListener != null ? mSelectedElementChangedCallbackListener.get() : null;
    if (listener != null) {
      listener.selectedElementChanged(currentElement);
    } else if (currentElement != null) {
      // Nobody took the object, so it is released here.
      currentElement.dispose();
    }
  }

  public void setSelectedElementChangedCallback(CoreSelectedElementChangedCallbackListener callbackListener) {
    disposeSelectedElementChangedCallback();
    if (callbackListener != null) {
      mSelectedElementChangedCallbackListener = new WeakReference<>(callbackListener);
      mSelectedElementChangedCallbackHandle = nativeSetSelectedElementChangedCallback(mHandle, this);
    }
  }

  /**
   * Covers all five registrations; each helper skips those never set.
   */
  private void disposeCallbacks() {
    disposeCanRedoChangedCallback();
    disposeCanUndoChangedCallback();
    disposeGeometryChangedCallback();
    disposeIsStartedChangedCallback();
    disposeSelectedElementChangedCallback();
  }

  @Override
  public void close() {
    dispose();
  }

  /**
   * Later calls do nothing. Afterwards mHandle is 0, and every method passes 0 to native.
   */
  public void dispose() {
    disposeInner();
  }

  private void disposeInner() {
    // Only the first of dispose, close or finalize releases the native object.
    if (mDisposed.compareAndSet(false, true)) {
      // Callbacks first: unregistering them needs the live handle.
      disposeCallbacks();
      // Guarded because the constructor stores nativeCreate's result unchecked, so the handle may
      // be 0.
      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      // Zeroed so later calls forward 0 instead of a freed pointer.
      mHandle = 0;
    }
  }

  @Override
  public void finalize() throws Throwable {
    // Exceptions from disposal are printed to standard error and swallowed, and super.finalize
    // runs in the finally block whatever happens.
    try {
      disposeInner();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreGeometryEditor.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  /**
   * Each native takes the editor pointer explicitly; only the five registration functions also
   * receive a Java object, this editor, to call back.
   */
  private static native void nativeClearGeometry(long handle);
  private static native void nativeClearSelection(long handle);
  private static native long nativeCreate();
  private static native void nativeDeleteSelectedElement(long handle);
  /**
   * The only public native here; the static factory also uses it to drop the constructor's
   * throwaway editor.
   */
  public static native void nativeDestroy(long handle);
  private static native void nativeDestroyGeometryEditorCanRedoChangedCallback(long handle, long callbackHandle);
  private static native void nativeDestroyGeometryEditorCanUndoChangedCallback(long handle, long callbackHandle);
  private static native void nativeDestroyGeometryEditorGeometryChangedCallback(long handle, long callbackHandle);
  private static native void nativeDestroyGeometryEditorIsStartedChangedCallback(long handle, long callbackHandle);
  private static native void nativeDestroyGeometryEditorSelectedElementChangedCallback(long handle, long callbackHandle);
  private static native boolean nativeGetCanRedo(long handle);
  private static native boolean nativeGetCanUndo(long handle);
  private static native long nativeGetGeometry(long handle);
  private static native boolean nativeGetIsStarted(long handle);
  private static native boolean nativeGetIsVisible(long handle);
  private static native long nativeGetSelectedElement(long handle);
  private static native long nativeGetTool(long handle);
  private static native void nativeInsertVertex(long handle, long point);
  private static native void nativeMoveSelectedElement(long handle, long point);
  private static native void nativeMoveSelectedElementWithDelta(long handle, double deltaX, double deltaY);
  private static native void nativeRedo(long handle);
  private static native void nativeReplaceGeometry(long handle, long geometry);
  private static native void nativeSelectGeometry(long handle);
  private static native void nativeSelectMidVertex(long handle, int partIndex, int midVertexIndex);
  private static native void nativeSelectPart(long handle, int partIndex);
  private static native void nativeSelectVertex(long handle, int partIndex, int vertexIndex);
  /**
   * Each registration returns the token kept in the matching callback-handle field and later
   * passed to its nativeDestroy counterpart.
   */
  private static native long nativeSetCanRedoChangedCallback(long handle, Object callback);
  private static native long nativeSetCanUndoChangedCallback(long handle, Object callback);
  private static native long nativeSetGeometryChangedCallback(long handle, Object callback);
  private static native long nativeSetIsStartedChangedCallback(long handle, Object callback);
  private static native void nativeSetIsVisible(long handle, boolean value);
  private static native long nativeSetSelectedElementChangedCallback(long handle, Object callback);
  private static native void nativeSetTool(long handle, long geometryEditorTool);
  private static native void nativeStartWithGeometry(long handle, long geometry);
  /**
   * Receives the enum's integer code, not the enum itself.
   */
  private static native void nativeStartWithGeometryType(long handle, int geometryType);
  private static native long nativeStop(long handle);
  private static native void nativeUndo(long handle);
}
