/*
 * Wraps a core export-parameters object and forwards the max level and download option straight to
 * it, converting between public and core types on each access. The area of interest is also kept
 * in a private field, which is filled from the core on first read or set directly on write. The
 * public constructor passes true to the init block, which registers the new wrapper in a caching
 * factory keyed by its core object.
 */
package com.sytenix.tasks.exportvectortiles

import com.sytenix.geometry.Geometry
import com.sytenix.internal.jni.CoreExportVectorTilesParameters
import com.sytenix.internal.wrapping.WrapperCachingFactory

/**
 * The parameters that define the ExportVectorTilesJob.
 */
public class ExportVectorTilesParameters internal constructor(
    /**
     * The internal core [CoreExportVectorTilesParameters] instance.
     */
    internal val coreExportVectorTilesParameters: CoreExportVectorTilesParameters,
    addToCache: Boolean
) {
    /**
     * Builds a fresh core object and asks the init block to cache this wrapper against it.
     */
    public constructor() : this(CoreExportVectorTilesParameters(), true)

    /**
     * The maximum level specified for export.
     */
    public var maxLevel: Int
        get() = coreExportVectorTilesParameters.maxLevel
        set(value) {
            coreExportVectorTilesParameters.maxLevel = value
        }

    /**
     * A null result from the core conversion is stored as null, so the getter converts again on
     * the next read.
     */
    private var _areaOfInterest: Geometry? = null

    /**
     * The area of interest used to define the area to export.
     */
    public var areaOfInterest: Geometry?
        get() = _areaOfInterest ?: Geometry.Factory.convertToPublic(
            coreExportVectorTilesParameters.areaOfInterest
        ).also { _areaOfInterest = it }
        set(value) {
            _areaOfInterest = value
            // Keeps the core in step with the cached field, passing null through when the area is
            // cleared.
            coreExportVectorTilesParameters.areaOfInterest = value?.coreGeometry
        }

    /**
     * The download option for exported vector tiles.
     */
    public var esriVectorTilesDownloadOption: EsriVectorTilesDownloadOption
        get() = EsriVectorTilesDownloadOption.Factory.convertToPublic(coreExportVectorTilesParameters.esriVectorTilesDownloadOption)
        set(value) {
            // Only the core enum is stored, and the getter maps it back to one of the two
            // singleton objects.
            coreExportVectorTilesParameters.esriVectorTilesDownloadOption =
                value.coreEsriVectorTilesDownloadOption
        }
    /**
     * Creates a clone of the parameter.
     */
    public fun clone(): ExportVectorTilesParameters =
        Factory.convertToPublic(coreExportVectorTilesParameters.clone())!!


    internal object Factory :
        WrapperCachingFactory<CoreExportVectorTilesParameters, ExportVectorTilesParameters>(
            { core, flag -> ExportVectorTilesParameters(core, flag) }
        )

    /**
     * This block runs after the field initializers above, so the wrapper is fully built before it
     * is cached.
     */
    init {
        if (addToCache) {
            Factory.cache(coreExportVectorTilesParameters, this)
        }
    }

}
