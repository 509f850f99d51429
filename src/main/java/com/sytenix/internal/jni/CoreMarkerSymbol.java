/*
 * Wraps a native marker symbol and forwards its rotation angle, angle alignment, offset and leader
 * offset properties to native getters and setters keyed by the object's handle. All numeric
 * properties cross as floats, and the alignment enum crosses as an int via getValue and fromValue.
 * The static factory adopts a native handle, releasing whatever the constructor left before taking
 * it over.
 */
package com.sytenix.internal.jni;

/**
 * Java wrapper over a native marker symbol, a kind of symbol.
 */
public class CoreMarkerSymbol extends CoreSymbol {

  public CoreMarkerSymbol() {
  }

  /**
   * Wraps an existing native handle and takes ownership of it. A zero handle yields null.
   */
  public static CoreMarkerSymbol createCoreMarkerSymbolFromHandle(long handle) {
    CoreMarkerSymbol result = null;
    if (handle != 0) {
      result = new CoreMarkerSymbol();
      // Whatever the no-argument constructor allocated is released before the handle is adopted.
      if (result.mHandle != 0) {
        CoreSymbol.nativeDestroy(result.mHandle);
      }
      result.mHandle = handle;
    }
    return result;
  }

  public float getAngle() {
    return nativeGetAngle(getHandle());
  }

  public CoreSymbolAngleAlignment getAngleAlignment() {
    // The native int is turned back into a CoreSymbolAngleAlignment by fromValue on every call;
    // nothing is cached on the Java side.
    return CoreSymbolAngleAlignment.fromValue(nativeGetAngleAlignment(getHandle()));
  }

  public float getLeaderOffsetX() {
    return nativeGetLeaderOffsetX(getHandle());
  }

  public float getLeaderOffsetY() {
    return nativeGetLeaderOffsetY(getHandle());
  }

  public float getOffsetX() {
    return nativeGetOffsetX(getHandle());
  }

  public float getOffsetY() {
    return nativeGetOffsetY(getHandle());
  }

  public void setAngle(float angle) {
    nativeSetAngle(getHandle(), angle);
  }

  public void setAngleAlignment(CoreSymbolAngleAlignment angleAlignment) {
    // A null alignment throws NullPointerException from getValue before reaching native code.
    nativeSetAngleAlignment(getHandle(), angleAlignment.getValue());
  }

  public void setLeaderOffsetX(float leaderOffsetX) {
    // Leader offsets go through their own native setters, distinct from the ones used by
    // setOffsetX and setOffsetY.
    nativeSetLeaderOffsetX(getHandle(), leaderOffsetX);
  }

  public void setLeaderOffsetY(float leaderOffsetY) {
    nativeSetLeaderOffsetY(getHandle(), leaderOffsetY);
  }

  public void setOffsetX(float offsetX) {
    nativeSetOffsetX(getHandle(), offsetX);
  }

  public void setOffsetY(float offsetY) {
    nativeSetOffsetY(getHandle(), offsetY);
  }

  private static native float nativeGetAngle(long handle);
  private static native int nativeGetAngleAlignment(long handle);
  private static native float nativeGetLeaderOffsetX(long handle);
  private static native float nativeGetLeaderOffsetY(long handle);
  private static native float nativeGetOffsetX(long handle);
  private static native float nativeGetOffsetY(long handle);
  private static native void nativeSetAngle(long handle, float angle);
  private static native void nativeSetAngleAlignment(long handle, int angleAlignment);
  private static native void nativeSetLeaderOffsetX(long handle, float leaderOffsetX);
  private static native void nativeSetLeaderOffsetY(long handle, float leaderOffsetY);
  private static native void nativeSetOffsetX(long handle, float offsetX);
  private static native void nativeSetOffsetY(long handle, float offsetY);
}
