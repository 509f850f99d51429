package com.sytenix.internal.jni;

/**
 * Receives the ensure portal item has request handler callback from native code.
 */
public interface CoreEnsurePortalItemHasRequestHandlerCallbackListener {

  void ensurePortalItemHasRequestHandler();
}
