/*
 * Wraps a native asset type handle and reads its code, name, categories, container view scale,
 * terminal configuration and association settings. Two getters turn native integers into enum
 * constants through fromValue, which throws on a code the enum does not list. Instances usually
 * come from createCoreUtilityAssetTypeFromHandle, for example through
 * CoreUtilityAssetGroup.getAssetType. Each wrapper owns its handle until disposeInner releases it
 * once.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreUtilityAssetType implements Closeable, CoreInstanceId {

  protected long mHandle;

  private final AtomicBoolean mDisposed = new AtomicBoolean();

  static {
    ArcGISEnvironment.initialize();
  }

  private volatile Long mInstanceId;

  /**
   * A zero handle yields null; otherwise the wrapper takes ownership. The implicit constructor
   * leaves mHandle at 0, so the destroy branch is not reached.
   */
  public static CoreUtilityAssetType createCoreUtilityAssetTypeFromHandle(long handle) {
    CoreUtilityAssetType result = null;
    if (handle != 0) {
      result = new CoreUtilityAssetType();

      if (result.mHandle != 0) {
        nativeDestroy(result.mHandle);
      }

      result.mHandle = handle;
    }
    return result;
  }

  private void disposeInner() {
    // The first caller flips the flag and destroys the handle; repeat calls and a later finalizer
    // do nothing.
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
      System.err.println("Error - exception thrown in finalizer of CoreUtilityAssetType.\n" + e.getMessage());
      e.printStackTrace();
    }
    finally {
      super.finalize();
    }
  }

  public static native void nativeDestroy(long handle);

  @Override
  public void close() {
    dispose();
  }

  public void dispose() {
    disposeInner();
  }

  /**
   * Defines how associations are treated when this asset type is deleted.
   */
  public CoreUtilityAssociationDeletionSemantics getAssociationDeletionSemantics() {
    // Converts the native code, so 1 becomes CASCADE; an unlisted code throws
    // UnsupportedOperationException.
    return CoreUtilityAssociationDeletionSemantics.fromValue(nativeGetAssociationDeletionSemantics(getHandle()));
  }

  /**
   * Defines how this asset type will be handled in terms of associations.
   */
  public CoreUtilityAssociationRole getAssociationRole() {
    // Converts the native code, so 2 becomes STRUCTURE; codes the enum does not list throw
    // UnsupportedOperationException.
    return CoreUtilityAssociationRole.fromValue(nativeGetAssociationRole(getHandle()));
  }

  /**
   * Get the list of categories associated with this asset type.
   */
  public CoreArray getCategories() {
    return CoreArray.createFromHandle(nativeGetCategories(getHandle()));
  }

  /**
   * The code of the asset type.
   */
  public int getCode() {
    return nativeGetCode(getHandle());
  }

  public double getContainerViewScale() {
    // Passed straight through from native code, with no range check in Java.
    return nativeGetContainerViewScale(getHandle());
  }

  public long getHandle() { return mHandle; }

  @Override
  public Long getInstanceId() {
    // The check and the store are not atomic, so concurrent first calls may each query native code
    // before one value is kept.
    if (mInstanceId == null) {
      mInstanceId = new Long(nativeGetInstanceId(getHandle()));
    }
    return mInstanceId;
  }

  /**
   * The name of the asset type.
   */
  public String getName() {
    String result = null;
    // Decodes UTF-8 bytes from native code, and a null array stays null.
    byte[] object = nativeGetName(getHandle());
    if (object != null) {
      result = new String(object, StandardCharsets.UTF_8);
    }
    return result;
  }

  /**
   * Get the terminal configuration associated with this asset type.
   */
  public CoreUtilityTerminalConfiguration getTerminalConfiguration() {
    return CoreUtilityTerminalConfiguration.createCoreUtilityTerminalConfigurationFromHandle(nativeGetTerminalConfiguration(getHandle()));
  }

  private static native int nativeGetAssociationDeletionSemantics(long handle);

  private static native int nativeGetAssociationRole(long handle);

  private static native long nativeGetCategories(long handle);

  private static native int nativeGetCode(long handle);

  private static native double nativeGetContainerViewScale(long handle);

  private static native long nativeGetInstanceId(long handle);

  private static native byte[] nativeGetName(long handle);

  private static native long nativeGetTerminalConfiguration(long handle);
}
