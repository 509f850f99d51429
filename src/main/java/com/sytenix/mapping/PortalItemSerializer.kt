package com.sytenix.mapping

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.JsonTransformingSerializer

/**
 * Custom serialization strategy for [PortalItem] that turns the JSON element into a
 * string before it is decoded by [PortalItemStringSerializer].
 */
object PortalItemSerializer : JsonTransformingSerializer<PortalItem>(PortalItemStringSerializer) {
    /**
     * The element's toString text, not the element itself, is handed to the string serializer.
     */
    override fun transformDeserialize(element: JsonElement): JsonElement = JsonPrimitive(element.toString())
}
