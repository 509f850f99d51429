package com.sytenix.mapping

import com.sytenix.LoadStatus
import com.sytenix.Loadable
import com.sytenix.LoadableImplWithCore
import com.sytenix.internal.CoreTaskWrapper
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreMobileMapPackage
import com.sytenix.internal.wrapping.WrappingFactory
import com.sytenix.tasks.geocode.LocatorTask
import java.util.concurrent.CancellationException

/**
 * Represents a mobile map package (*.mmpk) stored at a defined location.
 *
 * A packed [MobileMapPackage] file can be unpacked using [MobileMapPackage.unpack], which yields a
 * Result indicating whether the package was extracted to the output directory.
 *
 * After unpacking, the package can be loaded to display a map:
 * 1. The package must first be loaded using the [load] method.
 * 2. After the package is loaded, the [maps] property contains the map(s).
 *
 * @property item the portal item of the package, or null if there is none
 * @property version of the map package file
 * @property maps the list of maps packaged in the map package
 * @property expiration the expiration information of the mobile map package
 * @property path the location of the package file or the unpacked package directory
 */
public class MobileMapPackage(internal val coreMobileMapPackage: CoreMobileMapPackage) : Loadable {

  /**
   * Builds the core package from a .mmpk file path or an unpacked package directory.
   */
  public constructor(path: String) : this(CoreMobileMapPackage(path))

  override suspend fun load(): Result<Unit> {
    return loadableImpl.load()
  }

  override suspend fun retryLoad(): Result<Unit> {
    return loadableImpl.retryLoad()
  }

  override fun cancelLoad() {
    loadableImpl.cancelLoad()
  }

  /**
   * The wrapper is cached only once conversion gives non-null; while it gives null, every access
   * converts again.
   */
  public val item: Item?
    get() = _item
      ?: Item.Factory.convertToPublic(coreMobileMapPackage.item)
        // cache the item wrapper
        .also { _item = it }

  /**
   * Not cached: each access converts the core list again and returns a new list.
   */
  public val maps: List<ArcGISMap>
    get() = coreMobileMapPackage.maps.convertToPublic()

  public val path: String
    get() = coreMobileMapPackage.path

  public val version: String
    get() = coreMobileMapPackage.version

  /**
   * Same caching as item: a null expiration is converted again on each access.
   */
  public val expiration: Expiration?
    get() = _expiration
      ?: coreMobileMapPackage.expiration.let { Expiration.Factory.convertToPublic(it) }
        .also { _expiration = it }

  public override val loadStatus
    get() = loadableImpl.loadStatus

  public val locatorTask: LocatorTask?
    get() = _locatorTask
      ?: LocatorTask.Factory.convertToPublic(coreMobileMapPackage.locatorTask)
        // cache the locator task wrapper
        .also { _locatorTask = it }

  /**
   * Closes and releases the connection to the data this MobileMapPackage references.
   */
  public fun close() {
    // Cached item, expiration and locator task wrappers are not cleared here and stay on this
    // object.
    coreMobileMapPackage.close()
  }

  /**
   * Load, retry, cancel and loadStatus all go through this one instance, so they share a single
   * load state.
   */
  private val loadableImpl = LoadableImplWithCore(coreMobileMapPackage)

  private var _item: Item? = null

  private var _expiration: Expiration? = null

  private var _locatorTask: LocatorTask? = null

  /**
   * Extracts a **[MobileMapPackage]** (*.mmpk) file to a specified folder.
   *
   * @param mobileMapPackageFilePath the path to the mmpk archive file
   * @param outputDirectory the output directory to unarchive the mmpk to
   * @return Result indicating success or failure of the extraction
   */
  public companion object {
    /**
     * If the task wrapper is null, the !! throws inside runCatching and the caller gets a failed
     * Result.
     */
    public suspend fun unpack(mobileMapPackageFilePath: String, outputDirectory: String): Result<Unit> = runCatching {
      CoreTaskWrapper.Factory.convertToPublic(
        CoreMobileMapPackage.unpackAsync(mobileMapPackageFilePath, outputDirectory)
      )!!.await<Unit>()
    }.onFailure {
      // cancellation is propagated instead of being returned as a failure
      if (it is CancellationException) throw it
    }
  }

  /**
   * Wraps core packages with the primary constructor.
   */
  internal object Factory : WrappingFactory<CoreMobileMapPackage, MobileMapPackage>(::MobileMapPackage)
}
