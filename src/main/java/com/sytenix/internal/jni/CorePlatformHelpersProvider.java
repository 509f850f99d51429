/*
 * Wraps a native platform-helpers object and lets Java listeners answer its date-time and number
 * conversion requests. A listener given to a setter is held weakly, while this object itself is
 * handed to native code and the returned callback handle is kept in a field. Incoming calls arrive
 * at the on-methods, which wrap the raw handles and forward them to the listener if it is still
 * reachable. Dispose, close and finalize share one teardown that runs once and releases both
 * callbacks before the provider handle.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class CorePlatformHelpersProvider implements Closeable {
   static {
      ArcGISEnvironment.initialize();
   }

   /**
    * Native handle owned by this wrapper; zero once disposed.
    */
   protected long mHandle;
   /**
    * Handle returned when the date-time callback was registered; zero means none is registered,
    * and the dispose helper uses that to skip its native call.
    */
   private long mConvertDateTimeCallbackHandle;
   private long mConvertNumberCallbackHandle;
   private WeakReference<CoreConvertDateTimeCallbackListener> mConvertDateTimeCallbackListener;
   private WeakReference<CoreConvertNumberCallbackListener> mConvertNumberCallbackListener;

   private final AtomicBoolean mDisposed = new AtomicBoolean(false);

   public CorePlatformHelpersProvider() {

      // initialize the handle of the managed object
      mHandle = nativeCreate();
   }

   /**
    * Adopts an existing native handle: the constructor has already created a fresh native object,
    * which is destroyed here before the passed handle replaces it. A zero handle yields null
    * rather than a wrapper.
    */
   public static CorePlatformHelpersProvider createCorePlatformHelpersProviderFromHandle(long nativeHandle) {
      CorePlatformHelpersProvider object = null;

      if (nativeHandle != 0) {
         object = new CorePlatformHelpersProvider();
         if (object.mHandle != 0) {
            nativeDestroy(object.mHandle);
         }
         object.mHandle = nativeHandle;
      }

      return object;
   }

   private static native long nativeCreate();
   public static native void nativeDestroy(long handle);

   private void disposeCallbacks() {

      disposeConvertDateTimeCallback();

      disposeConvertNumberCallback();
   }

   private void disposeInner() {
      // compareAndSet lets only the first of dispose, close or finalize run the teardown, so the
      // handle is not destroyed twice.
      if (mDisposed.compareAndSet(false, true)) {

         // Callbacks go first because their destroy calls take mHandle, which is zeroed below.
         disposeCallbacks();

         if (getHandle() != 0) {
            nativeDestroy(getHandle());
         }
         mHandle = 0;
      }
   }

   @Override
   public void close() {
      dispose();
   }

   public void dispose() {

      disposeInner();
   }

   @Override
   public void finalize() throws Throwable {
      try {
         disposeInner();
      } catch (Exception ex) {
         System.err.println("Error - exception thrown in finalizer of CorePlatformHelpersProvider.\n" + ex.getMessage());
         ex.printStackTrace();
      } finally {
         super.finalize();
      }
   }

   public long getHandle() {
      return mHandle;
   }

   private static native long nativeSetConvertDateTimeCallback(long handle, Object callback);
   private static native void nativeDestroyPlatformHelpersProviderConvertDateTimeCallback(long handle, long callbackHandle);
   public void onConvertDateTime(long handle, int format, long reference) {
      // Each raw handle becomes a wrapper; a zero handle gives null.
      var dateTime = CoreDateTime.createCoreDateTimeFromHandle(handle);
      var elementReference = CoreElementReference.createCoreElementReferenceFromHandle(reference);
      var listener = mConvertDateTimeCallbackListener != null ? mConvertDateTimeCallbackListener.get() : null;
      // With a live listener the wrappers are passed on and disposing them is left to it; if none
      // was set or it has been collected, they are disposed here so their native objects are
      // released.
      if (listener != null) {
         listener.convertDateTime(dateTime, CoreDateTimeFormat.fromValue(format), elementReference);
      } else {
         if (dateTime != null) {
            dateTime.dispose();
         }
         if (elementReference != null) {
            elementReference.dispose();
         }
      }
   }

   /**
    * Replaces any earlier registration, and passing null only clears it. Native code receives this
    * object rather than the listener, so conversions route through onConvertDateTime, which looks
    * the listener up again on each call.
    */
   public void setConvertDateTimeCallback(CoreConvertDateTimeCallbackListener listener) {
      // disposes any previous value
      disposeConvertDateTimeCallback();
      if (listener != null) {
         // stores the listener weakly to avoid causing leaks
         mConvertDateTimeCallbackListener = new WeakReference<>(listener);
         // set the native callback listener and store the returned callback handle
         mConvertDateTimeCallbackHandle = nativeSetConvertDateTimeCallback(mHandle, this);
      }
   }

   private void disposeConvertDateTimeCallback() {
      // Clears the handle and listener together so a later register or dispose finds nothing left
      // to release.
      if (mConvertDateTimeCallbackHandle != 0) {
         nativeDestroyPlatformHelpersProviderConvertDateTimeCallback(mHandle, mConvertDateTimeCallbackHandle);
         mConvertDateTimeCallbackHandle = 0;
         mConvertDateTimeCallbackListener = null;
      }
   }
   private static native long nativeSetConvertNumberCallback(long handle, Object callback);
   private static native void nativeDestroyPlatformHelpersProviderConvertNumberCallback(long handle, long callbackHandle);
   /**
    * Same route as date-time conversion, but only the element reference is wrapped; the number and
    * both flags pass through unchanged and the format stays a raw int.
    */
   public void onConvertNumber(double number, int numberFormat, boolean firstOption, boolean secondOption, long reference) {
      var elementReference = CoreElementReference.createCoreElementReferenceFromHandle(reference);
      var listener = mConvertNumberCallbackListener != null ? mConvertNumberCallbackListener.get() : null;
      if (listener != null) {
         listener.convertNumber(number, numberFormat, firstOption, secondOption, elementReference);
      } else {
         if (elementReference != null) {
            elementReference.dispose();
         }
      }
   }

   /**
    * Setting null removes the current number callback without adding another.
    */
   public void setConvertNumberCallback(CoreConvertNumberCallbackListener listener) {
      // disposes any previous value
      disposeConvertNumberCallback();
      if (listener != null) {
         // stores the listener weakly to avoid causing leaks
         mConvertNumberCallbackListener = new WeakReference<>(listener);
         // set the native callback listener and store the returned callback handle
         mConvertNumberCallbackHandle = nativeSetConvertNumberCallback(mHandle, this);
      }
   }

   private void disposeConvertNumberCallback() {
      if (mConvertNumberCallbackHandle != 0) {
         nativeDestroyPlatformHelpersProviderConvertNumberCallback(mHandle, mConvertNumberCallbackHandle);
         mConvertNumberCallbackHandle = 0;
         mConvertNumberCallbackListener = null;
      }
   }
}
