/*
 * Holds descriptive metadata in a native object and passes each get and set straight through to
 * it: five text fields, a tag vector and a thumbnail image. Text goes in as Java strings and comes
 * back as UTF-8 byte arrays, which are decoded here. The native object is owned by this wrapper,
 * either created by the public constructor or adopted from a handle by the factory. Close, dispose
 * or the finalizer frees it once.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreOfflineMapItemInfo implements Closeable {

  static {
    ArcGISEnvironment.initialize();
  }

  public static native void nativeDestroy(long handle);

  protected long mHandle;
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  private static native long nativeCreate();

  private static native byte[] nativeGetAccessInformation(long handle);

  private static native byte[] nativeGetDescription(long handle);

  private static native byte[] nativeGetSnippet(long handle);

  private static native long nativeGetTags(long handle);

  private static native byte[] nativeGetTermsOfUse(long handle);

  private static native long nativeGetThumbnail(long handle);

  private static native byte[] nativeGetTitle(long handle);

  private static native void nativeSetAccessInformation(long handle, String accessInformation);

  private static native void nativeSetDescription(long handle, String description);

  private static native void nativeSetSnippet(long handle, String snippet);

  private static native void nativeSetTags(long handle, long tags);

  private static native void nativeSetTermsOfUse(long handle, String termsOfUse);

  private static native void nativeSetThumbnail(long handle, long thumbnail);

  private static native void nativeSetTitle(long handle, String title);

  public CoreOfflineMapItemInfo() {
    // Each plain construction allocates a new native object that this wrapper owns until disposal.
    mHandle = nativeCreate();
  }

  public static CoreOfflineMapItemInfo createCoreOfflineMapItemInfoFromHandle(long handle) {
    CoreOfflineMapItemInfo instance = null;
    if (handle != 0) {
      instance = new CoreOfflineMapItemInfo();
      // The constructor call above has already allocated a native object. It is destroyed here
      // before mHandle is overwritten with the adopted handle; otherwise that allocation would
      // never be freed.
      if (instance.mHandle != 0) {
        nativeDestroy(instance.mHandle);
      }
      instance.mHandle = handle;
    }
    return instance;
  }

  private void disposeInner() {
    // The atomic flag makes nativeDestroy run at most once, however many of close, dispose and
    // finalize run. mHandle is zeroed afterwards.
    if (mDisposed.compareAndSet(false, true)) {
      if (!(getHandle() == 0)) {
        nativeDestroy(getHandle());
      }
      mHandle = 0;
    }
  }

  @Override
  public void close() {
    dispose();
  }

  public void dispose() {
    disposeInner();
  }

  @Override
  @SuppressWarnings("deprecation")
  public void finalize() throws Throwable {
    // Exceptions are logged rather than rethrown, and super.finalize always runs in the finally
    // block.
    try {
      disposeInner();
    } catch (Exception e) {
      System.err.println(
          "Error - exception thrown in finalizer of CoreOfflineMapItemInfo.\n" +
          e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  public String getAccessInformation() {
    // A null array from native code becomes a null string; otherwise the bytes are decoded as
    // UTF-8. The other text getters work the same way.
    byte[] data = nativeGetAccessInformation(getHandle());
    return data != null ? new String(
        data,
        StandardCharsets.UTF_8) : null;
  }

  public String getDescription() {
    byte[] data = nativeGetDescription(getHandle());
    return data != null ? new String(
        data,
        StandardCharsets.UTF_8) : null;
  }

  public long getHandle() {
    return mHandle;
  }

  public String getSnippet() {
    byte[] data = nativeGetSnippet(getHandle());
    return data != null ? new String(
        data,
        StandardCharsets.UTF_8) : null;
  }

  public CoreVector getTags() {
    return CoreVector.createCoreVectorFromHandle(nativeGetTags(getHandle()));
  }

  public String getTermsOfUse() {
    byte[] data = nativeGetTermsOfUse(getHandle());
    return data != null ? new String(
        data,
        StandardCharsets.UTF_8) : null;
  }

  public CoreImage getThumbnail() {
    return CoreImage.createCoreImageFromHandle(nativeGetThumbnail(getHandle()));
  }

  public String getTitle() {
    byte[] data = nativeGetTitle(getHandle());
    return data != null ? new String(
        data,
        StandardCharsets.UTF_8) : null;
  }

  public void setAccessInformation(String accessInformation) {
    nativeSetAccessInformation(getHandle(), accessInformation);
  }

  public void setDescription(String description) {
    nativeSetDescription(getHandle(), description);
  }

  public void setSnippet(String snippet) {
    nativeSetSnippet(getHandle(), snippet);
  }

  public void setTags(CoreVector tags) {
    // A null vector is sent as handle 0; setThumbnail follows the same rule for a null image.
    nativeSetTags(getHandle(), tags != null ? tags.getHandle() : 0);
  }

  public void setTermsOfUse(String termsOfUse) {
    nativeSetTermsOfUse(getHandle(), termsOfUse);
  }

  public void setThumbnail(CoreImage thumbnail) {
    nativeSetThumbnail(getHandle(), thumbnail != null ? thumbnail.getHandle() : 0);
  }

  public void setTitle(String title) {
    nativeSetTitle(getHandle(), title);
  }
}
