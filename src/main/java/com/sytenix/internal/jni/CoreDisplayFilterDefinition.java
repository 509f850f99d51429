/*
 * Wraps a native display-filter definition by handle and turns a raw handle into the matching
 * wrapper. createFromHandle asks the native side for the object type and passes manual and scale
 * definitions to their own factories. The public no-argument constructor creates no native object
 * and leaves the handle at 0, so a usable instance comes from a handle. Native memory is released
 * at most once through close, dispose or the finalizer.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreDisplayFilterDefinition implements Closeable {
  static {
    ArcGISEnvironment.initialize();
  }

  protected long mHandle;
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  public static native void nativeDestroy(long handle);

  private static native int nativeGetObjectType(long handle);

  public CoreDisplayFilterDefinition() {
  }

  public static CoreDisplayFilterDefinition createCoreDisplayFilterDefinitionFromHandle(long handle) {
    CoreDisplayFilterDefinition __value = null;
    if (handle != 0) {
      __value = new CoreDisplayFilterDefinition();
      if (__value.mHandle != 0) {
        nativeDestroy(__value.mHandle);
      }
      __value.mHandle = handle;
    }
    return __value;
  }

  public static CoreDisplayFilterDefinition createFromHandle(long handle) {
    CoreDisplayFilterDefinition __value = null;
    if (handle != 0) {
      // Codes 0 and 1 select a subtype. -1 becomes UNKNOWN and hits the throwing default, and any
      // other code throws inside fromValue.
      CoreDisplayFilterDefinitionType __type = CoreDisplayFilterDefinitionType.fromValue(nativeGetObjectType(handle));
      switch (__type) {
        case MANUALDISPLAYFILTERDEFINITION:
          __value = CoreManualDisplayFilterDefinition.createCoreManualDisplayFilterDefinitionFromHandle(handle);
          break;
        case SCALEDISPLAYFILTERDEFINITION:
          __value = CoreScaleDisplayFilterDefinition.createCoreScaleDisplayFilterDefinitionFromHandle(handle);
          break;
        default:
          throw new UnsupportedOperationException("Unable to create Java wrapper for handle of type: " + __type.toString());
      }
    }
    return __value;
  }

  private void disposeInner() {
    if (mDisposed.compareAndSet(false,true)) {
      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      mHandle = 0;
    }
  }

  public void close() {
    dispose();
  }

  public void dispose() {
    disposeInner();
  }

  /**
   * Fallback release when the wrapper is collected without being disposed. Exceptions are printed
   * rather than rethrown, so super.finalize still runs.
   */
  public void finalize() throws Throwable {
    try {
      disposeInner();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreDisplayFilterDefinition.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  public long getHandle() {
    return mHandle;
  }

  public CoreDisplayFilterDefinitionType getObjectType() {
    return CoreDisplayFilterDefinitionType.fromValue(nativeGetObjectType(getHandle()));
  }
}
