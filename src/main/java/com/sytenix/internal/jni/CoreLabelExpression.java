/*
 * Wraps a native label expression handle in a Java object. createFromHandle reads the native
 * object type and hands the handle to the matching concrete wrapper factory. The handle is freed
 * exactly once, whether by close, dispose or the finalizer. The static initializer sets up the
 * environment before any native method of this class runs.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

/** The class representing labeling expressions. */
public class CoreLabelExpression implements Closeable {
  /**
   * Native pointer, where 0 means no native object or an already disposed one.
   */
  protected long mHandle;
  /**
   * Guards disposal so that concurrent or repeated calls to close, dispose and finalize destroy
   * the native object only once.
   */
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  /**
   * Returns null for handle 0. Otherwise the new wrapper takes ownership of the handle and
   * destroys it when disposed.
   */
  public static CoreLabelExpression createCoreLabelExpressionFromHandle(long handle)
  {
    CoreLabelExpression returnCoreLabelExpression = null;

    if(handle != 0)
    {
      returnCoreLabelExpression = new CoreLabelExpression();
      if(returnCoreLabelExpression.mHandle != 0)
      {
        nativeDestroy(returnCoreLabelExpression.mHandle);
      }
      returnCoreLabelExpression.mHandle = handle;
    }

    return returnCoreLabelExpression;
  }
  public static CoreLabelExpression createFromHandle(long handle)
  {
    CoreLabelExpression returnCoreLabelExpression = null;

    if(handle != 0)
    {
      // For example, a native type code of 1 maps to ARCADELABELEXPRESSION and selects the Arcade
      // wrapper, while an unknown code makes fromValue throw before the switch is reached.
      CoreLabelExpressionType objectType = CoreLabelExpressionType.fromValue(nativeGetObjectType(handle));

      switch(objectType)
      {
        case ARCADELABELEXPRESSION:
          returnCoreLabelExpression = CoreArcadeLabelExpression.createCoreArcadeLabelExpressionFromHandle(handle);
          break;
        case SIMPLELABELEXPRESSION:
          returnCoreLabelExpression = CoreSimpleLabelExpression.createCoreSimpleLabelExpressionFromHandle(handle);
          break;
        case WEBMAPLABELEXPRESSION:
          returnCoreLabelExpression = CoreWebmapLabelExpression.createCoreWebmapLabelExpressionFromHandle(handle);
          break;
        default:
          throw new UnsupportedOperationException("Unable to create Java wrapper for handle of type: " + objectType.toString());
      }
    }
    return(returnCoreLabelExpression);
  }

  private void disposeInner() {
    // Only the first caller wins the compareAndSet. Zeroing mHandle afterwards means later native
    // calls receive 0.
    if(mDisposed.compareAndSet(false, true)) {
      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      mHandle = 0;
    }
  }

  private static native long nativeClone(long handle);
  public static native void nativeDestroy(long handle);
  private static native byte[] nativeGetExpression(long handle);
  private static native int nativeGetObjectType(long handle);
  private static native void nativeSetExpression(long handle, String value);
  /** Clones an expression */
  @Override
  public CoreLabelExpression clone() {
    // The wrapper class of the copy is chosen from the cloned native object's own type.
    return CoreLabelExpression.createFromHandle(nativeClone(getHandle()));
  }

  @Override
  public void close() {dispose();}
  public void dispose() {
    disposeInner();
  }
  @Override
  public void finalize() throws Throwable
  {
    try
    {
      // Frees native memory for wrappers that were never closed. Exceptions are printed rather
      // than rethrown, and super.finalize still runs.
      disposeInner();
    }
    catch(Exception e)
    {
      System.err.println("Error - exception thrown in finalizer of CoreLabelExpression.\n" + e.getMessage());
      e.printStackTrace();
    }
    finally
    {
      super.finalize();
    }
  }

  /** Returns the expression defining the label */
  public String getExpression() {
    byte[] tmp = nativeGetExpression(getHandle());
    // The native side returns UTF-8 bytes, and a null array comes back as null.
    return(tmp != null ? new String(tmp, StandardCharsets.UTF_8) : null);
  }
  /** Returns the handle for this object. */
  public long getHandle() {
    return mHandle;
  }
  public CoreLabelExpressionType getObjectType() {
    return CoreLabelExpressionType.fromValue(nativeGetObjectType(this.getHandle()));
  }
  /** Sets the expression defining the label */
  public void setExpression(String expression) {
    nativeSetExpression(getHandle(), expression);
  }
  static {
    // Runs when the class is loaded, so initialization precedes every native call made here.
    ArcGISEnvironment.initialize();
  }
}
