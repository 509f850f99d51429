package com.sytenix.utilitynetworks

import com.sytenix.Guid
import com.sytenix.LoadStatus
import com.sytenix.Loadable
import com.sytenix.LoadableImplWithCore
import com.sytenix.data.ArcGISFeature
import com.sytenix.data.Geodatabase
import com.sytenix.data.ServiceGeodatabase
import com.sytenix.geometry.Envelope
import com.sytenix.internal.CoreTaskWrapper
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreElementType
import com.sytenix.internal.jni.CoreUtilityNetwork
import com.sytenix.internal.platformextensions.createCoreVector
import com.sytenix.internal.wrapping.WrapperCachingFactory
import com.sytenix.mapping.ArcGISMap
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.StateFlow

/**
 * A utility network, created from a URI and optionally an [ArcGISMap], that can be loaded and
 * queried for its elements, associations, features, named trace configurations and traces.
 */
public class UtilityNetwork internal constructor(
    internal val coreUtilityNetwork: CoreUtilityNetwork,
    addToCache: Boolean
) : Loadable {

    /**
     * A null backing field means the wrapper has not been built yet. If the conversion itself
     * yields null, the field stays null and the conversion is tried again on the next access.
     */
    private var _geodatabase: Geodatabase? = null
    private var _serviceGeodatabase: ServiceGeodatabase? = null
    private var _definition: UtilityNetworkDefinition? = null
    /**
     * Load state, status flow, cancel and retry all go through this helper, which works on the
     * same core object as the rest of the class.
     */
    private val loadableImpl: LoadableImplWithCore = LoadableImplWithCore(coreUtilityNetwork)

    /**
     * Public constructors pass true so the new wrapper is registered against its core object,
     * letting the Factory hand back this same instance for that core object instead of building a
     * second wrapper.
     */
    init {
        if (addToCache) {
            Factory.cache(coreUtilityNetwork, this)
        }
    }

    /**
     * Creates a UtilityNetwork using the given URI.
     *
     * @param uri the URI of the utility network
     */
    public constructor(uri: String) : this(
        CoreUtilityNetwork(uri),
        true
    )

    /**
     * Creates a UtilityNetwork using the given URI and [ArcGISMap].
     *
     * @param uri the URI of the utility network
     * @param map the map the utility network is created with
     */
    public constructor(uri: String, map: ArcGISMap) : this(
        CoreUtilityNetwork(uri, map.coreMap),
        true
    )

    /**
     * The definition of the utility network, created from the core object on first access
     * and cached afterwards.
     *
     * @return an instance of [UtilityNetworkDefinition]
     */
    public val definition: UtilityNetworkDefinition?
        get() = _definition
            ?: UtilityNetworkDefinition.Factory.convertToPublic(coreUtilityNetwork.definition)
                .also { _definition = it }

    /**
     * The underlying geodatabase of the utility network, cached after first access.
     */
    public val geodatabase: Geodatabase?
        get() = _geodatabase
            ?: Geodatabase.Factory.convertToPublic(coreUtilityNetwork.geodatabase)
                .also { _geodatabase = it }

    /**
     * Emits the current [LoadStatus] of the [Loadable] object each time it changes.
     */
    override val loadStatus: StateFlow<LoadStatus>
        get() = loadableImpl.loadStatus

    /**
     * The name of the utility network.
     *
     * @return name of the utility network
     */
    public val name: String
        get() = coreUtilityNetwork.name

    /**
     * The underlying service geodatabase of the utility network, cached after first access.
     */
    public val serviceGeodatabase: ServiceGeodatabase?
        get() = _serviceGeodatabase
            ?: ServiceGeodatabase.Factory.convertToPublic(coreUtilityNetwork.serviceGeodatabase)
                .also { _serviceGeodatabase = it }

    /**
     * The URI of the utility network.
     */
    public val uri: String?
        get() = coreUtilityNetwork.uri

    /**
     * Cancels the current loading job.
     */
    override fun cancelLoad() {
        loadableImpl.cancelLoad()
    }

    /**
     * Creates and returns a [UtilityElement] for the specified [ArcGISFeature] and terminal.
     * If the element cannot be created this method will return `null`.
     *
     * @param arcGISFeature ArcGISFeature
     * @param terminal UtilityTerminal (optional)
     * @return An instance of [UtilityElement]
     */
    public fun createElementOrNull(
        arcGISFeature: ArcGISFeature,
        terminal: UtilityTerminal? = null
    ): UtilityElement? {
        // The !! turns a null conversion into an exception. The catch then maps it, like any core
        // failure, to a null return, so callers see null for every failure path.
        return try {
            if (terminal != null) {
                UtilityElement.Factory.convertToPublic(
                    coreUtilityNetwork.createElementWithArcGISFeatureAndTerminal(
                        arcGISFeature.coreArcGISFeature,
                        terminal.coreUtilityTerminal
                    )
                )!!
            } else {
                UtilityElement.Factory.convertToPublic(
                    coreUtilityNetwork.createElementWithArcGISFeature(
                        arcGISFeature.coreArcGISFeature
                    )
                )!!
            }
        } catch (e: Throwable) {
            null
        }
    }

    /**
     * Creates and returns a [UtilityElement] for the specified [UtilityAssetType], [globalId] and
     * [terminal]. If the element cannot be created this method will return `null`.
     *
     * @param assetType UtilityAssetType
     * @param globalId Guid
     * @param terminal UtilityTerminal (optional)
     * @return An instance of [UtilityElement]
     */
    public fun createElementOrNull(
        assetType: UtilityAssetType,
        globalId: Guid,
        terminal: UtilityTerminal? = null
    ): UtilityElement? {
        // The terminal decides which core overload runs. A null terminal builds the element from
        // the asset type and global ID alone.
        return try {
            if (terminal != null) {
                UtilityElement.Factory.convertToPublic(
                    coreUtilityNetwork.createElementWithAssetTypeAndTerminal(
                        assetType.coreUtilityAssetType,
                        globalId.coreGuid,
                        terminal.coreUtilityTerminal
                    )
                )!!
            } else {
                UtilityElement.Factory.convertToPublic(
                    coreUtilityNetwork.createElementWithAssetType(
                        assetType.coreUtilityAssetType,
                        globalId.coreGuid
                    )
                )!!
            }
        } catch (e: Throwable) {
            null
        }
    }

    /**
     * Gets the utility associations contained in the given [extent] with the given [type].
     *
     * @param extent Envelope
     * @param type UtilityAssociationType (optional)
     */
    public suspend fun getAssociations(
        extent: Envelope,
        type: UtilityAssociationType? = null
    ): Result<List<UtilityAssociation>> {
        // Every failure, including a null wrapper or a null element from fromCore, becomes
        // Result.failure. Cancellation is the only exception that escapes.
        return try {
            // A null type selects the overload without a type filter, so associations of every
            // type in the extent are returned.
            val wrapper = if (type != null) {
                CoreTaskWrapper.Factory.convertToPublic(
                    coreUtilityNetwork.getAssociationsWithEnvelopeAndAssociationType(
                        extent.coreEnvelope,
                        type.coreUtilityAssociationType
                    )
                )!!
            } else {
                CoreTaskWrapper.Factory.convertToPublic(
                    coreUtilityNetwork.getAssociationsWithEnvelope(
                        extent.coreEnvelope
                    )
                )!!
            }
            // Each core item in the completed vector is converted in order. A single null
            // conversion fails the whole call rather than dropping that item.
            wrapper.await { vector ->
                vector.getVector().convertToPublic<UtilityAssociation>()
            }.let {
                Result.success(it)
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the calling coroutine is cancelled. Without this line it
            // would be caught below and reported as an ordinary Result.failure, and the coroutine
            // would carry on. On the JVM this type is the same class as the coroutine cancellation
            // exception.
            throw e
        } catch (e: Throwable) {
            Result.failure(e)
        }
    }

    /**
     * Get the utility associations involving the given [element] with the given [type].
     *
     * @param element UtilityElement
     * @param type UtilityAssociationType (optional)
     */
    public suspend fun getAssociations(
        element: UtilityElement,
        type: UtilityAssociationType? = null
    ): Result<List<UtilityAssociation>> {
        return try {
            // As with the extent overload, a null type means associations of every type involving
            // the element.
            val wrapper = if (type != null) {
                CoreTaskWrapper.Factory.convertToPublic(
                    coreUtilityNetwork.getAssociationsWithAssociationType(
                        element.coreUtilityElement,
                        type.coreUtilityAssociationType
                    )
                )!!
            } else {
                CoreTaskWrapper.Factory.convertToPublic(
                    coreUtilityNetwork.getAssociations(
                        element.coreUtilityElement
                    )
                )!!
            }
            wrapper.await { vector ->
                vector.getVector().convertToPublic<UtilityAssociation>()
            }.let {
                Result.success(it)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.failure(e)
        }
    }

    /**
     * Gets a list of features for the specified list of [elements].
     *
     * @param elements Iterable<UtilityElement>
     */
    public suspend fun getFeaturesForElements(
        elements: Iterable<UtilityElement>
    ): Result<List<ArcGISFeature>> {
        return try {
            // The elements are copied into a core vector tagged as utility elements before the
            // call. The returned features keep the order of the core result vector.
            CoreTaskWrapper.Factory.convertToPublic(
                coreUtilityNetwork.getFeaturesForElements(
                    elements.createCoreVector(CoreElementType.UTILITYELEMENT)
                )
            )!!.await { vector ->
                vector.getVector().convertToPublic<ArcGISFeature>()
            }.let { Result.success(it) }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.failure(e)
        }
    }

    /**
     * Gets the named trace configurations in the utility network.
     * If [queryParameters] is provided, restricts the result to the named trace
     * configurations that satisfy the given parameters; a null value places no restriction.
     *
     * @param queryParameters the utility named trace configuration query parameters (optional)
     */
    public suspend fun queryNamedTraceConfigurations(
        queryParameters: UtilityNamedTraceConfigurationQueryParameters? = null
    ): Result<List<UtilityNamedTraceConfiguration>> {
        return try {
            // A null queryParameters is passed through as null to the core call, which applies no
            // restriction.
            CoreTaskWrapper.Factory.convertToPublic(
                coreUtilityNetwork.queryNamedTraceConfigurations(
                    queryParameters?.coreUtilityNamedTraceConfigurationQueryParameters
                )
            )!!.await { vector ->
                vector.getVector().convertToPublic<UtilityNamedTraceConfiguration>()
            }.let { Result.success(it) }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.failure(e)
        }
    }

    /**
     * Loads the UtilityNetwork object.
     *
     * Returns [Result.success] if the UtilityNetwork object was successfully loaded, or returns [Result.failure]
     * otherwise.
     */
    override suspend fun load(): Result<Unit> = loadableImpl.load()

    /**
     * Retries loading the UtilityNetwork object.
     *
     * Returns [Result.success] if the UtilityNetwork object was successfully loaded, or returns [Result.failure]
     * otherwise.
     */
    override suspend fun retryLoad(): Result<Unit> = loadableImpl.retryLoad()

    /**
     * Performs a trace with the given [traceParameters].
     *
     * @param traceParameters the UtilityTraceParameters of the trace
     */
    public suspend fun trace(
        traceParameters: UtilityTraceParameters
    ): Result<List<UtilityTraceResult>> {
        return try {
            // Results are mapped one to one from the core vector. Any item that fails to convert
            // fails the whole trace result.
            CoreTaskWrapper.Factory.convertToPublic(
                coreUtilityNetwork.trace(traceParameters.coreUtilityTraceParameters)
            )!!.await { vector ->
                vector.getVector().convertToPublic<UtilityTraceResult>()
            }.let { Result.success(it) }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.failure(e)
        }
    }

    /**
     * Creates and caches [UtilityNetwork] wrappers for core utility networks.
     * @suppress
     */
    public object Factory : WrapperCachingFactory<CoreUtilityNetwork, UtilityNetwork>(::UtilityNetwork)
}
