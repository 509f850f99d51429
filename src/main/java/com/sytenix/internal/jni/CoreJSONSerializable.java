package com.sytenix.internal.jni;

/**
 * A native object that converts to and from JSON, keeping the JSON it does not understand.
 */
public interface CoreJSONSerializable {

  CoreDictionary getUnknownJSON();

  CoreDictionary getUnsupportedJSON();

  String toJSON();
}
