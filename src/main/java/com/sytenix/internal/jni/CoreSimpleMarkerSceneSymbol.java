/*
 * Wraps a native simple marker scene symbol, made either by the constructor with explicit width,
 * height and depth or by static shape factories that each take only the dimensions their shape
 * needs. Every factory turns its arguments into primitives (a color handle or 0, an anchor
 * position code) and passes the returned handle to createCoreSimpleMarkerSceneSymbolFromHandle. A
 * zero result from native code therefore reaches the caller as null. Style is read and written as
 * an integer code through the enum's fromValue and getValue.
 */
package com.sytenix.internal.jni;

/**
 * Java wrapper over a native simple marker scene symbol, a kind of marker scene symbol.
 */
public class CoreSimpleMarkerSceneSymbol extends CoreMarkerSceneSymbol implements CoreInstanceId {

  public CoreSimpleMarkerSceneSymbol() {
  }

  /**
   * A null color becomes handle 0, but style and anchor position must be non-null because getValue
   * is called on both.
   */
  public CoreSimpleMarkerSceneSymbol(CoreSimpleMarkerSceneSymbolStyle simpleMarkerSceneSymbolStyle, CoreColor color, double width, double height, double depth, CoreSceneSymbolAnchorPosition sceneSymbolAnchorPosition) {
    mHandle = nativeCreateWithSimpleMarkerSceneSymbolStyle(simpleMarkerSceneSymbolStyle.getValue(), color != null ? color.getHandle() : 0, width, height, depth, sceneSymbolAnchorPosition.getValue());
  }

  /**
   * Wraps an existing native handle and takes ownership of it. A zero handle yields null.
   */
  public static CoreSimpleMarkerSceneSymbol createCoreSimpleMarkerSceneSymbolFromHandle(long handle) {
    CoreSimpleMarkerSceneSymbol result = null;
    if (handle != 0) {
      result = new CoreSimpleMarkerSceneSymbol();
      // Whatever the no-argument constructor allocated is released before the handle is adopted.
      if (result.mHandle != 0) {
        CoreSymbol.nativeDestroy(result.mHandle);
      }
      result.mHandle = handle;
    }
    return result;
  }

  /**
   * Cone: takes a diameter and a height, unlike the cube, which takes a single size.
   */
  public static CoreSimpleMarkerSceneSymbol coneWithColorDiameterHeightAnchorPosition(CoreColor color, double diameter, double height, CoreSceneSymbolAnchorPosition sceneSymbolAnchorPosition) {
    return CoreSimpleMarkerSceneSymbol.createCoreSimpleMarkerSceneSymbolFromHandle(nativeConeWithColorDiameterHeightAnchorPosition(color != null ? color.getHandle() : 0, diameter, height, sceneSymbolAnchorPosition.getValue()));
  }

  /**
   * Cube: one size and no height.
   */
  public static CoreSimpleMarkerSceneSymbol cubeWithColorSizeAnchorPosition(CoreColor color, double size, CoreSceneSymbolAnchorPosition sceneSymbolAnchorPosition) {
    return CoreSimpleMarkerSceneSymbol.createCoreSimpleMarkerSceneSymbolFromHandle(nativeCubeWithColorSizeAnchorPosition(color != null ? color.getHandle() : 0, size, sceneSymbolAnchorPosition.getValue()));
  }

  /**
   * Cylinder: same argument shape as the cone, diameter then height.
   */
  public static CoreSimpleMarkerSceneSymbol cylinderWithColorDiameterHeightAnchorPosition(CoreColor color, double diameter, double height, CoreSceneSymbolAnchorPosition sceneSymbolAnchorPosition) {
    return CoreSimpleMarkerSceneSymbol.createCoreSimpleMarkerSceneSymbolFromHandle(nativeCylinderWithColorDiameterHeightAnchorPosition(color != null ? color.getHandle() : 0, diameter, height, sceneSymbolAnchorPosition.getValue()));
  }

  /**
   * Diamond: a size plus a separate height, the same argument shape as the tetrahedron below.
   */
  public static CoreSimpleMarkerSceneSymbol diamondWithColorSizeHeightAnchorPosition(CoreColor color, double size, double height, CoreSceneSymbolAnchorPosition sceneSymbolAnchorPosition) {
    return CoreSimpleMarkerSceneSymbol.createCoreSimpleMarkerSceneSymbolFromHandle(nativeDiamondWithColorSizeHeightAnchorPosition(color != null ? color.getHandle() : 0, size, height, sceneSymbolAnchorPosition.getValue()));
  }

  /**
   * Converts the native integer style code back to the enum through fromValue.
   */
  public CoreSimpleMarkerSceneSymbolStyle getStyle() {
    return CoreSimpleMarkerSceneSymbolStyle.fromValue(nativeGetStyle(getHandle()));
  }

  /**
   * Needs a non-null style; the code is written into the existing native object, and mHandle stays
   * unchanged.
   */
  public void setStyle(CoreSimpleMarkerSceneSymbolStyle simpleMarkerSceneSymbolStyle) {
    nativeSetStyle(getHandle(), simpleMarkerSceneSymbolStyle.getValue());
  }

  /**
   * Sphere: diameter only; like every shape factory, the result is typed as this class whichever
   * shape native code built.
   */
  public static CoreSimpleMarkerSceneSymbol sphereWithColorDiameterAnchorPosition(CoreColor color, double diameter, CoreSceneSymbolAnchorPosition sceneSymbolAnchorPosition) {
    return CoreSimpleMarkerSceneSymbol.createCoreSimpleMarkerSceneSymbolFromHandle(nativeSphereWithColorDiameterAnchorPosition(color != null ? color.getHandle() : 0, diameter, sceneSymbolAnchorPosition.getValue()));
  }

  /**
   * Tetrahedron: size and height; a null anchor position throws NullPointerException here, as in
   * the other factories.
   */
  public static CoreSimpleMarkerSceneSymbol tetrahedronWithColorSizeHeightAnchorPosition(CoreColor color, double size, double height, CoreSceneSymbolAnchorPosition sceneSymbolAnchorPosition) {
    return CoreSimpleMarkerSceneSymbol.createCoreSimpleMarkerSceneSymbolFromHandle(nativeTetrahedronWithColorSizeHeightAnchorPosition(color != null ? color.getHandle() : 0, size, height, sceneSymbolAnchorPosition.getValue()));
  }

  private static native long nativeConeWithColorDiameterHeightAnchorPosition(long color, double diameter, double height, int sceneSymbolAnchorPosition);
  private static native long nativeCreateWithSimpleMarkerSceneSymbolStyle(int simpleMarkerSceneSymbolStyle, long color, double width, double height, double depth, int sceneSymbolAnchorPosition);
  private static native long nativeCubeWithColorSizeAnchorPosition(long color, double size, int sceneSymbolAnchorPosition);
  private static native long nativeCylinderWithColorDiameterHeightAnchorPosition(long color, double diameter, double height, int sceneSymbolAnchorPosition);
  private static native long nativeDiamondWithColorSizeHeightAnchorPosition(long color, double size, double height, int sceneSymbolAnchorPosition);
  private static native int nativeGetStyle(long handle);
  private static native void nativeSetStyle(long handle, int simpleMarkerSceneSymbolStyle);
  private static native long nativeSphereWithColorDiameterAnchorPosition(long color, double diameter, int sceneSymbolAnchorPosition);
  private static native long nativeTetrahedronWithColorSizeHeightAnchorPosition(long color, double size, double height, int sceneSymbolAnchorPosition);
}
