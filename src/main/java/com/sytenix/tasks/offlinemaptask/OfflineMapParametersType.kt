package com.sytenix.tasks.offlinemaptask

import com.sytenix.internal.jni.CoreOfflineMapParametersType

/**
 * Contains the different types of task for generating offline map parameters. Identified by [OfflineMapParametersKey.type].
 */
public sealed class OfflineMapParametersType(internal val coreOfflineMapParametersType: CoreOfflineMapParametersType) {
  // No documentation is provided because the type itself is documented.
  public object GenerateGeodatabase : OfflineMapParametersType(CoreOfflineMapParametersType.GENERATEGEODATABASE)
  // No documentation is provided because the type itself is documented.
  public object ExportVectorTiles : OfflineMapParametersType(CoreOfflineMapParametersType.EXPORTVECTORTILES)
  // No documentation is provided because the type itself is documented.
  public object ExportTileCache : OfflineMapParametersType(CoreOfflineMapParametersType.EXPORTTILECACHE)
  // No documentation is provided because the type itself is documented.
  public object Unknown : OfflineMapParametersType(CoreOfflineMapParametersType.UNKNOWN)

  /**
   * Each core value maps to a single shared object, so converted types can be compared by
   * identity.
   */
  public object Factory {
    public fun convertToPublic(coreOfflineMapParametersType: CoreOfflineMapParametersType): OfflineMapParametersType {
      // The when has no else branch. A new core constant is therefore not silently mapped to
      // Unknown; it has to be added here.
      return when (coreOfflineMapParametersType) {
        CoreOfflineMapParametersType.GENERATEGEODATABASE -> GenerateGeodatabase
        CoreOfflineMapParametersType.EXPORTVECTORTILES -> ExportVectorTiles
        CoreOfflineMapParametersType.EXPORTTILECACHE -> ExportTileCache
        CoreOfflineMapParametersType.UNKNOWN -> Unknown
      }
    }
  }
}
