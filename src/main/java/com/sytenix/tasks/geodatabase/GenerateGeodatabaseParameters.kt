package com.sytenix.tasks.geodatabase

import com.sytenix.geometry.Geometry
import com.sytenix.geometry.SpatialReference
import com.sytenix.internal.collections.MutableListImpl
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreGenerateGeodatabaseParameters
import com.sytenix.internal.wrapping.WrapperCachingFactory

/**
 * The geodatabase generation parameters specify information about how the geodatabase file is generated.
 */
public class GenerateGeodatabaseParameters internal constructor(
    internal val coreGenerateGeodatabaseParameters: CoreGenerateGeodatabaseParameters,
    addToCache: Boolean
) {

    /**
     * The public constructor passes true, so instances created by callers are registered with
     * Factory from the start.
     */
    init {
        if (addToCache) {
            Factory.cache(coreGenerateGeodatabaseParameters, this)
        }
    }

    /**
     * Creates a new instance of [GenerateGeodatabaseParameters].
     */
    public constructor() : this(CoreGenerateGeodatabaseParameters(), true)

    /**
     * Creates a copy of these parameters.
     */
    public fun clone(): GenerateGeodatabaseParameters =
        Factory.convertToPublic(coreGenerateGeodatabaseParameters.clone())!!

    /**
     * The type of attachment synchronization performed during the checkout or synchronization operations.
     */
    public var attachmentSyncDirection: AttachmentSyncDirection
        get() = AttachmentSyncDirection.Factory.convertToPublic(coreGenerateGeodatabaseParameters.attachmentSyncDirection)
        set(value) { coreGenerateGeodatabaseParameters.attachmentSyncDirection = value.coreAttachmentSyncDirection }

    /**
     * Holds the wrapper from the first read or the last set. The getter converts the core value
     * only while this is null, and a null result is not kept, so the next read converts again.
     */
    private var _extent: Geometry? = null
    /**
     * The extent specifies the area of the input data source that will be converted to a mobile geodatabase.
     */
    public var extent: Geometry?
        get() = _extent ?: Geometry.Factory.convertToPublic(coreGenerateGeodatabaseParameters.extent).also { _extent = it }
        set(value) {
            // The held wrapper and the core value are updated together so the getter and the core
            // agree. Setting null clears both.
            _extent = value
            coreGenerateGeodatabaseParameters.extent = value?.coreGeometry
        }

    /**
     * Built from the core list on first read and then reused, so every later read returns the same
     * list object.
     */
    private var _layerOptions: MutableListImpl<GenerateLayerOption>? = null
    /**
     * Layer options that specify different layer query parameters such as a where clause, use geometry and
     * also specify whether to include related records.
     */
    public val layerOptions: MutableList<GenerateLayerOption>
        get() = _layerOptions
            ?: coreGenerateGeodatabaseParameters.layerOptions.convertToPublic<GenerateLayerOption>().also { _layerOptions = it }

    /**
     * Holds the wrapper from the first read or the last set, like _extent. A null result is not
     * kept, so the next read converts again.
     */
    private var _outSpatialReference: SpatialReference? = null
    /**
     * The spatial reference for the generated geodatabase.
     */
    public var outSpatialReference: SpatialReference?
        get() = _outSpatialReference ?: SpatialReference.Factory.convertToPublic(coreGenerateGeodatabaseParameters.outSpatialReference).also { _outSpatialReference = it }
        set(value) {
            // The held wrapper and the core value are updated together. Setting null clears both.
            _outSpatialReference = value
            coreGenerateGeodatabaseParameters.outSpatialReference = value?.coreSpatialReference
        }

    /**
     * Indicates whether the attachments for each feature in the dataset should be returned.
     */
    public var returnAttachments: Boolean
        get() = coreGenerateGeodatabaseParameters.returnAttachments
        set(value) { coreGenerateGeodatabaseParameters.returnAttachments = value }

    /**
     * Indicates whether annotations will be synchronized or not.
     */
    public var syncAnnotations: Boolean
        get() = coreGenerateGeodatabaseParameters.syncAnnotations
        set(value) { coreGenerateGeodatabaseParameters.syncAnnotations = value }

    /**
     * Indicates whether contingent values will be synchronized or not.
     */
    public var syncContingentValues: Boolean
        get() = coreGenerateGeodatabaseParameters.syncContingentValues
        set(value) { coreGenerateGeodatabaseParameters.syncContingentValues = value }

    /**
     * Indicates whether dimensions will be synchronized or not.
     */
    public var syncDimensions: Boolean
        get() = coreGenerateGeodatabaseParameters.syncDimensions
        set(value) { coreGenerateGeodatabaseParameters.syncDimensions = value }

    /**
     * The model of synchronization that the generated geodatabase will support.
     */
    public var syncModel: SyncModel
        get() = SyncModel.Factory.convertToPublic(coreGenerateGeodatabaseParameters.syncModel)
        set(value) { coreGenerateGeodatabaseParameters.syncModel = value.coreSyncModel }

    /**
     * Defines how utility network business rules are materialized in the generated geodatabase.
     */
    public var utilityNetworkSyncMode: UtilityNetworkSyncMode
        get() = UtilityNetworkSyncMode.Factory.convertToPublic(coreGenerateGeodatabaseParameters.utilityNetworkSyncMode)
        set(value) { coreGenerateGeodatabaseParameters.utilityNetworkSyncMode = value.coreUtilityNetworkSyncMode }

    /**
     * clone() uses this factory to wrap the copied core parameters, and its !! throws if that
     * conversion gives null.
     */
    internal object Factory : WrapperCachingFactory<CoreGenerateGeodatabaseParameters, GenerateGeodatabaseParameters>(
        ::GenerateGeodatabaseParameters
    )
}
