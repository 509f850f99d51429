package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Attribute expression styling configuration for a dictionary symbol.
 */
public class CoreDictionarySymbolStyleConfiguration implements Closeable {
  
  static {
    // Runs once, before the first instance is created or any static method is called, so
    // initialization precedes every native call in this class.
    ArcGISEnvironment.initialize();
  }
  /**
   * Destroys the native peer associated with a CoreDictionarySymbolStyleConfiguration.
   * 
   * @param data The handle held by this CoreDictionarySymbolStyleConfiguration.
   */
  public static native void nativeDestroy(long data);
  
  /**
   * A handle of 0 yields null. Otherwise the new wrapper adopts the handle and destroys it on
   * dispose or finalization.
   */
  public static CoreDictionarySymbolStyleConfiguration createCoreDictionarySymbolStyleConfigurationFromHandle(long handle) {
    // Create and return new object if handle is not null.
    CoreDictionarySymbolStyleConfiguration object = null;
    if (handle != 0) {
      // Destroy the existing native data.
      object = new CoreDictionarySymbolStyleConfiguration();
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
  public CoreDictionarySymbolStyleConfiguration() {
  }
  
  /**
   * Destroys the CoreDictionarySymbolStyleConfiguration and reclaims owned data allocations.
   */
  public void dispose() {
    _disposeInner();
  }
  
  /**
   * Returns the domain of the feature attribute.
   * 
   * @return Returns the domain of the feature attribute
   */
  public CoreArray getDomain() {
    return CoreArray.createFromHandle(nativeGetDomain(getHandle()));
  }
  
  /**
   * Returns additional information about the attribute.
   * 
   * @return Returns additional information about the attribute
   */
  public String getInfo() {
    // Native text arrives as UTF-8 bytes. A null array is returned as null, not as an empty
    // string.
    byte[] bytes = nativeGetInfo(getHandle());
    return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
  }
  
  /**
   * Returns the name of the feature attribute.
   * 
   * @return Returns the name of the feature attribute
   */
  public String getName() {
    byte[] bytes = nativeGetName(getHandle());
    return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
  }
  
  /**
   * Returns the CoreElement value of the attribute.
   * 
   * @return Returns the CoreElement value of the attribute
   */
  public CoreElement getValue() {
    return CoreElement.createCoreElementFromHandle(nativeGetValue(getHandle()));
  }
  
  /**
   * Sets the CoreElement value of the attribute.
   * 
   * @param value New CoreElement value of the attribute
   */
  public void setValue(CoreElement value) {
    // A null value is sent as handle 0. The caller keeps its own CoreElement wrapper.
    nativeSetValue(getHandle(), value != null ? value.getHandle() : 0);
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
   * Destroys the native peer at most once. Later calls do nothing and the handle stays 0.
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
   * Exceptions from disposal are only printed, and super.finalize() always runs.
   */
  @Override
  public void finalize() throws Throwable {
    try {
      _disposeInner();
    } catch(Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreDictionarySymbolStyleConfiguration.\n" + e.getMessage());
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
  private final AtomicBoolean mDisposed = new AtomicBoolean();
  
  private static native long nativeGetDomain(long dataHandle);
  private static native byte[] nativeGetInfo(long dataHandle);
  private static native byte[] nativeGetName(long dataHandle);
  private static native long nativeGetValue(long dataHandle);
  private static native void nativeSetValue(long dataHandle, long valueElementDataHandle);
}
