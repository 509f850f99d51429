package com.sytenix.internal.jni;

/**
 * A native object that loads its content asynchronously and reports its load status and completion
 * through callbacks.
 */
public interface CoreLoadable {

  void cancelLoad();

  CoreError getLoadError();

  CoreLoadStatus getLoadStatus();

  void load();

  void retryLoad();

  void setDoneLoadingCallback(CoreDoneLoadingCallbackListener callbackListener);

  void setLoadStatusChangedCallback(CoreLoadStatusChangedCallbackListener callbackListener);

  void setRequestRequiredCallback(CoreRequestRequiredCallbackListener callbackListener);
}
