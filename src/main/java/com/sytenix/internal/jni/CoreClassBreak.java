package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Defines the minimum and maximum value, symbol, label and description for a class break.
 */
public class CoreClassBreak implements Closeable, CoreInstanceId, CoreJSONSerializable {

  static {
    ArcGISEnvironment.initialize();
  }

  /**
   * Unlike the other wrappers, the no-arg constructor here calls nativeCreate, so the new instance
   * already holds a native object. That object is destroyed before the given handle is adopted.
   * Without this step the first object would leak. Handle 0 returns null.
   */
  public static CoreClassBreak createCoreClassBreakFromHandle(long handle) {
    CoreClassBreak instance = null;
    if (handle != 0) {
      instance = new CoreClassBreak();
      if (instance.mHandle != 0) {
        nativeDestroy(instance.mHandle);
      }

      instance.mHandle = handle;
    }
    return instance;
  }

  /**
   * Creates a CoreClassBreak from JSON.
   */
  public static CoreClassBreak fromJSON(String jsonString) {
    // Returns null when native parsing yields handle 0.
    return CoreClassBreak.createCoreClassBreakFromHandle(nativeFromJSON(jsonString));
  }

  private final AtomicBoolean mDisposed = new AtomicBoolean(false);
  protected long mHandle;
  /**
   * volatile so a cached id written by one thread is seen by others. Two threads may both query
   * native code before either caches the value.
   */
  private volatile Long mInstanceId;

  /**
   * Create a class break instance.
   */
  public CoreClassBreak() {
    mHandle = nativeCreate();
  }

  /**
   * Initializes a CoreClassBreak instance with label, description, upper and lower bounds, and symbol.
   */
  public CoreClassBreak(String label, String description, double minValue, double maxValue, CoreSymbol symbol) {
    // A null symbol is passed as handle 0.
    mHandle = nativeCreateWith(label,
        description,
        minValue,
        maxValue,
        (symbol != null) ? symbol.getHandle() : 0);
  }

  /**
   * Initializes a CoreClassBreak instance with label, description, upper and lower bounds, symbol and alternate
   * symbols.
   */
  public CoreClassBreak(String label,
      String description,
      double minValue,
      double maxValue,
      CoreSymbol symbol,
      CoreArray alternateSymbols) {
    // Null symbol or alternateSymbols are passed as handle 0.
    mHandle = nativeCreateWithAlternateSymbols(label,
        description,
        minValue,
        maxValue,
        (symbol != null) ? symbol.getHandle() : 0,
        (alternateSymbols != null) ? alternateSymbols.getHandle() : 0);
  }

  private static native long nativeClone(long handle);

  private static native long nativeCreate();

  private static native long nativeCreateWith(String label,
      String description,
      double minValue,
      double maxValue,
      long symbol);

  private static native long nativeCreateWithAlternateSymbols(String label,
      String description,
      double minValue,
      double maxValue,
      long symbol,
      long alternateSymbols);

  public static native void nativeDestroy(long handle);

  private static native boolean nativeEquals(long handle, long classBreak);

  private static native long nativeFromJSON(String string);

  private static native long nativeGetAlternateSymbols(long handle);

  private static native byte[] nativeGetDescription(long handle);

  private static native long nativeGetHash(long handle);

  private static native long nativeGetInstanceId(long handle);

  private static native byte[] nativeGetLabel(long handle);

  private static native double nativeGetMaxValue(long handle);

  private static native double nativeGetMinValue(long handle);

  private static native long nativeGetSymbol(long handle);

  private static native long nativeGetUnknownJSON(long handle);

  private static native long nativeGetUnsupportedJSON(long handle);

  private static native void nativeSetAlternateSymbols(long handle, long symbols);

  private static native void nativeSetDescription(long handle, String description);

  private static native void nativeSetLabel(long handle, String label);

  private static native void nativeSetMaxValue(long handle, double maxValue);

  private static native void nativeSetMinValue(long handle, double minValue);

  private static native void nativeSetSymbol(long handle, long symbol);

  private static native byte[] nativeToJSON(long handle);

  /**
   * Clones a CoreClassBreak instance.
   */
  @Override
  public CoreClassBreak clone() {
    // Returns a new wrapper that owns the cloned handle, or null if native code returns 0.
    return CoreClassBreak.createCoreClassBreakFromHandle(nativeClone(getHandle()));
  }

  @Override
  public void close() {
    dispose();
  }

  public void dispose() {
    disposeInner();
  }

  /**
   * True if objects point to the same underlying native object given the native equality.
   */
  public boolean equals(CoreClassBreak classBreak) {
    // Overloads Object.equals rather than overriding it, and hashCode is not overridden. A null
    // argument is compared as handle 0.
    return nativeEquals(getHandle(), (classBreak != null) ? classBreak.getHandle() : 0);
  }

  /**
   * Backstop for instances that were never closed. The guarded dispose prevents a double free
   * after an explicit close.
   */
  @Override
  public void finalize() throws Throwable {
    try {
      disposeInner();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreClassBreak.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  /**
   * Set of symbols to be used when further disambiguation is required.
   */
  public CoreVector getAlternateSymbols() {
    // Each call returns a new CoreVector wrapper that owns its handle, or null for handle 0.
    return CoreVector.createCoreVectorFromHandle(nativeGetAlternateSymbols(getHandle()));
  }

  /**
   * Description of the class break.
   */
  public String getDescription() {
    // Native code returns UTF-8 bytes. A null array becomes a null string rather than an empty
    // one.
    byte[] byteArray = nativeGetDescription(getHandle());
    return (byteArray != null) ? new String(byteArray, StandardCharsets.UTF_8) : null;
  }

  /**
   * Returns the underlying native handle.
   */
  public long getHandle() {
    return mHandle;
  }

  public long getHash() {
    return nativeGetHash(getHandle());
  }

  /**
   * Instance id supplied by the native object, read once and cached.
   */
  @Override
  public Long getInstanceId() {
    if (mInstanceId == null) {
      // Read once and kept. After dispose the cached id is still returned, while an uncached id
      // would be requested with handle 0.
      mInstanceId = new Long(nativeGetInstanceId(getHandle()));
    }

    return mInstanceId;
  }

  /**
   * A label for the class break.
   */
  public String getLabel() {
    // Same UTF-8 decoding as getDescription. Null stays null.
    byte[] byteArray = nativeGetLabel(getHandle());
    return (byteArray != null) ? new String(byteArray, StandardCharsets.UTF_8) : null;
  }

  /**
   * Upper bound for the class break range.
   */
  public double getMaxValue() {
    return nativeGetMaxValue(getHandle());
  }

  /**
   * Lower bound for the class break range.
   */
  public double getMinValue() {
    return nativeGetMinValue(getHandle());
  }

  /**
   * The symbol drawn to represent the range of values being represented by the class break.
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
   * Set of symbols to be used when further disambiguation is required.
   */
  public void setAlternateSymbols(CoreVector symbols) {
    // A null vector clears nothing on the Java side; it is passed as handle 0.
    nativeSetAlternateSymbols(getHandle(), (symbols != null) ? symbols.getHandle() : 0);
  }

  /**
   * Description of the class break.
   */
  public void setDescription(String description) {
    nativeSetDescription(getHandle(), description);
  }

  /**
   * A label for the class break.
   */
  public void setLabel(String label) {
    nativeSetLabel(getHandle(), label);
  }

  /**
   * Upper bound for the class break range.
   */
  public void setMaxValue(double maxValue) {
    // No check here that the maximum is at least the minimum. Any ordering is left to native code.
    nativeSetMaxValue(getHandle(), maxValue);
  }

  /**
   * Lower bound for the class break range.
   */
  public void setMinValue(double minValue) {
    nativeSetMinValue(getHandle(), minValue);
  }

  /**
   * The symbol drawn to represent the range of values being represented by the class break.
   */
  public void setSymbol(CoreSymbol symbol) {
    nativeSetSymbol(getHandle(), (symbol != null) ? symbol.getHandle() : 0);
  }

  /**
   * Serializes CoreClassBreak instance into JSON.
   */
  @Override
  public String toJSON() {
    // Null bytes from native code yield null rather than an empty string.
    byte[] byteArray = nativeToJSON(getHandle());
    return (byteArray != null) ? new String(byteArray, StandardCharsets.UTF_8) : null;
  }

  /**
   * compareAndSet ensures that the native class break is destroyed at most once, even when close
   * and the finalizer race.
   */
  private void disposeInner() {
    // ensure that native resources are only freed once.
    if (mDisposed.compareAndSet(false, true)) {
      // Release resources.
      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      mHandle = 0;
    }
  }
}
