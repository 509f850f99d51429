package com.sytenix.internal.jni;

/**
 * Receives the o auth user login callback from native code.
 */
public interface CoreOAuthUserLoginCallbackListener {

  void OAuthUserLogin(CoreOAuthUserLoginPrompt prompt);
}
