package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Wraps one native facility layer definition through mHandle. The native object is freed once, by
 * whichever of close, dispose or the finalizer runs first.
 */
public class CoreFacilityLayerDefinition implements Closeable, CoreJSONSerializable {

  protected long mHandle;

  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  static {
    // Runs when the class loads, so the environment is set up before any native method of this
    // class can be called.
    ArcGISEnvironment.initialize();
  }

  public CoreFacilityLayerDefinition() {
    // A handle of 0 means the wrapper has no native object yet;
    // createCoreFacilityLayerDefinitionFromHandle sets the handle afterwards.
    this.mHandle = 0;
  }

  public CoreFacilityLayerDefinition(String facilityIdField, String layerId, String nameField, String siteIdField) {
    this.mHandle = nativeCreateWithProperties(facilityIdField, layerId, nameField, siteIdField);
  }

  /**
   * Creates a CoreFacilityLayerDefinition from a native handle, or returns null for a zero handle.
   */
  public static CoreFacilityLayerDefinition createCoreFacilityLayerDefinitionFromHandle(long handle) {
    CoreFacilityLayerDefinition instance = null;
    // A zero handle gives null rather than an empty wrapper. Otherwise the returned wrapper takes
    // the handle and destroys it when disposed.
    if (handle != 0) {
      instance = new CoreFacilityLayerDefinition();
      if (instance.mHandle != 0) {
        nativeDestroy(instance.mHandle);
      }
      instance.mHandle = handle;
    }
    return instance;
  }

  /**
   * Disposes the native resources if they have not already been disposed.
   */
  private void disposeInner() {
    // compareAndSet lets only the first caller through, so repeated or concurrent close, dispose
    // and finalize calls never destroy the handle twice.
    if (mDisposed.compareAndSet(false, true)) {
      if (getHandle() != 0) {
        long previousHandle = getHandle();
        // Cleared before the native call so getHandle already returns 0 while the object is being
        // destroyed.
        mHandle = 0;
        nativeDestroy(previousHandle);
      }
      mHandle = 0;
    }
  }

  /**
   * Creates a CoreFacilityLayerDefinition from its JSON representation.
   */
  public static CoreFacilityLayerDefinition fromJSON(String json) {
    return createCoreFacilityLayerDefinitionFromHandle(nativeFromJSON(json));
  }

  @Override
  public void close() {
    dispose();
  }

  public void dispose() {
    disposeInner();
  }

  @Override
  public void finalize() throws Throwable {
    // Exceptions from disposal are printed rather than rethrown, and super.finalize still runs in
    // the finally block.
    try {
      disposeInner();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreFacilityLayerDefinition.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  /**
   * Gets the facility ID field name.
   */
  public String getFacilityIdField() {
    String result = null;
    // The native side returns UTF-8 bytes. A null array gives a null result, not an empty string.
    byte[] serializedValue = nativeGetFacilityIdField(getHandle());
    if (serializedValue != null) {
      result = new String(serializedValue, StandardCharsets.UTF_8);
    }
    return result;
  }

  /**
   * Gets the native instance handle; 0 once disposed.
   */
  public long getHandle() {
    return mHandle;
  }

  /**
   * Gets the facility layer ID.
   */
  public String getLayerId() {
    String result = null;
    byte[] serializedValue = nativeGetLayerId(getHandle());
    if (serializedValue != null) {
      result = new String(serializedValue, StandardCharsets.UTF_8);
    }
    return result;
  }

  /**
   * Gets the facility name field.
   */
  public String getNameField() {
    String result = null;
    byte[] serializedValue = nativeGetNameField(getHandle());
    if (serializedValue != null) {
      result = new String(serializedValue, StandardCharsets.UTF_8);
    }
    return result;
  }

  /**
   * Gets the site ID field name.
   */
  public String getSiteIdField() {
    String result = null;
    byte[] serializedValue = nativeGetSiteIdField(getHandle());
    if (serializedValue != null) {
      result = new String(serializedValue, StandardCharsets.UTF_8);
    }
    return result;
  }

  /**
   * Gets unknown JSON values for a JSON Serializable object.
   */
  @Override
  public CoreDictionary getUnknownJSON() {
    return CoreDictionary.createCoreDictionaryFromHandle(nativeGetUnknownJSON(getHandle()));
  }

  /**
   * Gets the unsupported JSON values of this object.
   */
  @Override
  public CoreDictionary getUnsupportedJSON() {
    return CoreDictionary.createCoreDictionaryFromHandle(nativeGetUnsupportedJSON(getHandle()));
  }

  /**
   * Exports a JSON representation of the object.
   */
  @Override
  public String toJSON() {
    String result = null;
    byte[] serializedValue = nativeToJSON(getHandle());
    if (serializedValue != null) {
      result = new String(serializedValue, StandardCharsets.UTF_8);
    }
    return result;
  }


  /**
   * Disposes the native instance for the given handle.
   */
  public static native void nativeDestroy(long handle);
  /**
   * Creates a new native instance from the given properties and returns its handle.
   * @see #CoreFacilityLayerDefinition(String, String, String, String)
   */
  private static native long nativeCreateWithProperties(String facilityIdField, String layerId, String nameField, String siteIdField);

  private static native byte[] nativeGetFacilityIdField(long handle);

  private static native byte[] nativeGetLayerId(long handle);

  private static native byte[] nativeGetNameField(long handle);

  private static native byte[] nativeGetSiteIdField(long handle);

  private static native long nativeFromJSON(String json);

  private static native long nativeGetUnknownJSON(long handle);

  private static native long nativeGetUnsupportedJSON(long handle);

  private static native byte[] nativeToJSON(long handle);

}
