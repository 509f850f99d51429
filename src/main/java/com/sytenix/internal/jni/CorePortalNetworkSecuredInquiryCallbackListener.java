package com.sytenix.internal.jni;

/**
 * Receives the portal network secured inquiry callback from native code.
 */
public interface CorePortalNetworkSecuredInquiryCallbackListener {

  void portalNetworkSecuredInquiry(CorePortalNetworkSecuredInquiry inquiry);
}
