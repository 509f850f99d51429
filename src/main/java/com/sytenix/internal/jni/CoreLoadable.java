package com.sytenix.internal.jni;

/**
 * Behaviour shared by the native objects that are loadable.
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
