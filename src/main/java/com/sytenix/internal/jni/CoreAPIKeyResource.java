package com.sytenix.internal.jni;

/**
 * Behaviour shared by the native objects that are api key resource.
 */
public interface CoreAPIKeyResource {

  String getAPIKey();

  void setAPIKey(String apiKey);
}
