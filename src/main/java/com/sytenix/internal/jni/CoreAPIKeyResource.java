package com.sytenix.internal.jni;

/**
 * A native object that sends an API key with its requests.
 */
public interface CoreAPIKeyResource {

  String getAPIKey();

  void setAPIKey(String apiKey);
}
