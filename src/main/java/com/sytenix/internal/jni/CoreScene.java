/*
 * Wraps a native scene object. Each constructor asks native code for a new object and stores its
 * handle in the inherited mHandle. Every accessor passes that handle to a static native method and
 * turns the result into an enum or a wrapper object. Object arguments become their handles, with
 * null sent as 0, and enum arguments become their integer values.
 */
package com.sytenix.internal.jni;

/**
 * Java wrapper over a native scene, a kind of geo model.
 */
public class CoreScene extends CoreGeoModel implements CoreInstanceId {

  /**
   * Unlike the no-argument constructors of the other wrappers shown, this one allocates a native
   * scene. So createCoreSceneFromHandle creates one and then destroys it before adopting the given
   * handle.
   */
  public CoreScene() {
    mHandle = nativeCreate();
  }

  public CoreScene(CoreBasemap basemap) {
    mHandle = nativeCreateWithBasemap(basemap != null ? basemap.getHandle() : 0);
  }

  public CoreScene(CoreBasemapStyle basemapStyle) {
    // basemapStyle must not be null: getValue() is called on it directly, so null throws
    // NullPointerException before any native call.
    mHandle = nativeCreateWithBasemapStyle(basemapStyle.getValue());
  }

  public CoreScene(CoreItem item) {
    mHandle = nativeCreateWithItem(item != null ? item.getHandle() : 0);
  }

  public CoreScene(CoreSceneViewTilingScheme sceneViewTilingScheme) {
    mHandle = nativeCreateWithSceneViewTilingScheme(sceneViewTilingScheme.getValue());
  }

  public CoreScene(String uri) {
    mHandle = nativeCreateWithUri(uri);
  }

  /**
   * Wraps an existing native handle and takes ownership of it. A zero handle yields null.
   */
  public static CoreScene createCoreSceneFromHandle(long handle) {
    CoreScene result = null;
    if (handle != 0) {
      result = new CoreScene();
      // Whatever the no-argument constructor allocated is released before the handle is adopted.
      if (result.mHandle != 0) {
        CoreGeoModel.nativeDestroy(result.mHandle);
      }
      result.mHandle = handle;
    }
    return result;
  }

  /**
   * A native result of 0 makes createCoreSceneFromHandle return null, so JSON that yields no
   * native scene gives null rather than a wrapper.
   */
  public static CoreScene fromJSON(String json) {
    return CoreScene.createCoreSceneFromHandle(nativeFromJSON(json));
  }

  public CoreSurface getBaseSurface() {
    return CoreSurface.createCoreSurfaceFromHandle(nativeGetBaseSurface(getHandle()));
  }

  public CoreSceneViewTilingScheme getSceneViewTilingScheme() {
    // Maps the native integer back through fromValue, which throws UnsupportedOperationException
    // for an integer with no matching constant.
    return CoreSceneViewTilingScheme.fromValue(nativeGetSceneViewTilingScheme(getHandle()));
  }

  public CoreDictionary getUnknownJSON() {
    return CoreDictionary.createCoreDictionaryFromHandle(nativeGetUnknownJSON(getHandle()));
  }

  public CoreDictionary getUnsupportedJSON() {
    return CoreDictionary.createCoreDictionaryFromHandle(nativeGetUnsupportedJSON(getHandle()));
  }

  public void setBaseSurface(CoreSurface baseSurface) {
    nativeSetBaseSurface(getHandle(), baseSurface != null ? baseSurface.getHandle() : 0);
  }

  private static native long nativeCreate();
  private static native long nativeCreateWithBasemap(long basemap);
  private static native long nativeCreateWithBasemapStyle(int basemapStyle);
  private static native long nativeCreateWithItem(long item);
  private static native long nativeCreateWithSceneViewTilingScheme(int sceneViewTilingScheme);
  private static native long nativeCreateWithUri(String uri);
  private static native long nativeFromJSON(String json);
  private static native long nativeGetBaseSurface(long handle);
  private static native int nativeGetSceneViewTilingScheme(long handle);
  private static native long nativeGetUnknownJSON(long handle);
  private static native long nativeGetUnsupportedJSON(long handle);
  private static native void nativeSetBaseSurface(long handle, long baseSurface);
}
