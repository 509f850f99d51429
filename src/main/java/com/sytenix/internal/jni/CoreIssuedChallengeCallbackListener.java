package com.sytenix.internal.jni;

/**
 * Receives the issued challenge callback from native code.
 */
public interface CoreIssuedChallengeCallbackListener {

  void issuedChallenge(CoreArcGISAuthenticationChallenge challenge);
}
