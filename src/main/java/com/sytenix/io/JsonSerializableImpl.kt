package com.sytenix.io

import com.sytenix.internal.jni.CoreJSONSerializable

/**
 * Implements [JsonSerializable] for a wrapper by asking its core object for the JSON.
 */
internal class JsonSerializableImpl(private val coreJsonSerializable: CoreJSONSerializable) : JsonSerializable {

  override fun toJson(): String = coreJsonSerializable.toJSON()
}
