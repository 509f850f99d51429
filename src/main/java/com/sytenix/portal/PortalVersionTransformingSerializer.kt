package com.sytenix.portal

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.JsonTransformingSerializer

/**
 * A [JsonTransformingSerializer] that transforms any [JsonElement] to a string, even if it is a 
 * number. The PortalVersion serializer does not handle number encodings of versions such as "8.3".
 */
internal object PortalVersionTransformingSerializer : JsonTransformingSerializer<PortalVersion>(
    PortalVersionStringSerializer
) {
    /**
     * A JSON number such as 8.3 becomes the string "8.3". A JSON string keeps its quotes in
     * toString, e.g. "\"8.3\"".
     */
    override fun transformDeserialize(element: JsonElement): JsonElement {
        return JsonPrimitive(element.toString())
    }
}
