package com.sytenix.tasks.geodatabase

import com.sytenix.internal.jni.CoreUtilityNetworkSyncMode

/**
 * Utility network synchronization mode
 */
public sealed class UtilityNetworkSyncMode(
  internal val coreUtilityNetworkSyncMode: CoreUtilityNetworkSyncMode
) {

  /**
   * Default mode. Does not synchronize system and topology tables.
   */
  public object None : UtilityNetworkSyncMode(CoreUtilityNetworkSyncMode.NONE)

  /**
   * Specifies that system tables are synchronized but network topology is not.
   */
  public object SyncSystemTables : UtilityNetworkSyncMode(CoreUtilityNetworkSyncMode.SYNCSYSTEMTABLES)

  /**
   * Specifies that system and topology tables are synchronized.
   */
  public object SyncSystemAndTopologyTables : UtilityNetworkSyncMode(CoreUtilityNetworkSyncMode.SYNCSYSTEMANDTOPOLOGYTABLES)


  /**
   * A factory object to instantiate a public [UtilityNetworkSyncMode] from an internal [CoreUtilityNetworkSyncMode] value.
   */
  internal object Factory {
    /**
     * Converts the internal Core type [CoreUtilityNetworkSyncMode] to its public counterpart, [UtilityNetworkSyncMode].
     *
     * @param coreUtilityNetworkSyncMode The Core type to convert.
     * @return The converted public type.
     */
    fun convertToPublic(coreUtilityNetworkSyncMode: CoreUtilityNetworkSyncMode): UtilityNetworkSyncMode {
      // The when has no else branch, so each CoreUtilityNetworkSyncMode value needs its own case.
      // A new core value stops this from compiling until it is mapped. The same singleton is
      // returned for a given core value on every call, so identity comparison works.
      return when (coreUtilityNetworkSyncMode) {
        CoreUtilityNetworkSyncMode.NONE -> None
        CoreUtilityNetworkSyncMode.SYNCSYSTEMTABLES -> SyncSystemTables
        CoreUtilityNetworkSyncMode.SYNCSYSTEMANDTOPOLOGYTABLES -> SyncSystemAndTopologyTables
      }
    }
  }
}
