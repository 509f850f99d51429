package com.sytenix.tasks.offlinemaptask

import com.sytenix.internal.jni.CoreOfflineMapUpdatesInfo
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * Information on an offline map's update availability.
 */
public class OfflineMapUpdatesInfo internal constructor(internal val coreOfflineMapUpdatesInfo: CoreOfflineMapUpdatesInfo) {

  /**
   * The download update availability.
   */
  public val downloadAvailability: OfflineUpdateAvailability
    get() = OfflineUpdateAvailability.Factory.convertToPublic(coreOfflineMapUpdatesInfo.getDownloadAvailability())

  /**
   * The size of scheduled updates to download.
   */
  public val scheduledUpdatesDownloadSize: Long
    get() = coreOfflineMapUpdatesInfo.getScheduledUpdatesDownloadSize()

  /**
   * The upload update availability.
   */
  public val uploadAvailability: OfflineUpdateAvailability
    get() = OfflineUpdateAvailability.Factory.convertToPublic(coreOfflineMapUpdatesInfo.getUploadAvailability())

  /**
   * Whether a mobile map package reopen is required.
   */
  public val isMobileMapPackageReopenRequired: Boolean
    get() = coreOfflineMapUpdatesInfo.getIsMobileMapPackageReopenRequired()

  /**
   * Wraps core objects through the internal constructor. The properties above hold no state and
   * read the core object on each access, so values follow the core object.
   */
  internal object Factory :
    WrappingFactory<CoreOfflineMapUpdatesInfo, OfflineMapUpdatesInfo>(::OfflineMapUpdatesInfo)
}
