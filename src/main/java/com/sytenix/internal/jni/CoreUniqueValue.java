/*
 * Wraps a native unique-value object behind a long handle and exposes its label, description,
 * primary symbol, matching values and alternate symbols. Each getter and setter passes the handle
 * to a static native method. Instances come from the constructors, from fromJSON or clone, or from
 * createCoreUniqueValueFromHandle when native code returns an existing handle. The handle is
 * released once, by dispose, close or the finalizer, all of which go through disposeInner; calls
 * after that pass a zero handle. Strings come back from native code as UTF-8 byte arrays and are
 * decoded on the Java side.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreUniqueValue implements Closeable, CoreInstanceId, CoreJSONSerializable {

  /**
   * Native handle owned by this wrapper; zero means none or already released. It is protected, so
   * code in this package and subclasses can read it directly.
   */
  protected long mHandle;

  /**
   * Guards disposeInner so nativeDestroy runs at most once, even if dispose and the finalizer
   * race.
   */
  private final AtomicBoolean mDisposed = new AtomicBoolean();

  static {
    // Runs once when the class is first initialized, so it completes before any constructor or
    // static native method here is used.
    ArcGISEnvironment.initialize();
  }

  public CoreUniqueValue() {
    // Always allocates a fresh native object, which createCoreUniqueValueFromHandle then has to
    // discard before adopting its own handle.
    mHandle = nativeCreate();
  }

  /**
   * Instance id cached lazily by getInstanceId; volatile so a value stored by one thread is
   * visible to others.
   */
  private volatile Long mInstanceId;

  /**
   * Create a new UniqueValue.
   */
  public CoreUniqueValue(String label, String description, CoreSymbol symbol, CoreVector values) {
    // A null symbol or null values are passed to native code as handle 0 rather than failing in
    // Java.
    mHandle = nativeCreateWith(label, description, symbol != null ? symbol.getHandle() : 0, values != null ? values.getHandle() : 0);
  }

  /**
   * Create a new UniqueValue.
   */
  public CoreUniqueValue(String label, String description, CoreSymbol symbol, CoreVector values, CoreArray alternateSymbols) {
    mHandle = nativeCreateWithAlternateSymbols(label, description, symbol != null ? symbol.getHandle() : 0, values != null ? values.getHandle() : 0, alternateSymbols != null ? alternateSymbols.getHandle() : 0);
  }

  /**
   * Adopts an existing native handle. A zero handle yields null; otherwise a new wrapper takes
   * ownership and destroys the handle when disposed.
   */
  public static CoreUniqueValue createCoreUniqueValueFromHandle(long handle) {
    CoreUniqueValue result = null;
    if (handle != 0) {
      result = new CoreUniqueValue();

      // The no-arg constructor created its own native object through nativeCreate, and destroying
      // it here keeps it from leaking before its handle is overwritten.
      if (result.mHandle != 0) {
        nativeDestroy(result.mHandle);
      }

      result.mHandle = handle;
    }
    return result;
  }

  private void disposeInner() {
    // getAndSet lets only the first caller through, so later calls from close, dispose or finalize
    // skip the destroy.
    if (!mDisposed.getAndSet(true)) {
      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      // Zeroing the handle means later getters pass 0 to native code rather than a released
      // handle.
      mHandle = 0;
    }
  }

  @Override
  public void finalize() throws Throwable {
    try {
      // Releases the handle for wrappers that were never closed. Exceptions are logged, not
      // rethrown, so super.finalize still runs.
      disposeInner();
    }
    catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreUniqueValue.\n" + e.getMessage());
      e.printStackTrace();
    }
    finally {
      super.finalize();
    }
  }

  public static native void nativeDestroy(long handle);

  public static CoreUniqueValue fromJSON(String json) {
    // Returns null when native parsing yields a zero handle.
    return createCoreUniqueValueFromHandle(nativeFromJSON(json));
  }

  @Override
  public CoreUniqueValue clone() {
    // The copy gets its own wrapper, which owns the returned handle and must be disposed
    // independently of this one.
    return createCoreUniqueValueFromHandle(nativeClone(getHandle()));
  }

  public void dispose() {
    disposeInner();
  }

  /**
   * Compare this UniqueValue instance with another UniqueValue.
   * @param other The other UniqueValue.
   * @return True if the UniqueValues are the same.
   */
  public boolean equals(CoreUniqueValue other) {
    // This overloads rather than overrides Object.equals, so equals(Object) and hash-based
    // collections still compare by identity. The comparison itself is native, and a null other is
    // passed as handle 0.
    return nativeEquals(getHandle(), other != null ? other.getHandle() : 0);
  }

  @Override
  public void close() {
    dispose();
  }

  /**
   * The array of alternate symbols for this value.
   */
  public CoreVector getAlternateSymbols() {
    return CoreVector.createCoreVectorFromHandle(nativeGetAlternateSymbols(getHandle()));
  }

  /**
   * A description for this value.
   */
  public String getDescription() {
    String result = null;
    // Native code returns UTF-8 bytes, and a null array becomes a null String rather than an empty
    // one.
    byte[] object = nativeGetDescription(getHandle());
    if (object != null) {
      result = new String(object, StandardCharsets.UTF_8);
    }
    return result;
  }

  public long getHandle() { return mHandle; }

  public long getHash() {
    return nativeGetHash(getHandle());
  }

  @Override
  public Long getInstanceId() {
    // The check and the store are not atomic, so threads that call this first at the same time may
    // each query native code before one value wins.
    if (mInstanceId == null) {
      mInstanceId = new Long(nativeGetInstanceId(getHandle()));
    }
    return mInstanceId;
  }

  /**
   * A label for this value.
   */
  public String getLabel() {
    String result = null;
    byte[] object = nativeGetLabel(getHandle());
    if (object != null) {
      result = new String(object, StandardCharsets.UTF_8);
    }
    return result;
  }

  /**
   * The primary Symbol for this value.
   */
  public CoreSymbol getSymbol() {
    return CoreSymbol.createFromHandle(nativeGetSymbol(getHandle()));
  }

  @Override
  public CoreDictionary getUnknownJSON() {
    return CoreDictionary.createCoreDictionaryFromHandle(nativeGetUnknownJSON(getHandle()));
  }

  @Override
  public CoreDictionary getUnsupportedJSON() {
    return CoreDictionary.createCoreDictionaryFromHandle(nativeGetUnsupportedJSON(getHandle()));
  }

  /**
   * Array of values for this value.
   */
  public CoreVector getValues() {
    return CoreVector.createCoreVectorFromHandle(nativeGetValues(getHandle()));
  }

  /**
   * The array of alternate symbols for this value.
   */
  public void setAlternateSymbols(CoreVector alternateSymbols) {
    nativeSetAlternateSymbols(getHandle(), alternateSymbols != null ? alternateSymbols.getHandle() : 0);
  }

  /**
   * A description for this value.
   */
  public void setDescription(String description) {
    nativeSetDescription(getHandle(), description);
  }

  /**
   * A label for this value.
   */
  public void setLabel(String label) {
    nativeSetLabel(getHandle(), label);
  }

  /**
   * The primary Symbol for this value.
   */
  public void setSymbol(CoreSymbol newValue) {
    nativeSetSymbol(getHandle(), newValue != null ? newValue.getHandle() : 0);
  }

  /**
   * Array of values for this value.
   */
  public void setValues(CoreVector newValue) {
    nativeSetValues(getHandle(), newValue != null ? newValue.getHandle() : 0);
  }

  @Override
  public String toJSON() {
    String result = null;
    // Same decoding as the other string getters: UTF-8 bytes, and null stays null.
    byte[] object = nativeToJSON(getHandle());
    if (object != null) {
      result = new String(object, StandardCharsets.UTF_8);
    }
    return result;
  }

  private static native long nativeClone(long handle);

  private static native long nativeCreate();

  private static native long nativeCreateWith(String label, String description, long symbol, long values);

  private static native long nativeCreateWithAlternateSymbols(String label, String description, long symbol, long values, long alternateSymbols);

  private static native boolean nativeEquals(long handle, long other);

  private static native long nativeFromJSON(String json);

  private static native long nativeGetAlternateSymbols(long handle);

  private static native byte[] nativeGetDescription(long handle);

  private static native long nativeGetHash(long handle);

  private static native long nativeGetInstanceId(long handle);

  private static native byte[] nativeGetLabel(long handle);

  private static native long nativeGetSymbol(long handle);

  private static native long nativeGetUnknownJSON(long handle);

  private static native long nativeGetUnsupportedJSON(long handle);

  private static native long nativeGetValues(long handle);

  private static native void nativeSetAlternateSymbols(long handle, long alternateSymbols);

  private static native void nativeSetDescription(long handle, String description);

  private static native void nativeSetLabel(long handle, String label);

  private static native void nativeSetSymbol(long handle, long symbol);

  private static native void nativeSetValues(long handle, long values);

  private static native byte[] nativeToJSON(long handle);
}
