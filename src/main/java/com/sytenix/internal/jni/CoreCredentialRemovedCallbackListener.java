package com.sytenix.internal.jni;

/**
 * Receives the credential removed callback from native code.
 */
public interface CoreCredentialRemovedCallbackListener {

  void credentialRemoved(CoreArcGISCredential credential, String key);
}
