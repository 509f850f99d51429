/*
 * Wraps a native fence geotrigger held by the handle inherited from CoreGeotrigger; each getter
 * and setter hands that handle to one static native method. Enum properties cross as integers,
 * through getValue going in and each enum's fromValue coming out, and object properties cross as
 * handles, with null sent as 0.
 */
package com.sytenix.internal.jni;

/**
 * Java wrapper over a native fence geotrigger, a kind of geotrigger.
 */
public class CoreFenceGeotrigger extends CoreGeotrigger implements CoreInstanceId {

  /**
   * Makes no native call, so the factory below can create an empty wrapper and then adopt an
   * existing handle.
   */
  public CoreFenceGeotrigger() {
  }

  public CoreFenceGeotrigger(CoreGeotriggerFeed geotriggerFeed, CoreFenceRuleType fenceRuleType, CoreFenceParameters fenceParameters, CoreArcadeExpression arcadeExpression, String name) {
    // The feed, parameters and expression may be null and go as handle 0, but fenceRuleType is
    // dereferenced, so a null rule type throws NullPointerException before native code runs.
    mHandle = nativeCreateWithGeotriggerFeed(geotriggerFeed != null ? geotriggerFeed.getHandle() : 0, fenceRuleType.getValue(), fenceParameters != null ? fenceParameters.getHandle() : 0, arcadeExpression != null ? arcadeExpression.getHandle() : 0, name);
  }

  /**
   * Wraps an existing native handle and takes ownership of it. A zero handle yields null.
   */
  public static CoreFenceGeotrigger createCoreFenceGeotriggerFromHandle(long handle) {
    CoreFenceGeotrigger result = null;
    if (handle != 0) {
      result = new CoreFenceGeotrigger();
      // Whatever the no-argument constructor allocated is released before the handle is adopted.
      if (result.mHandle != 0) {
        // Releases through CoreGeotrigger.nativeDestroy, since this class declares no destroy
        // method of its own.
        CoreGeotrigger.nativeDestroy(result.mHandle);
      }
      result.mHandle = handle;
    }
    return result;
  }

  public CoreFenceEnterExitSpatialRelationship getEnterExitSpatialRelationship() {
    return CoreFenceEnterExitSpatialRelationship.fromValue(nativeGetEnterExitSpatialRelationship(getHandle()));
  }

  public CoreFenceGeotriggerFeedAccuracyMode getFeedAccuracyMode() {
    return CoreFenceGeotriggerFeedAccuracyMode.fromValue(nativeGetFeedAccuracyMode(getHandle()));
  }

  public CoreFenceParameters getFenceParameters() {
    return CoreFenceParameters.createFromHandle(nativeGetFenceParameters(getHandle()));
  }

  public CoreFenceRuleType getRuleType() {
    return CoreFenceRuleType.fromValue(nativeGetRuleType(getHandle()));
  }

  public void setEnterExitSpatialRelationship(CoreFenceEnterExitSpatialRelationship enterExitSpatialRelationship) {
    // A null argument fails at getValue with NullPointerException; the same holds for the other
    // two setters.
    nativeSetEnterExitSpatialRelationship(getHandle(), enterExitSpatialRelationship.getValue());
  }

  public void setFeedAccuracyMode(CoreFenceGeotriggerFeedAccuracyMode feedAccuracyMode) {
    nativeSetFeedAccuracyMode(getHandle(), feedAccuracyMode.getValue());
  }

  public void setRuleType(CoreFenceRuleType ruleType) {
    nativeSetRuleType(getHandle(), ruleType.getValue());
  }

  private static native long nativeCreateWithGeotriggerFeed(long geotriggerFeed, int fenceRuleType, long fenceParameters, long arcadeExpression, String name);
  private static native int nativeGetEnterExitSpatialRelationship(long handle);
  private static native int nativeGetFeedAccuracyMode(long handle);
  private static native long nativeGetFenceParameters(long handle);
  private static native int nativeGetRuleType(long handle);
  private static native void nativeSetEnterExitSpatialRelationship(long handle, int enterExitSpatialRelationship);
  private static native void nativeSetFeedAccuracyMode(long handle, int feedAccuracyMode);
  private static native void nativeSetRuleType(long handle, int ruleType);
}
