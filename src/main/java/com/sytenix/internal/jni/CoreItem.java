/*
 * Wraps a native item object held as a long handle and exposes its properties to Java. Each getter
 * passes the handle to a static native method, then decodes returned UTF-8 byte arrays into
 * strings or hands returned handles to other wrapper types' factories. Setters send strings as
 * they are and send other wrappers as their handles, with 0 for null. createFromHandle reads the
 * native object type and builds the matching subclass wrapper. close, dispose and the finalizer
 * all end in disposeInner, which releases the native object at most once.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Closeable lets try-with-resources release the native object, and getInstanceId satisfies
 * CoreInstanceId.
 */
public class CoreItem implements Closeable, CoreInstanceId {
  /**
   * Flips from false to true exactly once, so the native object is destroyed at most once even if
   * close and the finalizer run on different threads.
   */
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  /**
   * Native object pointer; 0 means no native object, which is also the state after disposal.
   */
  protected long mHandle;
  /**
   * Cached by getInstanceId; volatile so a value stored by one thread is seen by others.
   */
  private volatile Long mInstanceId;

  static {
    // Runs once when the class is first initialized, so environment setup happens before any
    // native method of this class is called.
    ArcGISEnvironment.initialize();
  }

  /**
   * Returns null for a 0 handle; otherwise the new wrapper takes the handle and destroys it when
   * disposed.
   */
  public static CoreItem createCoreItemFromHandle(long nativeHandle) {
    CoreItem cppProxy = null;
    if (nativeHandle != 0) {
      cppProxy = new CoreItem();
      if (cppProxy.mHandle != 0) { nativeDestroy(cppProxy.mHandle); }
      cppProxy.mHandle = nativeHandle;
    }
    return cppProxy;
  }

  /**
   * Builds the concrete wrapper for a handle from its native type code: for example, code 1 gives
   * LOCALITEM and a CoreLocalItem, and code 0 gives a CorePortalItem. A 0 handle returns null.
   */
  public static CoreItem createFromHandle(long nativeHandle) {
    CoreItem obj = null;
    if (nativeHandle != 0) {
      // fromValue throws for any code other than -1, 0 or 1 before the switch is reached.
      CoreItemType type = CoreItemType.fromValue(nativeGetObjectType(nativeHandle));
      switch (type) {
        case PORTALITEM: 
          obj = CorePortalItem.createCorePortalItemFromHandle(nativeHandle);
          break;
        case LOCALITEM: 
          obj = CoreLocalItem.createCoreLocalItemFromHandle(nativeHandle);
          break;
        // Taken for UNKNOWN (-1), for which no wrapper type exists.
        default:
          throw new UnsupportedOperationException("Unable to create Java wrapper for handle of type: " + type.toString());
      }
    }
    return obj;
  }

  /**
   * Wraps the native task handle that the call returns; the caller owns the resulting CoreTask.
   */
  public CoreTask fetchData() { return CoreTask.createCoreTaskFromHandle(nativeFetchData(getHandle())); }

  public CoreTask updateItemPropertiesAsync() { return CoreTask.createCoreTaskFromHandle(nativeUpdateItemPropertiesAsync(getHandle())); }

  /**
   * A null byte array from native becomes a null string; any other array is decoded as UTF-8.
   */
  public String getAccessInformation() { String ret = null; byte[] bytes = nativeGetAccessInformation(getHandle()); if (bytes != null) { ret = new String(bytes, StandardCharsets.UTF_8); }; return ret; }

  public CoreDateTime getCreated() { return CoreDateTime.createCoreDateTimeFromHandle(nativeGetCreated(getHandle())); }

  public String getDescription() { String ret = null; byte[] bytes = nativeGetDescription(getHandle()); if (bytes != null) { ret = new String(bytes, StandardCharsets.UTF_8); }; return ret; }

  public CoreEnvelope getExtent() { return CoreEnvelope.createCoreEnvelopeFromHandle(nativeGetExtent(getHandle())); }

  public long getHandle() { return mHandle; }

  @Override
  public Long getInstanceId() {
    // The first call asks the native side for the id, and later calls reuse the cached value.
    if (mInstanceId == null) { mInstanceId = nativeGetInstanceId(getHandle()); }
    return mInstanceId;
  }

  public String getItemId() { String ret = null; byte[] bytes = nativeGetItemId(getHandle()); if (bytes != null) { ret = new String(bytes, StandardCharsets.UTF_8); }; return ret; }

  public CoreDateTime getModified() { return CoreDateTime.createCoreDateTimeFromHandle(nativeGetModified(getHandle())); }

  public String getName() { String ret = null; byte[] bytes = nativeGetName(getHandle()); if (bytes != null) { ret = new String(bytes, StandardCharsets.UTF_8); }; return ret; }

  public CoreItemType getObjectType() { return CoreItemType.fromValue(nativeGetObjectType(getHandle())); }

  public String getSnippet() { String ret = null; byte[] bytes = nativeGetSnippet(getHandle()); if (bytes != null) { ret = new String(bytes, StandardCharsets.UTF_8); }; return ret; }

  public String getSpatialReferenceName() { String ret = null; byte[] bytes = nativeGetSpatialReferenceName(getHandle()); if (bytes != null) { ret = new String(bytes, StandardCharsets.UTF_8); }; return ret; }

  public CoreVector getTags() { return CoreVector.createCoreVectorFromHandle(nativeGetTags(getHandle())); }

  public String getTermsOfUse() { String ret = null; byte[] bytes = nativeGetTermsOfUse(getHandle()); if (bytes != null) { ret = new String(bytes, StandardCharsets.UTF_8); }; return ret; }

  public CoreLoadableImage getThumbnail() { return CoreLoadableImage.createCoreLoadableImageFromHandle(nativeGetThumbnail(getHandle())); }

  public String getTitle() { String ret = null; byte[] bytes = nativeGetTitle(getHandle()); if (bytes != null) { ret = new String(bytes, StandardCharsets.UTF_8); }; return ret; }

  public CoreVector getTypeKeywords() { return CoreVector.createCoreVectorFromHandle(nativeGetTypeKeywords(getHandle())); }

  public void setAccessInformation(String newValue) { nativeSetAccessInformation(getHandle(), newValue); }

  public void setDescription(String newValue) { nativeSetDescription(getHandle(), newValue); }

  /**
   * A null envelope is sent as handle 0.
   */
  public void setExtent(CoreEnvelope newValue) { nativeSetExtent(getHandle(), newValue != null ? newValue.getHandle() : 0); }

  public void setItemId(String newValue) { nativeSetItemId(getHandle(), newValue); }

  public void setName(String newValue) { nativeSetName(getHandle(), newValue); }

  public void setSnippet(String newValue) { nativeSetSnippet(getHandle(), newValue); }

  public void setTags(CoreVector newValue) { nativeSetTags(getHandle(), newValue != null ? newValue.getHandle() : 0); }

  public void setTermsOfUse(String newValue) { nativeSetTermsOfUse(getHandle(), newValue); }

  public void setThumbnailWithImage(CoreImage image) { nativeSetThumbnailWithImage(getHandle(), image != null ? image.getHandle() : 0); }

  public void setTitle(String newValue) { nativeSetTitle(getHandle(), newValue); }

  public void setTypeKeywords(CoreVector newValue) { nativeSetTypeKeywords(getHandle(), newValue != null ? newValue.getHandle() : 0); }

  @Override
  public void close() { dispose(); }

  /**
   * close and the finalizer route here too, so all three share the same once-only release.
   */
  public void dispose() { disposeInner(); }

  /**
   * Exceptions from disposal are printed to standard error instead of propagating, and
   * super.finalize still runs in the finally block.
   */
  @Override public void finalize() throws Throwable {
    try { disposeInner(); }
    catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreItem.\n" + e.getMessage());
      e.printStackTrace();
    } finally { super.finalize(); }
  }

  private void disposeInner() {
    // compareAndSet lets only the first caller through; later calls do nothing.
    if (mDisposed.compareAndSet(false, true)) {
      if (getHandle() != 0) { nativeDestroy(getHandle()); }
      // Zeroing the handle makes later getHandle calls return 0.
      mHandle = 0;
    }
  }

  /**
   * The only native method in this class that is not private; the factory above calls it.
   */
  public static native void nativeDestroy(long nativeHandle);

  private static native long nativeFetchData(long _nativeHandle);

  private static native long nativeUpdateItemPropertiesAsync(long _nativeHandle);

  private static native byte[] nativeGetAccessInformation(long _nativeHandle);

  private static native long nativeGetCreated(long _nativeHandle);

  private static native byte[] nativeGetDescription(long _nativeHandle);

  private static native long nativeGetExtent(long _nativeHandle);

  private static native long nativeGetInstanceId(long _nativeHandle);

  private static native byte[] nativeGetItemId(long _nativeHandle);

  private static native long nativeGetModified(long _nativeHandle);

  private static native byte[] nativeGetName(long _nativeHandle);

  /**
   * The returned int is interpreted by CoreItemType.fromValue, which throws for unknown codes.
   */
  private static native int nativeGetObjectType(long _nativeHandle);

  private static native byte[] nativeGetSnippet(long _nativeHandle);

  private static native byte[] nativeGetSpatialReferenceName(long _nativeHandle);

  private static native long nativeGetTags(long _nativeHandle);

  private static native byte[] nativeGetTermsOfUse(long _nativeHandle);

  private static native long nativeGetThumbnail(long _nativeHandle);

  private static native byte[] nativeGetTitle(long _nativeHandle);

  private static native long nativeGetTypeKeywords(long _nativeHandle);

  private static native void nativeSetAccessInformation(long _nativeHandle, String newValue);

  private static native void nativeSetDescription(long _nativeHandle, String newValue);

  private static native void nativeSetExtent(long _nativeHandle, long newValue);

  private static native void nativeSetItemId(long _nativeHandle, String newValue);

  private static native void nativeSetName(long _nativeHandle, String newValue);

  private static native void nativeSetSnippet(long _nativeHandle, String newValue);

  private static native void nativeSetTags(long _nativeHandle, long newValue);

  private static native void nativeSetTermsOfUse(long _nativeHandle, String newValue);

  private static native void nativeSetThumbnailWithImage(long _nativeHandle, long image);

  private static native void nativeSetTitle(long _nativeHandle, String newValue);

  private static native void nativeSetTypeKeywords(long _nativeHandle, long newValue);
}
