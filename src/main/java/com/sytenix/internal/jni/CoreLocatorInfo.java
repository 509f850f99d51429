package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Represents metadata about the locator task.
 */
public class CoreLocatorInfo implements Closeable {

  static {
    // This runs once, when the class loads, before any native method of this class can be called.
    ArcGISEnvironment.initialize();
  }

  /**
   * This is the native pointer. A value of 0 means no native object is attached or the object has
   * been disposed.
   */
  protected long mHandle;

  /**
   * This flag stops nativeDestroy from running twice when dispose, close and the finalizer
   * overlap.
   */
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  public CoreLocatorInfo() {

  }

  /**
   * This takes over a native pointer, which disposeInner later frees. A 0 pointer returns null.
   */
  public static CoreLocatorInfo createCoreLocatorInfoFromHandle(long locatorInfoPtr) {

    CoreLocatorInfo coreObject = null;
    if (locatorInfoPtr != 0) {

      coreObject = new CoreLocatorInfo();

      // The no-argument constructor leaves mHandle at 0, so this never fires on the fresh object.
      if(coreObject.mHandle != 0)
        nativeDestroy(coreObject.mHandle);

      coreObject.mHandle = locatorInfoPtr;
    }
    return coreObject;
  }

  private void disposeInner() {

    if (mDisposed.compareAndSet(false, true)) {

      if (getHandle() != 0) {

        nativeDestroy(getHandle());
      }

      // Zeroing the handle means calls after dispose pass 0 instead of a dangling pointer.
      mHandle = 0;
    }
  }

  public static native void nativeDestroy(long handle);

  private static native byte[] nativeGetDescription(long handle);

  private static native long nativeGetIntersectionResultAttributes(long handle);

  private static native byte[] nativeGetName(long handle);

  private static native long nativeGetProperties(long handle);

  private static native long nativeGetResultAttributes(long handle);

  private static native long nativeGetSearchAttributes(long handle);

  private static native long nativeGetSpatialReference(long handle);

  private static native boolean nativeGetSupportsAddresses(long handle);

  private static native boolean nativeGetSupportsIntersections(long handle);

  private static native boolean nativeGetSupportsPOI(long handle);

  private static native boolean nativeGetSupportsSuggestions(long handle);

  private static native byte[] nativeGetVersion(long handle);

  @Override
  public void close() {
    dispose();
  }

  /**
   * Releases the native resources held by this object.
   */
  public void dispose() {
    disposeInner();
  }

  /**
   * DO NOT CALL DIRECTLY! Java finalize override method that will be called by Garbage Collector.
   * It is a part of a dispose/finalize pair of methods designed to implement the IDisposable pattern
   * for C++ interoperability. As any overriding finalize method, it calls its superclass finalize method.
   */
  @Override
  @SuppressWarnings("deprecation")
  public void finalize() throws Throwable {

    try {

      // A failure here is only logged, so super.finalize in the finally block always runs.
      disposeInner();
    } catch (Exception e) {

      // Native finalize exception
      System.err.println("Error - exception thrown in finalizer of CoreLocatorInfo.\n" + e.getMessage());
      e.printStackTrace();
    } finally {

      super.finalize();
    }
  }

  /**
   * Gets the description of the locator.
   *
   * @return the locator's description.
   */
  public String getDescription() {

    // Native null maps to Java null, and any other result is decoded as UTF-8. The same rule
    // applies to getName and getVersion.
    byte[] result = nativeGetDescription(getHandle());
    return (result != null ? new String(result, StandardCharsets.UTF_8) : null);
  }

  public long getHandle() {

    return mHandle;
  }

  /**
   * Gets the attributes that can be returned by a locator's <em>intersection</em> operation.
   *
   * @return the locator's intersection result attributes
   */
  public CoreArray getIntersectionResultAttributes() {

    // Every call builds a new wrapper around the handle that native returns. The same holds for
    // the other array getters and getProperties.
    return CoreArray.createFromHandle(nativeGetIntersectionResultAttributes(getHandle()));
  }

  /**
   * Gets the name of the locator.
   *
   * @return the locator's name.
   */
  public String getName() {

    byte[] result = nativeGetName(getHandle());
    return (result != null ? new String(result, StandardCharsets.UTF_8) : null);
  }

  /**
   * Gets custom properties associated with the locator.
   *
   * @return the locator's custom properties.
   */
  public CoreDictionary getProperties() {

    return CoreDictionary.createCoreDictionaryFromHandle(nativeGetProperties(getHandle()));
  }

  /**
   * Gets the attributes that are returned with geocode results produced by this locator.
   *
   * @return the results attributes for all geocodes produced by this locator.
   */
  public CoreArray getResultAttributes() {

    return CoreArray.createFromHandle(nativeGetResultAttributes(getHandle()));
  }

  /**
   * Gets the attributes that can be searched by a locator. Wildcard searching may be available on searchable attributes.
   *
   * @return the locator's search attributes.
   */
  public CoreArray getSearchAttributes() {

    return CoreArray.createFromHandle(nativeGetSearchAttributes(getHandle()));
  }

  /**
   * Gets the spatial reference of the locator. Locators are accessed with coordinates in the locator's spatial
   * reference unless a different one is supplied with the method call.
   *
   * @return the locator's spatial reference.
   */
  public CoreSpatialReference getSpatialReference() {

    // Every call builds a new wrapper from the returned handle.
    return CoreSpatialReference.createCoreSpatialReferenceFromHandle(nativeGetSpatialReference(getHandle()));
  }

  /**
   * Gets <code>true</code> if the locator supports address queries.
   *
   * @return <code>true</code> if the locator supports address queries.
   */
  public boolean getSupportsAddresses() {

    boolean result = nativeGetSupportsAddresses(getHandle());
    return result;
  }

  /**
   * Gets whether the locator supports intersections.
   *
   * @return if the locator supports intersections
   */
  public boolean getSupportsIntersections() {

    boolean result = nativeGetSupportsIntersections(getHandle());
    return result;
  }

  /**
   * Gets <code>True</code> if the locator supports point of interest queries.
   *
   * @return <code>True</code> if the locator supports point of interest queries.
   */
  public boolean getSupportsPOI() {

    boolean result = nativeGetSupportsPOI(getHandle());
    return result;
  }

  /**
   * Gets whether the locator supports suggestions.
   *
   * @return <code>True</code> if the locator supports suggestions.
   */
  public boolean getSupportsSuggestions() {

    boolean result = nativeGetSupportsSuggestions(getHandle());
    return result;
  }

  /**
   * Gets the version of the locator.
   *
   * @return the locator's version.
   */
  public String getVersion() {

    byte[] result = nativeGetVersion(getHandle());
    return (result != null ? new String(result, StandardCharsets.UTF_8) : null);
  }
}
