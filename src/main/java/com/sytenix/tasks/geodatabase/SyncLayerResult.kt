package com.sytenix.tasks.geodatabase

import com.sytenix.data.FeatureEditResult
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreSyncLayerResult
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * Each property reads the wrapped core object on every access. A core layerId of -1 becomes a null
 * layerId; any other value, including other negatives, passes through unchanged.
 */
public class SyncLayerResult internal constructor(
  internal val coreSyncLayerResult: CoreSyncLayerResult
) {

  /**
   * Information on the edits applied to features that were added, deleted, or updated while sync was disconnected.
   *
   * It is possible that edits applied to the local geodatabase are rejected by the server
   * because someone else deleted a parent feature.
   */
  public val editResults: List<FeatureEditResult>
    get() = coreSyncLayerResult.editResults.convertToPublic()

  /**
   * Returns the layer ID for the corresponding layer.
   * Returns `null` if a table name is defined.
   */
  public val layerId: Long?
    get() = if (coreSyncLayerResult.layerId == -1L) null else coreSyncLayerResult.layerId

  /**
   * Returns the table name for the corresponding geodatabase table.
   */
  public val tableName: String
    get() = coreSyncLayerResult.tableName

  /**
   * A factory used to internally instantiate a [SyncLayerResult] from a [CoreSyncLayerResult].
   */
  internal object Factory : WrappingFactory<CoreSyncLayerResult, SyncLayerResult>(
    { SyncLayerResult(it) }
  )
}
