package com.sytenix.mapping.symbology

import bg.JsonElement
import bg.JsonTransformingSerializer
import cc.b_2

/**
 * Transforms [Symbol] JSON elements before they are deserialized by [SymbolSerializer].
 */
public object SymbolTransformingSerializer : JsonTransformingSerializer<Symbol>(SymbolSerializer) {

  /**
   * The element is passed as JSON text, and the returned element is deserialized in its place.
   */
  override fun transformDeserialize(element: JsonElement): JsonElement =
    b_2.e(element.toString())
}
