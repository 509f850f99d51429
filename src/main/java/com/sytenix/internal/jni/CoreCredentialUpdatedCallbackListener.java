package com.sytenix.internal.jni;

/**
 * Receives the credential updated callback from native code.
 */
public interface CoreCredentialUpdatedCallbackListener {

  void credentialUpdated(CoreArcGISCredential credential, String key);
}
