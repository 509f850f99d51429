/*
 * Holds a mutable native envelope behind the handle inherited from CoreGeometryBuilder and edits
 * it in place. The constructors seed it from a spatial reference, an existing envelope, or a
 * center point with sizes. The setters, offset, expansions and unions then change that one native
 * object, and the getters read it back. Only adjustForWrapAround hands back a CoreEnvelope, built
 * through createCoreEnvelopeFromHandle. Each object argument is passed as its handle, or as 0 when
 * it is null.
 */
package com.sytenix.internal.jni;

public class CoreEnvelopeBuilder extends CoreGeometryBuilder {

  public CoreEnvelopeBuilder(CoreSpatialReference spatialReference) {
    // No coordinates are passed here, so the bounds come from the native side until a setter
    // changes them; a null spatial reference is sent as 0.
    mHandle = nativeCreateFromSpatialReference(spatialReference != null ? spatialReference.getHandle() : 0);
  }
  
  public CoreEnvelopeBuilder(CoreEnvelope envelope) {
    // The builder keeps its own handle, so later edits go through that handle and not through the
    // envelope wrapper passed in.
    mHandle = nativeCreateFromEnvelope(envelope != null ? envelope.getHandle() : 0);
  }
  
  public CoreEnvelopeBuilder(CorePoint center, double width, double height) {
    mHandle = nativeCreateFromCenterPoint(center != null ? center.getHandle() : 0, width, height);
  }
  
  public CoreEnvelopeBuilder(CorePoint center, double width, double height, double depth) {
    mHandle = nativeCreateFromCenterPointAndDepth(center != null ? center.getHandle() : 0, width, height, depth);
  }
  
  /**
   * Only createCoreEnvelopeBuilderFromHandle uses this constructor, and it assigns an existing
   * handle instead of creating one.
   */
  private CoreEnvelopeBuilder() {
  }
  
  /**
   * Returns null for handle 0. Otherwise it wraps the given handle, first destroying any handle
   * that construction produced so it is not leaked.
   */
  public static CoreEnvelopeBuilder createCoreEnvelopeBuilderFromHandle(long handle) {
    if (handle != 0) {
      CoreEnvelopeBuilder coreEnvelopeBuilder = new CoreEnvelopeBuilder();
      if (coreEnvelopeBuilder.mHandle != 0) {
        CoreGeometryBuilder.nativeDestroy(coreEnvelopeBuilder.mHandle);
      }
      coreEnvelopeBuilder.mHandle = handle;
      return coreEnvelopeBuilder;
    }
    return null;
  }
  
  /**
   * The result is a separate CoreEnvelope wrapper, or null when native returns handle 0.
   */
  public CoreEnvelope adjustForWrapAround() {
    return CoreEnvelope.createCoreEnvelopeFromHandle(nativeAdjustForWrapAround(getHandle()));
  }
  
  /**
   * A null center is sent as handle 0.
   */
  public void centerAt(CorePoint center) {
    nativeCenterAt(getHandle(), center != null ? center.getHandle() : 0);
  }
  
  /**
   * The change is applied to the builder and nothing is returned, so read the new bounds back
   * through the getters.
   */
  public void changeAspectRatio(double xScale, double yScale) {
    nativeChangeAspectRatio(getHandle(), xScale, yScale);
  }
  
  /**
   * Both expand methods change the builder in place; expandAtAnchor sends a null anchor as 0.
   */
  public void expand(double factor) {
    nativeExpand(getHandle(), factor);
  }
  
  public void expandAtAnchor(CorePoint anchor, double factor) {
    nativeExpandAtAnchor(getHandle(), anchor != null ? anchor.getHandle() : 0, factor);
  }
  
  /**
   * Reads the builder's current state, so the result reflects any earlier setter, offset or union
   * on this builder.
   */
  public CorePoint getCenter() {
    return CorePoint.createCorePointFromHandle(nativeGetCenter(getHandle()));
  }
  
  /**
   * This getter and the ones after it forward the handle on every call and cache nothing in Java.
   */
  public double getDepth() {
    return nativeGetDepth(getHandle());
  }
  
  public double getHeight() {
    return nativeGetHeight(getHandle());
  }
  
  public double getMMax() {
    return nativeGetMMax(getHandle());
  }
  
  public double getMMin() {
    return nativeGetMMin(getHandle());
  }
  
  public double getWidth() {
    return nativeGetWidth(getHandle());
  }
  
  public double getXMax() {
    return nativeGetXMax(getHandle());
  }
  
  public double getXMin() {
    return nativeGetXMin(getHandle());
  }
  
  public double getYMax() {
    return nativeGetYMax(getHandle());
  }
  
  public double getYMin() {
    return nativeGetYMin(getHandle());
  }
  
  public double getZMax() {
    return nativeGetZMax(getHandle());
  }
  
  public double getZMin() {
    return nativeGetZMin(getHandle());
  }
  
  /**
   * normalize and normalizeToEnvelope both change the builder in place, and a null envelope is
   * sent as 0.
   */
  public void normalize() {
    nativeNormalize(getHandle());
  }
  
  public void normalizeToEnvelope(CoreEnvelope envelope) {
    nativeNormalizeToEnvelope(getHandle(), envelope != null ? envelope.getHandle() : 0);
  }
  
  public void offsetBy(double dx, double dy) {
    nativeOffsetBy(getHandle(), dx, dy);
  }
  
  /**
   * setM sends both m bounds in one native call, while setMMin and setMMax each send a single
   * value.
   */
  public void setM(double mMin, double mMax) {
    nativeSetM(getHandle(), mMin, mMax);
  }
  
  public void setMMax(double mMax) {
    nativeSetMMax(getHandle(), mMax);
  }
  
  public void setMMin(double mMin) {
    nativeSetMMin(getHandle(), mMin);
  }
  
  public void setXMax(double xMax) {
    nativeSetXMax(getHandle(), xMax);
  }
  
  public void setXMin(double xMin) {
    nativeSetXMin(getHandle(), xMin);
  }
  
  /**
   * Sends all four bounds in one native call, in the order xMin, yMin, xMax, yMax.
   */
  public void setXY(double xMin, double yMin, double xMax, double yMax) {
    nativeSetXY(getHandle(), xMin, yMin, xMax, yMax);
  }
  
  public void setYMax(double yMax) {
    nativeSetYMax(getHandle(), yMax);
  }
  
  public void setYMin(double yMin) {
    nativeSetYMin(getHandle(), yMin);
  }
  
  /**
   * Sends both z bounds together, just as setM does for m.
   */
  public void setZ(double zMin, double zMax) {
    nativeSetZ(getHandle(), zMin, zMax);
  }
  
  public void setZMax(double zMax) {
    nativeSetZMax(getHandle(), zMax);
  }
  
  public void setZMin(double zMin) {
    nativeSetZMin(getHandle(), zMin);
  }
  
  /**
   * Merges another envelope into the builder in place; a null envelope is sent as handle 0.
   */
  public void unionWithEnvelope(CoreEnvelope envelope) {
    nativeUnionWithEnvelope(getHandle(), envelope != null ? envelope.getHandle() : 0);
  }
  
  /**
   * Merges a single point into the builder, also sent as 0 when null.
   */
  public void unionWithPoint(CorePoint point) {
    nativeUnionWithPoint(getHandle(), point != null ? point.getHandle() : 0);
  }
  
  private static native long nativeAdjustForWrapAround(long handle);
  
  private static native void nativeCenterAt(long handle, long center);
  
  private static native void nativeChangeAspectRatio(long handle, double xScale, double yScale);
  
  private static native void nativeExpand(long handle, double factor);
  
  private static native void nativeExpandAtAnchor(long handle, long anchor, double factor);
  
  private static native void nativeNormalize(long handle);
  
  private static native void nativeNormalizeToEnvelope(long handle, long envelope);
  
  private static native void nativeOffsetBy(long handle, double dx, double dy);
  
  private static native void nativeSetM(long handle, double mMin, double mMax);
  
  private static native void nativeSetMMax(long handle, double mMax);
  
  private static native void nativeSetMMin(long handle, double mMin);
  
  private static native void nativeSetXMax(long handle, double xMax);
  
  private static native void nativeSetXMin(long handle, double xMin);
  
  private static native void nativeSetXY(long handle, double xMin, double yMin, double xMax, double yMax);
  
  private static native void nativeSetYMax(long handle, double yMax);
  
  private static native void nativeSetYMin(long handle, double yMin);
  
  private static native void nativeSetZ(long handle, double zMin, double zMax);
  
  private static native void nativeSetZMax(long handle, double zMax);
  
  private static native void nativeSetZMin(long handle, double zMin);
  
  private static native void nativeUnionWithEnvelope(long handle, long envelope);
  
  private static native void nativeUnionWithPoint(long handle, long point);
  
  /**
   * The creation entry points return the new builder's handle as a long.
   */
  private static native long nativeCreateFromCenterPoint(long center, double width, double height);
  
  private static native long nativeCreateFromCenterPointAndDepth(long center, double width, double height, double depth);
  
  private static native long nativeCreateFromEnvelope(long envelope);
  
  private static native long nativeCreateFromSpatialReference(long spatialReference);
  
  private static native double nativeGetDepth(long handle);
  
  private static native double nativeGetHeight(long handle);
  
  private static native double nativeGetMMax(long handle);
  
  private static native double nativeGetMMin(long handle);
  
  private static native long nativeGetCenter(long handle);
  
  private static native double nativeGetWidth(long handle);
  
  private static native double nativeGetXMax(long handle);
  
  private static native double nativeGetXMin(long handle);
  
  private static native double nativeGetYMax(long handle);
  
  private static native double nativeGetYMin(long handle);
  
  private static native double nativeGetZMax(long handle);
  
  private static native double nativeGetZMin(long handle);
}
