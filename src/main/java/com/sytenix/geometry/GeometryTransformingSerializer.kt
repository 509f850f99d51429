package com.sytenix.geometry

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.JsonTransformingSerializer

/**
 * Only the deserialize path is altered. Serialization goes straight through GeometrySerializer.
 */
internal object GeometryTransformingSerializer : JsonTransformingSerializer<Geometry>(GeometrySerializer) {

    override fun transformDeserialize(element: JsonElement): JsonElement {
        // Rebuilds the element from its JSON text before it is handed to GeometrySerializer
        return JsonPrimitive(element.toString())
    }
}
