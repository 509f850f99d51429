package com.sytenix.geometry

import xf.b_2
import yf.e
import zf.d_2

internal object GeometrySerializer : b_2<Geometry> {
    override val descriptor: e
        get() = cc.b_2.f("Geometry", yf.d_2.i_2.a)

    override fun deserialize(decoder: d_2): Geometry {
        // Throws NullPointerException when fromJsonOrNull yields null, instead of returning a null
        // Geometry.
        return Geometry.fromJsonOrNull(decoder.z())!!
    }

    override fun serialize(encoder: zf.e, value: Geometry) {
        encoder.G(value.toJson())
    }
}
