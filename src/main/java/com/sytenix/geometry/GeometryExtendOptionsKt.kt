/*
 * ORs each option's flag into one native bit mask: {RelocateEnds, NoEndAttributes} gives 1 or 4 =
 * 5, and an empty set gives 0.
 */
package com.sytenix.geometry

/**
 * The raw [com.sytenix.internal.jni.CoreGeometryExtendOptions] value.
 */
internal val Set<GeometryExtendOptions>.coreGeometryExtendOptions: Int
    get() {
        var raw = 0
        forEach {
            raw = raw or it.coreGeometryExtendOptions
        }
        return raw
    }
