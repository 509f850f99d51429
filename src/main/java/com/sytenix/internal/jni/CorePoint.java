/*
 * Java wrapper for a native point geometry, built from x and y with an optional z, m and spatial
 * reference. Public constructors write the new native handle into mHandle directly, while the m
 * variants go through static factories that wrap the handle returned by native code. Coordinate
 * getters read from native code on each call through the current handle.
 */
package com.sytenix.internal.jni;

public class CorePoint extends CoreGeometry {
   private CorePoint() {
   }

   /**
    * A null spatial reference is passed as handle 0.
    */
   public CorePoint(double x, double y, CoreSpatialReference spatialReference) {
      mHandle = nativeCreateWithXYSpatialReference(x, y, spatialReference != null ? spatialReference.getHandle() : 0);
   }

   public CorePoint(double x, double y, double z, CoreSpatialReference spatialReference) {
      mHandle = nativeCreateWithXYZSpatialReference(x, y, z, spatialReference != null ? spatialReference.getHandle() : 0);
   }

   /**
    * Creates the point without a spatial reference, unlike the overloads that take one.
    */
   public CorePoint(double x, double y, double z) {
      mHandle = nativeCreateWithXYZ(x, y, z);
   }

   public CorePoint(double x, double y) {
      mHandle = nativeCreateWithXY(x, y);
   }

   /**
    * Wraps an existing handle; a zero handle gives null, so the factories below return null when
    * native creation returns 0. Any handle the private constructor left in place is destroyed
    * before the given one is adopted.
    */
   public static CorePoint createCorePointFromHandle(long nativeHandle) {
      CorePoint object = null;

      if (nativeHandle != 0) {
         object = new CorePoint();
         if (object.mHandle != 0) {
            nativeDestroy(object.mHandle);
         }
         object.mHandle = nativeHandle;
      }

      return object;
   }

   private static native long nativeCreateWithMSpatialReference(double x, double y, double M, long srsHandle);
   /**
    * M goes in the third slot here and the fourth in the ZM variants; a null spatial reference is
    * sent as handle 0.
    */
   public static CorePoint createWithMSpatialReference(double x, double y, double M, CoreSpatialReference spatialReference) {
      return createCorePointFromHandle(nativeCreateWithMSpatialReference(x, y, M, spatialReference != null ? spatialReference.getHandle() : 0));
   }

   private static native long nativeCreateWithZMSpatialReference(double x, double y, double z, double M, long srsHandle);
   public static CorePoint createWithZMSpatialReference(double x, double y, double z, double M, CoreSpatialReference spatialReference) {
      return createCorePointFromHandle(nativeCreateWithZMSpatialReference(x, y, z, M, spatialReference != null ? spatialReference.getHandle() : 0));
   }

   private static native long nativeCreateWithZM(double x, double y, double z, double M);
   public static CorePoint createWithZM(double x, double y, double z, double M) {
      return createCorePointFromHandle(nativeCreateWithZM(x, y, z, M));
   }

   private static native long nativeCreateWithM(double x, double y, double M);
   public static CorePoint createWithM(double x, double y, double M) {
      return createCorePointFromHandle(nativeCreateWithM(x, y, M));
   }

   private static native long nativeCreateWithXYZSpatialReference(double x, double y, double z, long spatialReference);
   private static native long nativeCreateWithXYSpatialReference(double x, double y, long spatialReference);
   private static native long nativeCreateWithXYZ(double x, double y, double z);
   private static native long nativeCreateWithXY(double x, double y);
   private static native double nativeGetM(long handle);
   /**
    * Read through getHandle on every call, so no coordinate is cached in the Java object.
    */
   public double getM() {
      return nativeGetM(getHandle());
   }

   private static native double nativeGetX(long handle);
   public double getX() {
      return nativeGetX(getHandle());
   }

   private static native double nativeGetY(long handle);
   public double getY() {
      return nativeGetY(getHandle());
   }

   private static native double nativeGetZ(long handle);
   public double getZ() {
      return nativeGetZ(getHandle());
   }
}
