package com.sytenix.internal.jni;

/**
 * Receives the on kml network link message received callback from native code.
 */
public interface CoreOnKMLNetworkLinkMessageReceivedCallbackListener {

  void onKMLNetworkLinkMessageReceived(CoreKMLNetworkLink networkLink, String message);
}
