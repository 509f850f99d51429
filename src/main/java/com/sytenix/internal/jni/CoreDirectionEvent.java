package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * DirectionEvent represents a single event along a direction maneuver.
 */
public class CoreDirectionEvent implements Closeable {
  
  static {
    // Runs once, before the first instance or static call, so initialization precedes every native
    // call in this class.
    ArcGISEnvironment.initialize();
  }
  /**
   * Destroys the native peer associated with a CoreDirectionEvent.
   * 
   * @param data The handle held by this CoreDirectionEvent.
   */
  public static native void nativeDestroy(long data);
  
  /**
   * A handle of 0 yields null. Otherwise the new wrapper adopts the handle and destroys it on
   * dispose or finalization.
   */
  public static CoreDirectionEvent createCoreDirectionEventFromHandle(long handle) {
    // Create and return new object if handle is not null.
    CoreDirectionEvent object = null;
    if (handle != 0) {
      // Destroy the existing native data.
      object = new CoreDirectionEvent();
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
  public CoreDirectionEvent() {
  }
  
  /**
   * Destroys the CoreDirectionEvent and reclaims owned data allocations.
   */
  public void dispose() {
    _disposeInner();
  }
  
  /**
   * Returns the estimated time of arrival for the event.
   * 
   * @return The estimated time of arrival for the event
   */
  public CoreDateTime getEstimatedArrivalTime() {
    return CoreDateTime.createCoreDateTimeFromHandle(nativeGetEstimatedArrivalTime(getHandle()));
  }
  
  /**
   * Returns the estimated time shift for an estimated time of arrival for the event.
   * 
   * @return The estimated time shift for an estimated time of arrival for the event.
   */
  public double getEstimatedArrivalTimeShift() {
    // Returned exactly as the native side reports it. No unit conversion happens here.
    return nativeGetEstimatedArrivalTimeShift(getHandle());
  }
  
  /**
   * Returns system messages for the event.
   * 
   * @return System message for the event
   */
  public CoreArray getEventMessages() {
    return CoreArray.createFromHandle(nativeGetEventMessages(getHandle()));
  }
  
  /**
   * Returns the text description of the event.
   * 
   * @return Text description of the event
   */
  public String getEventText() {
    byte[] bytes = nativeGetEventText(getHandle());
    // Event text arrives as UTF-8 bytes. A null array is returned as null.
    return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
  }
  
  /**
   * Returns the geographic location of the maneuver event.
   * 
   * @return The geographic location of the maneuver event
   */
  public CorePoint getGeometry() {
    return CorePoint.createCorePointFromHandle(nativeGetGeometry(getHandle()));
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
   * Destroys the native peer at most once. After that the handle is 0 for every later accessor
   * call.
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
      System.err.println("Error - exception thrown in finalizer of CoreDirectionEvent.\n" + e.getMessage());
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
  
  private static native long nativeGetEstimatedArrivalTime(long dataHandle);
  private static native double nativeGetEstimatedArrivalTimeShift(long dataHandle);
  private static native long nativeGetEventMessages(long dataHandle);
  private static native byte[] nativeGetEventText(long dataHandle);
  private static native long nativeGetGeometry(long dataHandle);
}
