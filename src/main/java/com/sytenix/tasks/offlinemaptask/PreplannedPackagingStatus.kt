package com.sytenix.tasks.offlinemaptask

import com.sytenix.internal.jni.CorePreplannedPackagingStatus

/**
 * The status of the preplanned offline map packaging.
 */
public sealed class PreplannedPackagingStatus private constructor(
  /**
   * The internal status of the preplanned offline map packaging.
   */
  internal val corePreplannedPackagingStatus: CorePreplannedPackagingStatus
) {

  /**
   * The status is unknown.
   */
  public object Unknown : PreplannedPackagingStatus(CorePreplannedPackagingStatus.UNKNOWN)

  /**
   * Packaging is in progress.
   */
  public object Processing : PreplannedPackagingStatus(CorePreplannedPackagingStatus.PROCESSING)

  /**
   * Packaging has failed.
   */
  public object Failed : PreplannedPackagingStatus(CorePreplannedPackagingStatus.FAILED)

  /**
   * Packaging is completed.
   */
  public object Complete : PreplannedPackagingStatus(CorePreplannedPackagingStatus.COMPLETE)

  /**
   * Every branch yields a singleton object, so a converted status can be compared by identity with
   * Unknown, Processing, Failed or Complete.
   */
  public object Factory {

    /**
     * Converts the underlying [corePreplannedPackagingStatus]
     * to public [PreplannedPackagingStatus].
     */
    public fun convertToPublic(corePreplannedPackagingStatus: CorePreplannedPackagingStatus): PreplannedPackagingStatus {
      // Exhaustive over the core enum with no else branch, so a new core status must be mapped
      // here before this compiles.
      return when (corePreplannedPackagingStatus) {
        CorePreplannedPackagingStatus.UNKNOWN -> {
          Unknown
        }
        CorePreplannedPackagingStatus.PROCESSING -> {
          Processing
        }
        CorePreplannedPackagingStatus.FAILED -> {
          Failed
        }
        CorePreplannedPackagingStatus.COMPLETE -> {
          Complete
        }
      }
    }
  }
}
