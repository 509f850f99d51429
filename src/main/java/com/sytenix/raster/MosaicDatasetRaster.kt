package com.sytenix.raster

import com.sytenix.data.Geodatabase
import com.sytenix.geometry.SpatialReference
import com.sytenix.internal.CoreTaskWrapper
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreMosaicDatasetRaster
import com.sytenix.internal.wrapping.WrappingFactory
import java.util.concurrent.CancellationException

/**
 * The same core object is handed to the Raster base class, so this wrapper and its Raster view
 * both act on one underlying mosaic dataset.
 */
public class MosaicDatasetRaster internal constructor(internal val coreMosaicDatasetRaster: CoreMosaicDatasetRaster) : Raster(coreMosaicDatasetRaster) {

    /**
     * Creates a MosaicDatasetRaster representing a mosaic dataset in a geodatabase.
     *
     * @param databasePath The geodatabase path for the mosaic dataset.
     * @param name The name of the mosaic dataset.
     */
    public constructor(databasePath: String, name: String) : this(
        CoreMosaicDatasetRaster(databasePath, name)
    )

    /**
     * Adds rasters to a mosaic dataset using the specified adding rasters parameters.
     *
     * @param parameters The parameters to add the rasters to the mosaic dataset.
     */
    public suspend fun addRasters(parameters: AddRastersParameters): Result<Unit> {
        // runCatching turns any thrown error into a failed Result, including the
        // NullPointerException from the !! below if the conversion yields null.
        val result = runCatching {
            CoreTaskWrapper.Factory.convertToPublic(
                coreMosaicDatasetRaster.addRasters(parameters.coreAddRastersParameters)
            )!!.await<Unit>()
            // Whatever await returns is dropped, so callers only learn success or failure.
            Unit
        }
        // Cancellation is rethrown rather than returned as a failed result.
        result.exceptionOrNull()?.let { if (it is CancellationException) throw it }
        // Anything other than cancellation comes back as a failed Result, never as a thrown
        // exception.
        return result
    }

    /**
     * Builds public wrappers from core objects through the internal constructor.
     */
    public object Factory : WrappingFactory<CoreMosaicDatasetRaster, MosaicDatasetRaster>(
        ::MosaicDatasetRaster
    )

    /**
     * These helpers work on a geodatabase without an existing instance. Both create overloads use
     * !!, so a null conversion throws instead of returning null. A null spatialReference is passed
     * to the core as null.
     */
    public companion object {

        /**
         * Get the names of Mosaic Datasets in the provided geodatabase.
         *
         * @param databasePath The path of the geodatabase containing mosaic datasets.
         */
        public fun getNames(databasePath: String): List<String> =
            CoreMosaicDatasetRaster.getNames(databasePath).convertToPublic()

        /**
         * Create new MosaicDatasetRaster with the specified information.
         *
         * @param geodatabase the geodatabase to contain the new mosaic dataset.
         * @param name the name of the mosaic dataset.
         * @param spatialReference the spatial reference of the mosaic dataset.
         */
        public fun create(
            geodatabase: Geodatabase,
            name: String,
            spatialReference: SpatialReference? = null
        ): MosaicDatasetRaster = Factory.convertToPublic(
            CoreMosaicDatasetRaster.createWithGeodatabaseAndName(
                geodatabase.coreGeodatabase,
                name,
                spatialReference?.coreSpatialReference
            )
        )!!

        /**
         * Create new MosaicDatasetRaster with the specified information.
         *
         * @param databasePath the geodatabase path that will contain the new mosaic dataset.
         * @param name the name of the mosaic dataset.
         * @param spatialReference the spatial reference of the mosaic dataset.
         */
        public fun create(
            databasePath: String,
            name: String,
            spatialReference: SpatialReference? = null
        ): MosaicDatasetRaster = Factory.convertToPublic(
            CoreMosaicDatasetRaster.createWithDatabasePathAndName(
                databasePath,
                name,
                spatialReference?.coreSpatialReference
            )
        )!!

        /**
         * Removes a mosaic dataset from the specified geodatabase.
         *
         * @param geodatabase The geodatabase that contains the mosaic dataset.
         * @param name The name of the mosaic dataset to remove.
         */
        public fun remove(geodatabase: Geodatabase, name: String): Unit =
            CoreMosaicDatasetRaster.remove(geodatabase.coreGeodatabase, name)
    }
}
