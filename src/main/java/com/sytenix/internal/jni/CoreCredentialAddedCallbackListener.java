package com.sytenix.internal.jni;

/**
 * Receives the credential added callback from native code.
 */
public interface CoreCredentialAddedCallbackListener {

  void credentialAdded(CoreArcGISCredential credential, String key);
}
