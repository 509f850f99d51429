package com.sytenix.mapping.symbology

import com.sytenix.LoadStatus
import com.sytenix.Loadable
import com.sytenix.LoadableImplWithCore
import com.sytenix.internal.CoreTaskWrapper
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreElementType
import com.sytenix.internal.jni.CoreSymbolStyle
import com.sytenix.internal.platformextensions.createCoreVector
import com.sytenix.mapping.PortalItem
import com.sytenix.portal.Portal
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.StateFlow

/**
 * A symbol style aggregates symbols for display by using a keyword tag system similar to
 * Instagram hashtags or blog keywords.
 *
 * @see com.sytenix.mapping.symbology.DictionarySymbolStyle
 */
public sealed class SymbolStyle protected constructor(
  internal val coreSymbolStyle: CoreSymbolStyle
) : Loadable {

  /**
   * An internal component that implements Loadable in order to respect the common loading
   * semantics of the SDK.
   */
  private val loadable = LoadableImplWithCore(coreSymbolStyle)

  /**
   * The portal given at construction, or the one read from the core style on first access.
   */
  public var _portal: Portal? = null

  /**
   * The portal item given at construction, or the one read from the core style on first access.
   */
  internal var _portalItem: PortalItem? = null

  /**
   * Cancels a load operation that is currently in progress.
   */
  public override fun cancelLoad(): Unit = loadable.cancelLoad()

  /**
   * Retrieves SymbolStyleSearchParameters with settings defined in the style's search criteria.
   */
  public suspend fun getDefaultSearchParameters(): Result<SymbolStyleSearchParameters> =
    runCatching {
      // runCatching turns any thrown error into a failed Result, including the
      // NullPointerException from a null task or null parameters behind "!!".
      // CancellationException is rethrown instead, so cancelling the calling coroutine still
      // cancels it rather than returning a failure.
      CoreTaskWrapper.Factory.convertToPublic(coreSymbolStyle.defaultSearchParametersAsync)!!.await { coreElement ->
        SymbolStyleSearchParameters.Factory.convertToPublic(coreElement.valueAsSymbolStyleSearchParameters)!!
      }
    }.onFailure { if (it is CancellationException) throw it }

  /**
   * The current [LoadStatus] of the object.
   */
  public override val loadStatus: StateFlow<LoadStatus>
    get() = loadable.loadStatus

  /**
   * The enumerated type for this object.
   */
  internal val objectType: SymbolStyleType
    get() = SymbolStyleType.Factory.convertToPublic(coreSymbolStyle.objectType)

  /**
   * The Portal for online styles.
   */
  public val portal: Portal?
    get() = _portal ?: Portal.Factory.convertToPublic(coreSymbolStyle.portal).also { _portal = it }

  /**
   * PortalItem.
   */
  public val portalItem: PortalItem?
    get() = _portalItem ?: PortalItem.Factory.convertToPublic(coreSymbolStyle.portalItem).also { _portalItem = it }

  /**
   * A file system path to stylx or sty file.
   */
  public val styleLocation: String
    get() = coreSymbolStyle.styleLocation

  /**
   * The symbol style name that is referenced.
   */
  public val styleName: String
    get() = coreSymbolStyle.styleName

  /**
   * Retrieves symbols matching the provided keys.
   *
   * @param keys style keys
   * @return the symbol matching the provided keys.
   */
  public suspend fun getSymbol(keys: Iterable<String>): Result<Symbol> =
    runCatching {
      // The keys are copied into a core vector of STRING elements before the core call. Failures
      // and cancellation are handled as in getDefaultSearchParameters.
      CoreTaskWrapper.Factory.convertToPublic(
        coreSymbolStyle.getSymbolAsync(keys.createCoreVector(CoreElementType.STRING))
      )!!.await { coreElement ->
        Symbol.Factory.convertToPublic(coreElement.valueAsSymbol)!!
      }
    }.onFailure { if (it is CancellationException) throw it }

  /**
   * The URL of the style.
   */
  public val url: String?
    get() = coreSymbolStyle.getURL()

  /**
   * Loads the object asynchronously.
   *
   * @see LoadStatus
   */
  override suspend fun load(): kotlin.Result<Unit> = loadable.load()

  /**
   * Retries the load operation.
   */
  public open override suspend fun retryLoad(): kotlin.Result<Unit> = loadable.retryLoad()

  /**
   * Searches symbols matching the search parameters.
   *
   * @param searchParameters search parameters to use when searching the style
   * @return collection of matching symbols
   */
  public suspend fun searchSymbols(
    searchParameters: SymbolStyleSearchParameters
  ): Result<List<SymbolStyleSearchResult>> =
    runCatching {
      // The value read from the core element is returned directly, with no per-item conversion in
      // this lambda. A null task still ends as a failed Result through "!!".
      CoreTaskWrapper.Factory.convertToPublic(coreSymbolStyle.searchSymbolsAsync(searchParameters.coreSymbolStyleSearchParameters))!!
        .await { coreElement ->
          coreElement.valueAsSymbolStyleSearchResults.convertToPublic<SymbolStyleSearchResult>()}
    }.onFailure { if (it is CancellationException) throw it }

  /**
   * Wraps core styles by their core object type, so a dictionary core style yields a
   * DictionarySymbolStyle.
   */
  internal object Factory : SymbolStyleFactory()

  /**
   * createWithFile and createWithUrl go through Factory, so the result may be a
   * DictionarySymbolStyle, and "!!" throws if the core type is neither kind. The portal item and
   * style name variants always build SymbolStyleImpl and keep the caller's PortalItem or Portal,
   * so the getters return those same instances.
   */
  public companion object {
    /**
     * Constructor for use with a local style file (*.sty or *.stylx).
     *
     * @param styleFile A file system path to a sty or stylx file.
     */
    public fun createWithFile(styleFile: String): SymbolStyle =
      Factory.convertToPublic(CoreSymbolStyle(styleFile))!!

    /**
     * Constructor for use with PortalItem, which is used to load web style files stored on a Portal.
     *
     * @param portalItem The portal item.
     */
    public fun createWithPortalItem(portalItem: PortalItem): SymbolStyle =
      SymbolStyleImpl(portalItem)

    /**
     * Constructor for use with a local style name or, if a [Portal] is provided, a generic
     * style name to search on portal items to fetch a matching style. Styles fetched from a
     * Portal are searched first in the user's account folder, then across all portal items.
     *
     * @param styleName the style name in plain english.
     * @param portal [Portal] to fetch style from.
     */
    public fun createWithStyleNameAndPortal(
      styleName: String,
      portal: Portal? = null
    ): SymbolStyle =
      SymbolStyleImpl(styleName, portal)

    /**
     * Constructor for use with an online external style file (*.sty or *.stylx).
     *
     * @param webStyleUrl A web url to a sty or stylx file.
     */
    public fun createWithUrl(webStyleUrl: String): SymbolStyle =
      Factory.convertToPublic(CoreSymbolStyle.createSymbolStyleFromURL(webStyleUrl))!!
  }
}
