package com.sytenix.internal.jni;

/**
 * Behaviour shared by the native objects that are resourceable.
 */
public interface CoreResourceable {

  void setResourceProvider(CoreResourceProvider resourceProvider);
}
