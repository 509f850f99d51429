package com.sytenix.geometry

import bg.a0_2
import bg.h_2
import cc.b_2

/**
 * Only the deserialize path is altered. Serialization goes straight through GeometrySerializer.
 */
internal object GeometryTransformingSerializer : a0_2<Geometry>(GeometrySerializer) {

    override fun transformDeserialize(element: h_2): h_2 {
        // Rebuilds the element from its JSON text before it is handed to GeometrySerializer
        return b_2.e(element.toString())
    }
}
