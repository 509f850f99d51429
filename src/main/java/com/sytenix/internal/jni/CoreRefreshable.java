package com.sytenix.internal.jni;

/**
 * Behaviour shared by the native objects that are refreshable.
 */
public interface CoreRefreshable {

  long getRefreshInterval();

  void setRefreshInterval(long interval);
}
