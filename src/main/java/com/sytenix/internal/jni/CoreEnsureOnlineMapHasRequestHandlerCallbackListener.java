package com.sytenix.internal.jni;

/**
 * Receives the ensure online map has request handler callback from native code.
 */
public interface CoreEnsureOnlineMapHasRequestHandlerCallbackListener {

  void ensureOnlineMapHasRequestHandler();
}
