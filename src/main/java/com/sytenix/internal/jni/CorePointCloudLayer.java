/*
 * Wraps a native point-cloud layer created from an item or a URI string, or adopted from an
 * existing handle. Accessors for the URI, altitude unit and altitude offset forward getHandle to
 * native getters and setters.
 */
package com.sytenix.internal.jni;

import java.nio.charset.StandardCharsets;

public class CorePointCloudLayer extends CoreLayer implements CoreRemoteResource {
   private CorePointCloudLayer() {
   }

   public CorePointCloudLayer(CoreItem item) {
      // A null item is passed as handle 0.
      mHandle = nativeCreateWithItem(item != null ? item.getHandle() : 0);
   }

   public CorePointCloudLayer(String uri) {
      mHandle = nativeCreateWithURI(uri);
   }

   /**
    * Returns null for a zero handle; otherwise the private constructor's wrapper takes the given
    * handle after any handle it held is destroyed.
    */
   public static CorePointCloudLayer createCorePointCloudLayerFromHandle(long nativeHandle) {
      CorePointCloudLayer object = null;

      if (nativeHandle != 0) {
         object = new CorePointCloudLayer();
         if (object.mHandle != 0) {
            nativeDestroy(object.mHandle);
         }
         object.mHandle = nativeHandle;
      }

      return object;
   }

   private static native long nativeCreateWithItem(long item);
   private static native long nativeCreateWithURI(String uri);
   private static native byte[] nativeGetURI(long handle);
   public String getURI() {
      // Native code returns UTF-8 bytes, decoded here; null bytes give a null URI.
      byte[] nativeURI = nativeGetURI(getHandle());
      return nativeURI != null ? new String(nativeURI, StandardCharsets.UTF_8) : null;
   }

   private static native void nativeSetURI(long handle, String URI);
   public void setURI(String URI) {
      nativeSetURI(getHandle(), URI);
   }

   private static native long nativeGetAltitudeUnit(long handle);
   public CoreLinearUnit getAltitudeUnit() {
      return CoreLinearUnit.createCoreLinearUnitFromHandle(nativeGetAltitudeUnit(getHandle()));
   }

   private static native void nativeSetAltitudeUnit(long handle, long altitudeUnit);
   public void setAltitudeUnit(CoreLinearUnit altitudeUnit) {
      // A null unit is sent as handle 0.
      nativeSetAltitudeUnit(getHandle(), altitudeUnit != null ? altitudeUnit.getHandle() : 0);
   }

   private static native double nativeGetAltitudeOffset(long handle);
   public double getAltitudeOffset() {
      return nativeGetAltitudeOffset(getHandle());
   }

   private static native void nativeSetAltitudeOffset(long handle, double altitudeOffset);
   public void setAltitudeOffset(double altitudeOffset) {
      nativeSetAltitudeOffset(getHandle(), altitudeOffset);
   }
}
