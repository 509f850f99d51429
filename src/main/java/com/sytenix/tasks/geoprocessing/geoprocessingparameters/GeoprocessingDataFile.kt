package com.sytenix.tasks.geoprocessing.geoprocessingparameters

import com.sytenix.internal.CoreTaskWrapper
import com.sytenix.internal.jni.CoreGeoprocessingDataFile
import java.util.concurrent.CancellationException

/**
 * A [GeoprocessingParameter] specialized for working with data file parameters. Instances of this type
 * are specialized into the most appropriate subtype like raster.
 *
 * @see [GeoprocessingParameter]
 */
public sealed class GeoprocessingDataFile(
  internal val coreGeoprocessingDataFile: CoreGeoprocessingDataFile
  ) : GeoprocessingParameter(coreGeoprocessingDataFile) {

  /**
   * The path of the file providing the input.
   */
  public var inputFilePath: String?
    get() = coreGeoprocessingDataFile.inputFilePath
    set(value) { coreGeoprocessingDataFile.inputFilePath = value }

  /**
   * The upload id of the uploaded input source.
   */
  public var uploadId: String
    get() = coreGeoprocessingDataFile.uploadId
    set(value) { coreGeoprocessingDataFile.uploadId = value }

  /**
   * The URL for the GP server item.
   */
  public var url: String?
    get() = coreGeoprocessingDataFile.url
    set(value) { coreGeoprocessingDataFile.url = value }

  /**
   * Fetches the file using the given [filePath] and returns a [Result] containing the resulting string.
   *
   * @param filePath the file path passed to the fetch operation.
   * @return a [Result] containing the fetched string or an exception
   */
  public suspend fun fetchFile(filePath: String): Result<String> {
    // Any exception from starting or awaiting the core task becomes a failure, except
    // cancellation, which is rethrown so the calling coroutine stops.
    return runCatching {
      // The non-null assertion throws if the conversion returns null, and runCatching turns that
      // into a failed Result instead of letting it escape.
      val coreTaskWrapper = CoreTaskWrapper.Factory.convertToPublic(coreGeoprocessingDataFile.fetchFileAsync(filePath))!!
      coreTaskWrapper.await { it.valueAsString }
    }.onFailure {
      // cancellation propagates instead of being returned as a failure
      if (it is CancellationException) throw it
    }
  }

  /**
   * This factory picks the subtype from the core object's type, so a raster core object is wrapped
   * as GeoprocessingRaster.
   */
  public object Factory : GeoprocessingDataFileFactory()

  public companion object {
    /**
     * Creates a new GeoprocessingDataFile instance.
     *
     * @return a new GeoprocessingDataFile instance.
     */
    public fun create(): GeoprocessingDataFile {
      // The class is sealed, so callers get the internal implementation from here rather than
      // constructing one.
      return GeoprocessingDataFileImpl()
    }

    /**
     * Creates a new GeoprocessingDataFile instance with the specified URL.
     *
     * @param url the URL of the GeoprocessingDataFile.
     * @return a new GeoprocessingDataFile instance.
     */
    public fun createWithUrl(url: String): GeoprocessingDataFile {
      return GeoprocessingDataFileImpl(url)
    }
  }
}
