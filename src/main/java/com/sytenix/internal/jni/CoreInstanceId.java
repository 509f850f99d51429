package com.sytenix.internal.jni;

/**
 * A native object whose id stays the same for every Java wrapper of it, so wrapper caches can key
 * on the id.
 */
public interface CoreInstanceId {

  Long getInstanceId();
}
