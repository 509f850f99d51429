package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * DirectionMessage represents a single message for directions, with a text and a message type.
 */
public class CoreDirectionMessage implements Closeable {
  
  static {
    // Runs once, before the first instance or static call, so initialization precedes every native
    // call in this class.
    ArcGISEnvironment.initialize();
  }
  /**
   * Destroys the native peer associated with a CoreDirectionMessage.
   * 
   * @param data The handle held by this CoreDirectionMessage.
   */
  public static native void nativeDestroy(long data);
  
  /**
   * A handle of 0 yields null. Otherwise the new wrapper adopts the handle and destroys it on
   * dispose or finalization.
   */
  public static CoreDirectionMessage createCoreDirectionMessageFromHandle(long handle) {
    // Create and return new object if handle is not null.
    CoreDirectionMessage object = null;
    if (handle != 0) {
      // Destroy the existing native data.
      object = new CoreDirectionMessage();
      if (object.mHandle != 0) {
        nativeDestroy(object.mHandle);
      }
      object.mHandle = handle;
    }
    return object;
  }
  
  /**
   * Default constructor. Does not construct a valid instance.
   */
  public CoreDirectionMessage() {
  }
  
  /**
   * Destroys the CoreDirectionMessage and reclaims owned data allocations.
   */
  public void dispose() {
    _disposeInner();
  }
  
  /**
   * Returns a descriptive text related to the message.
   * 
   * @return Returns a descriptive text related to the message
   */
  public String getText() {
    byte[] bytes = nativeGetText(getHandle());
    // Message text arrives as UTF-8 bytes. A null array is returned as null.
    return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
  }
  
  /**
   * Returns the DirectionMessageType value for this DirectionMessage.
   * 
   * @return Returns the DirectionMessageType value for this DirectionMessage
   */
  public CoreDirectionMessageType getType() {
    // Throws UnsupportedOperationException if native code returns a type number with no matching
    // constant.
    return CoreDirectionMessageType.fromValue(nativeGetType(getHandle()));
  }
  
  /**
   * The JNI handle corresponding to the equivalent native object.
   * 
   * @return The JNI handle.
   */
  public long getHandle() {
    return mHandle;
  }

  /**
   * Destroys the native peer at most once. Later calls leave the handle at 0.
   */
  private void _disposeInner() {
    if (mDisposed.compareAndSet(false, true)) {
        if (getHandle() != 0) {
          nativeDestroy(getHandle());
        }
        mHandle = 0;
    }
  }
  
  /**
   * Exceptions from disposal are printed rather than thrown, and super.finalize() still runs.
   */
  @Override
  public void finalize() throws Throwable {
    try {
      _disposeInner();
    } catch(Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreDirectionMessage.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }
  
  @Override
  public void close() {
    dispose();
  }
  
  /**
   * A pointer to the underlying native object.
   */
  protected long mHandle;
  private final AtomicBoolean mDisposed = new AtomicBoolean();
  
  private static native byte[] nativeGetText(long dataHandle);
  private static native int nativeGetType(long dataHandle);
}
