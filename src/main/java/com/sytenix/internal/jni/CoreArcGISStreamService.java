package com.sytenix.internal.jni;

import java.nio.charset.StandardCharsets;

/**
 * Java proxy for a native stream service. Every call hands the handle from getHandle() to the
 * matching native function.
 */
public class CoreArcGISStreamService extends CoreDynamicEntityDataSource {

  /**
   * Used only by createCoreArcGISStreamServiceFromHandle, which assigns the real handle right
   * after construction.
   */
  private CoreArcGISStreamService() {}

  /**
   * Creates a dynamic entity data source to a stream service given a URL.
   */
  public CoreArcGISStreamService(String url) {
    this.mHandle = nativeCreateWithURL(url);
  }

  /**
   * Create a CoreArcGISStreamService instance from a native handle.
   */
  public static CoreArcGISStreamService createCoreArcGISStreamServiceFromHandle(long handle) {
    // A zero handle means there is no native object, so callers get null rather than a proxy
    // wrapping 0.
    if (handle != 0) {
      CoreArcGISStreamService proxy = new CoreArcGISStreamService();
      // If construction left a handle on the proxy, it is released before being overwritten so it
      // is not leaked.
      if (proxy.mHandle != 0) {
        // the new handle is overwriting the existing one
        nativeDestroy(proxy.mHandle);
      }
      proxy.mHandle = handle;
      return proxy;
    }
    return null;
  }

  // Native method declarations

  private static native long nativeCreateWithURL(String url);

  private static native long nativeGetFilter(long handle);

  private static native long nativeGetServiceInfo(long handle);

  private static native byte[] nativeGetURL(long handle);

  private static native byte[] nativeGetWebSocketSubscribeURL(long handle);

  private static native void nativePushData(long handle, byte[] data);

  private static native void nativePushString(long handle, String stringData);

  private static native void nativeSetFilter(long handle, long value);

  // Property getter/setter method declarations

  /**
   * Filter that can be used to filter incoming entities.
   */
  public CoreArcGISStreamServiceFilter getFilter() {
    // Returns null when the native side reports no filter (handle 0). Otherwise each call returns
    // a new proxy, and disposing that proxy destroys the handle it wraps.
    return CoreArcGISStreamServiceFilter.createCoreArcGISStreamServiceFilterFromHandle(
        nativeGetFilter(getHandle()));
  }

  /**
   * Information about the underlying stream service.
   */
  public CoreArcGISStreamServiceInfo getServiceInfo() {
    return CoreArcGISStreamServiceInfo.createCoreArcGISStreamServiceInfoFromHandle(
        nativeGetServiceInfo(getHandle()));
  }

  /**
   * The url of the stream service.
   */
  public String getURL() {
    // Native strings arrive as UTF-8 bytes. A null array stays null rather than becoming an empty
    // string.
    byte[] nativeReturnValue = nativeGetURL(getHandle());
    return nativeReturnValue == null ? null : new String(nativeReturnValue, StandardCharsets.UTF_8);
  }

  /**
   * The web socket subscription url of the stream service.
   */
  public String getWebSocketSubscribeURL() {
    byte[] nativeReturnValue = nativeGetWebSocketSubscribeURL(getHandle());
    return nativeReturnValue == null ? null : new String(nativeReturnValue, StandardCharsets.UTF_8);
  }

  /**
   * Pushes a generic data object to the stream service.
   */
  public void pushData(byte[] data) {
    nativePushData(getHandle(), data);
  }

  /**
   * Pushes a data string to the stream service.
   */
  public void pushString(String stringData) {
    nativePushString(getHandle(), stringData);
  }

  // Property getter/setter method definitions

  /**
   * @exclude
   */
  // Internal use setter for Property: Filter
  public void setFilter(CoreArcGISStreamServiceFilter value) {
    // A null filter is sent to the native side as handle 0.
    nativeSetFilter(getHandle(), (value != null) ? value.getHandle() : 0);
  }
}
