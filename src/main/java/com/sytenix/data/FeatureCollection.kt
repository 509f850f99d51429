/*
 * FeatureCollection wraps a CoreFeatureCollection and hands loading to a LoadableImplWithCore and
 * JSON output to a JsonSerializableImpl, both built on that same core object. The item, tables and
 * JSON property maps are converted from the core on first read and cached in private fields, so
 * later reads return the same wrapper. The item setter writes both the cache and the core.
 * Instances come from the constructors, from Factory wrapping an existing core object, or from
 * fromJsonOrNull parsing JSON.
 */
package com.sytenix.data

import com.sytenix.LoadStatus
import com.sytenix.Loadable
import com.sytenix.LoadableImplWithCore
import com.sytenix.internal.collections.MutableDictionaryImpl
import com.sytenix.internal.collections.MutableListImpl
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreElementType
import com.sytenix.internal.jni.CoreFeatureCollection
import com.sytenix.internal.platformextensions.createCoreVector
import com.sytenix.internal.wrapping.WrappingFactory
import com.sytenix.io.JsonSerializable
import com.sytenix.io.JsonSerializableImpl
import com.sytenix.mapping.Item
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/**
 * A collection of FeatureCollectionTable objects, optionally backed by an Item.
 */
public class FeatureCollection(internal val coreFeatureCollection: CoreFeatureCollection) : Loadable, JsonSerializable {

    public constructor() : this(CoreFeatureCollection())

    public constructor(item: Item) : this(CoreFeatureCollection(item.coreItem)) {
        // Property initializers such as the null assignment to _item run before this body, so the
        // given Item is kept and the getter returns it without converting the core's item.
        _item = item
    }

    public constructor(featureCollectionTables: Iterable<FeatureCollectionTable>) : this(
        CoreFeatureCollection(
            featureCollectionTables.createCoreVector(
                CoreElementType.FEATURECOLLECTIONTABLE
            )
        )
    )

    private val jsonSerializableImpl: JsonSerializableImpl = JsonSerializableImpl(coreFeatureCollection)

    private val loadableImpl: LoadableImplWithCore = LoadableImplWithCore(coreFeatureCollection)

    /**
     * Cancels the loading of the FeatureCollection.
     */
    override fun cancelLoad() {
        loadableImpl.cancelLoad()
    }

    private var _item: Item? = null

    /**
     * The Item containing the FeatureCollection.
     */
    public var item: Item?
        get() {
            // While the cache stays null, each read asks the core again rather than remembering
            // the null.
            if (_item == null) {
                _item = Item.Factory.convertToPublic(coreFeatureCollection.item)
            }
            return _item
        }
        set(value) {
            _item = value
            // A null value also clears the core's item, keeping core and cache in step.
            coreFeatureCollection.item = value?.coreItem
        }

    /**
     * The list of FeatureCollectionTable objects contained in this FeatureCollection.
     */
    private var _tables: MutableListImpl<FeatureCollectionTable>? = null
    public val tables: MutableList<FeatureCollectionTable>
        get() {
            if (_tables == null) {
                // The converted list is stored and returned on every later read, so callers all
                // share one MutableListImpl instance.
                _tables = coreFeatureCollection.tables.convertToPublic()
            }
            return _tables!!
        }

    /**
     * The unknown JSON properties.
     */
    private var _unknownJson: MutableDictionaryImpl<String, Any>? = null

    internal val unknownJson: Map<String, Any>
        get() {
            if (_unknownJson == null) {
                _unknownJson = coreFeatureCollection.unknownJSON.convertToPublic()
            }
            return _unknownJson!!
        }

    /**
     * The unsupported JSON properties.
     */
    private var _unsupportedJson: MutableDictionaryImpl<String, Any>? = null
    internal val unsupportedJson: Map<String, Any>
        get() {
            if (_unsupportedJson == null) {
                _unsupportedJson = coreFeatureCollection.unsupportedJSON.convertToPublic()
            }
            return _unsupportedJson!!
        }

    /**
     * Factory builds a new FeatureCollection around a given core object through the primary
     * constructor.
     */
    object Factory : WrappingFactory<CoreFeatureCollection, FeatureCollection>(::FeatureCollection)

    public companion object {
        /**
         * Creates the FeatureCollection object from the`json` representation. It is null if the
         * operation fails.
         */
        public fun fromJsonOrNull(json: String): FeatureCollection? {
            // Any Throwable from parsing or wrapping is swallowed and turned into null, so callers
            // cannot tell why conversion failed.
            return try {
                Factory.convertToPublic(CoreFeatureCollection.fromJSON(json))
            } catch (e: Throwable) {
                null
            }
        }
    }

    /**
     * The load status of the FeatureCollection.
     */
    override val loadStatus: StateFlow<LoadStatus>
        get() = loadableImpl.loadStatus

    override suspend fun load(): Result<Unit> {
        // Loading, retrying and cancelling all go through the one loadableImpl, so they act on the
        // same core load state that loadStatus reports.
        return loadableImpl.load()
    }

    override suspend fun retryLoad(): Result<Unit> {
        return loadableImpl.retryLoad()
    }

    /**
     * Creates the JSON representation of the Feature Collection.
     */
    override fun toJson(): String {
        // The JSON is produced from the core object, so it reflects changes made through the item
        // setter.
        return jsonSerializableImpl.toJson()
    }
}
