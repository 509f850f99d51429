/*
 * Wraps a native polyline barrier with a polyline geometry, name, type, id and per-cost-field
 * scale factors, mirroring the polygon barrier's shape. Instances come from native creation with a
 * polyline or from adopting a handle, and accessors pass getHandle to native methods. A single
 * guarded teardown is reached from dispose, close or finalize.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

public class CorePolylineBarrier implements Closeable {
   static {
      ArcGISEnvironment.initialize();
   }

   protected long mHandle;

   private final AtomicBoolean mDisposed = new AtomicBoolean(false);

   /**
    * Leaves the handle at 0 for the factory to fill.
    */
   public CorePolylineBarrier() {
   }

   /**
    * A null polyline becomes handle 0.
    */
   public CorePolylineBarrier(CorePolyline geometry) {

      // initialize the handle of the managed object
      mHandle = nativeCreateWithPolyline(geometry != null ? geometry.getHandle() : 0);
   }

   /**
    * Zero in gives null out; otherwise the new wrapper, which holds 0, adopts the handle without
    * destroying anything first.
    */
   public static CorePolylineBarrier createCorePolylineBarrierFromHandle(long nativeHandle) {
      CorePolylineBarrier object = null;

      if (nativeHandle != 0) {
         object = new CorePolylineBarrier();
         if (object.mHandle != 0) {
            nativeDestroy(object.mHandle);
         }
         object.mHandle = nativeHandle;
      }

      return object;
   }

   private static native long nativeCreateWithPolyline(long geometry);
   private static native long nativeClone(long handle);
   @Override
   public CorePolylineBarrier clone() {
      return createCorePolylineBarrierFromHandle(nativeClone(getHandle()));
   }

   public static native void nativeDestroy(long handle);

   private void disposeInner() {
      // Only the call that flips mDisposed from false to true destroys the handle.
      if (mDisposed.compareAndSet(false, true)) {

         if (getHandle() != 0) {
            nativeDestroy(getHandle());
         }
         // Accessors called after disposal pass handle 0 to native code.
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
      // A failure here is logged to standard error with its stack trace, and the finally block
      // still calls super.finalize.
      try {
         disposeInner();
      } catch (Exception ex) {
         System.err.println("Error - exception thrown in finalizer of CorePolylineBarrier.\n" + ex.getMessage());
         ex.printStackTrace();
      } finally {
         super.finalize();
      }
   }

   public long getHandle() {
      return mHandle;
   }

   private static native byte[] nativeGetName(long handle);
   public String getName() {
      byte[] nativeName = nativeGetName(getHandle());
      // Null bytes give null; other bytes decode as UTF-8.
      return nativeName != null ? new String(nativeName, StandardCharsets.UTF_8) : null;
   }

   private static native void nativeSetName(long handle, String name);
   public void setName(String name) {
      nativeSetName(getHandle(), name);
   }

   private static native int nativeGetType(long handle);
   public CoreBarrierType getType() {
      return CoreBarrierType.fromValue(nativeGetType(getHandle()));
   }

   private static native void nativeSetType(long handle, int type);
   public void setType(CoreBarrierType type) {
      // Passing null throws NullPointerException at getValue.
      nativeSetType(getHandle(), type.getValue());
   }

   private static native double nativeGetScaleFactorForCost(long handle, String costField);
   public double getScaleFactorForCost(String costField) {
      return nativeGetScaleFactorForCost(getHandle(), costField);
   }

   private static native void nativeSetScaleFactorForCost(long handle, String costField, double factor);
   /**
    * Stores one factor per cost field name.
    */
   public void setScaleFactorForCost(String costField, double factor) {
      nativeSetScaleFactorForCost(getHandle(), costField, factor);
   }

   private static native long nativeGetGeometry(long handle);
   public CorePolyline getGeometry() {
      // Wraps the returned handle in a new CorePolyline on each call; 0 gives null.
      return CorePolyline.createCorePolylineFromHandle(nativeGetGeometry(getHandle()));
   }

   private static native void nativeSetGeometry(long handle, long geometry);
   public void setGeometry(CorePolyline geometry) {
      nativeSetGeometry(getHandle(), geometry != null ? geometry.getHandle() : 0);
   }

   private static native int nativeGetBarrierId(long handle);
   public int getBarrierId() {
      return nativeGetBarrierId(getHandle());
   }

   private static native void nativeSetBarrierId(long handle, int barrierId);
   public void setBarrierId(int barrierId) {
      nativeSetBarrierId(getHandle(), barrierId);
   }
}
