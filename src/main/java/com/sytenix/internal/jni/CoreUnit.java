/*
 * Wraps a native unit of measure behind a long handle and reads its names, abbreviation, unit id
 * and well-known id through static native calls. fromUnitId and fromWKID look a unit up natively
 * and pass the handle to createFromHandle. That factory inspects the native object type and builds
 * the matching angular, area or linear subclass wrapper. Disposal runs once: dispose, close and
 * the finalizer all end in disposeInner.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreUnit implements Closeable {

  protected long mHandle;

  private final AtomicBoolean mDisposed = new AtomicBoolean();

  static {
    ArcGISEnvironment.initialize();
  }

  /**
   * Builds a plain CoreUnit without checking the native type, unlike createFromHandle, and a zero
   * handle yields null. No constructor is declared, so the default one leaves mHandle at 0 and the
   * destroy below is skipped.
   */
  public static CoreUnit createCoreUnitFromHandle(long handle) {
    CoreUnit result = null;
    if (handle != 0) {
      result = new CoreUnit();

      if (result.mHandle != 0) {
        nativeDestroy(result.mHandle);
      }

      result.mHandle = handle;
    }
    return result;
  }

  /**
   * Picks the wrapper class from the native type code; for example, code 2 maps to AREAUNIT and
   * yields a CoreAreaUnit. Code -1 maps to UNKNOWN and falls into the default branch, which
   * throws. A code absent from CoreUnitType makes fromValue throw first.
   */
  public static CoreUnit createFromHandle(long handle) {
    CoreUnit result = null;
    if (handle != 0) {
      CoreUnitType objectType = CoreUnitType.fromValue(nativeGetObjectType(handle));
      switch (objectType) {
        case ANGULARUNIT:
          result = CoreAngularUnit.createCoreAngularUnitFromHandle(handle);
          break;
        case AREAUNIT:
          result = CoreAreaUnit.createCoreAreaUnitFromHandle(handle);
          break;
        case LINEARUNIT:
          result = CoreLinearUnit.createCoreLinearUnitFromHandle(handle);
          break;
        default:
          throw new UnsupportedOperationException("Unable to create Java wrapper for handle of type: " + objectType.toString());
      }
    }
    return result;
  }

  private void disposeInner() {
    // Only the first dispose reaches nativeDestroy, and the handle is then zeroed.
    if (!mDisposed.getAndSet(true)) {
      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      mHandle = 0;
    }
  }

  @Override
  public void finalize() throws Throwable {
    try {
      disposeInner();
    }
    catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreUnit.\n" + e.getMessage());
      e.printStackTrace();
    }
    finally {
      super.finalize();
    }
  }

  public static native void nativeDestroy(long handle);

  public static CoreUnit fromUnitId(int unitId) {
    // Returns null if the native lookup yields handle 0, because createFromHandle short-circuits
    // on zero.
    return createFromHandle(nativeFromUnitId(unitId));
  }

  public static CoreUnit fromWKID(int wkid) {
    return createFromHandle(nativeFromWKID(wkid));
  }

  @Override
  public void close() {
    dispose();
  }

  public void dispose() {
    disposeInner();
  }

  /**
   * The abbreviation for the unit.
   */
  public String getAbbreviation() {
    String result = null;
    // Decodes UTF-8 bytes from native code, and a null array stays null.
    byte[] object = nativeGetAbbreviation(getHandle());
    if (object != null) {
      result = new String(object, StandardCharsets.UTF_8);
    }
    return result;
  }

  /**
   * The name for display of the unit.
   */
  public String getDisplayName() {
    String result = null;
    byte[] object = nativeGetDisplayName(getHandle());
    if (object != null) {
      result = new String(object, StandardCharsets.UTF_8);
    }
    return result;
  }

  public long getHandle() { return mHandle; }

  /**
   * The unit name.
   */
  public String getName() {
    String result = null;
    byte[] object = nativeGetName(getHandle());
    if (object != null) {
      result = new String(object, StandardCharsets.UTF_8);
    }
    return result;
  }

  public CoreUnitType getObjectType() {
    // Throws UnsupportedOperationException if the native code is not listed in CoreUnitType.
    return CoreUnitType.fromValue(nativeGetObjectType(getHandle()));
  }

  /**
   * The name for plural display of the unit.
   */
  public String getPluralDisplayName() {
    String result = null;
    byte[] object = nativeGetPluralDisplayName(getHandle());
    if (object != null) {
      result = new String(object, StandardCharsets.UTF_8);
    }
    return result;
  }

  /**
   * The unit id.
   */
  public int getUnitId() {
    return nativeGetUnitId(getHandle());
  }

  /**
   * The unit's Well Known ID.
   */
  public int getWKID() {
    return nativeGetWKID(getHandle());
  }

  private static native long nativeFromUnitId(int unitId);

  private static native long nativeFromWKID(int wkid);

  private static native byte[] nativeGetAbbreviation(long handle);

  private static native byte[] nativeGetDisplayName(long handle);

  private static native byte[] nativeGetName(long handle);

  private static native int nativeGetObjectType(long handle);

  private static native byte[] nativeGetPluralDisplayName(long handle);

  private static native int nativeGetUnitId(long handle);

  private static native int nativeGetWKID(long handle);
}
