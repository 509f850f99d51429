/*
 * Before BasemapSerializer decodes a Basemap, the incoming JSON element, whatever its shape, is
 * replaced by one JSON string that holds its serialized text. Serialization output is left
 * unchanged.
 */
package com.sytenix.mapping

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.JsonTransformingSerializer

/**
 * JSON transformer applied to a [Basemap] before it is deserialized.
 */
internal object BasemapTransformingSerializer : JsonTransformingSerializer<Basemap>(BasemapSerializer) {
    /**
     * For example, an incoming object {"a":1} reaches BasemapSerializer as a string primitive
     * whose content is that same object text.
     */
    override fun transformDeserialize(element: JsonElement): JsonElement {
        val styleJson = element.toString()
        val newStyleJson = JsonPrimitive(styleJson)
        return newStyleJson
    }
}
