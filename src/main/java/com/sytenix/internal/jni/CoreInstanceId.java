package com.sytenix.internal.jni;

/**
 * Behaviour shared by the native objects that are instance id.
 */
public interface CoreInstanceId {

  Long getInstanceId();
}
