package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A key-value container of CoreElement objects.
 *
 * <p> The types of the keys and values are specified when creating the
 * dictionary.</p>
 */
public class CoreDictionary implements Closeable {
  
  static {
    // Runs once, before the first instance is created or any static method of this class is
    // called, so ArcGISEnvironment.initialize() precedes every native call made through this
    // class.
    ArcGISEnvironment.initialize();
  }
  /**
   * Constructs an empty dictionary for key and values of given types
   * 
   * @param keyType CoreElementType for the keys in the dictionary
   * @param valueType CoreElementType for the values in the dictionary
   */
  public CoreDictionary(CoreElementType keyType, CoreElementType valueType) {
    // keyType and valueType must be non-null, because getValue() is called on them before anything
    // is allocated. The new dictionary owns the returned handle and frees it on dispose, close or
    // finalization.
    mHandle = nativeCreate(keyType.getValue(), valueType.getValue());
  }
  
  /**
   * Destroys the native peer associated with a CoreDictionary.
   * 
   * @param data The handle held by this CoreDictionary.
   */
  public static native void nativeDestroy(long data);
  
  /**
   * Wraps an existing native handle. A handle of 0 returns null rather than an empty wrapper. The
   * returned object takes ownership and destroys the handle when disposed, so the caller must not
   * destroy it separately.
   */
  public static CoreDictionary createCoreDictionaryFromHandle(long handle) {
    // Create and return new object if handle is not null.
    CoreDictionary object = null;
    if (handle != 0) {
      // Destroy the existing native data.
      object = new CoreDictionary();
      if (object.mHandle != 0) {
        nativeDestroy(object.mHandle);
      }
      object.mHandle = handle;
    }
    return object;
  }
  
  /**
   * Default constructor. Does not construct a valid instance.
   */
  public CoreDictionary() {
  }
  
  /**
   * Destroys the CoreDictionary and reclaims owned data allocations.
   */
  public void dispose() {
    _disposeInner();
  }
  
  /**
   * Returns the element corresponding to the given key.
   * 
   * @param key The CoreElement key for lookup
   * 
   * @return The element corresponding to the given key
   */
  public CoreElement at(CoreElement key) {
    // A null key is sent to native code as handle 0. The result is a new wrapper around whatever
    // handle nativeAt returns.
    return CoreElement.createCoreElementFromHandle(nativeAt(getHandle(), key != null ? key.getHandle() : 0));
  }
  
  /**
   * Returns a boolean value indicating whether the dictionary contains the specified CoreElement.
   * 
   * @param key The key that should be looked up within the dictionary.
   * 
   * @return A boolean value indicating the existence of the key in the dictionary
   */
  public boolean contains(CoreElement key) {
    return nativeContains(getHandle(), key != null ? key.getHandle() : 0);
  }
  
  /**
   * Checks whether the dictionary is equal to the specified dictionary.
   * 
   * @param other CoreDictionary to compare
   * 
   * @return boolean indicating if the dictionaries are equal
   */
  public boolean equals(CoreDictionary other) {
    // This overloads equals rather than overriding Object.equals. Callers typed as Object, and
    // hash-based collections, compare by identity instead of through this native comparison.
    return nativeEquals(getHandle(), other != null ? other.getHandle() : 0);
  }
  
  /**
   * Returns the type of the keys in the dictionary.
   * 
   * @return The type of the keys in the dictionary
   */
  public CoreElementType getKeyType() {
    return CoreElementType.fromValue(nativeGetKeyType(getHandle()));
  }
  
  /**
   * Returns the keys in the dictionary.
   * 
   * @return A CoreArray containing the keys in the dictionary
   */
  public CoreArray getKeys() {
    return CoreArray.createFromHandle(nativeGetKeys(getHandle()));
  }
  
  /**
   * Returns the number of elements in the dictionary.
   * 
   * @return The number of elements in the dictionary
   */
  public long getSize() {
    return nativeGetSize(getHandle());
  }
  
  /**
   * Returns the type of the value associated with the specified key.
   * 
   * @param key The key to associate the type with
   * 
   * @return The type of the value associated with the specified key
   */
  public CoreElementType getTypeForKey(CoreElement key) {
    return CoreElementType.fromValue(nativeGetTypeForKey(getHandle(), key != null ? key.getHandle() : 0));
  }
  
  /**
   * Returns the type of values in the dictionary.
   * 
   * @return The type of values in the dictionary
   */
  public CoreElementType getValueType() {
    return CoreElementType.fromValue(nativeGetValueType(getHandle()));
  }
  
  /**
   * Inserts an element corresponding to the specified key.
   * 
   * @param key The CoreElement key for insertion
   * @param value The CoreElement value for insertion
   */
  public void insert(CoreElement key, CoreElement value) {
    // Null key or value is sent as handle 0. Both handles are passed by value, so the Java
    // wrappers remain owned by the caller.
    nativeInsert(getHandle(), key != null ? key.getHandle() : 0, value != null ? value.getHandle() : 0);
  }
  
  /**
   * Returns a boolean value indicating whether the dictionary is empty or not.
   * 
   * @return A boolean value indicating whether the dictionary is empty
   */
  public boolean isEmpty() {
    return nativeIsEmpty(getHandle());
  }
  
  /**
   * Removes an element corresponding to the specified key.
   * 
   * @param key The CoreElement key for removal
   */
  public void remove(CoreElement key) {
    nativeRemove(getHandle(), key != null ? key.getHandle() : 0);
  }
  
  /**
   * Removes all elements from the dictionary.
   */
  public void removeAll() {
    nativeRemoveAll(getHandle());
  }
  
  /**
   * Replaces the element corresponding to the specified key.
   * 
   * @param key The CoreElement key for replacement
   * @param value The CoreElement value for replacement
   */
  public void replace(CoreElement key, CoreElement value) {
    nativeReplace(getHandle(), key != null ? key.getHandle() : 0, value != null ? value.getHandle() : 0);
  }
  
  /**
   * The JNI handle corresponding to the equivalent native object.
   * 
   * @return The JNI handle.
   */
  public long getHandle() {
    return mHandle;
  }

  /**
   * compareAndSet lets the native destroy run at most once, even when dispose, close and the
   * finalizer all reach this point. Afterwards the handle reads 0, and every accessor passes 0 to
   * native code.
   */
  private void _disposeInner() {
    if (mDisposed.compareAndSet(false, true)) {
        if (getHandle() != 0) {
          nativeDestroy(getHandle());
        }
        mHandle = 0;
    }
  }
  
  /**
   * Any Exception thrown by disposal is printed rather than propagated. super.finalize() still
   * runs in every case.
   */
  @Override
  public void finalize() throws Throwable {
    try {
      _disposeInner();
    } catch(Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreDictionary.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }
  
  @Override
  public void close() {
    dispose();
  }
  
  /**
   * A pointer to the underlying native object.
   */
  protected long mHandle;
  /**
   * Set when disposal first begins and never cleared, so a second dispose does nothing.
   */
  private final AtomicBoolean mDisposed = new AtomicBoolean();
  
  private static native boolean nativeContains(long dataHandle, long keyElementDataHandle);
  private static native long nativeCreate(int keyType, int valueType);
  private static native long nativeAt(long dataHandle, long keyElementDataHandle);
  private static native boolean nativeEquals(long dataHandle, long otherDataHandle);
  private static native int nativeGetKeyType(long dataHandle);
  private static native long nativeGetKeys(long dataHandle);
  private static native long nativeGetSize(long dataHandle);
  private static native int nativeGetTypeForKey(long dataHandle, long keyElementDataHandle);
  private static native int nativeGetValueType(long dataHandle);
  private static native void nativeInsert(long dataHandle, long keyElementDataHandle, long valueElementDataHandle);
  private static native boolean nativeIsEmpty(long dataHandle);
  private static native void nativeRemove(long dataHandle, long keyElementDataHandle);
  private static native void nativeRemoveAll(long dataHandle);
  private static native void nativeReplace(long dataHandle, long keyElementDataHandle, long valueElementDataHandle);
}
