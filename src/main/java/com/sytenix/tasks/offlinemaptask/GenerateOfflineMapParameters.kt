package com.sytenix.tasks.offlinemaptask

import com.sytenix.geometry.Geometry
import com.sytenix.internal.jni.CoreElement
import com.sytenix.internal.jni.CoreGenerateOfflineMapParameters
import com.sytenix.internal.kotlinextensions.lte
import com.sytenix.internal.wrapping.WrappingFactory
import com.sytenix.tasks.exportvectortiles.EsriVectorTilesDownloadOption
import com.sytenix.tasks.geodatabase.AttachmentSyncDirection

/**
 * Modify this object to specify options for generating an offline map.
 *
 * [areaOfInterest] is used to filter features from the source data that fall within the area of
 * interest.
 *
 * The parameters also hold an [OfflineMapItemInfo] object that becomes the metadata
 * associated with the generated mobile map package and the offline map.
 *
 * @property areaOfInterest a geometry with a spatial reference
 * @property attachmentSyncDirection the attachment sync direction
 * @property continueOnErrors specifies if the task should continue generating the offline map
 * upon a non-fatal failure (i.e. error), such as a download failure
 * @property destinationTableRowFilter a value indicating which data to fetch
 * @property esriVectorTilesDownloadOption a value indicating which basemap and reference layers to download
 * @property includeBasemap a Boolean value indicating whether to include the basemap
 * @property itemInfo metadata associated with the generated mobile map package and a map
 * contained within it
 * @property maxScale the maximum scale level to include for cached tiles
 * @property minScale the minimum scale level to include for cached tiles
 * @property onlineOnlyServicesOption a value indicating whether to take network resources into account
 * when taking content offline
 * @property referenceBasemapDirectory the directory that has full path to the reference basemap
 * @property referenceBasemapFilename the file only (without path) of the reference basemap
 * @property returnLayerAttachmentOption a value indicating which attachments should be downloaded
 * @property returnSchemaOnlyForEditableLayers a Boolean value indicating whether to export the
 * schema only for editable data layers
 * @property updateMode a value indicating which data changes should be taken when syncing with the
 * feature service for feature layer data in the map and/or tables
 * @property isDefinitionExpressionFilterEnabled whether to filter features by definition expressions that can
 * be used to display user-defined subsets of feature layer data
 */
public class GenerateOfflineMapParameters internal constructor(
    internal val coreGenerateOfflineMapParameters: CoreGenerateOfflineMapParameters
) {

    /**
     * Creates a generate offline map parameters object with default settings.
     */
    public constructor(): this(CoreGenerateOfflineMapParameters())

    /**
     * Constructs a parameters object for a given area of interest geometry and level of detail
     * range. These parameters control what offline data is taken.
     *
     * @param areaOfInterest a geometry to specify the area of interest
     * @param minScale the smallest scale (zoomed in-most). Null, NaN or negative values are passed on as 0
     * @param maxScale the largest scale (zoomed out-most). Null, NaN or negative values are passed on as 0
     */
    public constructor(areaOfInterest: Geometry, minScale: Double? = null, maxScale: Double? = null): this(
        CoreGenerateOfflineMapParameters(
            areaOfInterest.coreGeometry,
            minScale.takeIf {
                // A null, NaN or negative minScale becomes 0.0 before it reaches the core object,
                // so -10.0 is sent as 0.0. A value of 0.0 passes through unchanged.
                it != null && !it.isNaN() && it >= 0
            } ?: 0.0,
            maxScale.takeIf {
                // maxScale follows the same rule as minScale, so Double.NaN is sent as 0.0.
                it != null && !it.isNaN() && it >= 0
            } ?: 0.0
        )
    ) {
        // Keeps the caller's Geometry instance, so the getter returns it as given instead of
        // wrapping the core geometry again.
        _areaOfInterest = areaOfInterest
    }

    /**
     * Sets a geometry to filter features from the source data that fall within the area of interest.
     */
    private var _areaOfInterest: Geometry? = null
    /**
     * The cached wrapper and the core geometry must stay in step. Only this getter and setter
     * write _areaOfInterest.
     */
    public var areaOfInterest: Geometry?
        get() {
            // The cache is filled from the core object on first read, as when this object came
            // from Factory or the no-argument constructor. If the conversion gives null, later
            // reads try again.
            if (_areaOfInterest == null) {
                _areaOfInterest = Geometry.Factory.convertToPublic(coreGenerateOfflineMapParameters.areaOfInterest)
            }
            return _areaOfInterest
        }
        set(value) {
            // Sets the cache and then the core object. Assigning null clears both, so a later read
            // converts the core value again.
            _areaOfInterest = value
            coreGenerateOfflineMapParameters.areaOfInterest = value?.coreGeometry
        }

    /**
     * Gets or sets the attachment sync direction.
     */
    public var attachmentSyncDirection: AttachmentSyncDirection
        get() {
            // Enum-like values are not cached. Each read converts the current core value, so it
            // reflects the last value set.
            val jniAttachmentSyncDirection = coreGenerateOfflineMapParameters.attachmentSyncDirection
            return AttachmentSyncDirection.Factory.convertToPublic(jniAttachmentSyncDirection)
        }
        set(value) {
            coreGenerateOfflineMapParameters.attachmentSyncDirection = value.coreAttachmentSyncDirection
        }

    /**
     * true specifies if the task should continue generating the offline map upon a non-fatal failure (such as a
     * download failure).
     */
    public var continueOnErrors: Boolean
        get() = coreGenerateOfflineMapParameters.continueOnErrors
        set(value) {
            coreGenerateOfflineMapParameters.continueOnErrors = value
        }

    /**
     * Gets or sets the value indicating which data should be fetched based on the rows in the
     * destination table.
     */
    public var destinationTableRowFilter: DestinationTableRowFilter
        get() {
            val jniDestinationTableRowFilter = coreGenerateOfflineMapParameters.destinationTableRowFilter
            return DestinationTableRowFilter.Factory.convertToPublic(jniDestinationTableRowFilter)
        }
        set(value) {
            coreGenerateOfflineMapParameters.destinationTableRowFilter = value.coreDestinationTableRowFilter
        }

    /**
     * Gets or sets the value that indicates what basemap and reference layers should be downloaded from a vector
     * tile source.
     */
    public var esriVectorTilesDownloadOption: EsriVectorTilesDownloadOption
        get() {
            val jniEsriVectorTileDownloadOption = coreGenerateOfflineMapParameters.esriVectorTilesDownloadOption
            return EsriVectorTilesDownloadOption.Factory.convertToPublic(jniEsriVectorTileDownloadOption)
        }
        set(value) {
            coreGenerateOfflineMapParameters.esriVectorTilesDownloadOption = value.coreEsriVectorTilesDownloadOption
        }

    /**
     * true if the basemap should be included, false otherwise.
     */
    public var includeBasemap: Boolean
        get() = coreGenerateOfflineMapParameters.includeBasemap
        set(value) {
            coreGenerateOfflineMapParameters.includeBasemap = value
        }

    /**
     * Gets or sets item metadata associated with the generated mobile map package and the offline map contained within it.
     */
    private var _itemInfo: OfflineMapItemInfo? = null
    /**
     * Uses the same cache scheme as areaOfInterest. _itemInfo holds the wrapper given to the
     * setter, or the one built on first read.
     */
    public var itemInfo: OfflineMapItemInfo?
        get() {
            if (_itemInfo == null) {
                // Converts only while the cache is empty. A null result leaves the cache empty, so
                // the next read converts again.
                _itemInfo = OfflineMapItemInfo.Factory.convertToPublic(coreGenerateOfflineMapParameters.itemInfo)
            }
            return _itemInfo
        }
        set(value) {
            _itemInfo = value
            coreGenerateOfflineMapParameters.itemInfo = value?.coreOfflineMapItemInfo
        }

    /**
     * Gets or sets the maximum scale level to include for cached tiles of the [areaOfInterest].
     * Reads as null when no positive scale is set; null, NaN or negative values are stored as 0.
     */
    public var maxScale: Double?
        get() = if (!coreGenerateOfflineMapParameters.maxScale.lte(0.0) &&
            !coreGenerateOfflineMapParameters.maxScale.isNaN()
        ) {
            // This branch needs a core value that fails both lte(0.0) and isNaN. The 0.0 that the
            // setter stores for null therefore reads back as null: set null, core holds 0.0, get
            // returns null.
            coreGenerateOfflineMapParameters.maxScale
        } else {
            null
        }
        set(value) {
            // Round trip: 25000.0 is stored and read back as 25000.0. -1.0 or NaN are stored as
            // 0.0 and read back as null. Setting 0.0 also reads back as null.
            coreGenerateOfflineMapParameters.maxScale = if (value != null && !value.isNaN() && value >= 0) {
                value
            } else {
                0.0
            }
        }

    /**
     * Gets or sets the minimum scale level to include for cached tiles of the [areaOfInterest].
     * Reads as null when no positive scale is set; null, NaN or negative values are stored as 0.
     */
    public var minScale: Double?
        get() = if (!coreGenerateOfflineMapParameters.minScale.lte(0.0) &&
            !coreGenerateOfflineMapParameters.minScale.isNaN()
        ) {
            // As with maxScale, only a positive core value is returned, and 0.0 reads as null.
            coreGenerateOfflineMapParameters.minScale
        } else {
            null
        }
        set(value) {
            // Uses the same coercion as the constructor, so both paths store 0.0 for null, NaN or
            // negative input.
            coreGenerateOfflineMapParameters.minScale = if (value != null && !value.isNaN() && value >= 0) {
                value
            } else {
                0.0
            }
        }

    /**
     * Gets or sets the value indicating whether to take network resources into account when taking content offline.
     */
    public var onlineOnlyServicesOption: OnlineOnlyServicesOption
        get() {
            val jniOnlineOnlyServicesOption = coreGenerateOfflineMapParameters.onlineOnlyServicesOption
            return OnlineOnlyServicesOption.Factory.convertToPublic(jniOnlineOnlyServicesOption)
        }
        set(value) {
            coreGenerateOfflineMapParameters.onlineOnlyServicesOption = value.coreOnlineOnlyServicesOption
        }

    /**
     * Gets or sets a directory with the full path to the reference basemap. The [referenceBasemapFilename]
     * should only specify the file name.
     */
    public var referenceBasemapDirectory: String?
        get() = coreGenerateOfflineMapParameters.referenceBasemapDirectory
        set(value) {
            coreGenerateOfflineMapParameters.referenceBasemapDirectory = value
        }

    /**
     * Gets or sets a filename of the reference basemap in the [referenceBasemapDirectory].
     * The filename should only specify the file name, excluding any directory details.
     */
    public var referenceBasemapFilename: String
        get() = coreGenerateOfflineMapParameters.referenceBasemapFilename
        set(value) {
            coreGenerateOfflineMapParameters.referenceBasemapFilename = value
        }

    /**
     * Gets or sets a value indicating which attachments should be downloaded when taking a geodatabase offline.
     */
    public var returnLayerAttachmentOption: ReturnLayerAttachmentOption
        get() {
            val jniReturnLayerAttachmentOption = coreGenerateOfflineMapParameters.returnLayerAttachmentOption
            return ReturnLayerAttachmentOption.Factory.convertToPublic(jniReturnLayerAttachmentOption)
        }
        set(value) {
            coreGenerateOfflineMapParameters.returnLayerAttachmentOption = value.coreReturnLayerAttachmentOption
        }

    /**
     * Gets or sets a value indicating whether to export the schema only for editable data layers (true) or
     * export the schema and features for editable data layers (false).
     */
    public var returnSchemaOnlyForEditableLayers: Boolean
        get() = coreGenerateOfflineMapParameters.returnSchemaOnlyForEditableLayers
        set(value) {
            coreGenerateOfflineMapParameters.returnSchemaOnlyForEditableLayers = value
        }

    /**
     * Gets or sets the value indicating the types of data changes to take when syncing with the feature service for every
     * feature layer in the map and/or tables.
     */
    public var updateMode: GenerateOfflineMapUpdateMode
        get() {
            val jniGenerateOfflineMapUpdateMode = coreGenerateOfflineMapParameters.updateMode
            return GenerateOfflineMapUpdateMode.Factory.convertToPublic(jniGenerateOfflineMapUpdateMode)
        }
        set(value) {
            coreGenerateOfflineMapParameters.updateMode = value.coreGenerateOfflineMapUpdateMode
        }

    /**
     * If set to true, definition expressions will be applied to queried features, and related records
     * for the layer(s) in the map and/or tables.
     * Set to false to use a where clause.
     */
    public var isDefinitionExpressionFilterEnabled: Boolean
        get() = coreGenerateOfflineMapParameters.isDefinitionExpressionFilterEnabled
        set(value) {
            coreGenerateOfflineMapParameters.isDefinitionExpressionFilterEnabled = value
        }

    /**
     * Wraps an existing core object. The areaOfInterest and itemInfo caches start empty and fill
     * on first read.
     */
    internal object Factory : WrappingFactory<CoreGenerateOfflineMapParameters, GenerateOfflineMapParameters>(
        ::GenerateOfflineMapParameters
    )
}

/**
 * Wraps the `CoreElement` of this `GenerateOfflineMapParameters` and returns it.
 */
internal val GenerateOfflineMapParameters.coreElementForGenerateOfflineMapParameters: CoreElement
    get() = CoreElement.fromGenerateOfflineMapParameters(coreGenerateOfflineMapParameters)
