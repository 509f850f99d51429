/*
 * Wraps a native geodatabase object behind a long handle, sending each table, domain and utility
 * network lookup, each transaction step and each load operation to a static native method that
 * takes the handle first. Native results come back as primitives, UTF-8 byte arrays or handles to
 * new native objects, and the methods here wrap them into Java peer classes. Four callback slots
 * register this object with native code and pass events on to listeners that are held only weakly.
 * dispose, or the finalizer as a fallback, releases the callback registrations and then destroys
 * the native object, leaving the handle at 0.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreGeodatabase implements CoreInstanceId, CoreLoadable {
  /**
   * Cached result of nativeGetInstanceId, null until getInstanceId first runs; volatile so a value
   * written by one thread is visible to the others.
   */
  private volatile Long mInstanceId;

  static {
    // Runs once when the class is initialized, before any of the native methods below can be
    // reached through this class.
    ArcGISEnvironment.initialize();
  }

  /**
   * Each native method below takes the native geodatabase handle, except the static factories, and
   * returns a primitive, UTF-8 bytes or a handle to a new native object that the matching public
   * method wraps.
   */
  private static native long nativeCreateAsync(String pathOrUrl);

  private static native long nativeCreateDomainAsync(long nativeHandle, long transferHandle);

  private static native long nativeCreateTableAsync(long nativeHandle, long transferHandle);

  private static native long nativeCreateWithPath(String path);

  private static native long nativeDeleteDomainAsync(long nativeHandle, String domainName);

  private static native long nativeDeleteTableAsync(long nativeHandle, String tableName);

  private static native long nativeGetDomains(long nativeHandle);

  private static native long nativeGetGenerateGeodatabaseExtent(long nativeHandle);

  private static native long nativeGetGenerateGeodatabaseGeometry(long nativeHandle);

  private static native long nativeGetGeodatabaseAnnotationTable(long nativeHandle, String name);

  private static native long nativeGetGeodatabaseAnnotationTableByServiceLayerId(long nativeHandle, long layerId);

  private static native long nativeGetGeodatabaseAnnotationTables(long nativeHandle);

  private static native long nativeGetGeodatabaseDimensionTable(long nativeHandle, String name);

  private static native long nativeGetGeodatabaseDimensionTableByServiceLayerId(long nativeHandle, long layerId);

  private static native long nativeGetGeodatabaseDimensionTables(long nativeHandle);

  private static native long nativeGetGeodatabaseFeatureTable(long nativeHandle, String name);

  private static native long nativeGetGeodatabaseFeatureTableByServiceLayerId(long nativeHandle, long layerId);

  private static native long nativeGetGeodatabaseFeatureTables(long nativeHandle);

  private static native boolean nativeGetInTransaction(long nativeHandle);

  private static native long nativeGetInstanceId(long nativeHandle);

  private static native boolean nativeGetIsSyncEnabled(long nativeHandle);

  private static native long nativeGetLoadError(long nativeHandle);

  private static native int nativeGetLoadStatus(long nativeHandle);

  private static native long nativeGetMinServerGeneration(long nativeHandle);

  private static native byte[] nativeGetPath(long nativeHandle);

  private static native byte[] nativeGetServiceURL(long nativeHandle);

  private static native long nativeGetSyncId(long nativeHandle);

  private static native int nativeGetSyncModel(long nativeHandle);

  private static native long nativeGetUtilityNetwork(long nativeHandle, String name);

  private static native long nativeGetUtilityNetworks(long nativeHandle);

  private static native boolean nativeHasLocalEdits(long nativeHandle);

  private static native void nativeLoad(long nativeHandle);

  private static native void nativeRetryLoad(long nativeHandle);

  private static native void nativeRollbackTransaction(long nativeHandle);

  private static native void nativeBeginTransaction(long nativeHandle);

  private static native void nativeCancelLoad(long nativeHandle);

  private static native void nativeClose(long nativeHandle);

  private static native void nativeCommitTransaction(long nativeHandle);

  /**
   * The four setters pass this wrapper, not the listener, as the native callback target and get
   * back a registration handle; the matching nativeDestroy...Callback method releases it.
   */
  private static native long nativeSetDoneLoadingCallback(long nativeHandle, Object listener);

  private static native long nativeSetLoadStatusChangedCallback(long nativeHandle, Object listener);

  private static native long nativeSetRequestRequiredCallback(long nativeHandle, Object listener);

  private static native long nativeSetTransactionStatusChangedCallback(long nativeHandle, Object listener);

  /**
   * Address of the native geodatabase; 0 means there is no native object, either because none was
   * created or because disposeInner has run. Instance methods pass it straight to native code
   * without checking it.
   */
  protected long mHandle;

  public long getHandle() {
    return mHandle;
  }

  public static native void nativeDestroy(long nativeHandle);

  /**
   * Makes disposeInner's teardown run at most once, even when dispose and the finalizer both reach
   * it.
   */
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  /**
   * Callbacks are released first because their destroy calls pass mHandle, which must still name
   * the live native object; the object is then destroyed and mHandle is zeroed, so getHandle
   * returns 0 afterwards.
   */
  private void disposeInner() {
    if (mDisposed.compareAndSet(false, true)) {
      disposeCallbacks();
      if (getHandle() != 0)
        nativeDestroy(getHandle());
      mHandle = 0;
    }
  }

  public void dispose() {
    disposeInner();
  }

  /**
   * Fallback release for instances that were never disposed; an exception from the teardown is
   * printed and swallowed so that super.finalize still runs.
   */
  @SuppressWarnings("Finalize")
  @Override
  public void finalize() throws Throwable {
    try {
      disposeInner();
    } catch(Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreGeodatabase.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  /**
   * Adopts an existing native handle, and the wrapper's dispose or finalizer later destroys it. A
   * handle of 0 yields null rather than an empty wrapper, so callers must check for null.
   */
  public static CoreGeodatabase createCoreGeodatabaseFromHandle(long handle) {
    CoreGeodatabase value = null;
    if (handle != 0) {
      value = new CoreGeodatabase();
      if (value.mHandle != 0)
        nativeDestroy(value.mHandle);
      value.mHandle = handle;
    }
    return value;
  }

  /**
   * Static entry point that starts the native asynchronous open of a path or URL and returns the
   * native task handle wrapped as a CoreTask.
   */
  public static CoreTask createAsync(String pathOrUrl) {
    return CoreTask.createCoreTaskFromHandle(nativeCreateAsync(pathOrUrl));
  }

  /**
   * Leaves mHandle at 0; createCoreGeodatabaseFromHandle uses this and sets the handle afterwards.
   */
  public CoreGeodatabase() {
  }

  /**
   * Creates the native object synchronously from a file path and stores its handle.
   */
  public CoreGeodatabase(String path) {
    mHandle = nativeCreateWithPath(path);
  }

  public CoreTask createDomainAsync(CoreDomainDescription description) {
    // A null description is sent as handle 0, and native code decides what to do with it; the same
    // rule applies in createTableAsync.
    return CoreTask.createCoreTaskFromHandle(nativeCreateDomainAsync(getHandle(), description != null ? description.getHandle() : 0));
  }

  public CoreTask createTableAsync(CoreTableDescription description) {
    return CoreTask.createCoreTaskFromHandle(nativeCreateTableAsync(getHandle(), description != null ? description.getHandle() : 0));
  }

  public CoreTask deleteDomainAsync(String domainName) {
    return CoreTask.createCoreTaskFromHandle(nativeDeleteDomainAsync(getHandle(), domainName));
  }

  public CoreTask deleteTableAsync(String tableName) {
    return CoreTask.createCoreTaskFromHandle(nativeDeleteTableAsync(getHandle(), tableName));
  }

  public CoreArrayObservable getDomains() {
    return CoreArrayObservable.createCoreArrayObservableFromHandle(nativeGetDomains(getHandle()));
  }

  public CoreEnvelope getGenerateGeodatabaseExtent() {
    return CoreEnvelope.createCoreEnvelopeFromHandle(nativeGetGenerateGeodatabaseExtent(getHandle()));
  }

  public CoreGeometry getGenerateGeodatabaseGeometry() {
    return CoreGeometry.createFromHandle(nativeGetGenerateGeodatabaseGeometry(getHandle()));
  }

  public CoreGeodatabaseFeatureTable getGeodatabaseAnnotationTable(String name) {
    return CoreGeodatabaseFeatureTable.createCoreGeodatabaseFeatureTableFromHandle(nativeGetGeodatabaseAnnotationTable(getHandle(), name));
  }

  public CoreGeodatabaseFeatureTable getGeodatabaseAnnotationTableByServiceLayerId(long serviceLayerId) {
    return CoreGeodatabaseFeatureTable.createCoreGeodatabaseFeatureTableFromHandle(nativeGetGeodatabaseAnnotationTableByServiceLayerId(getHandle(), serviceLayerId));
  }

  public CoreArray getGeodatabaseAnnotationTables() {
    return CoreArray.createFromHandle(nativeGetGeodatabaseAnnotationTables(getHandle()));
  }

  public CoreGeodatabaseFeatureTable getGeodatabaseDimensionTable(String name) {
    return CoreGeodatabaseFeatureTable.createCoreGeodatabaseFeatureTableFromHandle(nativeGetGeodatabaseDimensionTable(getHandle(), name));
  }

  public CoreGeodatabaseFeatureTable getGeodatabaseDimensionTableByServiceLayerId(long serviceLayerId) {
    return CoreGeodatabaseFeatureTable.createCoreGeodatabaseFeatureTableFromHandle(nativeGetGeodatabaseDimensionTableByServiceLayerId(getHandle(), serviceLayerId));
  }

  public CoreArray getGeodatabaseDimensionTables() {
    return CoreArray.createFromHandle(nativeGetGeodatabaseDimensionTables(getHandle()));
  }

  public CoreGeodatabaseFeatureTable getGeodatabaseFeatureTable(String name) {
    return CoreGeodatabaseFeatureTable.createCoreGeodatabaseFeatureTableFromHandle(nativeGetGeodatabaseFeatureTable(getHandle(), name));
  }

  public CoreGeodatabaseFeatureTable getGeodatabaseFeatureTableByServiceLayerId(long serviceLayerId) {
    return CoreGeodatabaseFeatureTable.createCoreGeodatabaseFeatureTableFromHandle(nativeGetGeodatabaseFeatureTableByServiceLayerId(getHandle(), serviceLayerId));
  }

  public CoreArray getGeodatabaseFeatureTables() {
    return CoreArray.createFromHandle(nativeGetGeodatabaseFeatureTables(getHandle()));
  }

  public boolean getInTransaction() {
    return nativeGetInTransaction(getHandle());
  }

  @Override
  public Long getInstanceId() {
    // The id is fetched from native code only while the cache is null. Two threads arriving
    // together may both fetch it, and the later write wins.
    if (mInstanceId == null) {
        mInstanceId = new Long(nativeGetInstanceId(getHandle()));
    }
    return mInstanceId;
  }

  public boolean getIsSyncEnabled() {
    return nativeGetIsSyncEnabled(getHandle());
  }

  @Override
  public CoreError getLoadError() {
    return CoreError.createCoreErrorFromHandle(nativeGetLoadError(getHandle()));
  }

  @Override
  public CoreLoadStatus getLoadStatus() {
    return CoreLoadStatus.fromValue(nativeGetLoadStatus(getHandle()));
  }

  public long getMinServerGeneration() {
    return nativeGetMinServerGeneration(getHandle());
  }

  /**
   * Native code returns UTF-8 bytes rather than a String; a null array stays null instead of
   * becoming an empty string.
   */
  public String getPath() {
    byte[] tempArray = nativeGetPath(getHandle());
    return tempArray != null ? new String(tempArray, StandardCharsets.UTF_8) : null;
  }

  /**
   * Uses the same UTF-8 decoding and null rule as getPath.
   */
  public String getServiceURL() {
    byte[] tempArray = nativeGetServiceURL(getHandle());
    return tempArray != null ? new String(tempArray, StandardCharsets.UTF_8) : null;
  }

  public CoreGUID getSyncId() {
    return CoreGUID.createCoreGUIDFromHandle(nativeGetSyncId(getHandle()));
  }

  public CoreSyncModel getSyncModel() {
    return CoreSyncModel.fromValue(nativeGetSyncModel(getHandle()));
  }

  public CoreUtilityNetwork getUtilityNetwork(String domainNetworkName) {
    return CoreUtilityNetwork.createCoreUtilityNetworkFromHandle(nativeGetUtilityNetwork(getHandle(), domainNetworkName));
  }

  public CoreArray getUtilityNetworks() {
    return CoreArray.createFromHandle(nativeGetUtilityNetworks(getHandle()));
  }

  public boolean hasLocalEdits() {
    return nativeHasLocalEdits(getHandle());
  }

  @Override
  public void load() {
    nativeLoad(getHandle());
  }

  @Override
  public void retryLoad() {
    nativeRetryLoad(getHandle());
  }

  /**
   * beginTransaction, commitTransaction and rollbackTransaction only forward to native code;
   * getInTransaction and the transaction-status callback report the resulting state.
   */
  public void rollbackTransaction() {
    nativeRollbackTransaction(getHandle());
  }

  public void beginTransaction() {
    nativeBeginTransaction(getHandle());
  }

  @Override
  public void cancelLoad() {
    nativeCancelLoad(getHandle());
  }

  /**
   * Only forwards to native close; unlike dispose, it neither releases the callbacks nor zeroes
   * mHandle, so the wrapper still owns the handle afterwards.
   */
  public void close() {
    nativeClose(getHandle());
  }

  public void commitTransaction() {
    nativeCommitTransaction(getHandle());
  }

  /**
   * Held weakly so that registering a listener does not keep it alive; once the caller drops its
   * own reference, later done-loading events reach no listener.
   */
  private WeakReference<CoreDoneLoadingCallbackListener> mDoneLoadingCallbackListener;
  /**
   * Registration handle from nativeSetDoneLoadingCallback; a nonzero value means a native
   * registration exists and must be released.
   */
  private long mDoneLoadingCallbackHandle;

  @Override
  public void setDoneLoadingCallback(CoreDoneLoadingCallbackListener listener) {
    // Any earlier registration is released first so that at most one exists; passing null only
    // clears it.
    disposeDoneLoadingCallback();
    if (listener != null) {
      mDoneLoadingCallbackListener = new WeakReference<>(listener);
      mDoneLoadingCallbackHandle = nativeSetDoneLoadingCallback(mHandle, this);
    }
  }

  /**
   * Native code calls this. The error handle is wrapped before the listener lookup, and when no
   * listener is alive the wrapper is disposed, so the native error is still released.
   */
  public void onDoneLoading(long abstractError) {
    CoreError abstractErrorTranscoded = CoreError.createCoreErrorFromHandle(abstractError);

    // The field is read once into a local so that a setter clearing it concurrently cannot cause a
    // null dereference between the check and the call.
    WeakReference<CoreDoneLoadingCallbackListener> listenerRef = mDoneLoadingCallbackListener;
    CoreDoneLoadingCallbackListener listener = null;
    if (listenerRef != null)
      listener = listenerRef.get();
    if (listener != null)
      listener.doneLoading(abstractErrorTranscoded);
    else if (abstractErrorTranscoded != null)
      abstractErrorTranscoded.dispose();
  }

  private void disposeDoneLoadingCallback() {
    // Acts only when a registration exists, so repeated calls, such as a setter followed by
    // disposeCallbacks, release it once.
    if (mDoneLoadingCallbackHandle != 0) {
      nativeDestroyGeodatabaseDoneLoadingCallback(mHandle, mDoneLoadingCallbackHandle);
      mDoneLoadingCallbackHandle = 0;
      mDoneLoadingCallbackListener = null;
    }
  }

  private static native void nativeDestroyGeodatabaseDoneLoadingCallback(long callbackSourceHandle, long callbackHandle);

  private WeakReference<CoreLoadStatusChangedCallbackListener> mLoadStatusChangedCallbackListener;
  private long mLoadStatusChangedCallbackHandle;

  @Override
  public void setLoadStatusChangedCallback(CoreLoadStatusChangedCallbackListener listener) {
    disposeLoadStatusChangedCallback();
    if (listener != null) {
      mLoadStatusChangedCallbackListener = new WeakReference<>(listener);
      mLoadStatusChangedCallbackHandle = nativeSetLoadStatusChangedCallback(mHandle, this);
    }
  }

  /**
   * The status arrives as a raw int and is mapped through CoreLoadStatus.fromValue; there is
   * nothing native to release, so with no live listener the event is simply dropped.
   */
  public void onLoadStatusChanged(int status) {
    WeakReference<CoreLoadStatusChangedCallbackListener> listenerRef = mLoadStatusChangedCallbackListener;
    CoreLoadStatusChangedCallbackListener listener = null;
    if (listenerRef != null)
      listener = listenerRef.get();
    if (listener != null)
      listener.loadStatusChanged(CoreLoadStatus.fromValue(status));
  }

  private void disposeLoadStatusChangedCallback() {
    if (mLoadStatusChangedCallbackHandle != 0) {
      nativeDestroyGeodatabaseLoadStatusChangedCallback(mHandle, mLoadStatusChangedCallbackHandle);
      mLoadStatusChangedCallbackHandle = 0;
      mLoadStatusChangedCallbackListener = null;
    }
  }

  private static native void nativeDestroyGeodatabaseLoadStatusChangedCallback(long callbackSourceHandle, long callbackHandle);

  private WeakReference<CoreRequestRequiredCallbackListener> mRequestRequiredCallbackListener;
  private long mRequestRequiredCallbackHandle;

  @Override
  public void setRequestRequiredCallback(CoreRequestRequiredCallbackListener listener) {
    disposeRequestRequiredCallback();
    if (listener != null) {
      mRequestRequiredCallbackListener = new WeakReference<>(listener);
      mRequestRequiredCallbackHandle = nativeSetRequestRequiredCallback(mHandle, this);
    }
  }

  /**
   * As in onDoneLoading, the request wrapper is disposed when no live listener exists to take it,
   * which releases the native request.
   */
  public void onRequestRequired(long request) {
    CoreRequest requestTranscoded = CoreRequest.createFromHandle(request);

    WeakReference<CoreRequestRequiredCallbackListener> listenerRef = mRequestRequiredCallbackListener;
    CoreRequestRequiredCallbackListener listener = null;
    if (listenerRef != null)
      listener = listenerRef.get();
    if (listener != null)
      listener.requestRequired(requestTranscoded);
    else if (requestTranscoded != null)
      requestTranscoded.dispose();
  }

  private void disposeRequestRequiredCallback() {
    if (mRequestRequiredCallbackHandle != 0) {
      nativeDestroyGeodatabaseRequestRequiredCallback(mHandle, mRequestRequiredCallbackHandle);
      mRequestRequiredCallbackHandle = 0;
      mRequestRequiredCallbackListener = null;
    }
  }

  private static native void nativeDestroyGeodatabaseRequestRequiredCallback(long callbackSourceHandle, long callbackHandle);

  private WeakReference<CoreTransactionStatusChangedCallbackListener> mTransactionStatusChangedCallbackListener;
  private long mTransactionStatusChangedCallbackHandle;

  /**
   * Follows the same release-then-register sequence as the other three setters; null only clears
   * the registration.
   */
  public void setTransactionStatusChangedCallback(CoreTransactionStatusChangedCallbackListener listener) {
    disposeTransactionStatusChangedCallback();
    if (listener != null) {
      mTransactionStatusChangedCallbackListener = new WeakReference<>(listener);
      mTransactionStatusChangedCallbackHandle = nativeSetTransactionStatusChangedCallback(mHandle, this);
    }
  }

  /**
   * The boolean is passed through unchanged; with no live listener the event is dropped.
   */
  public void onTransactionStatusChanged(boolean isOnTransaction) {

    WeakReference<CoreTransactionStatusChangedCallbackListener> listenerRef = mTransactionStatusChangedCallbackListener;
    CoreTransactionStatusChangedCallbackListener listener = null;
    if (listenerRef != null)
      listener = listenerRef.get();
    if (listener != null)
      listener.transactionStatusChanged(isOnTransaction);
  }

  private void disposeTransactionStatusChangedCallback() {
    if (mTransactionStatusChangedCallbackHandle != 0) {
      nativeDestroyGeodatabaseTransactionStatusChangedCallback(mHandle, mTransactionStatusChangedCallbackHandle);
      mTransactionStatusChangedCallbackHandle = 0;
      mTransactionStatusChangedCallbackListener = null;
    }
  }

  private static native void nativeDestroyGeodatabaseTransactionStatusChangedCallback(long callbackSourceHandle, long callbackHandle);

  /**
   * Releases all four registrations; disposeInner calls it while mHandle still holds the native
   * object.
   */
  private void disposeCallbacks() {
    disposeDoneLoadingCallback();
    disposeLoadStatusChangedCallback();
    disposeRequestRequiredCallback();
    disposeTransactionStatusChangedCallback();
  }
}
