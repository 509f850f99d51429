package com.sytenix.internal.jni;

/**
 * Receives the portal created callback from native code.
 */
public interface CorePortalCreatedCallbackListener {

  void portalCreated(CorePortal portal);
}
