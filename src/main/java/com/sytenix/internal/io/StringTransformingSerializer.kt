package com.sytenix.internal.io

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.JsonTransformingSerializer

internal open class StringTransformingSerializer<T: StringEncodable>(serializer: SealedClassStringSerializer<T>):
  JsonTransformingSerializer<T>(serializer) {
  
  /**
   * toString() keeps the JSON quotes, so "solidFill" becomes \"solidFill\" until stripping leaves
   * solidFill.
   */
  override fun transformDeserialize(element: JsonElement): JsonElement {
    // if we have "something", we want something (without the surrounds)
    // so the sealed class serializer can properly deserialize it
    return JsonPrimitive(element.toString().droppingSurroundingText)
  }
}
