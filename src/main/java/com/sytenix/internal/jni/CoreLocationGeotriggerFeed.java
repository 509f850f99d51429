package com.sytenix.internal.jni;

/**
 * Java wrapper over a native location geotrigger feed, a kind of geotrigger feed.
 */
public class CoreLocationGeotriggerFeed extends CoreGeotriggerFeed {

  public CoreLocationGeotriggerFeed() {
  }

  /**
   * Wraps an existing native handle and takes ownership of it. A zero handle yields null.
   */
  public static CoreLocationGeotriggerFeed createCoreLocationGeotriggerFeedFromHandle(long handle) {
    CoreLocationGeotriggerFeed result = null;
    if (handle != 0) {
      result = new CoreLocationGeotriggerFeed();
      // Whatever the no-argument constructor allocated is released before the handle is adopted.
      if (result.mHandle != 0) {
        CoreGeotriggerFeed.nativeDestroy(result.mHandle);
      }
      result.mHandle = handle;
    }
    return result;
  }
}
