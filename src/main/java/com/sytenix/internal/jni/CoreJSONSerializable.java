package com.sytenix.internal.jni;

/**
 * Behaviour shared by the native objects that are json serializable.
 */
public interface CoreJSONSerializable {

  CoreDictionary getUnknownJSON();

  CoreDictionary getUnsupportedJSON();

  String toJSON();
}
