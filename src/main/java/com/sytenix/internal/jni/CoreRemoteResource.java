package com.sytenix.internal.jni;

/**
 * Defines functionality of a remote resource.
 */
public interface CoreRemoteResource
{
}
