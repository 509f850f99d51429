package com.sytenix.tasks.geodatabase

import com.sytenix.internal.jni.CoreSyncModel

/**
 * Each case is a singleton holding its core value, so converting to Core is a field read and
 * Factory maps back without allocating.
 */
public sealed class SyncModel(
  internal val coreSyncModel: CoreSyncModel
) {
  /**
   * There was no change to the sync model.
   */
  public object None : SyncModel(CoreSyncModel.NONE)

  /**
   * Synchronization is at the geodatabase level.
   */
  public object Geodatabase : SyncModel(CoreSyncModel.GEODATABASE)

  /**
   * Synchronization is at the layer or table level. A subset of layers and tables
   * can be defined with differing replica characteristics, including different sync directions and archiving.
   */
  public object Layer : SyncModel(CoreSyncModel.LAYER)


  /**
   * A factory object to instantiate a public SyncModel from an internal CoreSyncModel value.
   */
  internal object Factory {
    /**
     * Converts the internal Core type [CoreSyncModel] to its public counterpart, [SyncModel].
     *
     * @param coreSyncModel The Core type to convert.
     * @return The converted public type.
     */
    public fun convertToPublic(coreSyncModel: CoreSyncModel): SyncModel {
      // With no else branch, every CoreSyncModel value must be listed here, so a new one fails to
      // compile until mapped.
      return when (coreSyncModel) {
        CoreSyncModel.NONE -> None
        CoreSyncModel.GEODATABASE -> Geodatabase
        CoreSyncModel.LAYER -> Layer
      }
    }
  }
}
