package com.sytenix.mapping

import com.sytenix.LoadStatus
import com.sytenix.Loadable
import com.sytenix.LoadableImplWithCore
import com.sytenix.internal.CoreTaskWrapper
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreMobileScenePackage
import com.sytenix.internal.wrapping.WrappingFactory
import com.sytenix.tasks.geocode.LocatorTask
import java.util.concurrent.CancellationException

/**
 * Represents a mobile scene package (*.mspk) stored at a defined location.
 *
 * A packed [MobileScenePackage] file can be unpacked using [MobileScenePackage.unpack], which
 * yields a Result indicating whether the package was extracted to the output directory.
 *
 * After unpacking, the package can be loaded to display a scene:
 * 1. The package must first be loaded using the [load] method.
 * 2. After the package is loaded, the [scenes] property contains the scene(s).
 *
 * @property item the portal item of the package, or null if there is none
 * @property version of the mobile scene package
 * @property scenes the list of scenes packaged in the mobile scene package
 * @property expiration the expiration information of the mobile scene package
 * @property path the location of the package file or the unpacked package directory
 */
public class MobileScenePackage(internal val coreMobileScenePackage: CoreMobileScenePackage) : Loadable {

  /**
   * Builds the core package from a .mspk file path or an unpacked package directory.
   */
  public constructor(path: String) : this(CoreMobileScenePackage(path))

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
      ?: Item.Factory.convertToPublic(coreMobileScenePackage.item)
        // cache the item wrapper
        .also { _item = it }

  /**
   * Not cached: each access converts the core list again and returns a new list.
   */
  public val scenes: List<ArcGISScene>
    get() = coreMobileScenePackage.scenes.convertToPublic()

  public val path: String
    get() = coreMobileScenePackage.path

  public val version: String
    get() = coreMobileScenePackage.version

  /**
   * Same caching as item: a null expiration is converted again on each access.
   */
  public val expiration: Expiration?
    get() = _expiration
      ?: coreMobileScenePackage.expiration.let { Expiration.Factory.convertToPublic(it) }
        .also { _expiration = it }

  public override val loadStatus
    get() = loadableImpl.loadStatus

  public val locatorTask: LocatorTask?
    get() = _locatorTask
      ?: LocatorTask.Factory.convertToPublic(coreMobileScenePackage.locatorTask)
        // cache the locator task wrapper
        .also { _locatorTask = it }

  /**
   * Closes and releases the connection to the data this MobileScenePackage references.
   */
  public fun close() {
    // Cached item, expiration and locator task wrappers are not cleared here and stay on this
    // object.
    coreMobileScenePackage.close()
  }

  /**
   * Load, retry, cancel and loadStatus all go through this one instance, so they share a single
   * load state.
   */
  private val loadableImpl = LoadableImplWithCore(coreMobileScenePackage)

  private var _item: Item? = null

  private var _expiration: Expiration? = null

  private var _locatorTask: LocatorTask? = null

  /**
   * Extracts a **[MobileScenePackage]** (*.mspk) file to a specified folder.
   *
   * @param mobileScenePackageFilePath the path to the mspk archive file
   * @param outputDirectory the output directory to unarchive the mspk to
   * @return Result indicating success or failure of the extraction
   */
  public companion object {
    /**
     * If the task wrapper is null, the !! throws inside runCatching and the caller gets a failed
     * Result.
     */
    public suspend fun unpack(mobileScenePackageFilePath: String, outputDirectory: String): Result<Unit> = runCatching {
      CoreTaskWrapper.Factory.convertToPublic(
        CoreMobileScenePackage.unpackAsync(mobileScenePackageFilePath, outputDirectory)
      )!!.await<Unit>()
    }.onFailure {
      // cancellation is propagated instead of being returned as a failure
      if (it is CancellationException) throw it
    }
  }

  /**
   * Wraps core packages with the primary constructor.
   */
  internal object Factory : WrappingFactory<CoreMobileScenePackage, MobileScenePackage>(::MobileScenePackage)
}
