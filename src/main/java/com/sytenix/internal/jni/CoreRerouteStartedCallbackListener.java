package com.sytenix.internal.jni;

/**
 * Receives the reroute started callback from native code.
 */
public interface CoreRerouteStartedCallbackListener {

  void rerouteStarted();
}
