package com.sytenix.geometry

import com.sytenix.internal.jni.CoreMultipart

/**
 * A [Multipart] is a [Geometry] that contains multiple objects of the same type of [Geometry].
 *
 * See the [Polygon] and [Polyline] documentation for more information.
 */
public sealed class Multipart(
    internal val coreMultipart: CoreMultipart
) : Geometry(coreMultipart) {

    /**
     * Null until parts is first read. After that the same PartCollection wrapper is returned every
     * time instead of wrapping the core parts again.
     */
    private var _parts: PartCollection? = null

    /**
     * The collection of parts of which this [Multipart] is composed. The parts are listed in the order that they
     * were added.
     *
     * @see [PartCollection]
     */
    public val parts: PartCollection
        get() = _parts ?: PartCollection.Factory.convertToPublic(coreMultipart.parts)!!.also {
            _parts = it
        }

    internal object Factory : MultipartFactory()
}
