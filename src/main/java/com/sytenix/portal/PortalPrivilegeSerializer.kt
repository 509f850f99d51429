package com.sytenix.portal

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.JsonTransformingSerializer

/**
 * A Serializer for [PortalPrivilege] defers to [PortalPrivilegeStringSerializer] for serialization, and adds transformation
 * to deserialization from any JSON element by reading it as a string.
 */
object PortalPrivilegeSerializer: JsonTransformingSerializer<PortalPrivilege>(PortalPrivilegeStringSerializer) {
    /**
     * Any element, even a number or object, becomes its JSON text, so a JSON string keeps its
     * surrounding quotes here.
     */
    override fun transformDeserialize(element: JsonElement): JsonElement {
        return JsonPrimitive(element.toString())
    }
}
