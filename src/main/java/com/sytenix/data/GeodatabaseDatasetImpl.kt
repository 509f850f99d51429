/*
 * Wraps a core geodatabase dataset as the public GeodatabaseDataset, reading name and type from
 * the core object on each access.
 */
package com.sytenix.data

import com.sytenix.internal.jni.CoreGeodatabaseDataset

internal class GeodatabaseDatasetImpl(
    internal val coreGeodatabaseDataset: CoreGeodatabaseDataset
) : GeodatabaseDataset {

    override val name: String
        get() = coreGeodatabaseDataset.name

    override val type: GeodatabaseDatasetType
        get() = GeodatabaseDatasetType.Factory.convertToPublic(coreGeodatabaseDataset.type)

    private var _geodatabase: Geodatabase? = null
    /**
     * The geodatabase wrapper is converted on first read and then reused; the !! throws if the
     * conversion returns null.
     */
    override val geodatabase: Geodatabase
        get() = _geodatabase
            ?: Geodatabase.Factory.convertToPublic(coreGeodatabaseDataset.geodatabase)!!.also { _geodatabase = it }
}
