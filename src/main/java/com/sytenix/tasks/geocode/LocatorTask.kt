package com.sytenix.tasks.geocode

import com.sytenix.ApiKeyResource
import com.sytenix.ApiKeyResourceImpl
import com.sytenix.Loadable
import com.sytenix.LoadableImplWithCore
import com.sytenix.geometry.Point
import com.sytenix.internal.CoreTaskWrapper
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreElement
import com.sytenix.internal.jni.CoreElementType
import com.sytenix.internal.jni.CoreLocatorTask
import com.sytenix.internal.platformextensions.createCoreDictionary
import com.sytenix.internal.wrapping.WrappingFactory
import java.util.concurrent.CancellationException

/**
 * Performs the task of finding a location from an address or description of a place name, known as "geocoding".
 * It also can provide a suggestion list of addresses and places, which can be used to assist in obtaining
 * a location.
 */
public class LocatorTask internal constructor(internal val coreLocatorTask: CoreLocatorTask):
    Loadable by LoadableImplWithCore(coreLocatorTask),
    ApiKeyResource by ApiKeyResourceImpl(coreLocatorTask) {

    // cached static info that doesn't change after the first time it is accessed
    private var _locatorInfo: LocatorInfo? = null

    /**
     * Creates a locator task from the given URI.
     *
     * @param uri the URI for the geocode service
     */
    public constructor(uri: String) : this(CoreLocatorTask(uri))

    /**
     * Performs a geocoding task and returns a list of [GeocodeResult]s using the specified [suggestResult] and
     * [parameters].
     *
     * @param suggestResult a SuggestResult used to locate the result; returned by suggest
     * @param parameters Optional [GeocodeParameters] for performing the geocode operation
     * @return a Result containing a list of [GeocodeResult]s if the search was performed successfully
     * or an Exception if search failed
     */
    public suspend fun geocode(
        suggestResult: SuggestResult?,
        parameters: GeocodeParameters? = null
    ): Result<List<GeocodeResult>> =
        runCatching {
            // A null task from convertToPublic makes `!!` throw, and runCatching turns that into a
            // failed Result. A CancellationException is rethrown in onFailure, so cancelling the
            // coroutine stops it rather than returning a failure.
            CoreTaskWrapper.Factory.convertToPublic(
                coreLocatorTask.geocodeWithSuggestResultAndParameters(
                    suggestResult?.coreSuggestResult,
                    parameters?.coreGeocodeParameters
                )
            )!!.await { coreElement: CoreElement -> coreElement.getArray().convertToPublic<GeocodeResult>() }
        }.onFailure { exception ->
            if (exception is CancellationException) throw exception
        }

    /**
     * Performs a geocoding task and returns a list of [GeocodeResult]s using the specified [searchText] and
     * [parameters].
     *
     * @param searchText a search string to locate a result; this can be a full address or place name
     * @param parameters Optional [GeocodeParameters] for performing the geocode operation
     * @return a Result containing a list of [GeocodeResult]s if the search was performed successfully
     * or an Exception if search failed
     */
    public suspend fun geocode(
        searchText: String,
        parameters: GeocodeParameters? = null
    ): Result<List<GeocodeResult>> =
        runCatching {
            // The same null handling and cancellation rethrow as the suggest-result overload
            // apply. searchText goes to the core call exactly as given.
            CoreTaskWrapper.Factory.convertToPublic(
                coreLocatorTask.geocodeWithParameters(
                    searchText,
                    parameters?.coreGeocodeParameters
                )
            )!!.await { coreElement: CoreElement -> coreElement.getArray().convertToPublic<GeocodeResult>() }
        }.onFailure { exception ->
            if (exception is CancellationException) throw exception
        }

    /**
     * Performs a geocoding task and returns a list of [GeocodeResult]s using the specified [searchValues] and
     * [parameters].
     *
     * @param searchValues a dictionary of search string to an attribute name
     * @param parameters Optional [GeocodeParameters] for performing the geocode operation
     * @return a Result containing a list of [GeocodeResult]s if the search was performed successfully
     * or an Exception if search failed
     */
    public suspend fun geocode(
        searchValues: Map<String, String>,
        parameters: GeocodeParameters? = null
    ): Result<List<GeocodeResult>> =
        runCatching {
            // Keys and values are both copied into a core dictionary typed STRING to STRING before
            // the call. An empty map is still passed through.
            CoreTaskWrapper.Factory.convertToPublic(
                coreLocatorTask.geocodeWithSearchValuesAndParameters(
                    searchValues.createCoreDictionary(CoreElementType.STRING, CoreElementType.STRING),
                    parameters?.coreGeocodeParameters
                )
            )!!.await { coreElement: CoreElement -> coreElement.getArray().convertToPublic<GeocodeResult>() }
        }.onFailure { exception ->
            if (exception is CancellationException) throw exception
        }

    /**
     * Information about the locator service represented by this locator task.
     */
    public val locatorInfo: LocatorInfo
        get() {
            // The first read asks the core task for its info and stores it. Later reads return
            // that same instance without calling the core again.
            return _locatorInfo ?: LocatorInfo.Factory.convertToPublic(
                coreLocatorTask.getLocatorInfo()
            )!!.also {
                // Only this getter sets the cache, and it is never cleared. Until a read succeeds,
                // every read goes back to the core.
                _locatorInfo = it
            }
        }

    /**
     * The URI of the locator task.
     */
    public val uri: String
        get() = coreLocatorTask.getURI()

    /**
     * Performs a reverse geocoding task and returns a list of [GeocodeResult]s using the specified [location]
     * and [parameters].
     *
     * @param location the [Point] used to locate the result
     * @param parameters Optional [ReverseGeocodeParameters] for performing the locator geocode operation
     * @return a Result containing a list of [GeocodeResult]s if the search was performed successfully
     * or an Exception if search failed
     */
    public suspend fun reverseGeocode(
        location: Point,
        parameters: ReverseGeocodeParameters? = null
    ): Result<List<GeocodeResult>> =
        runCatching {
            // A null parameters value picks the core overload that takes only the point, instead
            // of passing null to the one with parameters.
            if (parameters != null) {
                // The `!!` and await below apply to whichever branch ran. A null task from either
                // branch becomes a failed Result.
                CoreTaskWrapper.Factory.convertToPublic(
                    coreLocatorTask.reverseGeocodeWithParameters(
                        location.corePoint,
                        parameters.coreReverseGeocodeParameters
                    )
                )
            } else {
                // The core call without parameters decides its own defaults here.
                CoreTaskWrapper.Factory.convertToPublic(coreLocatorTask.reverseGeocode(location.corePoint))
            }!!.await { coreElement: CoreElement -> coreElement.getArray().convertToPublic<GeocodeResult>() }
        }.onFailure { exception ->
            if (exception is CancellationException) throw exception
        }

    /**
     * Performs a suggest task and returns a list of [SuggestResult]s using the specified [searchText] and
     * [parameters].
     *
     * @param searchText the search string to suggest a result
     * @param parameters Optional [SuggestParameters] for performing the search operation
     * @return a Result containing a list of [SuggestResult]s if the search was performed successfully
     * or an Exception if search failed
     */
    public suspend fun suggest(
        searchText: String, parameters: SuggestParameters? = null
    ): Result<List<SuggestResult>> =
        runCatching {
            // As in reverseGeocode, null parameters choose the core overload that takes only the
            // search text.
            if (parameters != null) {
                // Each element of the core array result is converted into a SuggestResult list
                // entry by await.
                CoreTaskWrapper.Factory.convertToPublic(
                    coreLocatorTask.suggestWithParameters(searchText, parameters.coreSuggestParameters)
                )
            } else {
                // This call uses only the text, and the core call decides its own defaults.
                CoreTaskWrapper.Factory.convertToPublic(coreLocatorTask.suggest(searchText))
            }!!.await { coreElement: CoreElement -> coreElement.getArray().convertToPublic<SuggestResult>() }
        }.onFailure { exception ->
            if (exception is CancellationException) throw exception
        }

    /**
     * Singleton factory for [LocatorTask] that conforms to the [WrappingFactory] interface.
     */
    public object Factory : WrappingFactory<CoreLocatorTask, LocatorTask>(::LocatorTask)
}
