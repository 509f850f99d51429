package com.sytenix.internal.jni;

/**
 * Receives the get resource string callback from native code.
 */
public interface CoreGetResourceStringCallbackListener {

  void getResourceString(String attributeName, String attributeValue, CoreArray additionalRequiredResources, CoreElementReference callback);
}
