package com.sytenix.mapping.symbology

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.JsonTransformingSerializer

/**
 * Transforms [Symbol] JSON elements before they are deserialized by [SymbolSerializer].
 */
public object SymbolTransformingSerializer : JsonTransformingSerializer<Symbol>(SymbolSerializer) {

  /**
   * The element is passed as JSON text, and the returned element is deserialized in its place.
   */
  override fun transformDeserialize(element: JsonElement): JsonElement =
    JsonPrimitive(element.toString())
}
